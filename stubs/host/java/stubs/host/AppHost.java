// Stand-in for the app's host (an Android device and its user): runs the app under Robolectric from its launcher
// activity, with the stand-in backend server, then performs the steps given on the command line and prints each screen.
// Run: mvn -q test -Dtest=AppHost -Dsteps="tap:RTO exam;wait:1000"   (see README.md for the steps)
package stubs.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class AppHost {

    /** One started screen: its controller and the request code it was started with (-1: none). */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
        Activity activity() { return controller.get(); }
    }

    private final List<Screen> stack = new ArrayList<>();
    /** The intents that left the app since the last print. */
    private final List<String> outside = new ArrayList<>();
    private int toastsSeen;

    @Test
    public void run() throws Exception {
        // the one setting that points the app at its server also says where the stand-in listens
        StandInServer server = StandInServer.start(
                java.net.URI.create(System.getProperty("rto.server.url", "http://localhost:8080/")).getPort());
        try {
            Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            String launcher = main.getComponent().getClassName();
            launch(main, -1);
            // the launcher's timers run until it hands over to the next screen (at most 30 s of the app's time)
            for (int i = 0; i < 300 && top() != null && top().getClass().getName().equals(launcher); i++)
                settle(100, 20);
            settle(2000, 1000);
            print("start");
            String steps = System.getProperty("steps", "");
            int n = 0;
            for (String step : steps.split(";")) {
                step = step.trim();
                if (step.isEmpty()) continue;
                try {
                    perform(step);
                } catch (IllegalArgumentException e) { // a step that can't be done here ends the run
                    System.out.println("== step " + (++n) + ": " + step + " -- " + e.getMessage());
                    break;
                }
                print("step " + (++n) + ": " + step);
                if (top() == null) break;
            }
            savePng(new File(System.getProperty("png", "target/last-screen.png")));
        } finally {
            server.stop();
        }
    }

    // ---- steps -------------------------------------------------------------------------------------------------

    private void perform(String step) {
        int colon = step.indexOf(':');
        String verb = colon < 0 ? step : step.substring(0, colon);
        String arg = colon < 0 ? "" : step.substring(colon + 1);
        switch (verb) {
            case "tap": click(find(arg), false); settle(2000, 1000); break;
            case "longtap": click(find(arg), true); settle(2000, 1000); break;
            case "type": {
                int eq = arg.indexOf('=');
                View v = find(arg.substring(0, eq));
                if (!(v instanceof EditText)) throw new IllegalArgumentException("not a text field: " + arg);
                ((EditText) v).setText(arg.substring(eq + 1));
                settle(500, 200);
                break;
            }
            case "date": { // date:dd-MM-yyyy sets the date picker that is showing
                String[] p = arg.split("-");
                DatePicker picker = findOfType(DatePicker.class);
                if (picker == null) throw new IllegalArgumentException("no date picker on screen");
                picker.updateDate(Integer.parseInt(p[2]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[0]));
                settle(200, 50);
                break;
            }
            case "back": {
                Dialog d = topDialog();
                if (d != null) d.onBackPressed();
                else if (top() != null) top().onBackPressed();
                settle(2000, 1000);
                break;
            }
            case "wait": settle(Long.parseLong(arg), Math.min(Long.parseLong(arg), 3000)); break;
            default: throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    /** A view of the dialog on top, else of the current screen: by id name, else by its text (exact, then part). */
    private View find(String key) {
        List<View> roots = roots();
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(key, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (id != 0)
            for (View root : roots) {
                View v = root.findViewById(id);
                if (v != null && v.isShown()) return v;
            }
        for (boolean exact : new boolean[]{true, false})
            for (View root : roots) {
                View v = findText(root, key.trim().toLowerCase(), exact);
                if (v != null) return v;
            }
        throw new IllegalArgumentException("nothing on screen is called " + key);
    }

    private static View findText(View v, String key, boolean exact) {
        if (!v.isShown()) return null;
        if (v instanceof TextView) {
            String t = String.valueOf(((TextView) v).getText()).trim().toLowerCase();
            if (exact ? t.equals(key) : t.contains(key)) return v;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), key, exact);
                if (found != null) return found;
            }
        return null;
    }

    private <T extends View> T findOfType(Class<T> type) {
        for (View root : roots()) {
            T found = findOfType(root, type);
            if (found != null) return found;
        }
        return null;
    }

    private static <T extends View> T findOfType(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = findOfType(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps the view, or the nearest view around it that reacts to a tap, as a finger would. */
    private static void click(View v, boolean longPress) {
        View target = v;
        while (target != null && !(longPress ? target.isLongClickable() : target.hasOnClickListeners() || target.isClickable()))
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        if (target == null) target = v;
        if (longPress) target.performLongClick();
        else target.performClick();
    }

    // ---- the device: screens, dialogs, time ------------------------------------------------------------------------

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    private static Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) // the dialog on top first
            if (shown.get(i).isShowing() && shown.get(i).getWindow() != null) roots.add(shown.get(i).getWindow().getDecorView());
        if (top() != null) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    /** Lets {@code appMillis} of the app's time pass, over at least {@code realMillis} of real time (network). */
    private void settle(long appMillis, long realMillis) {
        long steps = Math.max(1, appMillis / 50);
        long sleep = Math.max(0, realMillis / steps);
        for (long i = 0; i < steps; i++) {
            // The app's main-thread clock moves only here, 50 ms per slice; between steps no app
            // time passes, unlike on a device, where the clock keeps running.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (sleep > 0) {
                try { Thread.sleep(sleep); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
            }
            shadowOf(Looper.getMainLooper()).idle();
            followIntents();
            closeFinished();
        }
    }

    /** Starts the app's own screens that it asked for; prints the intents that leave the app. */
    private void followIntents() {
        if (top() == null) return;
        ShadowActivity.IntentForResult next;
        // the started intents of every screen and of the application, oldest first
        while ((next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            Intent intent = next.intent;
            ComponentName c = intent.getComponent();
            if (c != null && c.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName()))
                launch(intent, next.requestCode);
            else
                outside.add(describe(intent));
        }
    }

    private static String describe(Intent intent) {
        StringBuilder s = new StringBuilder("action=" + intent.getAction());
        if (intent.getData() != null) s.append(" data=").append(intent.getData());
        if (intent.getComponent() != null) s.append(" component=").append(intent.getComponent().flattenToShortString());
        if (intent.getStringExtra(Intent.EXTRA_SUBJECT) != null) s.append(" subject=").append(intent.getStringExtra(Intent.EXTRA_SUBJECT));
        if (intent.getStringExtra(Intent.EXTRA_TEXT) != null) s.append(" text=").append(intent.getStringExtra(Intent.EXTRA_TEXT));
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (inner != null) s.append(" [").append(describe(inner)).append("]");
        return s.toString();
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) {
        Class<? extends Activity> type;
        try {
            // Every intent becomes a new screen on top of the stack: its flags and the target's
            // launch mode are ignored, while on Android, for example, FLAG_ACTIVITY_CLEAR_TOP or
            // singleTop can reuse or clear screens.
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no such screen: " + intent.getComponent(), e);
        }
        // The covered screen is only paused, never stopped; on Android a screen fully covered by a
        // new one also gets onStop, and later onRestart and onStart when it comes back.
        if (!stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).controller.pause();
        Screen screen = new Screen(Robolectric.buildActivity(type, intent), requestCode);
        stack.add(screen);
        screen.controller.setup();
    }

    /** Closes the screens that finished, hands a result back, and resumes the screen below. */
    private void closeFinished() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            if (!s.activity().isFinishing()) continue;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            // The finished screen is stopped and destroyed before the one below is resumed, while
            // Android resumes the screen below first and stops and destroys the finished one
            // afterwards.
            s.controller.pause().stop().destroy();
            if (wasTop && !stack.isEmpty()) {
                Screen below = stack.get(stack.size() - 1);
                if (s.requestCode >= 0)
                    ReflectionHelpers.callInstanceMethod(Activity.class, below.activity(), "onActivityResult",
                            ReflectionHelpers.ClassParameter.from(int.class, s.requestCode),
                            ReflectionHelpers.ClassParameter.from(int.class, shadowOf(s.activity()).getResultCode()),
                            ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(s.activity()).getResultIntent()));
                below.controller.resume();
            }
        }
    }

    // ---- output --------------------------------------------------------------------------------------------------

    private void print(String title) {
        System.out.println("== " + title);
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        if (toasts.size() > toastsSeen)
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        toastsSeen = toasts.size();
        for (String intent : outside)
            System.out.println("  intent out: " + intent);
        outside.clear();
        Activity a = top();
        if (a == null) {
            System.out.println("  the app has closed");
            return;
        }
        System.out.println("  activity: " + a.getClass().getName());
        List<String> texts = new ArrayList<>();
        collectTexts(a.getWindow().getDecorView(), texts);
        System.out.println("  texts: " + texts);
        Dialog d = topDialog();
        if (d != null && d.getWindow() != null) {
            List<String> dialogTexts = new ArrayList<>();
            collectTexts(d.getWindow().getDecorView(), dialogTexts);
            System.out.println("  dialog: " + dialogTexts);
        }

    }

    private static void collectTexts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            String t = String.valueOf(((TextView) v).getText()).trim();
            if (!t.isEmpty()) out.add(v instanceof EditText ? "[" + t + "]" : t);
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), out);
    }

    private void savePng(File file) throws Exception {
        Activity a = top();
        if (a == null) return;
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog d = topDialog();
        if (d != null && d.getWindow() != null) {
            View dv = d.getWindow().getDecorView();
            canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen saved to " + file.getPath());
    }
}
