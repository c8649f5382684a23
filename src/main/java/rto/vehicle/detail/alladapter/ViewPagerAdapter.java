/*
 * Serves pages from a fragments list filled in order through addFragment. As a
 * FragmentPagerAdapter, it keeps each created fragment in its manager and detaches off-screen
 * pages rather than destroying them.
 */
package rto.vehicle.detail.alladapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addFragment(Fragment fragment) {
        this.fragments.add(fragment);
    }

    public int getCount() {
        return this.fragments.size();
    }

    @NonNull
    public Fragment getItem(int i) {
        return this.fragments.get(i);
    }
}
