/*
 * A screen for looking up a driving license by number and date of birth, with a date picker for
 * the birth date and a list of recent searches. Both the search button and a tapped history row go
 * through btnSearchLicenseDetailsClickListener. It checks the network and the license format,
 * stores the values in dlNumber and dob, and then opens SearchLicenseDetailsLoaderActivity, either
 * at once or after an interstitial ad chosen by a counter kept in preferences. The ad callbacks
 * run later and read dlNumber and dob, so those fields must be set before the ad is loaded.
 * onResume reloads the history card, and a long press deletes an entry from two tables after
 * confirmation.
 */
package rto.vehicle.detail.allactivities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import rto.vehicle.detail.R;
import rto.vehicle.detail.alladapter.LicenseDetailsTableAdapter;
import rto.vehicle.detail.alladapter.RecentLicenseSearchHistoryAdapter;
import rto.vehicle.detail.alladapter.SearchLicenseHistoryTableAdapter;
import rto.vehicle.detail.allads.AdmobAds;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.ToastHelper;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allinterface.IRecyclerViewClickListener;
import rto.vehicle.detail.allinterface.IRecyclerViewLongClickListener;
import rto.vehicle.detail.allmodels.SearchLicenseHistory;

import unnamed.ProgressHudHelper;
import unnamed.AdRequestFactory;

/**
 * The activity is its own click and long-click listener for the history list, so a row tap re-runs
 * a search and a long press asks to delete that row.
 */
public class SearchLicenseActivity extends BaseActivity implements IRecyclerViewClickListener, IRecyclerViewLongClickListener {

    public EditText dlNumberInput, dobInput;
    public Button searchButton;
    public CardView recentSearchesCard;
    /**
     * Raw list of SearchLicenseHistory rows, replaced on each resume; positions from the adapter
     * callbacks index into it, so it must match what the adapter shows.
     */
    public ArrayList historyList;
    public RecentLicenseSearchHistoryAdapter historyAdapter;
    /**
     * Starts at the current date and then keeps the last picked date, so the picker reopens on it.
     */
    public Calendar calendar = Calendar.getInstance();
    /**
     * Last searched values, kept as fields because the ad callbacks build the loader intent after
     * this method has returned.
     */
    public String dlNumber, dob;

    /*************************InterstitialAd***********************/
    public InterstitialAd interstitialAd;
    /**
     * Spinner shown while the interstitial loads; every path that dismisses it also sets it to
     * null, so it is dismissed at most once.
     */
    public KProgressHUD mKProgressHUD;

    /********************************************************AdMOb Ads*****************************************/
    public void ad_dial()
    {
        // Shows a "Please Wait..." spinner over a half-dimmed screen until one of the ad callbacks
        // dismisses it.
        mKProgressHUD = ProgressHudHelper.buildProgressHud(KProgressHUD.create(this), KProgressHUD.Style.SPIN_INDETERMINATE,
                "Please Wait...", false, 2).setDimAmount(0.5F);
        mKProgressHUD.show();
    }

