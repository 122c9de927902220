/*
 * Paged list of patient records fetched with ServerCalls.GetConfirmListsPaging, using
 * ViewRecordAdapter's listener callbacks for select, edit and delete. One SearchModel, sfr,
 * carries the paging state between requests. It starts at Page 1 with PageSize 30, and the "more"
 * button advances Page and calls LoadPatients, which appends rows to cList. Selecting a row opens
 * a popup from the static showRecordPopup, and the isShowing flag keeps it to one popup at a time.
 * Editing stores the patient in AppController.saveInspections and adds a MasterRecordFragment over
 * the content frame.
 */
package com.zalrilia.vsurvey.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.zalrilia.vsurvey.AppController;
import com.zalrilia.vsurvey.Database.Patient;
import com.zalrilia.vsurvey.MainActivity;
import com.zalrilia.vsurvey.Models.GetPatientModel;
import com.zalrilia.vsurvey.Models.SearchModel;
import com.zalrilia.vsurvey.MyDividerItemDecoration;
import com.zalrilia.vsurvey.R;
import com.zalrilia.vsurvey.SharedPref;
import com.zalrilia.vsurvey.ViewRecordAdapter;
import com.zalrilia.vsurvey.utils.ServerCalls;

import java.util.ArrayList;
import java.util.List;

public class RejectedRecordFragment extends Fragment implements ViewRecordAdapter.ViewRecordAdapterListener {

    FragmentManager fragmentManager;
    private RecyclerView recyclerView;
    private SearchView searchView;
    TextView title;

    List<Patient> cList = new ArrayList<>();
    String SearchEditTextValue = null;
    String SearchByValue = null;
    LinearLayoutManager linearLayoutManager;
    private ViewRecordAdapter mAdapter;
    List<Filter> filters = new ArrayList<>();
    String createdBy = null;
    SearchModel sfr;
    ExtendedFloatingActionButton more;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_view_record, container, false);
        setHasOptionsMenu(true);

        recyclerView = v.findViewById(R.id.recyclerView);
        title = v.findViewById(R.id.title);
        more = v.findViewById(R.id.more);
        fragmentManager = getFragmentManager();
        createdBy = new SharedPref(MainActivity.main).GetserverID();
        MainActivity.main.setTitle("Rejected List");


        // Lives as long as the view. Only Page and PageSize are set, so every other query field
        // goes out as null.
        sfr = new SearchModel();
        sfr.setPage(1);
        sfr.setPageSize(30);


        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        recyclerView.addItemDecoration(new MyDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, 36));
        mAdapter = new ViewRecordAdapter(getContext(), cList, this);
        recyclerView.setAdapter(mAdapter);

        more.setOnClickListener(view -> {

            // Loads more only when every row up to the current window is present. With Page 1 and
            // PageSize 30, 30 rows pass (30 >= 0 + 30) and Page becomes 31; the next tap then
            // needs 60 rows. A short batch, such as 25 rows, blocks further loads. A second tap
            // before the batch arrives also fails, because Page has already moved on.
            if(cList.size() >= sfr.getPage() - 1 + sfr.getPageSize()){

                sfr.setPage(sfr.getPage() + sfr.getPageSize());
                LoadPatients();
            }
        });


        LoadPatients();


        return v;
    }


    @Override
    public void onInfoDelete(Patient patient, int position) {

        new androidx.appcompat.app.AlertDialog.Builder(MainActivity.main)
                .setTitle("Delete Record?")
                .setCancelable(false)
                .setPositiveButton("Yes", (DialogInterface dialog1, int which1) -> {
                    dialog1.dismiss();
                })
                .setNegativeButton("Cancel", (DialogInterface dialog12, int which12) -> {
                    dialog12.dismiss();
                })
                .show();


    }

    @Override
    public void onInfoSelected(Patient patient, int position) {
        displayPopup(patient);
    }
    /**
     * Set when a popup opens and cleared only by that popup's close button, so taps on rows are
     * ignored while one is open.
     */
    private Boolean isShowing = false;


    void displayPopup(Patient patient){
        if (!isShowing) {
            showRecordPopup(getActivity(), patient, () -> isShowing = false);
            isShowing = true;
        }
    }

    /**
     * Shows a record's popup, for this list and ViewRecordFragment's. Its close button dismisses
     * it and runs onClose.
     */
    static void showRecordPopup(Activity activity, Patient patient, Runnable onClose){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

        // Inflated without a parent, so the root's layout size is not applied; the window size is
        // set after show() instead.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.view_info_popup, null);


        TextView Name = dialogView.findViewById(R.id.Name);
        TextView CNIC = dialogView.findViewById(R.id.CNIC);
        TextView DoseType = dialogView.findViewById(R.id.DoseType);
        Button close = dialogView.findViewById(R.id.close);
        Name.setText(patient.getVaccinator());
        CNIC.setText(patient.getnICNumber());
        DoseType.setText(patient.getVaccinationStatus());

        dialogBuilder.setView(dialogView);
        // Not cancelable, so back presses and outside taps do not close it. The close button is
        // the only way out and the only path that runs onClose.
        dialogBuilder.setCancelable(false);

        AlertDialog alertDialog = dialogBuilder.create();
        // The transparent window background lets the inflated layout's own shape show. setLayout
        // comes after show(), once the window exists, and stretches the popup to full width.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        close.setOnClickListener((View view) -> {

            alertDialog.dismiss();
            onClose.run();
        });


    }


    @Override
    public void onInfoEdit(Patient patient, int position) {

        // The patient is handed over through the static AppController field, not through fragment
        // arguments. add() keeps this list underneath the new fragment, and the back-stack entry
        // returns to it.
        AppController.saveInspections = patient;
        fragmentManager.beginTransaction().add(R.id.content_frame, new MasterRecordFragment()).addToBackStack(null).commit();

    }


    /**
     * Shows a non-cancelable progress dialog and requests the window that sfr describes. Returned
     * rows are appended to cList. A null or empty data list shows "No data found" and leaves cList
     * as it was. Both callbacks dismiss the dialog.
     */
    private void LoadPatients() {


        ProgressDialog PD = new ProgressDialog(getContext());
        PD.setMessage("Fetching Records, Please Wait...");
        PD.setCancelable(false);
        PD.show();
        ServerCalls.getInstance().GetConfirmListsPaging(sfr, new ServerCalls.OnListResult() {
            @Override
            public void onSuccess(GetPatientModel response) {
                PD.dismiss();
                if (response.getData() != null && response.getData().size() > 0) {
                    cList.addAll(response.getData());
                    mAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getContext(), "No data found", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailed(int Errorcode, String message) {
                PD.dismiss();
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

}
