/*
 * Signs a user in with a username and password against the server and, on success, stores the
 * returned session data and opens the main screen. Both the login button and the retry link go
 * through checkLogin, which validates input and checks the app-wide connectivity flag. Only then
 * does CheckLogin show a blocking progress dialog and send the request. Its callbacks dismiss the
 * dialog and re-enable the button on each outcome. The activity also stores itself in
 * AppController and listens to an OTP field, whose completion shows and enables the login button
 * and keeps the entered code.
 */
package com.zalrilia.vsurvey;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zalrilia.vsurvey.Models.GenericResponse;
import com.zalrilia.vsurvey.Models.LoginResponse;
import com.zalrilia.vsurvey.utils.OnOtpCompletionListener;
import com.zalrilia.vsurvey.utils.OtpView;
import com.zalrilia.vsurvey.utils.ServerCalls;

public class LoginActivity extends AppCompatActivity implements OnOtpCompletionListener {
    ProgressDialog PD;
Button btnlogin;
EditText edtuserid,edtpass;
String userid, userPas;
LinearLayout VerificationLayout,loginLayout;
OtpView otp_view;
LoginResponse loginresponse;
    String otpValue = null;
TextView txt,retryButton,contact;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Keeps the soft keyboard hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        PD = new ProgressDialog(this);

        AppController.getInstance().loginContext = LoginActivity.this;

        edtuserid = findViewById(R.id.input_email);
        edtpass = findViewById(R.id.input_password);
        btnlogin = findViewById(R.id.btn_login);
        VerificationLayout = findViewById(R.id.VerificationLayout);
        otp_view = findViewById(R.id.otp_view);
        contact = findViewById(R.id.contact);
        retryButton = findViewById(R.id.retryButton);
        loginLayout = findViewById(R.id.loginLayout);
        otp_view.setOtpCompletionListener(this);

        // Retry re-runs the full login request with an OTP message and then hides itself; retry()
        // makes it visible again after its delay.
        retryButton.setOnClickListener(view -> {

            checkLogin("Sending OTP, Please Wait...");
            retryButton.setVisibility(View.GONE);
        });

        btnlogin.setOnClickListener(view -> {

            // The request starts only while the button text reads login, compared
            // case-insensitively, so "LOGIN" or "Login" also match.
            if(btnlogin.getText().toString().toLowerCase().equals("login")){

                checkLogin("Authenticating user, Please Wait...");

            }


        });

    }

    /**
     * Copies both inputs into fields first, because CheckLogin sends those fields rather than
     * reading the views.
     */
    void checkLogin(String msg) {
        userid=edtuserid.getText().toString();
        userPas=edtpass.getText().toString();

        if (validate()) {
            if (AppController.getInstance().hasinternetAccess) {
                // Disabling the button stops a second tap from starting another request; every
                // CheckLogin callback enables it again.
                btnlogin.setEnabled(false);
                CheckLogin(msg);
            } else {
                // Without connectivity the dialog closes the app instead of letting the user try
                // again.
                NoInternet();
            }

        }
    }



    /** This Override is for Alert on Back Key Press.
     */
    @Override
    public void onBackPressed() {
        // The dialog is not cancelable, so only Yes or No closes it; Yes calls finishAffinity,
        // which also finishes the activities below this one in the task.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit Application?");
        builder.setMessage("Click yes to exit!").setCancelable(false)
                .setPositiveButton("Yes", (dialog, which) -> finishAffinity())
                .setNegativeButton("No", (dialog, which) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Checks both fields independently so both error marks can show at once. Whitespace-only input
     * counts as non-empty and passes.
     */
    public boolean validate() {
        boolean valid = true;
        String userid = edtuserid.getText().toString();
        String userp = edtpass.getText().toString();

        if (userid.isEmpty()) {
            edtuserid.setError("Enter a username");
            valid = false;
        } else {
            edtuserid.setError(null);
        }

        if (userp.isEmpty() ) {
            edtpass.setError("Please enter password");

            valid = false;
        } else {
            edtpass.setError(null);
        }

        return valid;
    }

    public void CheckLogin(String msg) {
        PD.setMessage(msg);
        PD.setCancelable(false);
        PD.show();
        // Each of the three callbacks dismisses PD and re-enables the button, so no outcome leaves
        // the screen blocked.
        ServerCalls.getInstance().LogIn(userid, userPas, new ServerCalls.OnLoginResult() {
            @Override
            public void onLoggedIn(LoginResponse response) {btnlogin.setEnabled(true);
                PD.dismiss();
                loginresponse = response;
                // Saves the token, the typed credentials and the response's ids, role and district
                // before leaving. finish then removes this screen, so Back from the main screen
                // does not return here.
                SharedPref sharedPref = new SharedPref(getApplicationContext());
                sharedPref.SaveCredentials(loginresponse.getAccessToken(),userid,userPas,loginresponse.getId(),loginresponse.getUCId(),loginresponse.getRole(),loginresponse.getDistrictCode());
                startActivity(new Intent(LoginActivity.this,MainActivity.class));
                finish();
            }

            @Override
            public void onLoginFailed() {
                PD.dismiss();
                btnlogin.setEnabled(true);
                Toast.makeText(LoginActivity.this, "Username or password is incorrect!", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onRequestFailed(int statusCode, String message) {
                btnlogin.setEnabled(true);
                PD.dismiss();
                // Concatenating with "" turns a null message into the text "null" instead of
                // throwing.
                Toast.makeText(LoginActivity.this, ""+message, Toast.LENGTH_LONG).show();
            }
        });
    }


    void SendToken(){

        ServerCalls.getInstance().PostToken(new ServerCalls.OnGenericResult() {
            @Override
            public void onSuccess(GenericResponse response) {

                PD.dismiss();

                // An error code of "N" counts as success: the button is hidden and the main screen
                // opened. Any other code is shown as a toast and the activity stays open.
                if(response.getErr().equals("N")){
                    btnlogin.setEnabled(true);
                    btnlogin.setVisibility(View.GONE);
                    startActivity(new Intent(LoginActivity.this,MainActivity.class));
                    finish();
                }else{
                    Toast.makeText(LoginActivity.this, ""+response.getErr(), Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailed(int statusCode, String message) {

                PD.dismiss();

                Toast.makeText(LoginActivity.this, ""+message, Toast.LENGTH_LONG).show();

            }
        });
    }

    void retry(){


        // Posts to the main looper so the view change runs on the UI thread, after 30000 ms (30
        // seconds).
        new Handler(Looper.getMainLooper()).postDelayed(() -> {

            retryButton.setVisibility(View.VISIBLE);

        },30000);

    }


    void NoInternet(){

        new AlertDialog.Builder(this).setTitle("No internet access, Please try again later!")
                .setCancelable(false).setPositiveButton("Ok",(dialog, which) -> {dialog.dismiss();
                    finishAffinity();
                }).show();
    }

    @Override
    public void onOtpCompleted(String otp) {
        // Completing the OTP stores the code in otpValue and shows and enables the login button
        // again, reversing the hiding done in SendToken.
        btnlogin.setVisibility(View.VISIBLE);
        btnlogin.setEnabled(true);
        otpValue = otp;
    }
}
