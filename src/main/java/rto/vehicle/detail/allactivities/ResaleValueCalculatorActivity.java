/*
 * Runs a step-by-step resale value form. The user picks car, bike or scooter, then brand, model,
 * year, variant and a kilometre range, and each choice unlocks the next card. Brands come from one
 * full fetch (or its stored copy), which updateUI splits by vehicle type. Models, years and
 * variants come from loadResaleData, which hands each list to updateUIFurther. updateUIByRadioBtn
 * resets a step and every later one, and updateCalculateButton arms the calculate button only once
 * all five values are set.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allads.AdmobAds;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.GlobalReferenceEngine;
import rto.vehicle.detail.allconst.PreferencesHelper;
import rto.vehicle.detail.allconst.ToastHelper;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allfragments.SelectValuationDialogFragment;
import rto.vehicle.detail.allhandler.TaskHandler;
import rto.vehicle.detail.allinterface.IRecyclerViewClickListener;
import rto.vehicle.detail.allmodels.ResaleValueVehicleData;
import rto.vehicle.detail.allresponse.ResaleValueVehicleDataResponse;
import rto.vehicle.detail.allresponse.VehicleValuationDataResponse;

import unnamed.AdRequestFactory;
import unnamed.ProgressHudHelper;
import unnamed.ResaleValueFetchCallback;
import unnamed.ResaleValueResponseHandler;

public class ResaleValueCalculatorActivity extends BaseActivity {

    /**
     * Set when an interstitial finishes loading and shown at once from the load callback; cleared
     * to null when a load fails.
     */
    public InterstitialAd interstitialAd = null;
    /**
     * Spinner from ad_dial shown while an interstitial loads. Both load outcomes dismiss it and
     * set it to null, so it is dismissed at most once.
     */
    public KProgressHUD progressHud;
    public RadioButton radioCar;
    public RadioButton radioBike;
    public RadioButton radioScooter;
    /**
     * Brand entries split out of the full response by updateUI, which clears and refills all three
     * lists on each call. Any entry whose type is neither CAR nor BIKE lands in scooterList.
     */
    public ArrayList<ResaleValueVehicleData> carList = new ArrayList<>();
    public ArrayList<ResaleValueVehicleData> bikeList = new ArrayList<>();
    public ArrayList<ResaleValueVehicleData> scooterList = new ArrayList<>();
    /**
     * Fixed kilometre ranges, filled by updateUIFurther the first time a variant is picked and
     * then reused for every later pick and vehicle type.
     */
    public ArrayList<ResaleValueVehicleData> kmDrivenList = new ArrayList<>();
    /**
     * In-memory lists for this screen only: models keyed by brand id, years keyed by model id,
     * variants keyed by model id and year ("modelId_year"). The first list stored for a key is
     * kept for the life of the activity.
     */
    public HashMap<Integer, List<ResaleValueVehicleData>> modelCache = new HashMap<>();
    public HashMap<Integer, List<ResaleValueVehicleData>> yearCache = new HashMap<>();
    public HashMap<String, List<ResaleValueVehicleData>> variantCache = new HashMap<>();
    /**
     * Step cards in form order. The active step turns white; later steps take the app background
     * colour and lose their click listener in updateUIByRadioBtn.
     */
    public CardView cardBrand;
    public CardView cardModel;
    public CardView cardYear;
    public CardView cardVariant;
    public CardView cardKmDriven;
    /**
     * Display texts for each step, blanked by updateUIByRadioBtn for the step being reset and all
     * later ones.
     */
    public TextView brandText;
    public TextView modelText;
    public TextView yearText;
    public TextView variantText;
    public TextView kmDrivenText;
    /**
     * Greyed and without a listener until updateCalculateButton sees every value set.
     */
    public Button calculateButton;

    /**
     * Current choices. An id of 0 or an empty year means not chosen, which is the test
     * updateCalculateButton applies.
     */
    public int selectedBrandId;
    public int selectedModelId;
    public String selectedYear;
    public int selectedVariantId;
    /**
     * Kilometre range and valuation reply, copied here by ValuationResponseHandler before any ad
     * is tried, so the ad-failure path in loadGoogleInterstitialAd can build the result intent
     * from these fields.
     */
    public String kmDriven;

    public VehicleValuationDataResponse valuationResponse;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed. Other items are passed to the
        // superclass, but the method returns true for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        super.onOptionsItemSelected(item);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling, then finishes this screen explicitly.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views and radio listeners are bound before any data is loaded, because both the offline
        // path and the data path call updateUIByRadioBtn, which touches these cards and texts.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_resale_value_calculator);

        // setup toolbar
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The native ad is skipped when ads are off. Any exception it throws is caught so that the
        // rest of the form still builds.
        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            try {
                AdmobAds.NativeTemplateAds(ResaleValueCalculatorActivity.this, "SMALL");
            } catch (Exception ignored) {
            }
        }

        // The title goes into a text view inside the toolbar, because the built-in title display
        // is turned off above.
        TextView titleText = mToolbar.findViewById(R.id.action_bar_title);
        titleText.setText(R.string.activity_resale_value_calculator);

        // Register RadioButtons
        radioCar = findViewById(R.id.radioCar);
        radioBike = findViewById(R.id.radioBike);
        radioScooter = findViewById(R.id.radioScooter);

        // Register CardViews
        cardBrand = findViewById(R.id.cvSelectBrand);
        cardModel = findViewById(R.id.cvSelectModel);
        cardYear = findViewById(R.id.cvSelectYear);
        cardVariant = findViewById(R.id.cvSelectVariant);
        cardKmDriven = findViewById(R.id.cvSelectKmDriven);

        // Register TextViews
        brandText = findViewById(R.id.txvBrand);
        modelText = findViewById(R.id.txvModel);
        yearText = findViewById(R.id.txvYear);
        variantText = findViewById(R.id.txvVariant);
        kmDrivenText = findViewById(R.id.txvKmDriven);

        // Register buttons
        calculateButton = findViewById(R.id.btnCalculateValue);

        // Each radio click checks itself and unchecks the other two, then resets the form to the
        // brand step, since the brand list and every later list depend on the vehicle type.
        radioCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioCar.setChecked(true);
                radioBike.setChecked(false);
                radioScooter.setChecked(false);
                updateUIByRadioBtn("BRAND");
            }
        });

        radioBike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioCar.setChecked(false);
                radioBike.setChecked(true);
                radioScooter.setChecked(false);
                updateUIByRadioBtn("BRAND");
            }
        });

        radioScooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioCar.setChecked(false);
                radioBike.setChecked(false);
                radioScooter.setChecked(true);
                updateUIByRadioBtn("BRAND");
            }
        });

        // Offline, the form is reset but updateUI is not called. The vehicle lists stay empty and
        // the brand card gets no click listener on this path.
        if (!Utils.isNetworkConnected(this)) {
            ToastHelper.showToast(ResaleValueCalculatorActivity.this, getString(R.string.no_network_message), true);
            updateUIByRadioBtn("BRAND");
        } else {
            // A stored full response is reused only when three things hold: a fetch time was
            // saved, it is under 96 hours old (Utils.isHoursDiff false), and the response has
            // status 200 with non-empty data. Any other case falls through to a network fetch.
            long fetchTime = PreferencesHelper.getLastFetchTime("RESALE_VALUE_VEHICLE_DATA_FETCH_TIME_TO_SERVER");
            if (fetchTime > 0 && !Utils.isHoursDiff(fetchTime, 96)) {
                ResaleValueVehicleDataResponse response = (ResaleValueVehicleDataResponse) PreferencesHelper.getResponse("RESALE_VALUE_VEHICLE_DATA_RESPONSE");
                if (response != null && response.getStatusCode() == 200 && response.getData() != null && !response.getData().isEmpty()) {
                    updateUI(response.getData());
                    return;
                }
            }
            // Unlike the URLs built in loadResaleData, this one carries no brandId, modelId or
            // year query. The reply goes to ResaleValueResponseHandler, which is given this
            // activity.
            String url = GlobalReferenceEngine.prependAPIBaseUrl(GlobalReferenceEngine.RESALE_VALUE_VEHICLE_DATA_NODE);
            TaskHandler taskHandler = TaskHandler.getInstance();
            taskHandler.fetchResaleValueVehiclesData(ResaleValueCalculatorActivity.this, url, true, new ResaleValueResponseHandler(this));
        }
    }

    /**
     * Splits the full list by vehicle type, compared without regard to case. For example, entries
     * typed car, Bike and SCOOTER land in carList, bikeList and scooterList. The brand card
     * listener set below checks the radios only when it is clicked, so one listener serves all
     * three types and stays valid after a radio switch.
     */
    public void updateUI(List<ResaleValueVehicleData> response) {
        carList.clear();
        bikeList.clear();
        scooterList.clear();
        for (ResaleValueVehicleData data : response) {
            if (data.getVehicleType().equalsIgnoreCase("CAR")) carList.add(data);
            else if (data.getVehicleType().equalsIgnoreCase("BIKE")) bikeList.add(data);
            else scooterList.add(data);
        }

        // Opens the brand picker on the list for whichever radio is checked. Picking a brand
        // stores its id, moves the form to the model step and starts loading that brand's models.
        cardBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The position the dialog returns indexes the same list object that was passed to
                // it.
                if (radioCar.isChecked()) {
                    SelectValuationDialogFragment dialog = SelectValuationDialogFragment.newInstance("BRAND", carList);
                    dialog.setListener(new IRecyclerViewClickListener() {
                        @Override
                        public void onItemSelected(int position) {
                            dialog.dismiss();
                            brandText.setText(carList.get(position).getBrandName());
                            selectedBrandId = carList.get(position).getBrandId();
                            // The model step is armed before the load runs. Its card reads
                            // modelCache only when clicked, so a click before the list arrives
                            // shows no result found.
                            updateUIByRadioBtn("MODEL");
                            loadResaleData(ResaleValueCalculatorActivity.this, "MODEL", carList.get(position).getBrandId(), 0, "");
                        }
                    });
                    transaction.add(dialog, "SelectValuationDialogFragment");
                } else if (radioBike.isChecked()) {
                    SelectValuationDialogFragment dialog = SelectValuationDialogFragment.newInstance("BRAND", bikeList);
                    dialog.setListener(new IRecyclerViewClickListener() {
                        @Override
                        public void onItemSelected(int position) {
                            dialog.dismiss();
                            brandText.setText(bikeList.get(position).getBrandName());
                            selectedBrandId = bikeList.get(position).getBrandId();
                            updateUIByRadioBtn("MODEL");
                            loadResaleData(ResaleValueCalculatorActivity.this, "MODEL", bikeList.get(position).getBrandId(), 0, "");
                        }
                    });
                    transaction.add(dialog, "SelectValuationDialogFragment");
                } else {
                    SelectValuationDialogFragment dialog = SelectValuationDialogFragment.newInstance("BRAND", scooterList);
                    dialog.setListener(new IRecyclerViewClickListener() {
                        @Override
                        public void onItemSelected(int position) {
                            dialog.dismiss();
                            brandText.setText(scooterList.get(position).getBrandName());
                            selectedBrandId = scooterList.get(position).getBrandId();
                            updateUIByRadioBtn("MODEL");
                            loadResaleData(ResaleValueCalculatorActivity.this, "MODEL", scooterList.get(position).getBrandId(), 0, "");
                        }
                    });
                    transaction.add(dialog, "SelectValuationDialogFragment");
                }
                // commitAllowingStateLoss lets the dialog be added even after the activity state
                // is saved; in that case the dialog is not restored with that state.
                transaction.commitAllowingStateLoss();
            }
        });

        // All three branches make the same call, which leaves the form at the brand step with no
        // brand shown.
        if (radioCar.isChecked()) {
            updateUIByRadioBtn("BRAND");
        } else if (radioBike.isChecked()) {
            updateUIByRadioBtn("BRAND");
        } else {
            updateUIByRadioBtn("BRAND");
        }
    }

    /**
     * Moves the form to one step and clears that step and every later one: BRAND clears model,
     * year and variant; MODEL clears year and variant; YEAR clears variant. These four disable the
     * calculate button by passing an empty km. Later cards lose their listener first, so a list
     * from an earlier choice can't be picked from. KM_DRIVEN clears nothing, and any other type
     * string changes nothing.
     */
    public void updateUIByRadioBtn(String type) {
        if (type.equalsIgnoreCase("BRAND")) {
            cardModel.setCardBackgroundColor(ContextCompat.getColor(this, R.color.color_app_bg));
            cardYear.setCardBackgroundColor(ContextCompat.getColor(this, R.color.color_app_bg));
            cardVariant.setCardBackgroundColor(ContextCompat.getColor(this, R.color.color_app_bg));
            cardKmDriven.setCardBackgroundColor(ContextCompat.getColor(this, R.color.color_app_bg));
            // selectedBrandId is left unchanged here; only the brand text is blanked below.
            selectedModelId = 0;
            selectedYear = "";
            selectedVariantId = 0;
            updateCalculateButton("");
            // The brand card listener is not touched here, since updateUI sets it.
            cardModel.setOnClickListener(null);
            cardYear.setOnClickListener(null);
            cardVariant.setOnClickListener(null);
            cardKmDriven.setOnClickListener(null);
            brandText.setText("");
            modelText.setText("");
            yearText.setText("");
            variantText.setText("");
            kmDrivenText.setText("");
        } else if (type.equalsIgnoreCase("MODEL")) {
            cardModel.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
            cardYear.setCardBackgroundColor(ContextCompat.getColor(this, R.color.color_app_bg));
            cardVariant.setCardBackgroundColor(ContextCompat.getColor(this, R.color.color_app_bg));
            cardKmDriven.setCardBackgroundColor(ContextCompat.getColor(this, R.color.color_app_bg));
            selectedYear = "";
            selectedVariantId = 0;
            updateCalculateButton("");
            cardModel.setOnClickListener(null);
            cardYear.setOnClickListener(null);
            cardVariant.setOnClickListener(null);
            cardKmDriven.setOnClickListener(null);
            modelText.setText("");
            yearText.setText("");
            variantText.setText("");
            kmDrivenText.setText("");
            // Models are looked up when the card is clicked, not now, so a list stored after this
            // call is still found.
            cardModel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keyed by the brand id current at click time, the same key updateUIFurther
                    // stores the list under.
                    final List<ResaleValueVehicleData> models = modelCache.get(selectedBrandId);
                    if (models != null && models.size() > 0) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (radioCar.isChecked()) {
                            final SelectValuationDialogFragment fragment = SelectValuationDialogFragment.newInstance("MODEL", models);
                            fragment.setListener(new IRecyclerViewClickListener() {
                                @Override
                                public void onItemSelected(int position) {
                                    fragment.dismiss();
                                    modelText.setText(models.get(position).getModelName());
                                    // Picking a model resets year and variant, then loads the
                                    // years for this brand and model.
                                    selectedModelId = models.get(position).getModelId();
                                    updateUIByRadioBtn("YEAR");
                                    loadResaleData(ResaleValueCalculatorActivity.this, "YEAR", selectedBrandId, selectedModelId, "");
                                }
                            });
                            transaction.add(fragment, "SelectValuationDialogFragment");
                        } else if (radioBike.isChecked()) {
                            final SelectValuationDialogFragment fragment = SelectValuationDialogFragment.newInstance("MODEL", models);
                            fragment.setListener(new IRecyclerViewClickListener() {
                                @Override
                                public void onItemSelected(int position) {
                                    fragment.dismiss();
                                    modelText.setText(models.get(position).getModelName());
                                    selectedModelId = models.get(position).getModelId();
                                    updateUIByRadioBtn("YEAR");
                                    loadResaleData(ResaleValueCalculatorActivity.this, "YEAR", selectedBrandId, selectedModelId, "");
                                }
                            });
                            transaction.add(fragment, "SelectValuationDialogFragment");
                        } else {
                            final SelectValuationDialogFragment fragment = SelectValuationDialogFragment.newInstance("MODEL", models);
                            fragment.setListener(new IRecyclerViewClickListener() {
                                @Override
                                public void onItemSelected(int position) {
                                    fragment.dismiss();
                                    modelText.setText(models.get(position).getModelName());
                                    selectedModelId = models.get(position).getModelId();
                                    updateUIByRadioBtn("YEAR");
                                    loadResaleData(ResaleValueCalculatorActivity.this, "YEAR", selectedBrandId, selectedModelId, "");
                                }
                            });
                            transaction.add(fragment, "SelectValuationDialogFragment");
                        }
                        transaction.commitAllowingStateLoss();
                    } else {
                        // With no list, this step is reset again (model, year, variant and km
                        // texts cleared) before the toast.
                        updateUIByRadioBtn(type);
                        ToastHelper.showToast(ResaleValueCalculatorActivity.this, getString(R.string.no_result_found), true);
                    }
                }
            });
        } else if (type.equalsIgnoreCase("YEAR")) {
            cardYear.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
            cardVariant.setCardBackgroundColor(ContextCompat.getColor(this, R.color.color_app_bg));
            cardKmDriven.setCardBackgroundColor(ContextCompat.getColor(this, R.color.color_app_bg));
            selectedVariantId = 0;
            updateCalculateButton("");
            cardYear.setOnClickListener(null);
            cardVariant.setOnClickListener(null);
            cardKmDriven.setOnClickListener(null);
            yearText.setText("");
            variantText.setText("");
            kmDrivenText.setText("");
            cardYear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Years are keyed by model id alone, so two brands sharing a model id would
                    // share this list.
                    final List<ResaleValueVehicleData> years = yearCache.get(selectedModelId);
                    if (years != null && years.size() > 0) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (radioCar.isChecked()) {
                            final SelectValuationDialogFragment fragment = SelectValuationDialogFragment.newInstance("YEAR", years);
                            fragment.setListener(new IRecyclerViewClickListener() {
                                @Override
                                public void onItemSelected(int position) {
                                    fragment.dismiss();
                                    yearText.setText(years.get(position).getYear());
                                    selectedYear = years.get(position).getYear();
                                    updateUIByRadioBtn("VARIANT");
                                    // The chosen year becomes part of the variant cache key and of
                                    // the year query in the request.
                                    loadResaleData(ResaleValueCalculatorActivity.this, "VARIANT", selectedBrandId, selectedModelId, years.get(position).getYear());
                                }
                            });
                            transaction.add(fragment, "SelectValuationDialogFragment");
                        } else if (radioBike.isChecked()) {
                            final SelectValuationDialogFragment fragment = SelectValuationDialogFragment.newInstance("YEAR", years);
                            fragment.setListener(new IRecyclerViewClickListener() {
                                @Override
                                public void onItemSelected(int position) {
                                    fragment.dismiss();
                                    yearText.setText(years.get(position).getYear());
                                    selectedYear = years.get(position).getYear();
                                    updateUIByRadioBtn("VARIANT");
                                    loadResaleData(ResaleValueCalculatorActivity.this, "VARIANT", selectedBrandId, selectedModelId, years.get(position).getYear());
                                }
                            });
                            transaction.add(fragment, "SelectValuationDialogFragment");
                        } else {
                            final SelectValuationDialogFragment fragment = SelectValuationDialogFragment.newInstance("YEAR", years);
                            fragment.setListener(new IRecyclerViewClickListener() {
                                @Override
                                public void onItemSelected(int position) {
                                    fragment.dismiss();
                                    yearText.setText(years.get(position).getYear());
                                    selectedYear = years.get(position).getYear();
                                    updateUIByRadioBtn("VARIANT");
                                    loadResaleData(ResaleValueCalculatorActivity.this, "VARIANT", selectedBrandId, selectedModelId, years.get(position).getYear());
                                }
                            });
                            transaction.add(fragment, "SelectValuationDialogFragment");
                        }
                        transaction.commitAllowingStateLoss();
                    } else {
                        updateUIByRadioBtn(type);
                        ToastHelper.showToast(ResaleValueCalculatorActivity.this, getString(R.string.no_result_found), true);
                    }
                }
            });
        } else if (type.equalsIgnoreCase("VARIANT")) {
            cardVariant.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
            cardKmDriven.setCardBackgroundColor(ContextCompat.getColor(this, R.color.color_app_bg));
            updateCalculateButton("");
            cardVariant.setOnClickListener(null);
            cardKmDriven.setOnClickListener(null);
            variantText.setText("");
            kmDrivenText.setText("");
            // Variants are looked up by the selected model and year, the key updateUIFurther stores
            // them under.
            cardVariant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty year is part of the key as well, so a year that is not yet set
                    // finds no list.
                    final List<ResaleValueVehicleData> variants = variantCache.get(selectedModelId + "_" + selectedYear);
                    if (variants != null && variants.size() > 0) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (radioCar.isChecked()) {
                            final SelectValuationDialogFragment fragment = SelectValuationDialogFragment.newInstance("VARIANT", variants);
                            fragment.setListener(new IRecyclerViewClickListener() {
                                @Override
                                public void onItemSelected(int position) {
                                    fragment.dismiss();
                                    variantText.setText(variants.get(position).getVariantName());
                                    selectedVariantId = variants.get(position).getVariantId();
                                    // Variants need no network. Picking one arms the km card, then
                                    // updateUIFurther fills the fixed ranges and arms the card
                                    // again.
                                    updateUIByRadioBtn("KM_DRIVEN");
                                    updateUIFurther("KM_DRIVEN", selectedBrandId, selectedModelId, selectedYear, null);
                                }
                            });
                            transaction.add(fragment, "SelectValuationDialogFragment");
                        } else if (radioBike.isChecked()) {
                            final SelectValuationDialogFragment fragment = SelectValuationDialogFragment.newInstance("VARIANT", variants);
                            fragment.setListener(new IRecyclerViewClickListener() {
                                @Override
                                public void onItemSelected(int position) {
                                    fragment.dismiss();
                                    variantText.setText(variants.get(position).getVariantName());
                                    selectedVariantId = variants.get(position).getVariantId();
                                    updateUIByRadioBtn("KM_DRIVEN");
                                    updateUIFurther("KM_DRIVEN", selectedBrandId, selectedModelId, selectedYear, null);
                                }
                            });
                            transaction.add(fragment, "SelectValuationDialogFragment");
                        } else {
                            final SelectValuationDialogFragment fragment = SelectValuationDialogFragment.newInstance("VARIANT", variants);
                            fragment.setListener(new IRecyclerViewClickListener() {
                                @Override
                                public void onItemSelected(int position) {
                                    fragment.dismiss();
                                    variantText.setText(variants.get(position).getVariantName());
                                    selectedVariantId = variants.get(position).getVariantId();
                                    updateUIByRadioBtn("KM_DRIVEN");
                                    updateUIFurther("KM_DRIVEN", selectedBrandId, selectedModelId, selectedYear, null);
                                }
                            });
                            transaction.add(fragment, "SelectValuationDialogFragment");
                        }
                        transaction.commitAllowingStateLoss();
                    } else {
                        updateUIByRadioBtn(type);
                        ToastHelper.showToast(ResaleValueCalculatorActivity.this, getString(R.string.no_result_found), true);
                    }
                }
            });
        } else if (type.equalsIgnoreCase("KM_DRIVEN")) {
            // This step blanks no text and leaves the button as it is. Picking a range is what
            // calls updateCalculateButton with a non-empty km.
            cardKmDriven.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
            cardKmDriven.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    if (radioCar.isChecked()) {
                        // kmDrivenList is the same for all three types; the branches differ only
                        // in which radio is checked.
                        SelectValuationDialogFragment fragment = SelectValuationDialogFragment.newInstance("KM_DRIVEN", kmDrivenList);
                        fragment.setListener(new IRecyclerViewClickListener() {
                            @Override
                            public void onItemSelected(int position) {
                                fragment.dismiss();
                                kmDrivenText.setText(kmDrivenList.get(position).getKmDriven());
                                // The range text becomes the km argument, which
                                // updateCalculateButton captures in the button listener; the
                                // kmDriven field is not set here.
                                updateCalculateButton(kmDrivenList.get(position).getKmDriven());
                            }
                        });
                        transaction.add(fragment, "SelectValuationDialogFragment");
                    } else if (radioBike.isChecked()) {
                        SelectValuationDialogFragment fragment = SelectValuationDialogFragment.newInstance("KM_DRIVEN", kmDrivenList);
                        fragment.setListener(new IRecyclerViewClickListener() {
                            @Override
                            public void onItemSelected(int position) {
                                fragment.dismiss();
                                kmDrivenText.setText(kmDrivenList.get(position).getKmDriven());
                                updateCalculateButton(kmDrivenList.get(position).getKmDriven());
                            }
                        });
                        transaction.add(fragment, "SelectValuationDialogFragment");
                    } else {
                        SelectValuationDialogFragment fragment = SelectValuationDialogFragment.newInstance("KM_DRIVEN", kmDrivenList);
                        fragment.setListener(new IRecyclerViewClickListener() {
                            @Override
                            public void onItemSelected(int position) {
                                fragment.dismiss();
                                kmDrivenText.setText(kmDrivenList.get(position).getKmDriven());
                                updateCalculateButton(kmDrivenList.get(position).getKmDriven());
                            }
                        });
                        transaction.add(fragment, "SelectValuationDialogFragment");
                    }
                    transaction.commitAllowingStateLoss();
                }
            });
        }
    }

    /**
     * Stores a loaded list under its key only if the key is absent, so the first list kept for a
     * key wins. It then re-arms the same step through updateUIByRadioBtn, which blanks that step's
     * text again even when the list arrives late. Any type other than MODEL, YEAR or VARIANT fills
     * the kilometre ranges instead and ignores response.
     */
    public void updateUIFurther(final String type, final int brandId, final int modelId, final String year, List<ResaleValueVehicleData> response) {
        if (type.equalsIgnoreCase("MODEL")) {
            if (!modelCache.containsKey(brandId)) {
                modelCache.put(brandId, response);
            }
        } else if (type.equalsIgnoreCase("YEAR")) {
            if (!yearCache.containsKey(modelId)) {
                yearCache.put(modelId, response);
            }
        } else if (type.equalsIgnoreCase("VARIANT")) {
            // Example: model 42 and year 2018 give the key 42_2018, the key the variant card reads
            // at click time.
            if (!variantCache.containsKey(modelId + "_" + year)) {
                variantCache.put(modelId + "_" + year, response);
            }
        } else {
            // Ten fixed ranges. The size check keeps later variant picks from adding duplicates.
            if (kmDrivenList.size() <= 0) {
                kmDrivenList.add(new ResaleValueVehicleData("0 - 5000"));
                kmDrivenList.add(new ResaleValueVehicleData("5000 - 10000"));
                kmDrivenList.add(new ResaleValueVehicleData("10000 - 20000"));
                kmDrivenList.add(new ResaleValueVehicleData("20000 - 30000"));
                kmDrivenList.add(new ResaleValueVehicleData("30000 - 40000"));
                kmDrivenList.add(new ResaleValueVehicleData("40000 - 50000"));
                kmDrivenList.add(new ResaleValueVehicleData("50000 - 60000"));
                kmDrivenList.add(new ResaleValueVehicleData("60000 - 80000"));
                kmDrivenList.add(new ResaleValueVehicleData("80000 - 100000"));
                kmDrivenList.add(new ResaleValueVehicleData("100000+"));
            }
        }
        // All three branches make the same call.
        if (radioCar.isChecked()) {
            updateUIByRadioBtn(type);
        } else if (radioBike.isChecked()) {
            updateUIByRadioBtn(type);
        } else {
            updateUIByRadioBtn(type);
        }
    }

    /**
     * Finds the list for one step in three places, in order: this activity's maps, a stored
     * response, then the server. Whichever source answers, the list reaches updateUIFurther. Being
     * static, it takes the activity as a parameter and reaches its maps and fields through it.
     */
    public static void loadResaleData(final ResaleValueCalculatorActivity activity, final String type, final int brandId, final int modelId, final String year) {
        // Reuse data already loaded in this screen
        if (type.equalsIgnoreCase("MODEL")) {
            if (activity.modelCache.containsKey(brandId)) {
                List<ResaleValueVehicleData> response = activity.modelCache.get(brandId);
                activity.updateUIFurther(type, brandId, modelId, year, response);
                return;
            }
        } else if (type.equalsIgnoreCase("YEAR")) {
            if (activity.yearCache.containsKey(modelId)) {
                List<ResaleValueVehicleData> response = activity.yearCache.get(modelId);
                activity.updateUIFurther(type, brandId, modelId, year, response);
                return;
            }
        } else if (type.equalsIgnoreCase("VARIANT")) {
            if (activity.variantCache.containsKey(modelId + "_" + year)) {
                List<ResaleValueVehicleData> response = activity.variantCache.get(modelId + "_" + year);
                activity.updateUIFurther(type, brandId, modelId, year, response);
                return;
            }
        }

        // Offline, nothing is stored for this step. Its card is already armed, so clicking it
        // shows no result found.
        if (!Utils.isNetworkConnected(activity)) {
            ToastHelper.showToast(activity, activity.getString(R.string.no_network_message), true);
            return;
        }

        // Both keys are derived from the same type and ids, pairing each stored fetch time with
        // its response.
        String timeKey = PreferencesHelper.getResaleValueDataKeyByType(type, "TIME", brandId, modelId, year);
        String resKey = PreferencesHelper.getResaleValueDataKeyByType(type, "RESPONSE", brandId, modelId, year);

        // Use the stored response if available, otherwise fetch from the server
        long fetchTime = PreferencesHelper.getLastFetchTime(timeKey);
        // The same 96-hour rule and status-200, non-empty test as the full fetch in onCreate.
        if (fetchTime > 0 && !Utils.isHoursDiff(fetchTime, 96)) {
            ResaleValueVehicleDataResponse response = (ResaleValueVehicleDataResponse) PreferencesHelper.getResponse(resKey);
            if (response != null && response.getStatusCode() == 200 && response.getData() != null && !response.getData().isEmpty()) {
                activity.updateUIFurther(type, brandId, modelId, year, response.getData());
                return;
            }
        }
        // Example: with a base URL that has no query, a variant lookup for brand 5, model 42 and
        // year 2018 becomes base?brandId=5&modelId=42&year=2018, and a model lookup for brand 5
        // stops at base?brandId=5.
        String url = GlobalReferenceEngine.prependAPIBaseUrl(GlobalReferenceEngine.RESALE_VALUE_VEHICLE_DATA_NODE);
        if (!url.contains("?")) {
            url = url + "?";
        }
        if (type.equalsIgnoreCase("MODEL") || type.equalsIgnoreCase("YEAR") || type.equalsIgnoreCase("VARIANT")) {
            url = url + ("brandId=" + brandId);
        }
        if (type.equalsIgnoreCase("YEAR") || type.equalsIgnoreCase("VARIANT")) {
            url = url + ("&modelId=" + modelId);
        }
        if (type.equalsIgnoreCase("VARIANT")) {
            url = url.concat("&year=").concat(year);
        }
        TaskHandler taskHandler = TaskHandler.getInstance();
        // The callback receives the same keys, type and ids used above.
        taskHandler.fetchResaleValueVehiclesData(activity, url, true, new ResaleValueFetchCallback(activity, timeKey, resKey, type, brandId, modelId, year));
    }

    /**
     * Arms the button only when the brand, model and variant ids are positive and both year and km
     * are non-empty; otherwise it greys the button and removes its listener. Example: brand 5,
     * model 42, year 2018, variant 7 and km 0 - 5000 arm it, while the same values with an empty
     * km disarm it. The new listener carries km itself.
     */
    public final void updateCalculateButton(String km) {
        if (selectedBrandId > 0 && selectedModelId > 0 && !Utils.isNullOrEmpty(selectedYear) && selectedVariantId > 0 && !Utils.isNullOrEmpty(km)) {
            calculateButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            calculateButton.setOnClickListener(new ValuationClickListener(this, km));
        } else {
            calculateButton.setOnClickListener(null);
            calculateButton.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_grey));
        }
    }

    public void ad_dial() {
        // Shows a dimmed spinner with a wait message while an interstitial loads.
        // loadGoogleInterstitialAd dismisses it on either outcome.
        KProgressHUD hud = KProgressHUD.create(ResaleValueCalculatorActivity.this);
        progressHud = ProgressHudHelper.configure(hud, KProgressHUD.Style.SPIN_INDETERMINATE, "Please Wait...", false, 2).setDimAmount(0.5f).show();
    }

    /**
     * Loads an interstitial and shows it as soon as it arrives. On failure it opens the result
     * screen itself from the activity fields, so valuationResponse and kmDriven must be set before
     * this call.
     */
    public void loadGoogleInterstitialAd() {
        InterstitialAd.load(this, RTOVehicleDetails_ConstPref.LoadInterstitialString(this), AdRequestFactory.createAdRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                // The spinner is dismissed before show, so it does not sit over the ad.
                interstitialAd = ad;
                if (interstitialAd != null) {
                    if (progressHud != null) {
                        progressHud.dismiss();
                        progressHud = null;
                    }
                    interstitialAd.show(ResaleValueCalculatorActivity.this);
                }
                // The callback is set after show().
                ad.setFullScreenContentCallback(new ResaleValueAdCallback(new ResaleValueCalculatorActivity.ActivityRef(ResaleValueCalculatorActivity.this)));
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // The failure path builds the same extras as the direct path in
                // ValuationResponseHandler, but takes km and the reply from the activity fields.
                interstitialAd = null;
                if (progressHud != null) {
                    progressHud.dismiss();
                    progressHud = null;
                }
                Intent intent = new Intent(ResaleValueCalculatorActivity.this, ResaleValueResultActivity.class);
                intent.putExtra("SELECTED_BRAND_ID", selectedBrandId);
                intent.putExtra("SELECTED_MODEL_ID", selectedModelId);
                intent.putExtra("SELECTED_YEAR", selectedYear);
                intent.putExtra("SELECTED_VARIANT_ID", selectedVariantId);
                intent.putExtra("KM_DRIVEN", kmDriven);
                intent.putExtra("RESPONSE", valuationResponse);
                intent.putExtra("VEHICLE_TYPE", selectedVehicleType());
                startActivity(intent);
            }
        });
    }

    /** The type the radios choose, as the valuation request and the result screen name it: CAR, BIKE or SCOOTER. */
    public String selectedVehicleType() {
        return radioCar.isChecked() ? "CAR" : radioBike.isChecked() ? "BIKE" : "SCOOTER";
    }

    /**
     * Holds the activity for ResaleValueAdCallback, which is built from it both after an ad loads
     * and when ads are off.
     */
    public static final class ActivityRef {
        public final ResaleValueCalculatorActivity activity;

        public ActivityRef(ResaleValueCalculatorActivity activity) {
            this.activity = activity;
        }
    }
}
