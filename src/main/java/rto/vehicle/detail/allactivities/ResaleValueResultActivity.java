/*
 * Shows a resale valuation, passed in as a serialized VehicleValuationDataResponse under
 * "RESPONSE" along with the vehicle type under "VEHICLE_TYPE". onCreate fills the toolbar title
 * and the brand, model, year, variant and kilometre cards, hiding each card whose selection is
 * absent. It then sorts the price valuations into four condition fields. Four condition tabs each
 * highlight themselves, grey the other three and pass their valuation to showPriceRange, which
 * writes a coloured min to max price line; the very-good range is shown first. A sell button, when
 * enabled globally, opens a URL chosen by vehicle type.
 */
package rto.vehicle.detail.allactivities;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allads.AdmobAds;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.GlobalReferenceEngine;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allmodels.VehicleValuationData;
import rto.vehicle.detail.allresponse.VehicleValuationDataResponse;

public class ResaleValueResultActivity extends BaseActivity {
    /**
     * Filled from the response by condition name. Each stays null when no entry matches, and
     * showPriceRange then prints zeros for it.
     */
    public VehicleValuationData veryGoodValuation, goodValuation, excellentValuation, poorValuation;
    /**
     * Read from the "VEHICLE_TYPE" extra and compared with "CAR" only when the sell button is
     * tapped.
     */
    public String vehicleType;

