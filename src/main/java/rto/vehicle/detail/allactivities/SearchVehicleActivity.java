/*
 * Takes a registration number from the keyboard, voice recognition or the recent-search list and
 * sends every path into btnSearchVehicleDetailsClickListener. That method checks connectivity,
 * normalises the number with Utils.formatString and stores it in registrationNo. It then opens
 * SearchVehicleDetailsLoaderActivity either at once or after an interstitial. The choice rests on
 * a countdown kept in RTOVehicleDetails_ConstPref, which VehicleDetailsActivity reads and writes
 * too, so starts on both screens move the same counter. Recent searches are reloaded from
 * SearchVehicleHistoryTableAdapter in onResume, and a confirmed long press deletes an entry. Voice
 * input first needs RECORD_AUDIO, and its results come back through two request codes handled in
 * the result callbacks.
 */
package rto.vehicle.detail.allactivities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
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
import rto.vehicle.detail.alladapter.RecentSearchHistoryAdapter;
import rto.vehicle.detail.alladapter.SearchVehicleHistoryTableAdapter;
import rto.vehicle.detail.alladapter.VehicleDetailsTableAdapter;
import rto.vehicle.detail.allads.AdmobAds;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.ToastHelper;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allfragments.BaseBottomSheet;
import rto.vehicle.detail.allinterface.IRecyclerViewClickListener;
import rto.vehicle.detail.allinterface.IRecyclerViewLongClickListener;
import rto.vehicle.detail.allmodels.SearchVehicleHistory;

import unnamed.AdRequestFactory;
import unnamed.ProgressHudHelper;

/**
 * Search screen for vehicle details (RC, insurance or finance, from the "TYPE" extra) by
 * registration number. Input comes from typing, voice or a tap on a recent search. On some
 * searches an interstitial ad is shown before the loader screen.
 */
public class SearchVehicleActivity extends BaseActivity implements IRecyclerViewClickListener, IRecyclerViewLongClickListener {
    /**
     * Single field for the whole registration number: Enter and the search button read its text,
     * and the voice result and the clear icon write it.
     */
    public EditText registrationInput;
    public Button searchButton;
    /**
     * Exactly one of these two icons is visible at a time; the text watcher on registrationInput
     * switches them.
     */
    public ImageView imageClear, imageVoice;
    public CardView recentSearchesCard;
    public RecentSearchHistoryAdapter historyAdapter;
    /**
     * Raw list of SearchVehicleHistory rows, replaced wholesale in onResume and shrunk in place by
     * a long-press delete, so adapter positions index straight into it.
     */
    public ArrayList searchHistoryList;
    /**
     * Last number that passed formatting; openLoader sends it, so it must be set before openLoader
     * or the interstitial load runs.
     */
    public String registrationNo;
    public String vehicleType;
    /**
     * Remainder that marks an ad turn in the frequency check.
     */
    public static final int DEFAULT_VALUE = 0;
    public InterstitialAd interstitialAd;
    /**
     * Non-null only while the spinner is up; both load callbacks dismiss it and reset it to null,
     * so their null checks skip a second dismiss.
     */
    public KProgressHUD progressHud;

