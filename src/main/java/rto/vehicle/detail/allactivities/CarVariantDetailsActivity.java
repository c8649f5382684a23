/*
 * Shows one car variant's details as swipeable tabs for overview, specifications and features.
 * onCreate reads the variant and model from the intent, titles the toolbar, and either builds
 * placeholder tabs at once when offline or fetches the details through TaskHandler, passing this
 * activity to CarVariantDetailsResponseHandler. prepareTabsContent builds the pager. With data it
 * includes the overview tab only when there is overview content and publishes the response
 * sections into the fragments. Otherwise it always builds all three tabs and passes the flags on
 * so each tab shows its own empty state.
 */
package rto.vehicle.detail.allactivities;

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
import rto.vehicle.detail.allfragments.FeaturesTabFragment;
import rto.vehicle.detail.allfragments.OverviewTabFragment;
import rto.vehicle.detail.allfragments.SpecificationsTabFragment;
import rto.vehicle.detail.allhandler.TaskHandler;
import rto.vehicle.detail.allmodels.CarModel;
import rto.vehicle.detail.allmodels.CarVariant;
import rto.vehicle.detail.allresponse.CarVariantDetailsResponse;

import unnamed.CarVariantDetailsResponseHandler;

public class CarVariantDetailsActivity extends BaseActivity {

    public CarVariant variant;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public CarVariantDetailsResponse mResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_car_variant_details);
        this.variant = (CarVariant) getIntent().getSerializableExtra("CAR_VARIANT");
        // Used only for the title. Both the model and the variant must be present for the
        // formatted "model variant" title; otherwise a fixed screen name is shown.
        CarModel model = (CarModel) getIntent().getSerializableExtra("CAR_MODEL");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        if(RTOVehicleDetails_ConstPref.isActive_Flag) {
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            AdmobAds.showGoogleBannerAd(this, adContainerView);
        }
        if (model != null && variant != null)
            ((TextView) toolbar.findViewById(R.id.action_bar_title)).setText(getString(R.string.format_variant_name,model.getCarModelName(), variant.getVariantName()));
        else ((TextView) toolbar.findViewById(R.id.action_bar_title)).setText(R.string.activity_car_variant_details);
        this.tabLayout = findViewById(R.id.tabs);
        this.viewPager = findViewById(R.id.view_pager);
        // Moves the tab indicator when pages are swiped. setupWithViewPager at the end also links
        // tabs to pages once an adapter exists.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // When offline, no request is made. All three tabs are built with both flags false, so
        // each shows its offline state.
        if (!Utils.isNetworkConnected(this)) {
            prepareTabsContent(false,false);
            return;
        }
        // A missing variant is requested as id "0" rather than skipping the fetch.
        String variantId = variant != null ? String.valueOf(variant.getId()) : "0";
        TaskHandler.getInstance().fetchCarVariantDetails(this, variantId, true, new CarVariantDetailsResponseHandler(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        super.onOptionsItemSelected(item);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * With isNetworkAvailable and isDataAvailable both true, mResponse and its details must be
     * non-null because they are dereferenced directly. Any other combination is passed on to each
     * tab as its empty state.
     */
    public void prepareTabsContent(boolean isNetworkAvailable, boolean isDataAvailable) {
        OverviewTabFragment overviewTabFragment = OverviewTabFragment.newInstance();
        SpecificationsTabFragment specificationsTabFragment = SpecificationsTabFragment.newInstance();
        FeaturesTabFragment featuresTabFragment = FeaturesTabFragment.newInstance();

        // mResponse is not assigned by any method in this class, so a caller passing both flags
        // true must have set it, with non-null details, beforehand.
        if (isNetworkAvailable && isDataAvailable) {
            TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
            int tabCount = 0;

            // A null or empty overview drops the overview tab entirely, so the specifications tab
            // becomes the first page.
            if (mResponse.getDetails().getOverview() != null && mResponse.getDetails().getOverview().isEmpty() == false){
                pagerAdapter.addFragment(overviewTabFragment, getString(R.string.tab_overview));
                tabCount = 1;
            }
            pagerAdapter.addFragment(specificationsTabFragment, getString(R.string.tab_specification));
            pagerAdapter.addFragment(featuresTabFragment, getString(R.string.tab_features));

            // The limit equals the page count: 3 with the overview, 2 without. This keeps every
            // tab's fragment alive while swiping.
            viewPager.setOffscreenPageLimit(tabCount + 2);
            viewPager.setAdapter(pagerAdapter);
            // Repeats the overview test, because the overview fragment is only in the pager when
            // that test passed.
            if (mResponse.getDetails().getOverview() != null && mResponse.getDetails().getOverview().isEmpty() == false)
                overviewTabFragment.setAvailability(true, true);
            specificationsTabFragment.setAvailability(true, true);
            featuresTabFragment.setAvailability(true, true);

            if (mResponse.getDetails().getOverview() != null && mResponse.getDetails().getOverview().isEmpty() == false)
                overviewTabFragment.publishData(mResponse.getDetails().getOverview());
            specificationsTabFragment.publishData(mResponse.getDetails().getSpecifications());
            featuresTabFragment.publishData(mResponse.getDetails().getFeatures());

        } else {
            TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
            pagerAdapter.addFragment(overviewTabFragment, getString(R.string.tab_overview));
            pagerAdapter.addFragment(specificationsTabFragment, getString(R.string.tab_specification));
            pagerAdapter.addFragment(featuresTabFragment, getString(R.string.tab_features));

            // In the error or offline case there are always exactly three pages, so the limit is
            // fixed at 3.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setAdapter(pagerAdapter);
            overviewTabFragment.setAvailability(isNetworkAvailable, isDataAvailable);
            specificationsTabFragment.setAvailability(isNetworkAvailable, isDataAvailable);
            featuresTabFragment.setAvailability(isNetworkAvailable, isDataAvailable);
        }
        tabLayout.setupWithViewPager(viewPager);
        Utils.apply(this, tabLayout);

    }
}
