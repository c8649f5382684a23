/*
 * A screen for looking up challans by RC or DL number, typed or spoken, with a list of recent
 * searches. Pressing Enter, tapping the search button and tapping a history row all lead to
 * btnSearchChallanDetailsClickListener. It normalizes the number, stores a history row, and then
 * either opens SearchResultLoaderActivity at once or, according to a counter kept in preferences,
 * shows a progress HUD and loads an interstitial first. The ad-load callbacks later read
 * currentRegistrationNo and currentHistory, which that method sets. Voice input asks for the
 * microphone permission with request code 1002 and starts the recognizer with 1001, and the
 * recognized text lands in the input field.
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
import rto.vehicle.detail.alladapter.RecentChallanSearchHistoryAdapter;
import rto.vehicle.detail.alladapter.SearchChallanHistoryTableAdapter;
import rto.vehicle.detail.allads.AdmobAds;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.ToastHelper;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allfragments.BaseBottomSheet;
import rto.vehicle.detail.allinterface.IRecyclerViewClickListener;
import rto.vehicle.detail.allinterface.IRecyclerViewLongClickListener;
import rto.vehicle.detail.allmodels.SearchChallanHistory;

import unnamed.AdRequestFactory;
import unnamed.ProgressHudHelper;

public class SearchChallanActivity extends BaseActivity implements IRecyclerViewClickListener, IRecyclerViewLongClickListener {
    /**
     * Input is forced to upper case and capped at 20 characters by the filters set in onCreate.
     */
    public EditText registrationInput;
    public Button searchButton;
    public ImageView imageClear, imageVoice;
    public CardView recentSearchesCard;
    public RecentChallanSearchHistoryAdapter historyAdapter;
    /**
     * Raw list whose elements are cast to SearchChallanHistory; it is replaced on every onResume,
     * and adapter click positions index straight into it.
     */
    public ArrayList searchHistoryList;
    /**
     * Set on each search so the asynchronous ad-failure callback can still open the result screen
     * for the right number.
     */
    public String currentRegistrationNo;
    public SearchChallanHistory currentHistory;
    /**
     * Remainder that marks an ad turn in the frequency check of
     * btnSearchChallanDetailsClickListener.
     */
    public static final int DEFAULT_VALUE = 0;
    public InterstitialAd interstitialAd;
    /**
     * Created by ad_dial and set back to null when either ad callback dismisses it, so a later
     * callback skips the dismiss.
     */
    public KProgressHUD progressHud;

    /**
     * Shows a modal spinner with a half-dimmed background while the interstitial loads; the load
     * callbacks dismiss it.
     */
    public void ad_dial() {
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
        setContentView(R.layout.activity_search_challan);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // The large banner is added only while the shared flag is on.
        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            //pass the activity object and the view to which you want to add the ad
            AdmobAds.showGoogleLargeBannerAd(this, findViewById(R.id.ad_view_container));
        }

        TextView actionBarTitle = toolbar.findViewById(R.id.action_bar_title);
        actionBarTitle.setText(R.string.activity_search_challan);

        registrationInput = findViewById(R.id.first_part);
        // Only key-down events are handled, so the search runs once per Enter press rather than on
        // both down and up.
        registrationInput.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (Utils.isNullOrEmpty(registrationInput.getText().toString()))
                        ToastHelper.showToast(this, "Please enter valid RC/DL No. to get challan details", true);
                    else
                        btnSearchChallanDetailsClickListener(registrationInput.getText().toString());
                    // Returning true consumes Enter so the field does not get a newline or other
                    // default action.
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (registrationInput.getText().length() == 0)
                        registrationInput.requestFocus();
                }
            }
            // Other keys return false and reach the EditText as usual.
            return false;
        });
        // setFilters replaces the whole filter array, so both filters must be listed here
        // together.
        registrationInput.setFilters(new InputFilter[]{
                new InputFilter.AllCaps(),
                new InputFilter.LengthFilter(20)
        });
        imageClear = findViewById(R.id.iv_clear);
        imageVoice = findViewById(R.id.iv_voice);
        searchButton = findViewById(R.id.btnSearchDetails);
        recentSearchesCard = findViewById(R.id.cvRecentSearches);
        RecyclerView recyclerViewSearchHistories = findViewById(R.id.recyclerViewSearchHistories);
        searchHistoryList = new ArrayList<>();

        historyAdapter = new RecentChallanSearchHistoryAdapter(this, this, this);
        historyAdapter.setHasStableIds(true);
        recyclerViewSearchHistories.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSearchHistories.setAdapter(historyAdapter);
        recyclerViewSearchHistories.setNestedScrollingEnabled(false);

        registrationInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field shows the microphone icon; any text swaps it for the clear icon.
                if (Utils.isNullOrEmpty(s.toString()) || s.toString().length() == 0) {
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

        // Clearing the text fires onTextChanged with an empty string, which brings the microphone
        // icon back.
        imageClear.setOnClickListener(v -> registrationInput.setText(""));

        imageVoice.setOnClickListener(v -> {
            // With the permission already granted the recognizer starts at once; otherwise the
            // request result is handled in onRequestPermissionsResult under code 1002.
            if (ContextCompat.checkSelfPermission(SearchChallanActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                Intent voiceInputIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                voiceInputIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
                voiceInputIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                voiceInputIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.placeholder_speech_prompt_add_rc_dl_no));
                voiceInputIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
                try {
                    // The catch covers devices that have no activity able to handle the speech
                    // intent, showing a toast instead.
                    startActivityForResult(voiceInputIntent, 1001);
                } catch (Exception e) {
                    ToastHelper.showToast(SearchChallanActivity.this, getString(R.string.txt_device_no_speech_recognition), true);
                }
                // The field is emptied once the recognizer is launched; onActivityResult fills it
                // with the recognized number.
                registrationInput.setText("");
            } else {
                ActivityCompat.requestPermissions(SearchChallanActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1002);
            }
        });

        searchButton.setOnClickListener(view -> {
            if (Utils.isNullOrEmpty(registrationInput.getText().toString()))
                ToastHelper.showToast(this, "Please enter valid RC/DL No. to get challan details", true);
            else
                btnSearchChallanDetailsClickListener(registrationInput.getText().toString());
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        SearchChallanHistoryTableAdapter tableAdapter = new SearchChallanHistoryTableAdapter(this);
        // Reloaded on every resume so searches made before opening the result screen show up on
        // return; at most 20 rows are fetched.
        searchHistoryList = tableAdapter.getSearchChallanHistoryList(true, 20);
        // When nothing comes back, the card's visibility and the adapter's data are left as they
        // were.
        if (searchHistoryList != null && searchHistoryList.size() > 0) {
            showOrHideHistoryElements(true);
            historyAdapter.updateListData(searchHistoryList);
        }
    }

    @Override
    public void onBackPressed() {
        // finish() runs after the default back handling.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful recognizer result with request code 1001 is used; a cancelled result
        // changes nothing.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<String> resultList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (resultList != null && !resultList.isEmpty()) {
                    String matchingValues = "";
                    // Takes the first candidate that Utils.formatString leaves non-empty; for
                    // example, if the first candidate formats to empty and the second does not,
                    // the second is used. If every candidate formats to empty, the loop ends with
                    // an empty value and the toast appears.
                    for (String s : resultList) {
                        matchingValues = Utils.formatString(s);
                        if (!Utils.isNullOrEmpty(matchingValues))
                            break;
                    }
                    if (Utils.isNullOrEmpty(matchingValues))
                        ToastHelper.showToast(this, "Invalid RC/DL No.", true);
                    else
                        registrationInput.setText(matchingValues);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Repeats the launch done by the microphone click once the permission is granted,
        // re-checking it first.
        if (requestCode == 1002) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(SearchChallanActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    Intent voiceInputIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    voiceInputIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
                    voiceInputIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    voiceInputIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.placeholder_speech_prompt_add_rc_dl_no));
                    voiceInputIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
                    try {
                        startActivityForResult(voiceInputIntent, 1001);
                    } catch (Exception e) {
                        ToastHelper.showToast(this, getString(R.string.txt_device_no_speech_recognition), true);
                    }
                    registrationInput.setText("");
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1002);
                }
            } else {
                // A denial shows a bottom sheet that takes its title and message from the bundle
                // arguments.
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", "Permission Denied");
                bundle.putString("MESSAGE", "Kindly allow audio permission from app settings to enable voice input feature.");
                BaseBottomSheet bottomSheet = new BaseBottomSheet();
                bottomSheet.setArguments(bundle);
                bottomSheet.show(getSupportFragmentManager(), "acknowledgement_bottom_sheet");
            }
        }
    }

    public void btnSearchChallanDetailsClickListener(String registrationNo) {
        // Hides the keyboard using the search button's window token, because the search can also
        // start from the Enter key.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(searchButton.getWindowToken(), 0);

        // Without a network connection nothing is stored and no screen opens.
        if (!Utils.isNetworkConnected(this)) {
            ToastHelper.showToast(this, getString(R.string.app_internet_msg), true);
            return;
        }

        // The raw text is normalized first, and the check that follows applies to the normalized
        // value, so input that formats to empty is rejected here too.
        String vehicleDetailsNo = Utils.formatString(registrationNo);

        if (Utils.isNullOrEmpty(vehicleDetailsNo)) {
            ToastHelper.showToast(this, "Please enter valid RC/DL No. to get challan details", true);
            return;
        }
        // A history row is written before any ad or navigation, so the search is recorded even if
        // the result screen never opens.
        currentHistory = new SearchChallanHistory();
        currentHistory.setRegistrationNo(vehicleDetailsNo);
        currentHistory.setSearchType(Utils.getSearchTypeByNo(vehicleDetailsNo));
        SearchChallanHistoryTableAdapter tableAdapter = new SearchChallanHistoryTableAdapter(this);
        tableAdapter.insertSearchChallanHistory(currentHistory, true);

        currentRegistrationNo = vehicleDetailsNo;

        // With the flag off, the result screen opens directly, without the ad pacing.
        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            try {

                // Ad pacing works on two stored numbers, a countdown and the period. With a period
                // of 3 and a countdown of 3: 3 % 3 == 0, so 2 is saved and the ad path runs; next
                // 2 % 3 != 0, so 1 is saved and the result opens; next 1 → 0, so the countdown
                // resets to 3 and the result opens; next 3 shows the ad again.
                int LatestPreffrequency = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(this);
                int CurrentLoadFrequency = RTOVehicleDetails_ConstPref.LoadInterFreq(this);

                // On an ad turn the result screen is not opened here; loadGoogleInterstitialAd
                // does that on load failure, and SearchChallanAdCallback handles the loaded case.
                if (LatestPreffrequency % CurrentLoadFrequency == DEFAULT_VALUE) {
                    int currentshowfrequencyplus = LatestPreffrequency - 1;
                    RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(currentshowfrequencyplus, this);

                    ad_dial();
                    loadGoogleInterstitialAd();


                } else {
                    int currentshowfrequencyplus = LatestPreffrequency - 1;

                    // When the countdown would reach zero it is reset to the period, so the next
                    // search lands on an ad turn.
                    if (currentshowfrequencyplus == 0) {
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(CurrentLoadFrequency, this);
                    } else {
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(currentshowfrequencyplus, this);
                    }

                    Intent loader = new Intent(this, SearchResultLoaderActivity.class);
                    loader.putExtra("REGISTRATION_NO", vehicleDetailsNo);
                    loader.putExtra("SEARCH_TYPE", currentHistory.getSearchType());
                    startActivity(loader);

                }


            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            // With the flag off, the same SearchChallanAdCallback used for a shown interstitial is
            // built and its dismissal handler is called directly, as if an ad had just closed.
            new SearchChallanAdCallback(new ActivityRef(SearchChallanActivity.this)).onAdDismissedFullScreenContent();
        }
    }


    /**
     * Load Google Interstitial Ad
     */
    public void loadGoogleInterstitialAd() {


        // The ad unit id comes from preferences, and both callbacks dismiss the HUD started by
        // ad_dial.
        InterstitialAd.load(this, RTOVehicleDetails_ConstPref.LoadInterstitialString(this), AdRequestFactory.create(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                if (interstitialAd != null) {
                    if (progressHud != null) {
                        progressHud.dismiss();
                        progressHud = null;
                    }
                    // The ad is shown as soon as it loads, after the spinner is removed.
                    interstitialAd.show(SearchChallanActivity.this);
                }

                // The full-screen callback gets only an ActivityRef wrapping this activity.
                interstitialAd.setFullScreenContentCallback(new SearchChallanAdCallback(new SearchChallanActivity.ActivityRef(SearchChallanActivity.this)));
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // On failure the cached ad is cleared and the result screen opens right away, so a
                // failed load never blocks the search.
                interstitialAd = null;

                if (progressHud != null) {
                    progressHud.dismiss();
                    progressHud = null;
                }
                Intent loader = new Intent(SearchChallanActivity.this, SearchResultLoaderActivity.class);
                // Reads the fields set by the most recent search, not values captured when the
                // load started.
                loader.putExtra("REGISTRATION_NO", currentRegistrationNo);
                loader.putExtra("SEARCH_TYPE", currentHistory.getSearchType());
                startActivity(loader);
            }
        });


    }

    /**
     * Toggles only the recent-searches card, not the list inside it.
     */
    public void showOrHideHistoryElements(boolean show) {
        recentSearchesCard.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemSelected(int position) {
        // Guards against stale positions, since searchHistoryList can be replaced in onResume
        // while the adapter still shows older rows.
        if (searchHistoryList != null && searchHistoryList.size() > 0 && (position >= 0 && position < searchHistoryList.size())) {
            SearchChallanHistory selectedHistory = (SearchChallanHistory) searchHistoryList.get(position);
            if (selectedHistory != null) {
                btnSearchChallanDetailsClickListener(selectedHistory.getRegistrationNo());
            }
        }
    }

    @Override
    public void onItemLongClick(int position) {
        // Deletion waits for a Yes in the dialog; No just closes it.
        new AlertDialog.Builder(this)
                .setMessage(R.string.txt_confirm_delete_search_history)
                .setPositiveButton(R.string.txt_yes, (dialog, i) -> {
                    if (searchHistoryList != null && searchHistoryList.size() > 0 && position < searchHistoryList.size()) {
                        SearchChallanHistory selectedHistory = (SearchChallanHistory) searchHistoryList.get(position);
                        if (selectedHistory != null) {
                            try {
                                SearchChallanHistoryTableAdapter tableAdapter = new SearchChallanHistoryTableAdapter(this);
                                // A failure in the database delete is swallowed, and the row is
                                // still removed from the list on screen.
                                tableAdapter.deleteHistoryById(String.valueOf(selectedHistory.getId()), true);
                            } catch (Exception e) {

                            }
                            searchHistoryList.remove(position);
                            historyAdapter.notifyDataSetChanged();
                            // The card is hidden once the last row is removed.
                            showOrHideHistoryElements(!(searchHistoryList.size() <= 0));
                        }
                    }
                })
                .setNegativeButton(R.string.txt_no, null).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like back, which also finishes the activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Any other item still reaches the superclass, but the method reports true regardless of
        // its result.
        super.onOptionsItemSelected(item);
        return true;
    }

    /**
     * Wraps this activity so that it can be passed to the SearchChallanAdCallback constructor, as
     * done both after an ad loads and when the flag is off.
     */
    public static final class ActivityRef {
        public final SearchChallanActivity activity;

        public ActivityRef(SearchChallanActivity activity) {
            this.activity = activity;
        }
    }
}
