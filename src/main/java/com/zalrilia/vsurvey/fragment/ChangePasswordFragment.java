/*
 * Change-password form: three password fields and a Save button. When a field loses focus, its
 * text is copied into a matching value field. Save checks those copies, builds a ChangeModel from
 * them and sends it through ServerCalls. An Err of "N" hides Save, logs out through SharedPref and
 * opens LoginActivity. Any other result, or a failed call, shows a toast and enables Save again.
 * Save stays disabled while a request is pending.
 */
package com.zalrilia.vsurvey.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalrilia.vsurvey.LoginActivity;
import com.zalrilia.vsurvey.MainActivity;
import com.zalrilia.vsurvey.Models.ChangeModel;
import com.zalrilia.vsurvey.Models.GenericResponse;
import com.zalrilia.vsurvey.R;
import com.zalrilia.vsurvey.SharedPref;
import com.zalrilia.vsurvey.utils.ServerCalls;

public class ChangePasswordFragment extends Fragment {
    EditText OldPassword;
    EditText NewPassword;
    EditText ConfirmPassword;
    Button Save;

    /**
     * validate() and submit() read these copies, not the EditTexts, so they only match the screen
     * once a field has lost focus.
     */
    String OldPasswordValue = null;
    String NewPasswordValue = null;
    String ConfirmPasswordValue = null;

    FragmentManager fragmentManager;
    String createdBy = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.change_password_fragment, container, false);

        OldPassword = v.findViewById(R.id.OldPassword);
        NewPassword = v.findViewById(R.id.NewPassword);
        ConfirmPassword = v.findViewById(R.id.ConfirmPassword);
        Save = v.findViewById(R.id.Save);
        fragmentManager = getFragmentManager();

        createdBy = new SharedPref(getContext()).GetserverID();
        // Relies on the static MainActivity.main already being set when this view is created, as
        // do the toasts below.
        MainActivity.main.setTitle("Change Password Form");

        Save.setOnClickListener((View view) -> {

            // Disabled first so that repeated taps cannot send a second request. Every path except
            // a successful change enables it again.
            Save.setEnabled(false);
            // Ends the edit under way, so the focused field's listener copies it.
            v.clearFocus();
            if (validate())
                submit();
            else Save.setEnabled(true);

        });


        // Field values are captured when each field loses focus (Save takes it away too); an
        // emptied field resets its value to null.
        OldPassword.setOnFocusChangeListener((View view, boolean hasFocus) -> {
            // A disabled field keeps its last copy and is not updated.
            if (!hasFocus && OldPassword.isEnabled()) {

                OldPasswordValue = OldPassword.length() != 0 ? OldPassword.getText().toString() : null;
            }
        });
        NewPassword.setOnFocusChangeListener((View view, boolean hasFocus) -> {
            if (!hasFocus && NewPassword.isEnabled()) {

                NewPasswordValue = NewPassword.length() != 0 ? NewPassword.getText().toString() : null;
            }
        });
        ConfirmPassword.setOnFocusChangeListener((View view, boolean hasFocus) -> {
            if (!hasFocus && ConfirmPassword.isEnabled()) {

                ConfirmPasswordValue = ConfirmPassword.length() != 0 ? ConfirmPassword.getText().toString() : null;
            }
        });


        return v;
    }

    void submit() {

        ChangeModel model = new ChangeModel();

        model.setCurrentPassword(OldPasswordValue);
        model.setPassword(NewPasswordValue);
        model.setConfirmPassword(ConfirmPasswordValue);

        ServerCalls.getInstance().SaveChangePassword(model , new ServerCalls.OnGenericResult() {
            @Override
            public void onSuccess(GenericResponse response) {


                // An Err of "N" means success. equals is called on getErr(), so the response must
                // carry an Err value.
                if(response.getErr().equals("N")){
                    Save.setVisibility(View.GONE);


                    Toast.makeText(MainActivity.main, "Password Change Successfully, Please re-login", Toast.LENGTH_SHORT).show();


                    // Logs out through SharedPref, then opens LoginActivity so the user signs in
                    // again, as the toast asks. Nothing here finishes the current activity.
                    new SharedPref(MainActivity.main).Logout();
                    Intent i = new Intent(MainActivity.main, LoginActivity.class);
                    startActivity(i);

                }else{
                    Toast.makeText(MainActivity.main, response.getMessage(), Toast.LENGTH_SHORT).show();
                    Save.setEnabled(true);

                }
            }

            @Override
            public void onFailed(int resultCode, String result) {

                Toast.makeText(MainActivity.main, result, Toast.LENGTH_SHORT).show();
                Save.setEnabled(true);

            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, with a long toast. First, each of the
     * three copies must be non-null. Then the old password must equal the one SharedPref returns
     * for the logged-in user. Example: old "abc" against a stored "abd" fails the last check even
     * when all fields are filled. If SharedPref returns null, equals gives false and the check
     * fails too.
     */
    public boolean validate() {
        if (OldPasswordValue == null) {
            Toast.makeText(MainActivity.main, "Please enter old password value", Toast.LENGTH_LONG).show();
            return false;
        }


        if (NewPasswordValue == null) {
            Toast.makeText(MainActivity.main, "Please enter new password value", Toast.LENGTH_LONG).show();
            return false;
        }

        if (ConfirmPasswordValue == null) {
            Toast.makeText(MainActivity.main, "Please enter confirm password value", Toast.LENGTH_LONG).show();
            return false;
        }


        SharedPref pref = new SharedPref(MainActivity.main);

       String IN_Password = pref.GetLoggedInPassword();
        if (!OldPasswordValue.equals(IN_Password)) {
            Toast.makeText(MainActivity.main, "Please enter correct old password", Toast.LENGTH_LONG).show();
            return false;
        }



        return true;
    }
}
