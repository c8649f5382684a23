/*
 * Collects a phone number and asks the server to send a one-time code. The confirm click checks
 * length and connectivity, builds parameters with ApiParams, and hands them with a
 * SendOtpResponseHandler to TaskHandler's sendOtp. sendNewOtp takes the same path through
 * TaskHandler's sendNewOtp and SendNewOtpResponseHandler, which calls startNewActivity on success
 * to open VerifyOtpActivity.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

import rto.example.api.UrlInterceptor;
import rto.example.api.utils.ApiParams;
import rto.vehicle.detail.R;
import rto.vehicle.detail.allconst.ToastHelper;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allhandler.TaskHandler;

import unnamed.SendOtpResponseHandler;

public class LoginActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText etPhoneNumber = findViewById(R.id.etPhoneNumber);
        Button btnConfirm = findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null, empty or shorter-than-10 input is rejected with a toast. For example,
                // "98765" (5 characters) fails, while any input of 10 or more passes; there is no
                // upper bound.
                String mobileNumber = etPhoneNumber.getText().toString();
                if ((Utils.isNullOrEmpty(mobileNumber) || mobileNumber.length() < 10)) {
                    ToastHelper.showToast(LoginActivity.this, "Enter valid phone number", false);
                    return;
                }
                // An offline click shows a toast and sends nothing. The params map goes both to
                // the request and to the response handler, so the handler can read the values that
                // were sent.
                if (Utils.isNetworkConnected(LoginActivity.this)) {
                    HashMap<String, Object> sendOtpParams = ApiParams.getSendOtpParams(mobileNumber);
                    TaskHandler.getInstance().sendOtp(LoginActivity.this, UrlInterceptor.getSendOtpUrl(), sendOtpParams, true,
                            new SendOtpResponseHandler(mobileNumber, sendOtpParams, LoginActivity.this));
                } else {
                    ToastHelper.showToast(LoginActivity.this, "Please check your internet connection", false);
                }
            }
        });
        // Skip closes the screen without making any request.
        findViewById(R.id.btnSkip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the click check: under 10 characters the button looks grey, otherwise
                // black. This changes only the look; the click still validates on its own.
                if (Utils.isNullOrEmpty(s.toString()) || s.toString().length() < 10) {
                    btnConfirm.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.light_grey_background_border));
                } else {
                    btnConfirm.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.rect_curved_black_background_border));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Limits the keyboard to numeric input.
        etPhoneNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Checks only connectivity, not the number's length, before requesting a fresh code from the
     * new-OTP URL.
     */
    public void sendNewOtp(String mobileNumber) {
        if (Utils.isNetworkConnected(this)) {
            HashMap<String, Object> sendOtpParams = ApiParams.getSendOtpParams(mobileNumber);
            TaskHandler.getInstance().sendNewOtp(this, UrlInterceptor.getSendNewOtpUrl(), sendOtpParams, true,
                    new SendNewOtpResponseHandler(mobileNumber, sendOtpParams, this));
        } else {
            ToastHelper.showToast(this, "Please check your internet connection", false);
        }
    }

    /**
     * The number travels under MOBILE_NUMBER, and finish() keeps Back from verification from
     * returning to this screen.
     */
    public void startNewActivity(String mobileNumber) {
        Intent intent = new Intent(this, VerifyOtpActivity.class);
        intent.putExtra("MOBILE_NUMBER", mobileNumber);
        startActivity(intent);
        finish();
    }
}
