/*
 * Shows tabbed details for the bike variant passed under "BIKE_VARIANT", with the model from
 * "BIKE_MODEL" used only in the title. Offline, onCreate builds placeholder tabs at once. Online,
 * it asks TaskHandler for the variant details and passes this activity to a
 * VariantDetailsResponseHandler. prepareTabsContent rebuilds the adapter and fragments from two
 * flags, reading mResponse only when both are true, so mResponse must hold the details before such
 * a call.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import rto.vehicle.detail.R;
import rto.vehicle.detail.alladapter.TabPagerAdapter;
import rto.vehicle.detail.allads.AdmobAds;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allfragments.BikeFeaturesTabFragment;
import rto.vehicle.detail.allfragments.BikeOverviewTabFragment;
import rto.vehicle.detail.allfragments.BikeSpecificationsTabFragment;
import rto.vehicle.detail.allhandler.TaskHandler;
import rto.vehicle.detail.allmodels.BikeModel;
import rto.vehicle.detail.allmodels.BikeVariant;
import rto.vehicle.detail.allresponse.BikeVariantDetailsResponse;

import unnamed.VariantDetailsResponseHandler;

public class BikeVariantDetailsActivity extends BaseActivity {
    // Toolbar
    public BikeVariant bikeVariant;

    // Tabs
    public TabLayout tabLayout;
    public ViewPager viewPager;

    // Response
    public BikeVariantDetailsResponse mResponse;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bike_variant_details);

        Intent intent = getIntent();
        // Either extra may be missing: the title then uses the generic activity name, and the
        // request uses variant id "0".
        bikeVariant = (BikeVariant) intent.getSerializableExtra("BIKE_VARIANT");
        BikeModel bikeModel = (BikeModel) intent.getSerializableExtra("BIKE_MODEL");

        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        FrameLayout frameLayout = findViewById(R.id.ad_view_container);
        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            AdmobAds.showGoogleBannerAd(this, frameLayout);
        }

        // Toolbar Title
        if (bikeModel != null && bikeVariant != null) {
            ((TextView) toolbar.findViewById(R.id.action_bar_title))
                    .setText(getString(R.string.format_variant_name, bikeModel.getBikeModelName(), bikeVariant.getVariantName()));
        } else {
            ((TextView) toolbar.findViewById(R.id.action_bar_title)).setText(R.string.activity_bike_variant_details);
        }

        // Tabs
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.view_pager);
        // Keeps the selected tab in step with swipes; the tab titles are attached later in
        // prepareTabsContent.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Load Bike Variant Details
        if (!Utils.isNetworkConnected(this)) {
            // Offline, the tabs are built right away with both flags false, and no request is
            // made.
            prepareTabsContent(false, false);
        } else {
            TaskHandler.getInstance()
                    .fetchBikeVariantDetails(this,
                            bikeVariant != null ? String.valueOf(bikeVariant.getId()) : "0", true, new VariantDetailsResponseHandler(this));
        }

    }

    /**
     * Each call creates three new fragments and a new adapter. With data, the overview tab is
     * added only when the overview is non-null and non-empty, which sets tabCount to 1. The
     * offscreen limit tabCount + 2 then matches the page count: 3 with an overview, 2 without.
     * Without data, all three tabs are added and the flags are passed to each fragment.
     */
    public void prepareTabsContent(boolean isNetworkAvailable, boolean isDataAvailable) {
        BikeOverviewTabFragment bikeOverviewTabFragment = BikeOverviewTabFragment.newInstance();
        BikeSpecificationsTabFragment bikeSpecificationsTabFragment = BikeSpecificationsTabFragment.newInstance();
        BikeFeaturesTabFragment bikeFeaturesTabFragment = BikeFeaturesTabFragment.newInstance();

        if (isNetworkAvailable && isDataAvailable) {
            TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
            int tabCount = 0;
            if (mResponse.getDetails().getOverview() != null &&
                    !mResponse.getDetails().getOverview().isEmpty()) {
                tabPagerAdapter.addFragment(bikeOverviewTabFragment, getString(R.string.tab_overview));
                tabCount = 1;
            }
            tabPagerAdapter.addFragment(bikeSpecificationsTabFragment, getString(R.string.tab_specification));
            tabPagerAdapter.addFragment(bikeFeaturesTabFragment, getString(R.string.tab_features));

            viewPager.setOffscreenPageLimit(tabCount + 2);
            viewPager.setAdapter(tabPagerAdapter);

            // Overview Fragment
            if (mResponse.getDetails().getOverview() != null &&
                    !mResponse.getDetails().getOverview().isEmpty()) {
                // The same overview check guards availability and publishing, so the overview
                // fragment gets data only when it was added as a page.
                bikeOverviewTabFragment.setAvailability(true, true);
            }

            // Specification Fragment
            bikeSpecificationsTabFragment.setAvailability(true, true);

            // Features Fragment
            bikeFeaturesTabFragment.setAvailability(true, true);

            // Update Data
            if (mResponse.getDetails().getOverview() != null &&
                    !mResponse.getDetails().getOverview().isEmpty()) {
                bikeOverviewTabFragment.publishData(mResponse.getDetails().getOverview());
            }

            // Specifications and features are published without a null or empty check, unlike the
            // overview.
            bikeSpecificationsTabFragment.publishData(mResponse.getDetails().getSpecifications());

            bikeFeaturesTabFragment.publishData(mResponse.getDetails().getFeatures());
        } else {
            TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
            tabPagerAdapter.addFragment(bikeOverviewTabFragment, getString(R.string.tab_overview));
            tabPagerAdapter.addFragment(bikeSpecificationsTabFragment, getString(R.string.tab_specification));
            tabPagerAdapter.addFragment(bikeFeaturesTabFragment, getString(R.string.tab_features));

            // Three pages here, so a limit of 3 covers them all.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setAdapter(tabPagerAdapter);

            // Overview Fragment
            bikeOverviewTabFragment.setAvailability(isNetworkAvailable, isDataAvailable);

            // Specification Fragment
            bikeSpecificationsTabFragment.setAvailability(isNetworkAvailable, isDataAvailable);

            // Features Fragment
            bikeFeaturesTabFragment.setAvailability(isNetworkAvailable, isDataAvailable);
        }

        // Called after setAdapter in both branches, so the tabs take their titles from the
        // adapter's pages.
        tabLayout.setupWithViewPager(viewPager);

        Utils.apply(this, tabLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        // Items other than home go to the superclass, but true is returned whatever it reports.
        super.onOptionsItemSelected(item);
        return true;
    }

}
