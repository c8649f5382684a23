/*
 * Shows the question bank as two tabs backed by a ViewPager, with QuestionsFragments at position 0
 * and TrafficSignsFragment at position 1. onCreate reads the "lang" extra, loads that language's
 * JSON asset into the static strQuestions, records strLang, and takes the header and tab titles
 * from language-specific string arrays. These static fields are set before the pager adapter is
 * created. A TabLayoutOnPageChangeListener moves the tab when the page is swiped, and an anonymous
 * tab listener moves the page when a tab is tapped.
 */
package rto.vehicle.detail.allactivities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allads.AdmobAds;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allfragments.QuestionsFragments;
import rto.vehicle.detail.allfragments.TrafficSignsFragment;

public class QuestionRTOBank_Activity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    public TabLayout tabLayout;
    public ViewPager pager;

    /**
     * Static, so the values from the most recent onCreate stay in place for the whole process
     * until another instance overwrites them.
     */
    public static String strQuestions, strLang;
    /**
     * strQuestionArr supplies the two tab titles at indices 0 and 1, and strTrafficArr supplies
     * the header text at index 0.
     */
    public String[] strQuestionArr;
    public String[] strTrafficArr;
    public TextView id_header;

    /**
     * getCount fixes the pager at two pages, so the ViewPager requests only positions 0 and 1 from
     * getItem; any other position would return null. Each call to getItem creates a new fragment.
     */
    public static class QuestionBankPagerAdapter extends FragmentPagerAdapter {

        public QuestionBankPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new QuestionsFragments();
                case 1:
                    return new TrafficSignsFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Same whole-asset read as in the exam activity: the entire "<inFile>.json" is decoded as
     * UTF-8, and the method returns null on IOException.
     */
    public String loadQuestion(String inFile) {
        String tContents = "";
        try {
            InputStream stream = getAssets().open(inFile + ".json");
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            tContents = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return tContents;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionrto_bank);
        getWindow().setBackgroundDrawable(null);
        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            AdmobAds.showGoogleBannerAd(QuestionRTOBank_Activity.this, findViewById(R.id.ad_view_container));
        }
        id_header = findViewById(R.id.id_header);
        findViewById(R.id.back_all).setOnClickListener(view -> onBackPressed());

        // Uses the same fallback as the exam screen: any language other than english, gujarati or
        // hindi loads the Marathi asset and arrays.
        if (getIntent().getStringExtra("lang").equalsIgnoreCase("english")) {
            strQuestions = loadQuestion("english");
            strLang = "english";
            strQuestionArr = getResources().getStringArray(R.array.tab_english);
            strTrafficArr = getResources().getStringArray(R.array.qustion_page_english);
        } else if (getIntent().getStringExtra("lang").equalsIgnoreCase("gujarati")) {
            strLang = "gujarati";
            strQuestions = loadQuestion("gujarati");
            strQuestionArr = getResources().getStringArray(R.array.tab_gujarati);
            strTrafficArr = getResources().getStringArray(R.array.qustion_page_gujarati);
        } else if (getIntent().getStringExtra("lang").equalsIgnoreCase("hindi")) {
            strLang = "hindi";
            strQuestions = loadQuestion("hindi");
            strQuestionArr = getResources().getStringArray(R.array.tab_hindi);
            strTrafficArr = getResources().getStringArray(R.array.qustion_page_hindi);
        } else {
            strLang = "marathi";
            strQuestions = loadQuestion("marathi");
            strQuestionArr = getResources().getStringArray(R.array.tab_marathi);
            strTrafficArr = getResources().getStringArray(R.array.qustion_page_marathi);
        }

        id_header.setText(strTrafficArr[0]);

        tabLayout = findViewById(R.id.tabLayout);
        // Tabs are added in the same order as the adapter positions, so a tab's position is also
        // its page index.
        tabLayout.addTab(tabLayout.newTab().setText(strQuestionArr[0]));
        tabLayout.addTab(tabLayout.newTab().setText(strQuestionArr[1]));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        pager = findViewById(R.id.pager);
        QuestionBankPagerAdapter adapter = new QuestionBankPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Keeps the selected tab in step when the user swipes between pages.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the tapped tab and completes the two-way sync with the page
                // listener above.
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Both lifecycle overrides only delegate to the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Same behaviour as the anonymous listener in onCreate: moves the pager to the selected tab's
     * position.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
