/*
 * Collects a social mobilizer's name, mobile number and CNIC, checks them and sends them to the
 * server as a new team record. When focus leaves a field, its listener copies the field's text
 * into a String field. The Save handler clears focus first, so the last edited field is copied
 * before validate() reads those copies. On passing validation, submit() shows a blocking progress
 * dialog, builds a Teams object marked unsynced and active, and posts it through ServerCalls. The
 * callbacks dismiss the dialog, re-enable Save, and either return to the dashboard or show the
 * server's message.
 */
package com.zalrilia.vsurvey.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalrilia.vsurvey.AppController;
import com.zalrilia.vsurvey.Database.Patient;
import com.zalrilia.vsurvey.Database.Teams;
import com.zalrilia.vsurvey.MainActivity;
import com.zalrilia.vsurvey.Models.GenericResponse;
import com.zalrilia.vsurvey.R;
import com.zalrilia.vsurvey.SharedPref;
import com.zalrilia.vsurvey.utils.ServerCalls;

public class TeamRecordFragment extends Fragment {

    EditText SocialMobilizerName,Mobile,cnic;
    Button Save;

    /**
     * Copies of the field text, filled only when a field loses focus. Null means the field was
     * left empty or never left with text in it.
     */
    String SocialMobilizerNameValue=null,MobileValue=null,cnicValue=null,createdBy=null;


    FragmentManager fragmentManager;
    ProgressDialog PD;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.team_info_fragment, container, false);
        SocialMobilizerName=view.findViewById(R.id.SocialMobilizerName);
        Mobile=view.findViewById(R.id.Mobile);
        cnic=view.findViewById(R.id.cnic);
        fragmentManager = getFragmentManager();

        Save=view.findViewById(R.id.Save);
        // Read once when the view is built, from SharedPref's server ID, and stamped on each
        // record this view saves.
        createdBy = new SharedPref(getContext()).GetserverID();
        // One dialog per view, reused across submit attempts and built on the activity held in
        // MainActivity.main rather than on the fragment's context.
        PD=new ProgressDialog(MainActivity.main);
        MainActivity.main.setTitle("Team Management");

        Save.setOnClickListener(view1->{
            // Disabled before validating so a second tap cannot start a second save; each path
            // below turns it back on, either on failed validation or in submit()'s callbacks.
            Save.setEnabled(false);
            // Ends the edit under way, so the focused field's listener copies it.
            view.clearFocus();

            if(validate()){
                submit();
            }else
                Save.setEnabled(true);


        });

        // Captures the text when focus leaves an enabled field (Save takes it away too); an emptied
        // field resets its copy to null. validate() reads these copies, not the live field text.
        SocialMobilizerName.setOnFocusChangeListener((view1, hasFocus) -> {
            if(!hasFocus){
                if(SocialMobilizerName.isEnabled()) {
                    SocialMobilizerNameValue = SocialMobilizerName.length()!=0 ? SocialMobilizerName.getText().toString() : null;
                }
            }
        });

        cnic.setOnFocusChangeListener((view1, hasFocus) -> {
            if(!hasFocus){
                if(cnic.isEnabled()) {
                    cnicValue = cnic.length()!=0 ? cnic.getText().toString() : null;
                }
            }
        });

        Mobile.setOnFocusChangeListener((view1, hasFocus)->{
            if(!hasFocus){
                if(Mobile.isEnabled()){
                    MobileValue = Mobile.length()!=0 ? Mobile.getText().toString() : null;
                }
            }
        });
        return view;
    }

    void submit(){
        PD.setMessage("Saving Record, Please Wait...");
        PD.setCancelable(false);
        PD.show();
        // Set to one more than the number of entries Patient.getAllins() returns, so 12 stored
        // entries give 13; the Teams record built below does not read it.
        AppController.MasterID = Patient.getAllins().size() + 1;
        Teams teams=new Teams();
        teams.setCreatedBy(createdBy);
        teams.setSocialMobilizerName(SocialMobilizerNameValue);
        teams.setMobile(MobileValue);
        teams.setcNIC(cnicValue);
        teams.setCreatedOn(AppController.date);
        teams.setSync("0");
        teams.setRecordStatus("true");
        ServerCalls.getInstance().SaveTeamRecord(teams, new ServerCalls.OnGenericResult() {
            @Override
            public void onSuccess(GenericResponse response) {
                PD.dismiss();
                Save.setEnabled(true);
                // Only an err value of "N" counts as success; any other value keeps the form
                // filled so the user can correct it after reading the server's message.
                if(response.getErr().equals("N")){
                    Toast.makeText(MainActivity.main, "Saved Successfully!", Toast.LENGTH_SHORT).show();
                    // Clears AppController.saveInspections, which the record list sets before
                    // opening an edit form, then swaps the dashboard into content_frame with no
                    // back-stack entry, so Back does not return to this form.
                    AppController.saveInspections = null;
                    fragmentManager.beginTransaction().
                            replace(R.id.content_frame, new DashboardFragment())
                            .commit();
                }else {
                    Toast.makeText(MainActivity.main, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int Errorcode, String message) {
                PD.dismiss();
                Save.setEnabled(true);
                // A 401 gets its own long message asking the user to log in again; every other
                // failure shows the message passed in.
                if (Errorcode == 401) {
                    Toast.makeText(MainActivity.main, "Please use one account for single device, re-login required.", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MainActivity.main, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Checks the captured copies in the order name, mobile, CNIC and stops at the first failure,
     * so only one toast shows per tap. A mobile passes when it has exactly 11 characters starting
     * with "03", for example "03001234567". A CNIC passes on length 13 alone, with no check of
     * which characters it holds.
     */
    public boolean validate() {
        boolean valid=true;
        if(SocialMobilizerNameValue== null){
            Toast.makeText(getContext(), "Please enter social mobilizer name", Toast.LENGTH_LONG).show();
            valid=false;
        }else if(MobileValue== null || MobileValue.length()!=11 || !MobileValue.startsWith("03")){
            Toast.makeText(MainActivity.main, "Please enter valid mobile", Toast.LENGTH_SHORT).show();
            valid=false;
        }else if(cnicValue== null || cnicValue.length()!=13){
            Toast.makeText(MainActivity.main, "Please enter valid cnic", Toast.LENGTH_SHORT).show();
            valid=false;
        }
        return valid;
    }

}
