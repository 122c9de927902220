/*
 * Dashboard screen that shows the logged-in user's name, a total count, today's count and a list
 * of team rows. On view creation it wires the RecyclerView to a DashboardCountAdapter over cList,
 * clears AppController.saveInspections and calls getTotal once. getTotal calls
 * ServerCalls.GetStats only when AppController reports internet access. On an "N" result it writes
 * both counts, appends any returned teams to cList and notifies the adapter. Any other result
 * shows the server's message. With no internet, nothing is fetched and the count views keep their
 * layout text.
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrilia.vsurvey.AppController;
import com.zalrilia.vsurvey.DashboardCountAdapter;
import com.zalrilia.vsurvey.Database.Patient;
import com.zalrilia.vsurvey.Database.Teams;
import com.zalrilia.vsurvey.MainActivity;
import com.zalrilia.vsurvey.Models.GenericResponse;
import com.zalrilia.vsurvey.MyDividerItemDecoration;
import com.zalrilia.vsurvey.R;
import com.zalrilia.vsurvey.SharedPref;
import com.zalrilia.vsurvey.utils.ServerCalls;

import java.util.ArrayList;
import java.util.List;

public class DashboardFragment extends Fragment  {


    TextView text;
    FragmentManager fragmentManager;
    TextView kitStationName;
    ImageView lol;
    String createdBy = null;
    TextView TotalCount;
    TextView TodayRecord;

    RecyclerView recyclerView;
    public List<Patient> saveInspectionsList;
    ProgressDialog PD;
    LinearLayoutManager linearLayoutManager;
    private DashboardCountAdapter mAdapter;


    Integer CurrentIndex = 0;


    /**
     * Given to the adapter at creation. getTotal adds rows here and then calls
     * notifyDataSetChanged so the list redraws.
     */
    List<Teams> cList = new ArrayList<>();



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);

        PD = new ProgressDialog(getActivity());
        kitStationName = view.findViewById(R.id.kitStationName);
        lol = view.findViewById(R.id.lol);
        TotalCount = view.findViewById(R.id.TotalCount);
        TodayRecord = view.findViewById(R.id.TodayRecord);
        text = view.findViewById(R.id.text);
        recyclerView = view.findViewById(R.id.recyclerView);

        fragmentManager = MainActivity.main.getSupportFragmentManager();
        createdBy = new SharedPref(getActivity()).GetserverID();
        kitStationName.setText(new SharedPref(getActivity()).GetLoggedInUser());


        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        recyclerView.addItemDecoration(new MyDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, 36));
        mAdapter = new DashboardCountAdapter(getContext(), cList);
        recyclerView.setAdapter(mAdapter);


        // Clears the patient that RejectedRecordFragment stores before it opens an edit form, so
        // no record is left selected while the dashboard is shown.
        AppController.saveInspections = null;
        MainActivity.main.setTitle("Dashboard");
        getTotal();

        return view;
    }

    void getTotal()
    {
        // Without internet access no request is made and no message is shown.
        if (AppController.getInstance().hasinternetAccess) {


            ServerCalls.getInstance().GetStats(new ServerCalls.OnGenericResult() {
                @Override
                public void onSuccess(GenericResponse response) {


                    if (response.getErr().equals("N")) {
                        // Concatenating with "" turns each count into a String before setText, so
                        // a numeric value is shown as text and not taken as a resource id.
                        TotalCount.setText(response.getTotalCount() + "");
                        TodayRecord.setText(response.getTodayCount() + "");
                        if (response.getDashboardModel() != null && response.getDashboardModel().getTeams() != null) {
                            // Appends after whatever cList already holds. A missing DashboardModel
                            // or team list is skipped, and the counts are still written.
                            cList.addAll(response.getDashboardModel().getTeams());
                        }
                        mAdapter.notifyDataSetChanged();

                    } else {
                        Toast.makeText(MainActivity.main, response.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailed(int resultCode, String result) {

                    Toast.makeText(MainActivity.main, result, Toast.LENGTH_SHORT).show();
                }
            });

        }

    }

}
