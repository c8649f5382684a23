/*
 * Lets the user type or speak a driving-licence number, checks it, and opens
 * SearchLicenseDetailsLoaderActivity with extras DL_NO and ACTION "SAVE", sometimes after showing
 * an interstitial ad. The Enter key, the search button and taps on a recent-search row all go
 * through btnSearchLicenseDetailsClickListener, which checks the network, then the number, then
 * decides whether to show an ad before opening the details screen. Recent searches are reloaded
 * from SearchLicenseHistoryTableAdapter in every onResume into searchHistoryList, the same list
 * that tap and long-press handlers index by position. Voice input first checks the microphone
 * permission, launches the speech recognizer, and onActivityResult writes the recognized text back
 * into the input field. lastSearchedDlNo carries the number across the asynchronous ad load so the
 * load-failure callback can still open the details screen.
 */
package rto.vehicle.detail.allactivities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.Locale;

import rto.vehicle.detail.R;
import rto.vehicle.detail.alladapter.LicenseDetailsTableAdapter;
import rto.vehicle.detail.alladapter.RecentLicenseSearchHistoryAdapter;
import rto.vehicle.detail.alladapter.SearchLicenseHistoryTableAdapter;
import rto.vehicle.detail.allads.AdmobAds;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.ToastHelper;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allfragments.BaseBottomSheet;
import rto.vehicle.detail.allinterface.IRecyclerViewClickListener;
import rto.vehicle.detail.allinterface.IRecyclerViewLongClickListener;
import rto.vehicle.detail.allmodels.SearchLicenseHistory;

import unnamed.ProgressHudHelper;
import unnamed.AdRequestFactory;

public class SearchLicenseNewActivity extends BaseActivity implements IRecyclerViewClickListener, IRecyclerViewLongClickListener {
    /**
     * Request codes that match results in onActivityResult and onRequestPermissionsResult; they
     * only need to differ from each other and from any other request codes this activity uses.
     */
    private static final int SPEECH_REQUEST_CODE = 1001;
    private static final int REQUEST_CODE_PERMISSION_RECORD_AUDIO = 1002;
    /**
     * Index of the single RECORD_AUDIO entry in grantResults, since the permission request asks
     * for exactly one permission.
     */
    public static final int defaultIndex = 0;

