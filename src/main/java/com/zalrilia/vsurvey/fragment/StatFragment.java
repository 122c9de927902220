/*
 * Statistics screen showing the logged-in user's name and six counts from the CountModel returned
 * by GetStats. Each time the view is created it clears AppController.saveInspections, sets the
 * title and sends one GetStats request. The counts are filled only when Err is "N" and a
 * CountModel is present. Otherwise the server's message is shown, and failed calls show their
 * result text as a toast.
 */
package com.zalrilia.vsurvey.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalrilia.vsurvey.AppController;
import com.zalrilia.vsurvey.MainActivity;
import com.zalrilia.vsurvey.Models.CountModel;
import com.zalrilia.vsurvey.Models.GenericResponse;
import com.zalrilia.vsurvey.R;
import com.zalrilia.vsurvey.SharedPref;
import com.zalrilia.vsurvey.utils.ServerCalls;

public class StatFragment extends Fragment  {


    FragmentManager fragmentManager;
    TextView kitStationName;
    ImageView lol;
    TextView TodayTarget;
    TextView TodayRemaining;

    ProgressDialog PD;
    TextView UnVacMale;
    TextView PartiallyMale;
    TextView UnVacFemale;
    TextView PartiallyFemale;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stat, container, false);

        PD = new ProgressDialog(getActivity());
        kitStationName = view.findViewById(R.id.kitStationName);
        UnVacMale = view.findViewById(R.id.UnVacMale);
        PartiallyMale = view.findViewById(R.id.PartiallyMale);
        lol = view.findViewById(R.id.lol);

        UnVacFemale = view.findViewById(R.id.UnVacFemale);
        PartiallyFemale = view.findViewById(R.id.PartiallyFemale);
        TodayTarget = view.findViewById(R.id.TodayTarget);
        TodayRemaining = view.findViewById(R.id.TodayRemaining);

        fragmentManager = MainActivity.main.getSupportFragmentManager();
        kitStationName.setText(new SharedPref(getActivity()).GetLoggedInUser());

        // Clears the patient that RejectedRecordFragment stores before editing, so no record stays
        // selected on this screen.
        AppController.saveInspections = null;
        MainActivity.main.setTitle("Statistics");
        // Unlike DashboardFragment, there is no internet check here, so the request is always sent
        // and a failure arrives through onFailed.
        ServerCalls.getInstance().GetStats(new ServerCalls.OnGenericResult() {
            @Override
            public void onSuccess(GenericResponse response) {
                CountModel count = response.getCountModel();
                // Both conditions must hold. A success result without a CountModel falls to the
                // else branch and shows the server message.
                if (response.getErr().equals("N") && count != null) {
                    // These getters go straight to setText. If one returned an int, setText would
                    // treat it as a string resource id.
                    UnVacMale.setText(count.getUnvaccinatedMale());
                    PartiallyMale.setText(count.getPartiallyvaccinatedMale());
                    UnVacFemale.setText(count.getUnvaccinatedFemale());
                    PartiallyFemale.setText(count.getPartiallyvaccinatedFemale());
                    TodayTarget.setText(count.getTodayTarget());
                    TodayRemaining.setText(count.getTodayRemaining());
                } else {
                    Toast.makeText(MainActivity.main, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int resultCode, String result) {
                Toast.makeText(MainActivity.main, result, Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }

}
