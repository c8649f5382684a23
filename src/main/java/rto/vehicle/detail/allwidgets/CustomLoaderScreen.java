/*
 * Builds a centred spinner-and-text column in code, hidden until setCallback. setCallback and
 * finishLoading share the Handler, the posted Runnable and the loadingStarted flag: one shows the
 * views and queues start(), the other removes any queued start() and hides the views again.
 */
package rto.vehicle.detail.allwidgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import rto.vehicle.detail.R;

/**
 * Full-screen loader of the search loader screens. The screen only installs a Callback; once it is
 * set, the spinner and the loading text show and start() is posted to the main thread, where the
 * screen runs its fetch.
 */
public class CustomLoaderScreen extends FrameLayout {

    /**
     * The loading work of the screen that owns this loader.
     */
    public interface Callback {
        void start();
    }

    public Callback callback;
    /**
     * True from setCallback until finishLoading, and already set while start() is still queued.
     */
    public boolean loadingStarted;
    public ProgressBar progressBar;
    public TextView loadingText;
    /**
     * Bound to the main looper, so a post from any thread runs start() on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Posted by setCallback, so start() runs after onCreate of the owning screen has returned.
     */
    public final Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            // setCallback(null) still posts this runnable; the check makes that run a no-op.
            if (callback != null) {
                callback.start();
            }
        }
    };

    public CustomLoaderScreen(Context context) {
        super(context);
        init(context);
    }

    public CustomLoaderScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomLoaderScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // Spinner and text start hidden, so the screen is blank until setCallback.
        progressBar.setVisibility(View.GONE);
        container.addView(progressBar);

        loadingText = new TextView(context);
        loadingText.setText(R.string.loader_loading_text);
        loadingText.setGravity(Gravity.CENTER);
        // Raw 24 px gap above the text, not dp.
        loadingText.setPadding(0, 24, 0, 0);
        loadingText.setVisibility(View.GONE);
        container.addView(loadingText);

        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Shows the loader and starts the loading: callback.start() runs once, on the main thread.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
        // The views show at once, before start() runs on a later pass of the main loop.
        progressBar.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        loadingStarted = true;
        // Each call posts another start(); finishLoading removes every pending copy at once.
        handler.post(startRunnable);
    }

    public boolean isLoadingStarted() {
        return loadingStarted;
    }

    /**
     * Stops the loader. A start() that has not run yet is dropped. Safe to call more than once.
     */
    public void finishLoading() {
        // Removed first, so no queued start() can fire after the loader is hidden.
        handler.removeCallbacks(startRunnable);
        loadingStarted = false;
        progressBar.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
    }
}