    /**
     * Non-null only while the "Please Wait..." spinner from ad_dial is up; both ad callbacks
     * dismiss it and reset it to null so it is dismissed at most once.
     */
    public KProgressHUD progressHud;
    public InterstitialAd interstitialAd;
    public EditText dlNumberInput;
    public ImageView imageClear, imageVoice;
    public CardView recentSearchesCard;
    public Button searchButton;
    /**
     * Raw list whose elements are cast to SearchLicenseHistory; positions reported by the recycler
     * adapter are used as indexes into it, so it must stay in step with the data handed to
     * recentSearchAdapter.
     */
    public ArrayList searchHistoryList;
    public RecentLicenseSearchHistoryAdapter recentSearchAdapter;
    /**
     * Set just before an ad load starts, because the load callbacks run later and have no other
     * access to the number that was searched.
     */
    public String lastSearchedDlNo;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_license_new);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        if(RTOVehicleDetails_ConstPref.isActive_Flag) {
            //Banner Ad Method
            AdmobAds.showGoogleBannerAd(this, findViewById(R.id.ad_view_container));
        }
        ((TextView)toolbar.findViewById(R.id.action_bar_title)).setText(R.string.activity_search_license);

        dlNumberInput = findViewById(R.id.etDlNumber);
        // Only ACTION_DOWN events are handled, so each key press acts once instead of once on
        // press and once on release.
        dlNumberInput.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_DEL:
                    if (dlNumberInput.getText().length() == 0){
                        dlNumberInput.requestFocus();
                    }
                    break;
                // Returning true consumes Enter so the field does not also handle it; for every
                // other key, false lets normal editing continue.
                case KeyEvent.KEYCODE_ENTER:
                    if (Utils.isNullOrEmpty(dlNumberInput.getText().toString())) {
                        ToastHelper.showToast(SearchLicenseNewActivity.this, "Please enter driving license or DL number", false);
                    } else {
                        btnSearchLicenseDetailsClickListener(dlNumberInput.getText().toString());
                    }
                    return true;
            }
            return false;
        });
        // Letters are upper-cased as they are entered, so a typed "mh12" reaches validation and
        // history as "MH12".
        dlNumberInput.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

        imageClear = findViewById(R.id.iv_clear);
        imageVoice = findViewById(R.id.iv_voice);
        searchButton = findViewById(R.id.btnSearchDetails);
        recentSearchesCard = findViewById(R.id.cvRecentSearches);

        RecyclerView searchLicenseHistoryList = findViewById(R.id.recyclerViewSearchHistories);

        // Starts empty so the click handlers have a list to check before onResume loads the real
        // history.
        this.searchHistoryList = new ArrayList();
        recentSearchAdapter = new RecentLicenseSearchHistoryAdapter(this, this, this);
        // Stable ids let the RecyclerView keep row identity across updateListData and
        // notifyDataSetChanged calls.
        recentSearchAdapter.setHasStableIds(true);

        searchLicenseHistoryList.setLayoutManager(new LinearLayoutManager(this));
        searchLicenseHistoryList.setAdapter(recentSearchAdapter);
        // Disabled so the list scrolls together with its surrounding layout instead of on its own.
        searchLicenseHistoryList.setNestedScrollingEnabled(false);

        dlNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon while the field has text and the microphone icon while it
                // is empty, so only one of the two is visible at a time; setText("") from either
                // icon flips them back.
                if(!Utils.isNullOrEmpty(s.toString()) && s.toString().length() != 0) {
                    imageClear.setVisibility(View.VISIBLE);
                    imageVoice.setVisibility(View.GONE);
                } else {
                    imageClear.setVisibility(View.GONE);
                    imageVoice.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        imageClear.setOnClickListener(view -> dlNumberInput.setText(""));

        imageVoice.setOnClickListener(view -> {
            // With permission already granted the recognizer starts here; otherwise the request
            // goes out and onRequestPermissionsResult repeats the same launch once the user grants
            // it.
            if (ContextCompat.checkSelfPermission(SearchLicenseNewActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.placeholder_speech_prompt_add_dl_no));
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault() );
                try {
                    // Devices without a speech-recognition activity make this throw, which is
                    // turned into a toast instead of a crash.
                    startActivityForResult(intent, SPEECH_REQUEST_CODE);
                } catch (Exception e) {
                    ToastHelper.showToast(SearchLicenseNewActivity.this, getString(R.string.txt_device_no_speech_recognition), true);
                }
                // The field is cleared right after the launch, so the recognized text from
                // onActivityResult replaces the old input rather than being compared with it.
                dlNumberInput.setText("");
            } else {
                ActivityCompat.requestPermissions(SearchLicenseNewActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_PERMISSION_RECORD_AUDIO);
            }
        });

        searchButton.setOnClickListener(view -> {
            if(Utils.isNullOrEmpty(dlNumberInput.getText().toString())) {
                ToastHelper.showToast(SearchLicenseNewActivity.this, "Please provide valid driving license or DL Number", false);
            } else {
                btnSearchLicenseDetailsClickListener(dlNumberInput.getText().toString());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        SearchLicenseHistoryTableAdapter tableAdapter = new SearchLicenseHistoryTableAdapter(this);
        // Reloaded on every resume rather than only in onCreate, so changes made while another
        // screen was on top are shown on return.
        searchHistoryList = tableAdapter.getSearchLicenseHistoryList(true, 15);
        // The card is hidden when the history is empty, so no stale rows stay on screen.
        if(searchHistoryList != null && searchHistoryList.size() > 0) {
            showOrHideHistoryElements(true);
            recentSearchAdapter.updateListData(searchHistoryList);
        } else {
            showOrHideHistoryElements(false);
        }
    }

    public void showOrHideHistoryElements(final boolean isShowElement) {
        recentSearchesCard.setVisibility(isShowElement ? View.VISIBLE : View.GONE);
    }

    /**
     * Shared entry point for the Enter key, the search button and history taps; the soft keyboard
     * is hidden first so it does not cover the toast or the next screen.
     */
    public void btnSearchLicenseDetailsClickListener(String dlNo) {

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchButton.getWindowToken(), 0);
        }

        if (!Utils.isNetworkConnected(this)) {
            ToastHelper.showToast(this, getString(R.string.app_internet_msg), true);
        } else {

            // A number needs at least 10 characters and a match with
            // Utils.isLicensePatternMatches; for example "MH12" fails on length alone and only
            // shows the toast.
            if(dlNo.isEmpty() || (dlNo.length() < 10) || !Utils.isLicensePatternMatches(dlNo)){

                ToastHelper.showToast(this, "Please enter the valid driving license no!", true);

            } else {
                lastSearchedDlNo = dlNo;
                if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                    try {
                        // plus is a countdown stored in preferences and freq is the ad interval.
                        // With freq 3 and plus 3: 3 % 3 == 0 shows an ad and stores 2; next search
                        // 2 % 3 != 0 stores 1 and opens details; next 1 % 3 != 0 and plus - 1 == 0
                        // resets to 3 and opens details; so every third search shows an ad. A freq
                        // of 0 makes the modulo throw ArithmeticException, which the catch below
                        // absorbs, so nothing opens.
                        int plus = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(this);
                        int freq = RTOVehicleDetails_ConstPref.LoadInterFreq(this);
                        if (plus % freq == 0) {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(plus - 1, this);
                            // The spinner goes up before the load starts so the user sees progress
                            // while the ad is fetched; the details screen is opened only from the
                            // failure callback in loadGoogleInterstitialAd.
                            ad_dial();
                            loadGoogleInterstitialAd();
                        } else {
                            if (plus - 1 == 0) {
                                RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(freq, this);
                            } else {
                                RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(plus - 1, this);
                            }
                            Intent lSearchDetails = new Intent(this, SearchLicenseDetailsLoaderActivity.class);
                            lSearchDetails.putExtra("DL_NO", dlNo);
                            lSearchDetails.putExtra("ACTION", "SAVE");
                            startActivity(lSearchDetails);
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                } else {
                    // With ads turned off the details screen opens straight away and the
                    // preference counter is left unchanged.
                    Intent lSearchDetails = new Intent(this, SearchLicenseDetailsLoaderActivity.class);
                    lSearchDetails.putExtra("DL_NO", dlNo);
                    lSearchDetails.putExtra("ACTION", "SAVE");
                    startActivity(lSearchDetails);
                }
            }
        }
    }

    public void ad_dial() {
        // The returned HUD is kept in progressHud so the ad callbacks can dismiss it; the 0.5 dim
        // amount darkens the screen by half behind the spinner.
        progressHud = ProgressHudHelper.configure(KProgressHUD.create(SearchLicenseNewActivity.this), KProgressHUD.Style.SPIN_INDETERMINATE, "Please Wait...", false, 2)
                .setDimAmount(0.5f).show();
    }

    public void loadGoogleInterstitialAd() {
        // The ad unit id is read from preferences on every call, and the request comes from
        // AdRequestFactory.
        InterstitialAd.load(this, RTOVehicleDetails_ConstPref.LoadInterstitialString(this), AdRequestFactory.create(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        if(interstitialAd != null) {
                            if(progressHud != null){
                                progressHud.dismiss();
                                progressHud = null;
                            }
                            // On success the spinner is dismissed before the ad is shown so it
                            // does not stay on screen behind or after the ad; the full-screen
                            // callback is attached after show, with the activity wrapped in an
                            // ActivityRef.
                            interstitialAd.show(SearchLicenseNewActivity.this);
                        }
                        ad.setFullScreenContentCallback(new SearchLicenseNewAdCallback(new SearchLicenseNewActivity.ActivityRef(SearchLicenseNewActivity.this)));
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // On failure the stored ad is cleared, the spinner dismissed and the
                        // details screen opened with lastSearchedDlNo, so a failed load still
                        // leads to the search result.
                        interstitialAd = null;
                        if(progressHud != null){
                            progressHud.dismiss();
                            progressHud = null;
                        }
                        Intent intent = new Intent(SearchLicenseNewActivity.this, SearchLicenseDetailsLoaderActivity.class);
                        intent.putExtra("DL_NO", lastSearchedDlNo);
                        intent.putExtra("ACTION", "SAVE");
                        startActivity(intent);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // The toolbar's up arrow behaves like the back button; every other item is passed to the
        // superclass and still reported as handled.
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
        this.finish();
    }

    @Override
    public void onItemSelected(final int position) {
        // History taps are ignored while the list is empty or the position is out of range, which
        // can happen if a tap arrives while the list is being replaced in onResume.
        if (searchHistoryList != null && searchHistoryList.size() > 0) {
            if (position < 0 || position >= searchHistoryList.size())
                return;
            // A history row goes through the same network and number checks as a typed number, so
            // the ad counter also advances on these searches.
            final SearchLicenseHistory historyRecord = (SearchLicenseHistory) searchHistoryList.get(position);
            if (historyRecord != null) {
                btnSearchLicenseDetailsClickListener(historyRecord.getDlNo());
            }
        }
    }

    @Override
    public void onItemLongClick(final int position) {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(SearchLicenseNewActivity.this);
        alertDialog.setMessage(R.string.txt_confirm_delete_search_history);
        // The position is captured when the long-press happens and used later when Yes is pressed;
        // the size check guards against the list having shrunk in between.
        alertDialog.setPositiveButton(R.string.txt_yes, (dialog, which) -> {
            if (searchHistoryList != null && searchHistoryList.size() > 0) {
                if (position >= searchHistoryList.size())
                    return;
                final SearchLicenseHistory historyRecord = (SearchLicenseHistory) searchHistoryList.get(position);
                if (historyRecord != null) {
                    try {
                        // The record is deleted by id from the search-history table and by number
                        // from the licence-details table; if either throws, the row is still
                        // removed from the list below.
                        new SearchLicenseHistoryTableAdapter(SearchLicenseNewActivity.this).deleteHistoryById(String.valueOf(historyRecord.getId()), true);
                        new LicenseDetailsTableAdapter(SearchLicenseNewActivity.this).deleteHistoryByArgs(historyRecord.getDlNo());
                    } catch (Exception exception) {
                    }
                    searchHistoryList.remove(position);
                    recentSearchAdapter.notifyDataSetChanged();
                    // Hides the card once the last row is deleted, matching the empty case in
                    // onResume.
                    showOrHideHistoryElements(!(searchHistoryList.size() <= 0));
                }
            }
        });
        alertDialog.setNegativeButton(R.string.txt_no, null).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SPEECH_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                // The recognizer can return several candidate phrases; the first one still
                // non-empty after Utils.formatString wins, and the rest are ignored.
                ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (results != null && !results.isEmpty()) {
                    String dlNoValid = "";
                    for (String dlNoSpoken : results) {
                        dlNoSpoken = Utils.formatString(dlNoSpoken);
                        if (!Utils.isNullOrEmpty(dlNoSpoken)) {
                            dlNoValid = dlNoSpoken;
                            break;
                        }
                    }
                    if (Utils.isNullOrEmpty(dlNoValid))
                        ToastHelper.showToast(SearchLicenseNewActivity.this, "Invalid driving license or DL no.", true);
                    else
                        dlNumberInput.setText(dlNoValid);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_RECORD_AUDIO:
                // An empty grantResults array (request cancelled) counts as a denial and leads to
                // the explanation bottom sheet.
                if (grantResults.length > 0 && grantResults[defaultIndex] == PackageManager.PERMISSION_GRANTED) {
                    // The permission is checked again before launching, the same way the
                    // microphone click handler does, and requested again if still missing.
                    if (ContextCompat.checkSelfPermission(SearchLicenseNewActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
                        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.placeholder_speech_prompt_add_dl_no));
                        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
                        try {
                            startActivityForResult(intent, SPEECH_REQUEST_CODE);
                        } catch (Exception e) {
                            ToastHelper.showToast(SearchLicenseNewActivity.this, getString(R.string.txt_device_no_speech_recognition), true);
                        }
                        dlNumberInput.setText("");
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_PERMISSION_RECORD_AUDIO);
                    }
                } else {
                    // BaseBottomSheet reads its title and message from the TITLE and MESSAGE
                    // arguments set here.
                    final Bundle bundle = new Bundle();
                    bundle.putString("TITLE", "Permission Denied");
                    bundle.putString("MESSAGE", "Kindly allow audio permission from app settings to enable voice input feature.");
                    BaseBottomSheet bottomSheetFragment = new BaseBottomSheet();
                    bottomSheetFragment.setArguments(bundle);
                    bottomSheetFragment.show(getSupportFragmentManager(), "acknowledgement_bottom_sheet");
                }
                break;
        }
    }

    /**
     * Wraps this activity for SearchLicenseNewAdCallback, which receives it when an interstitial
     * is shown.
     */
    public static final class ActivityRef {
        public final SearchLicenseNewActivity activity;

        public ActivityRef(SearchLicenseNewActivity activity) {
            this.activity = activity;
        }
    }
}
