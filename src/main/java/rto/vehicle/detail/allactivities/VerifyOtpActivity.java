/*
 * Handles the OTP step of sign-in for the mobile number passed in "MOBILE_NUMBER". The Verify
 * button checks that an OTP was typed and that the network is up, then sends the number and OTP
 * through TaskHandler.verifyOtp with an OtpVerifyResponseHandler. handleVerifyResponse takes the
 * raw JSON reply; on "success" with a non-empty token it stores the login state, number and token
 * in PreferencesHelper and pushes them with pushUserData. A 200 status from that push closes the
 * screen via finishLogin. The Resend button goes back to LoginActivity.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

import org.json.JSONObject;

import rto.example.api.UrlInterceptor;
import rto.example.api.response.PushUserDataResponse;
import rto.example.api.utils.ApiParams;
import rto.vehicle.detail.R;
import rto.vehicle.detail.allconst.PreferencesHelper;
import rto.vehicle.detail.allconst.ToastHelper;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allhandler.TaskHandler;

import unnamed.OtpVerifyResponseHandler;

public class VerifyOtpActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public String mobileNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);

        // This is null if the launching intent lacks the extra, and it is used as-is both in the
        // description text and in the OTP request.
        mobileNumber= getIntent().getStringExtra("MOBILE_NUMBER");

        TextView signInDescTV=findViewById(R.id.signInDescTV);
        signInDescTV.setText(getString(R.string.sign_in_desc1,mobileNumber));

        final EditText otpInput = findViewById(R.id.etOTP);
        final Button buttonVerify = findViewById(R.id.btnVerify);


        buttonVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The PIN is read at click time, not kept in a field, so each click sends whatever
                // the input holds then.
                final String pin = otpInput.getText().toString();
                // An empty OTP stops here with a toast, and no request is made.
                if(Utils.isNullOrEmpty(pin)){
                    ToastHelper.showToast(VerifyOtpActivity.this,"Enter valid OTP",false);
                }else {
                    if (!Utils.isNetworkConnected(VerifyOtpActivity.this)) {
                        ToastHelper.showToast(VerifyOtpActivity.this,"Please check your internet connection",false);
                    } else {
                        HashMap<String, Object> verifyOtpParams = ApiParams.getVerifyOtpParams(mobileNumber, pin);
                        // The same params map goes to both the request and the response handler,
                        // so the handler sees exactly what was sent.
                        TaskHandler.getInstance().verifyOtp(VerifyOtpActivity.this, UrlInterceptor.getVerifyOtpUrl(), verifyOtpParams, true, new OtpVerifyResponseHandler(VerifyOtpActivity.this, verifyOtpParams));
                    }
                }


            }
        });

        findViewById(R.id.btnResendCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend restarts from the login screen instead of re-requesting an OTP here.
                // Finishing keeps this screen off the back stack.
                startActivity(new Intent(VerifyOtpActivity.this, LoginActivity.class));
                finish();
            }
        });



        otpInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This only restyles the button: black when text is present, grey when empty. The
                // button stays clickable, and the empty check is in the click handler.
                String text = s.toString();
                if (!Utils.isNullOrEmpty(text)) {
                    buttonVerify.setBackground(ContextCompat.getDrawable(VerifyOtpActivity.this, R.drawable.rect_curved_black_background_border));
                } else {
                    buttonVerify.setBackground(ContextCompat.getDrawable(VerifyOtpActivity.this, R.drawable.light_grey_background_border));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Setting a number input type shows a numeric keyboard for the OTP.
        otpInput.setInputType(InputType.TYPE_CLASS_NUMBER);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Each condition is checked in turn. An empty reply, a status other than "success", a missing
     * user_info or an empty token all end silently with nothing stored and the screen left open.
     */
    public void handleVerifyResponse(String response) {
        try {
            if(!Utils.isNullOrEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                // get returns an Object, so only a JSON string value "success" matches; a missing
                // or differently typed status fails the check.
                if (jsonObject.has("status") && jsonObject.get("status").equals("success")) {
                    if(jsonObject.has("user_info")) {
                        JSONObject userInfo = jsonObject.getJSONObject("user_info");
                        // Example of a reply that passes:
                        // {"status":"success","user_info":{"token":"abc","mobile_number":"..."}}.
                        if (userInfo.has("token") && !Utils.isNullOrEmpty(userInfo.getString("token"))) {
                            // These writes run in order. If getString("mobile_number") or
                            // getString("token") throws, the earlier writes stay and control jumps
                            // to the catch.
                            PreferencesHelper.setUserLoggedIn(true);
                            PreferencesHelper.setMobileNumber(userInfo.getString("mobile_number"));
                            PreferencesHelper.setUserToken(userInfo.getString("token"));

                            // The values are read back from PreferencesHelper, so the push sends
                            // what was just stored.
                            HashMap<String, Object> pushUserDataParams = ApiParams.getPushUserDataParams(PreferencesHelper.getMobileNumber(), PreferencesHelper.getUserToken());
                            TaskHandler.getInstance().pushUserData(this, UrlInterceptor.getPushUserDataUrl(), pushUserDataParams, true, new TaskHandler.ResponseHandler<PushUserDataResponse>() {
                                @Override
                                public void onResponse(PushUserDataResponse pushUserDataResponse) {
                                    // Only a 200 status closes the screen. Any other code, or an
                                    // error reported through onError, leaves the user on the OTP
                                    // screen with the login data already saved.
                                    if(pushUserDataResponse.getStatusCode()==200){
                                        finishLogin();
                                    }
                                }

                                @Override
                                public void onError(String errorMessage) {

                                }
                            });
                        }
                    }
                }
            }

        }catch (Exception e){
            // JSON errors are only logged, and the user gets no message.
            e.printStackTrace();
        }

    }

    /**
     * finishLogin only closes this screen; it starts no other activity.
     */
    public void finishLogin(){
        finish();
    }
}
