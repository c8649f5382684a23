/*
 * Builds its layout in code: a ViewPager filling the frame with a CirclePageIndicator pinned
 * bottom-centre above it. setPageCount installs a fresh adapter, then ties the indicator to the
 * pager, which counts its dots from that adapter. The adapter asks the ImageListener for each page
 * as it is created; the indicator recolours its dots on page changes and forwards events to an
 * optional listener.
 */
package rto.vehicle.detail.allwidgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allinterface.ImageListener;
import rto.vehicle.detail.allinterface.PageIndicator;

/**
 * Swipeable image pager with a row of dots. The caller sets the ImageListener first, then the page
 * count, which builds the pages; each page's ImageView is filled by the listener.
 */
public class CarouselView extends FrameLayout {

    public ViewPager containerViewPager;
    public CirclePageIndicator pageIndicator;
    public ImageListener imageListener;
    /**
     * Read by the adapter's getCount; setPageCount changes it together with a new adapter.
     */
    public int pageCount;

    public CarouselView(Context context) {
        super(context);
        init(context);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        containerViewPager = new ViewPager(context);
        // A generated id lets the pager's state, such as the current page, be saved with the view
        // hierarchy.
        containerViewPager.setId(View.generateViewId());
        addView(containerViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        pageIndicator = new CirclePageIndicator(context);
        // The indicator is added after the pager, so it draws on top of the images.
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        addView(pageIndicator, indicatorParams);
    }

    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
    }

    /**
     * Builds one page per image and connects the dots to the pager.
     */
    public void setPageCount(int pageCount) {
        // The count is stored before the adapter is built because getCount reads this field, and
        // the adapter comes before setViewPager because the indicator counts its dots from the
        // pager's adapter; with 0, no pages or dots are made.
        this.pageCount = pageCount;
        containerViewPager.setAdapter(new CarouselPagerAdapter());
        pageIndicator.setViewPager(containerViewPager);
    }

    public void setIndicatorGravity(int gravity) {
        // The cast holds because init added the indicator with FrameLayout.LayoutParams; setting
        // them again makes the new gravity take effect.
        LayoutParams params = (LayoutParams) pageIndicator.getLayoutParams();
        params.gravity = gravity;
        pageIndicator.setLayoutParams(params);
    }

    public class CarouselPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageCount;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new ImageView per page; with no ImageListener set it stays empty.
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (imageListener != null) {
                imageListener.setImageForPosition(position, imageView);
            }
            // The same view is returned as the page key that isViewFromObject and destroyItem use.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * One dot per page; the dot of the current page is drawn in the primary colour.
     */
    public static class CirclePageIndicator extends LinearLayout implements PageIndicator {

        public ViewPager viewPager;
        public ViewPager.OnPageChangeListener listener;
        public int currentPage;

        public CirclePageIndicator(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            setPadding(8, 8, 8, 8);
        }

        @Override
        public void setViewPager(ViewPager view) {
            // The old pager's listener is removed first, so a pager swapped out no longer moves
            // these dots.
            if (viewPager != null) {
                viewPager.removeOnPageChangeListener(this);
            }
            viewPager = view;
            // The new pager must not be null; it is used without a check.
            viewPager.addOnPageChangeListener(this);
            notifyDataSetChanged();
        }

        @Override
        public void setViewPager(ViewPager view, int initialPosition) {
            setViewPager(view);
            setCurrentItem(initialPosition);
        }

        @Override
        public void setCurrentItem(int item) {
            // Requires setViewPager first, as viewPager is null before. Dots are recoloured here
            // directly because the pager reports no selection when item is already current.
            viewPager.setCurrentItem(item);
            currentPage = item;
            updateDots();
        }

        @Override
        public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
            this.listener = listener;
        }

        /**
         * Rebuilds the dots for the pager's current page count.
         */
        @Override
        public void notifyDataSetChanged() {
            removeAllViews();
            // A missing pager or adapter gives zero dots rather than an error.
            int count = (viewPager == null || viewPager.getAdapter() == null) ? 0 : viewPager.getAdapter().getCount();
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                // Sizes are raw pixels, not dp: each dot is 20 px wide with 6 px on each side, so
                // five pages make a row 5 × 32 = 160 px wide plus 16 px of padding.
                LayoutParams params = new LayoutParams(20, 20);
                params.setMargins(6, 0, 6, 0);
                addView(dot, params);
            }
            // Reads the pager's page so a rebuilt row keeps marking the page already shown.
            currentPage = viewPager == null ? 0 : viewPager.getCurrentItem();
            updateDots();
        }

        public void updateDots() {
            for (int i = 0; i < getChildCount(); i++) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(ContextCompat.getColor(getContext(), i == currentPage ? R.color.colorPrimary : R.color.window_back_grey_1));
                getChildAt(i).setBackground(circle);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (listener != null) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Dots are recoloured before the outside listener runs, so it sees them updated.
            currentPage = position;
            updateDots();
            if (listener != null) {
                listener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (listener != null) {
                listener.onPageScrollStateChanged(state);
            }
        }
    }
}