    public void loadGoogleInterstitialAd()
    {
        // The ad unit id comes from preferences rather than from a constant.
        final String interId = RTOVehicleDetails_ConstPref.LoadInterstitialString(this);
        InterstitialAd.load(this,interId, AdRequestFactory.create(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        super.onAdFailedToLoad(loadAdError);
                        // On load failure the spinner is removed and the user still reaches the
                        // loader screen with the stored values, so a failed ad never blocks the
                        // search.
                        interstitialAd = null;

                        if (mKProgressHUD != null) {
                            mKProgressHUD.dismiss();
                            mKProgressHUD = null;
                        }

                        // The same three extras are used on every path into the loader: DL_NO, DOB
                        // and ACTION set to SAVE.
                        Intent intent = new Intent(SearchLicenseActivity.this,SearchLicenseDetailsLoaderActivity.class);
                        intent.putExtra("DL_NO",dlNumber);
                        intent.putExtra("DOB",dob);
                        intent.putExtra("ACTION","SAVE");
                        startActivity(intent);
                    }
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // The spinner is dismissed before the ad is shown, so it does not stay
                        // over the ad.
                        interstitialAd = ad;
                        if (interstitialAd != null) {
                            if (mKProgressHUD != null) {
                                mKProgressHUD.dismiss();
                                mKProgressHUD = null;
                            }
                            interstitialAd.show(SearchLicenseActivity.this);
                        }

                        // The callback is attached after show() is called; both dismissal and
                        // failure to show lead to the loader screen.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                interstitialAd = null;
                                Intent intent = new Intent(SearchLicenseActivity.this,SearchLicenseDetailsLoaderActivity.class);
                                intent.putExtra("DL_NO",dlNumber);
                                intent.putExtra("DOB",dob);
                                intent.putExtra("ACTION","SAVE");
                                startActivity(intent);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                interstitialAd = null;
                                Intent intent = new Intent(SearchLicenseActivity.this,SearchLicenseDetailsLoaderActivity.class);
                                intent.putExtra("DL_NO",dlNumber);
                                intent.putExtra("DOB",dob);
                                intent.putExtra("ACTION","SAVE");
                                startActivity(intent);
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                if (mKProgressHUD != null) {
                                    mKProgressHUD.dismiss();
                                    mKProgressHUD = null;
                                }
                            }

                        });
                    }
                }
        );
    }

    @Override
    public void onBackPressed() {
        // Closes this screen; the Up button in the toolbar takes the same path through
        // onOptionsItemSelected.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_license);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The banner is added only while the shared ad flag is on; otherwise the container stays
        // as laid out.
        if(RTOVehicleDetails_ConstPref.isActive_Flag){
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            AdmobAds.showGoogleLargeBannerAd(SearchLicenseActivity.this,adContainerView);
        }

        TextView mTitle =  mToolbar.findViewById(R.id.action_bar_title);
        mTitle.setText(R.string.activity_search_license);

        dlNumberInput = findViewById(R.id.etDlNumber);
        dobInput = findViewById(R.id.etDob);
        // AllCaps turns typed letters into capitals, so license numbers reach the pattern check in
        // upper case.
        dlNumberInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        dobInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        dobInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months start at 0, as Calendar.MONTH does, so the values can be
                // copied across unchanged.
                DatePickerDialog.OnDateSetListener datePickerDate = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // A separate calendar is built for formatting, while the shared field only
                        // records the choice for the next time the picker opens.
                        GregorianCalendar cal = new GregorianCalendar(year, monthOfYear, dayOfMonth);

                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // The field is filled as text with the pattern dd-MM-yyyy, and that text
                        // is what gets searched and passed on.
                        dobInput.setText(Utils.formatDateByPatternAsString("dd-MM-yyyy", cal.getTime()));
                    }
                };
                new DatePickerDialog(SearchLicenseActivity.this, datePickerDate,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        searchButton = findViewById(R.id.btnSearchDetails);
        recentSearchesCard = findViewById(R.id.cvRecentSearches);

        RecyclerView rdHistoryRecyclerView = findViewById(R.id.recyclerViewSearchHistories);

        historyList = new ArrayList();
        // The activity is passed three times because it implements both listener interfaces the
        // adapter calls back.
        historyAdapter = new RecentLicenseSearchHistoryAdapter(this, this, this);
        LinearLayoutManager linearLayoutManagerForRecentHistory = new LinearLayoutManager(this);
        rdHistoryRecyclerView.setLayoutManager(linearLayoutManagerForRecentHistory);
        rdHistoryRecyclerView.setAdapter(historyAdapter);
        // Lets the list scroll together with its enclosing layout instead of on its own.
        rdHistoryRecyclerView.setNestedScrollingEnabled(false);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only blank fields are caught here; the license format is checked later, in the
                // search method.
                boolean validFields = !(Utils.isNullOrEmpty(dlNumberInput.getText().toString()) || Utils.isNullOrEmpty(dobInput.getText().toString()));
                if(!validFields) {
                    ToastHelper.showToast(SearchLicenseActivity.this, "Please provide valid DL Number and Date of Birth", false);
                } else {
                    btnSearchLicenseDetailsClickListener(dlNumberInput.getText().toString(), dobInput.getText().toString());
                }
            }
        });

    }

    public void btnSearchLicenseDetailsClickListener(String licenseNo, String dob) {
        // The keyboard is hidden first so that any toast or ad that follows is not covered by it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null) {
            imm.hideSoftInputFromWindow(searchButton.getWindowToken(), 0);
        }
        // With no connection the search stops here and nothing is stored or launched.
        if (!Utils.isNetworkConnected(this)) {
            ToastHelper.showToast(this, getString(R.string.app_internet_msg), true);
        } else {
            // A license number must be at least 10 characters and match the pattern from Utils.
            // History rows pass their stored values through the same check, but the date of birth
            // is not checked here.
            if(licenseNo.isEmpty() || licenseNo.length() < 10 || !Utils.isLicensePatternMatches(licenseNo)) {
                ToastHelper.showToast(this, "Please enter the valid driving license no!", true);
            }else {
                // Saved before any ad starts, because the ad callbacks read these fields and not
                // the method arguments.
                dlNumber = licenseNo;
                SearchLicenseActivity.this.dob = dob;

                /********************AD MOB ADs**********************/
                if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                    try {
                        // Both counters are read from preferences on every search, so the rotation
                        // carries over between visits to this screen.
                        int frePlus = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(SearchLicenseActivity.this);
                        int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(SearchLicenseActivity.this);

                        // frePlus is a countdown stored in prefs; an ad is shown when it is a
                        // multiple of interFreq. Example with interFreq 3: frePlus 3 shows an ad
                        // and saves 2, then 2 saves 1, then 1 reaches 0 and resets to 3, so every
                        // third search shows an ad. interFreq is at least 1, so % never
                        // divides by 0.
                        if ((frePlus % interFreq) == 0) {
                            frePlus = frePlus - 1;
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(frePlus, SearchLicenseActivity.this);

                            /***********************AdMob Ads************************/
                            ad_dial();
                            loadGoogleInterstitialAd();
                        }else
                        {
                            frePlus = frePlus - 1;
                            // When the countdown reaches 0 it is reset to interFreq instead of
                            // being saved as 0.
                            if(frePlus == 0) {
                                frePlus = interFreq;
                                RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(frePlus, SearchLicenseActivity.this);
                            }
                            else
                                RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(frePlus, SearchLicenseActivity.this);

                            // No ad on this search, so the loader opens straight away with the
                            // arguments just checked.
                            Intent intent = new Intent(SearchLicenseActivity.this, SearchLicenseDetailsLoaderActivity.class);
                            intent.putExtra("DL_NO", licenseNo);
                            intent.putExtra("DOB", dob);
                            intent.putExtra("ACTION", "SAVE");
                            startActivity(intent);
                        }
                        /*************************************************************************************/
                    } catch (Exception e) {
                        // Any exception from the preference reads or the ad calls ends the click
                        // here, with no navigation and no message.
                        e.getMessage();
                    }
                } else {
                    // With ads turned off, the callback object is given a wrapped reference to
                    // this activity, and its dismissal handler is called directly without any ad
                    // being loaded.
                    new SearchLicenseAdCallback(new ActivityRef(SearchLicenseActivity.this)).onAdDismissedFullScreenContent();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each resume, so the list shows the stored history again after returning from
        // another screen.
        this.historyList = new SearchLicenseHistoryTableAdapter(SearchLicenseActivity.this)
                .getSearchLicenseHistoryList(true, 15);
        // An empty or null result hides the card.
        if (this.historyList != null && this.historyList.size() > 0) {
            showOrHideHistoryElements(true);
            // The adapter gets the new list only when it has rows; an empty result just hides the
            // card and leaves the old adapter data in place.
            historyAdapter.updateListData(this.historyList);
        } else {
            showOrHideHistoryElements(false);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden card takes up no space in the layout.
     */
    public void showOrHideHistoryElements(boolean show) {
        if(show) {
            recentSearchesCard.setVisibility(View.VISIBLE);
        } else {
            recentSearchesCard.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow is treated as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        super.onOptionsItemSelected(item);
        // Returns true for every item, even after passing it to the superclass.
        return true;
    }

    @Override
    public void onItemLongClick(final int position) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.txt_confirm_delete_search_history)
                .setPositiveButton(R.string.txt_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The position is checked against the list size before the cast, since the
                        // list may have been reloaded after the dialog opened.
                        if(historyList != null && historyList.size() > 0 && position < historyList.size()) {
                            SearchLicenseHistory searchHistoryItem = (SearchLicenseHistory) historyList.get(position);
                            if(searchHistoryItem != null) {
                                try {
                                    // The entry is removed by id from the search history table and
                                    // by license number from the license details table. Exceptions
                                    // from either delete are ignored, and the row still leaves the
                                    // list.
                                    new SearchLicenseHistoryTableAdapter(SearchLicenseActivity.this).deleteHistoryById(String.valueOf(searchHistoryItem.getId()), true);
                                    new LicenseDetailsTableAdapter(SearchLicenseActivity.this).deleteHistoryByArgs(searchHistoryItem.getDlNo());
                                } catch (Exception e) { }
                                historyList.remove(position);
                                // Resets the whole adapter view after the removal; the card is
                                // then hidden if no rows are left.
                                historyAdapter.notifyDataSetChanged();

                                boolean listHasAItems = historyList.size() > 0;
                                showOrHideHistoryElements(listHasAItems);
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.txt_no, null).show();
    }

    @Override
    public void onItemSelected(int position) {
        // Position is checked at both ends before indexing; a valid row re-runs the full search,
        // including the network and format checks and the ad counter.
        if(historyList != null && historyList.size() > 0 && position >= 0 && position < historyList.size()) {
            SearchLicenseHistory searchHistoryItem = (SearchLicenseHistory) historyList.get(position);
            if(searchHistoryItem != null) {
                btnSearchLicenseDetailsClickListener(searchHistoryItem.getDlNo(), searchHistoryItem.getDob());
            }
        }
    }

    /**
     * Holds a fixed reference to a SearchLicenseActivity, set once in the constructor; it is the
     * form in which the activity is handed to SearchLicenseAdCallback when ads are turned off.
     */
    public static final class ActivityRef {
        public final SearchLicenseActivity activity;

        public ActivityRef(SearchLicenseActivity activity) {
            this.activity = activity;
        }
    }
}