    /**
     * The HUD is kept in a field so the interstitial callbacks can dismiss it.
     */
    public void ad_dial() {
        // A dim amount of 0.5 darkens the screen behind the spinner by half.
        progressHud = ProgressHudHelper.configure(
                KProgressHUD.create(this),
                KProgressHUD.Style.SPIN_INDETERMINATE,
                "Please Wait...",
                false,
                2
        ).setDimAmount(0.5f);

        progressHud.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_vehicle);
        // RC, INSURANCE or FINANCE; passed on unchanged as the loader's TYPE.
        vehicleType = getIntent().getStringExtra("TYPE");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // The banner is added only while the ad flag is on; the same flag also gates the whole
        // search path in btnSearchVehicleDetailsClickListener.
        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            //pass the activity object and the view to which you want to add the ad
            AdmobAds.showGoogleLargeBannerAd(this, findViewById(R.id.ad_view_container));
        }

        TextView actionBarTitle = toolbar.findViewById(R.id.action_bar_title);
        // Matching ignores case, so "insurance" also picks the insurance title; a null, empty or
        // any other type falls through to the general vehicle title.
        if (!Utils.isNullOrEmpty(vehicleType) && vehicleType.equalsIgnoreCase("INSURANCE")) {
            actionBarTitle.setText(R.string.activity_search_insurance);
        } else if (!Utils.isNullOrEmpty(vehicleType) && vehicleType.equalsIgnoreCase("FINANCE")) {
            actionBarTitle.setText(R.string.activity_search_finance);
        } else {
            actionBarTitle.setText(R.string.activity_search_vehicle);
        }

        registrationInput = findViewById(R.id.first_part);
        // Enter is consumed (true) so the field gets no newline and the search runs.
        registrationInput.setOnKeyListener((v, keyCode, event) -> {
            // Only key-down is acted on, so one Enter press runs one search; the key-up event
            // returns false and passes on.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Same empty check as the search button; the AllCaps filter has already
                    // upper-cased the text, and the real validation happens later in
                    // btnSearchVehicleDetailsClickListener.
                    if (Utils.isNullOrEmpty(registrationInput.getText().toString()))
                        ToastHelper.showToast(this, "Please enter valid vehicle no. to get details", true);
                    else
                        btnSearchVehicleDetailsClickListener(registrationInput.getText().toString());
                    return true;
                }
            }
            return false;
        });
        // Text is upper-cased and capped at 20 characters.
        registrationInput.setFilters(new InputFilter[]{
                new InputFilter.AllCaps(),
                new InputFilter.LengthFilter(20)
        });
        imageClear = findViewById(R.id.iv_clear);
        imageVoice = findViewById(R.id.iv_voice);
        searchButton = findViewById(R.id.btnSearchDetails);
        recentSearchesCard = findViewById(R.id.cvRecentSearches);
        RecyclerView recyclerViewSearchHistories = findViewById(R.id.recyclerViewSearchHistories);
        // Starts empty; the adapter shows nothing until onResume loads the stored history.
        searchHistoryList = new ArrayList<>();

        // This activity implements both listener interfaces, so a tap lands in onItemSelected and
        // a long press in onItemLongClick.
        historyAdapter = new RecentSearchHistoryAdapter(this, vehicleType, this, this);
        recyclerViewSearchHistories.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSearchHistories.setAdapter(historyAdapter);
        recyclerViewSearchHistories.setNestedScrollingEnabled(false);

        registrationInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Voice for an empty field, clear otherwise.
                if (Utils.isNullOrEmpty(s.toString())) {
                    imageClear.setVisibility(View.GONE);
                    imageVoice.setVisibility(View.VISIBLE);
                } else {
                    imageClear.setVisibility(View.VISIBLE);
                    imageVoice.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // Emptying the field also fires onTextChanged, which swaps the clear icon back to the
        // voice icon.
        imageClear.setOnClickListener(v -> registrationInput.setText(""));

        // Request code 1001 is matched in onActivityResult and 1002 in onRequestPermissionsResult.
        imageVoice.setOnClickListener(v -> {
            // With the permission already held, the recogniser starts at once; otherwise the flow
            // continues in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(SearchVehicleActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                startVoiceInput();
            } else {
                ActivityCompat.requestPermissions(SearchVehicleActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1002);
            }
        });

        // Tap path with the same empty check and target as the Enter key path.
        searchButton.setOnClickListener(view -> {
            if (Utils.isNullOrEmpty(registrationInput.getText().toString()))
                ToastHelper.showToast(this, "Please enter valid vehicle no. to get details", true);
            else
                btnSearchVehicleDetailsClickListener(registrationInput.getText().toString());
        });
    }

    public void startVoiceInput() {
        // Asks for free-form recognition in the device's default locale.
        Intent voiceInputIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        voiceInputIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
        voiceInputIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        voiceInputIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.placeholder_speech_prompt_add_rc_no));
        voiceInputIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        // Devices with no speech recogniser throw when starting the intent.
        try {
            startActivityForResult(voiceInputIntent, 1001);
        } catch (Exception e) {
            ToastHelper.showToast(SearchVehicleActivity.this, getString(R.string.txt_device_no_speech_recognition), true);
        }
        // Runs as soon as startActivityForResult returns, not after recognition, so the field is
        // already empty when the spoken result arrives; it also runs when no recogniser was found.
        registrationInput.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        SearchVehicleHistoryTableAdapter tableAdapter = new SearchVehicleHistoryTableAdapter(this);
        // Reloaded on every resume, so the entries the loader adds show up after returning.
        searchHistoryList = tableAdapter.getSearchVehicleHistoryList(true, 20);
        // A null or empty result leaves the card's visibility and the adapter's earlier data as
        // they were.
        if (searchHistoryList != null && searchHistoryList.size() > 0) {
            showOrHideHistoryElements(true);
            historyAdapter.updateListData(searchHistoryList);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled recognition and other request codes are ignored.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<String> resultList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (resultList != null && !resultList.isEmpty()) {
                    // The first result that formats to a non-empty value wins.
                    String matchingValues = "";
                    for (String s : resultList) {
                        matchingValues = Utils.formatString(s);
                        if (!Utils.isNullOrEmpty(matchingValues))
                            break;
                    }
                    // Setting the text only fills the field and swaps the icons; the user still
                    // has to start the search.
                    if (Utils.isNullOrEmpty(matchingValues))
                        ToastHelper.showToast(this, "Invalid vehicle no.", true);
                    else
                        registrationInput.setText(matchingValues);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1002) {
            // An empty grantResults array counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startVoiceInput();
            } else {
                // A denial shows an explanation sheet and does not ask again.
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", "Permission Denied");
                bundle.putString("MESSAGE", "Kindly allow audio permission from app settings to enable voice input feature.");
                BaseBottomSheet bottomSheet = new BaseBottomSheet();
                bottomSheet.setArguments(bundle);
                bottomSheet.show(getSupportFragmentManager(), "acknowledgement_bottom_sheet");
            }
        }
    }

    /**
     * Shared entry for Enter, the search button and a tapped history item. The order is: hide the
     * keyboard, check the network, format and validate, store registrationNo, then let the ad
     * countdown choose between an interstitial and the loader.
     */
    public void btnSearchVehicleDetailsClickListener(String vehicleNo) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search button's window token, which belongs to the same window as the input
        // field.
        if (imm != null)
            imm.hideSoftInputFromWindow(searchButton.getWindowToken(), 0);

        // When offline, nothing is stored and the countdown is left alone.
        if (!Utils.isNetworkConnected(this)) {
            ToastHelper.showToast(this, getString(R.string.app_internet_msg), true);
            return;
        }

        // Numbers from the history list go through the same formatting as typed and spoken ones.
        String formattedNo = Utils.formatString(vehicleNo);
        if (Utils.isNullOrEmpty(formattedNo)) {
            ToastHelper.showToast(this, "Please enter valid vehicle no. to get details", true);
            return;
        }
        // Kept in a field because the ad callbacks read it after this method has returned. The
        // loader records the search in history (ACTION "SAVE").
        registrationNo = formattedNo;

        // The countdown update and the loader start are both reached only while the ad flag is
        // set.
        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            try {
                // LoadInterFreqPlus is the countdown stored between starts and LoadInterFreq the
                // interval; VehicleDetailsActivity reads and writes the same two values.
                int LatestPreffrequency = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(this);
                int CurrentLoadFrequency = RTOVehicleDetails_ConstPref.LoadInterFreq(this);

                // Counts down by one per search and wraps to the frequency instead of 0, so one
                // search in CurrentLoadFrequency shows the interstitial.
                if (LatestPreffrequency % CurrentLoadFrequency == DEFAULT_VALUE) {
                    // Worked example with frequency 3 and the countdown at 3: 3 % 3 is 0, so 2 is
                    // saved and the ad loads. The next two searches save 1, then 3 (because 1 − 1
                    // is 0), and open the loader directly. The fourth finds 3 again and shows the
                    // ad.
                    int currentshowfrequencyplus = LatestPreffrequency - 1;
                    RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(currentshowfrequencyplus, this);

                    // The loader is opened by one of the ad callbacks.
                    ad_dial();
                    loadGoogleInterstitialAd();
                } else {
                    int currentshowfrequencyplus = LatestPreffrequency - 1;

                    // Saving the frequency instead of 0 restarts the cycle, so the stored
                    // countdown never reaches 0.
                    if (currentshowfrequencyplus == 0) {
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(CurrentLoadFrequency, this);
                    } else {
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(currentshowfrequencyplus, this);
                    }

                    openLoader();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * This activity is not finished, so Back from the loader returns to the search screen.
     */
    public void openLoader() {
        Intent loader = new Intent(this, SearchVehicleDetailsLoaderActivity.class);
        loader.putExtra("REGISTRATION_NO", registrationNo);
        loader.putExtra("ACTION", "SAVE");
        loader.putExtra("TYPE", vehicleType);
        startActivity(loader);
    }

    /**
     * Load Google Interstitial Ad
     */
    public void loadGoogleInterstitialAd() {
        // The ad unit id is read from RTOVehicleDetails_ConstPref on each call, and
        // AdRequestFactory builds a new request each time.
        InterstitialAd.load(this, RTOVehicleDetails_ConstPref.LoadInterstitialString(this), AdRequestFactory.create(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                if (interstitialAd != null) {
                    // The spinner from ad_dial is removed before the ad covers the screen.
                    if (progressHud != null) {
                        progressHud.dismiss();
                        progressHud = null;
                    }
                    interstitialAd.show(SearchVehicleActivity.this);
                }

                // Full-screen events go to SearchVehicleAdCallback, which gets this activity
                // wrapped in ActivityRef.
                interstitialAd.setFullScreenContentCallback(new SearchVehicleAdCallback(new SearchVehicleActivity.ActivityRef(SearchVehicleActivity.this)));
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // A failed load still ends in openLoader, so the search goes on without an ad.
                interstitialAd = null;

                if (progressHud != null) {
                    progressHud.dismiss();
                    progressHud = null;
                }
                openLoader();
            }
        });
    }

    /**
     * Only the card's visibility changes; the list inside keeps its data.
     */
    public void showOrHideHistoryElements(boolean show) {
        recentSearchesCard.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemSelected(int position) {
        // The position is checked against the current list, because it may come from before a
        // reload or a delete.
        if (searchHistoryList != null && searchHistoryList.size() > 0 && (position >= 0 && position < searchHistoryList.size())) {
            SearchVehicleHistory selectedHistory = (SearchVehicleHistory) searchHistoryList.get(position);
            if (selectedHistory != null && selectedHistory.getRegistrationNo() != null) {
                // Goes through the full search path, so connectivity, formatting and the ad
                // countdown apply to history taps as well.
                btnSearchVehicleDetailsClickListener(selectedHistory.getRegistrationNo());
            }
        }
    }

    @Override
    public void onItemLongClick(int position) {
        // The position is captured now and used only when Yes is pressed.
        new AlertDialog.Builder(this)
                .setMessage(R.string.txt_confirm_delete_search_history)
                .setPositiveButton(R.string.txt_yes, (dialog, i) -> {
                    // Checked again when Yes is pressed, because the list can change meanwhile.
                    if (searchHistoryList != null && searchHistoryList.size() > 0 && position >= 0 && position < searchHistoryList.size()) {
                        SearchVehicleHistory selectedHistory = (SearchVehicleHistory) searchHistoryList.get(position);
                        if (selectedHistory != null && selectedHistory.getRegistrationNo() != null) {
                            try {
                                // Removes the history row and the cached details of that number.
                                new SearchVehicleHistoryTableAdapter(this).deleteHistoryById(String.valueOf(selectedHistory.getId()), true);
                                new VehicleDetailsTableAdapter(this).deleteHistoryByArgs(selectedHistory.getRegistrationNo());
                            } catch (Exception e) {

                            }
                            // The local list drops the same position and the adapter is told to
                            // redraw, with no table reload.
                            searchHistoryList.remove(position);
                            historyAdapter.notifyDataSetChanged();
                            // Hides the recent-searches card once the last entry is gone.
                            showOrHideHistoryElements(!(searchHistoryList.size() <= 0));
                        }
                    }
                })
                .setNegativeButton(R.string.txt_no, null).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Returns true even when the superclass does not handle the item.
        super.onOptionsItemSelected(item);
        return true;
    }

    /**
     * Handle of this screen for SearchVehicleAdCallback.
     */
    public static final class ActivityRef {
        /**
         * Set once in the constructor and never changed.
         */
        public final SearchVehicleActivity activity;

        public ActivityRef(SearchVehicleActivity activity) {
            this.activity = activity;
        }
    }
}