    /**
     * Builds two spans: the minimum in value_checker_back followed by " - ", and the maximum in
     * colorTextGreen followed by " **". Both prices go through Utils.formatPrice and
     * R.string.format_price. For a null valuation both prices are the string "0" and the marker is
     * a single " *", so a missing condition reads as a zero range with one star instead of two.
     */
    public final void showPriceRange(TextView textView, VehicleValuationData valuation) {
        if (valuation != null) {
            String minText = getString(R.string.format_price, Utils.formatPrice(valuation.getMinValue())).concat(" - ");
            String maxText = getString(R.string.format_price, Utils.formatPrice(valuation.getMaxValue())).concat(" **");

            SpannableString span =  SpannableString.valueOf(minText);
            // Each span covers its whole string, and TextUtils.concat keeps both colours when the
            // two parts are joined.
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.value_checker_back)), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString span1 = SpannableString.valueOf(maxText);
            span1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorTextGreen)), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(TextUtils.concat(span, span1));
        }else {
            String minText = getString(R.string.format_price, "0").concat(" - ");
            String maxText = getString(R.string.format_price, "0").concat(" *");
            SpannableString span = SpannableString.valueOf(minText);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.value_checker_back)), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString span1 = SpannableString.valueOf(maxText);
            span1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorTextGreen)), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(TextUtils.concat(span, span1));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resale_value_result);

        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            // The banner goes into ad_view_container only when ads are active.
            AdmobAds.showGoogleBannerAd(this, findViewById(R.id.ad_view_container));
        }

        vehicleType = getIntent().getStringExtra("VEHICLE_TYPE");

        VehicleValuationDataResponse response = (VehicleValuationDataResponse) getIntent().getSerializableExtra("RESPONSE");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The custom action_bar_title TextView carries the title, so the built-in title is
            // hidden.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The "year model" title needs both the year and the model; if either is missing, the
        // fixed activity title is used.
        if (response != null && response.getData().getSelectedModel() != null && response.getData().getSelectedYear() != null) {
            ((TextView) toolbar.findViewById(R.id.action_bar_title)).setText(getString(R.string.format_year_model, response.getData().getSelectedYear().getYear(), response.getData().getSelectedModel().getModelName()));
        } else {
            ((TextView) toolbar.findViewById(R.id.action_bar_title)).setText(R.string.activity_resale_value_result);
        }

        TextView brandValue = findViewById(R.id.brandValue);
        TextView modelValue = findViewById(R.id.modelValue);
        TextView yearValue = findViewById(R.id.yearValue);
        TextView variantValue = findViewById(R.id.variantValue);
        TextView kmDrivenValue = findViewById(R.id.kmDrivenValue);

        // Each detail card is shown only when its selection exists, so the layout lists just the
        // fields that were chosen.
        if (response.getData().getSelectedBrand() != null) {
            findViewById(R.id.cvBrand).setVisibility(View.VISIBLE);
            brandValue.setText(response.getData().getSelectedBrand().getBrandName());
        } else {
            findViewById(R.id.cvBrand).setVisibility(View.GONE);
        }

        if (response.getData().getSelectedModel() != null) {
            findViewById(R.id.cvModel).setVisibility(View.VISIBLE);
            modelValue.setText(response.getData().getSelectedModel().getModelName());
        } else {
            findViewById(R.id.cvModel).setVisibility(View.GONE);
        }

        if (response.getData().getSelectedYear() != null) {
            findViewById(R.id.cvYear).setVisibility(View.VISIBLE);
            yearValue.setText(response.getData().getSelectedYear().getYear());
        } else {
            findViewById(R.id.cvYear).setVisibility(View.GONE);
        }

        if (response.getData().getSelectedVariant() != null) {
            findViewById(R.id.cvVariant).setVisibility(View.VISIBLE);
            variantValue.setText(response.getData().getSelectedVariant().getVariantName());
        } else {
            findViewById(R.id.cvVariant).setVisibility(View.GONE);
        }

        if (response.getData().getSelectedKmDriven() != null) {
            findViewById(R.id.cvKmDriven).setVisibility(View.VISIBLE);
            // Only the text before the first '-' is shown: a value such as "10000-20000" passes
            // "10000" to format_kms_driven.
            kmDrivenValue.setText(getString(R.string.format_kms_driven, response.getData().getSelectedKmDriven().getKmDriven().split("-")[0]));
        } else {
            findViewById(R.id.cvKmDriven).setVisibility(View.GONE);
        }

        if (response.getData().getPriceValuations() != null) {
            // Matching ignores case and maps FAIR to poorValuation, GOOD and VERY_GOOD to their
            // own fields, and any other string to excellentValuation. If a condition appears
            // twice, the later entry overwrites the earlier one.
            for (VehicleValuationData valuations : response.getData().getPriceValuations()) {
                if (valuations.getCondition().equalsIgnoreCase("FAIR")) {
                    poorValuation = valuations;
                } else if (valuations.getCondition().equalsIgnoreCase("GOOD")) {
                    goodValuation = valuations;
                } else if (valuations.getCondition().equalsIgnoreCase("VERY_GOOD")) {
                    veryGoodValuation = valuations;
                } else {
                    excellentValuation = valuations;
                }
            }

            TextView expectedValueRange = findViewById(R.id.txvExpectedValueRange);
            TextView poor = findViewById(R.id.poor);
            TextView good = findViewById(R.id.good);
            TextView veryGood = findViewById(R.id.very_good);
            TextView excellent = findViewById(R.id.excellent);

            // The very-good range is displayed before any tab is tapped; this code changes no tab
            // colours at start.
            showPriceRange(expectedValueRange, veryGoodValuation);

            // All four listeners follow one pattern: the tapped tab gets colorPrimaryDark with
            // white text and the others get window_back_grey_1 with text_color_grey. Adding or
            // renaming a tab therefore means updating every listener.
            poor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    poor.setBackgroundColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.colorPrimaryDark));
                    poor.setTextColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.white));
                    good.setBackgroundColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.window_back_grey_1));
                    good.setTextColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.text_color_grey));
                    veryGood.setBackgroundColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.window_back_grey_1));
                    veryGood.setTextColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.text_color_grey));
                    excellent.setBackgroundColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.window_back_grey_1));
                    excellent.setTextColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.text_color_grey));

                    // The poor tab displays the entry whose condition is FAIR.
                    showPriceRange(expectedValueRange, poorValuation);
                }
            });

            good.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    poor.setBackgroundColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.window_back_grey_1));
                    poor.setTextColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.text_color_grey));
                    good.setBackgroundColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.colorPrimaryDark));
                    good.setTextColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.white));
                    veryGood.setBackgroundColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.window_back_grey_1));
                    veryGood.setTextColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.text_color_grey));
                    excellent.setBackgroundColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.window_back_grey_1));
                    excellent.setTextColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.text_color_grey));

                    // Shows the GOOD range, or zeros if the response had none.
                    showPriceRange(expectedValueRange, goodValuation);
                }
            });

            veryGood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    poor.setBackgroundColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.window_back_grey_1));
                    poor.setTextColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.text_color_grey));
                    good.setBackgroundColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.window_back_grey_1));
                    good.setTextColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.text_color_grey));
                    veryGood.setBackgroundColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.colorPrimaryDark));
                    veryGood.setTextColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.white));
                    excellent.setBackgroundColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.window_back_grey_1));
                    excellent.setTextColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.text_color_grey));

                    showPriceRange(expectedValueRange, veryGoodValuation);
                }
            });

            excellent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    poor.setBackgroundColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.window_back_grey_1));
                    poor.setTextColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.text_color_grey));
                    good.setBackgroundColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.window_back_grey_1));
                    good.setTextColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.text_color_grey));
                    veryGood.setBackgroundColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.window_back_grey_1));
                    veryGood.setTextColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.text_color_grey));
                    excellent.setBackgroundColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.colorPrimaryDark));
                    excellent.setTextColor(ContextCompat.getColor(ResaleValueResultActivity.this, R.color.white));

                    // Shows the range of whichever entry fell through to the last branch, which
                    // may be any condition other than the three named ones.
                    showPriceRange(expectedValueRange, excellentValuation);
                }
            });
        }

        // The flag and URL are static fields of GlobalReferenceEngine. The flag is checked once
        // here, while the URL is read again on each tap.
        if (GlobalReferenceEngine.showSellCarButton && !Utils.isNullOrEmpty(GlobalReferenceEngine.sellCarUrl)) {
            findViewById(R.id.tvValuateCon).setVisibility(View.VISIBLE);
            findViewById(R.id.btnSell).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A space-separated value holds the car URL first and the other vehicle URL second
                    if (GlobalReferenceEngine.sellCarUrl.contains(" ")) {
                        // For a value "A B", a type of "CAR" in any case opens A and any other
                        // type opens B; parts after the second are ignored.
                        String[] urls = GlobalReferenceEngine.sellCarUrl.split(" ");
                        if (vehicleType.equalsIgnoreCase("CAR")) {
                            Utils.openWebPage(ResaleValueResultActivity.this, urls[0]);
                        } else {
                            Utils.openWebPage(ResaleValueResultActivity.this, urls[1]);
                        }
                    } else {
                        Utils.openWebPage(ResaleValueResultActivity.this, GlobalReferenceEngine.sellCarUrl);
                    }
                }
            });
        } else {
            findViewById(R.id.tvValuateCon).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow routes through onBackPressed like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            // Both branches return true, so every menu item counts as handled whatever super
            // returns.
            super.onOptionsItemSelected(item);
            return true;
        }
    }
}
