/*
 * Feeds tabs to a ViewPager from two index-aligned lists, fragments and titles, which are filled
 * in order through addFragment. As a FragmentStatePagerAdapter it may destroy pages out of view
 * and rebuild them from getItem. On notifyDataSetChanged, each OverviewTabFragment page is dropped
 * and rebuilt while other pages stay.
 */
package rto.vehicle.detail.alladapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import rto.vehicle.detail.allfragments.OverviewTabFragment;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Adding to both lists in one call keeps title i paired with fragment i for getPageTitle.
     */
    public void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);

    }

    // Overview tabs are always recreated (POSITION_NONE), others keep their position (POSITION_UNCHANGED)
    @Override
    public int getItemPosition(@NonNull Object object) {
        int itemPosition = POSITION_UNCHANGED;
        if (object instanceof OverviewTabFragment) {
            itemPosition = POSITION_NONE;
        }
        return itemPosition;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        return this.fragments.get(i);
    }

    @NonNull
    public CharSequence getPageTitle(int i) {
        return this.titles.get(i);
    }
}
