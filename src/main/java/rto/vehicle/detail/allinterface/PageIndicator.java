package rto.vehicle.detail.allinterface;

import androidx.viewpager.widget.ViewPager;

/**
 * A PageIndicator is responsible to show an visual indicator on the total views
 * number and the current visible view.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * Connect the indicator with a ViewPager
     *
     */
    public void setViewPager(ViewPager view);

    /**
     * Connect the indicator with a ViewPager and set the current item of the indicator
     *
     */
    public void setViewPager(ViewPager view, int initialPosition);

    /**
     * Set the current page of the indicator
     *
     */
    public void setCurrentItem(int item);

    /**
     * Set a page change listener which will receive forwarded events.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Notify the indicator that the fragment list has changed.
     */
    public void notifyDataSetChanged();
}
