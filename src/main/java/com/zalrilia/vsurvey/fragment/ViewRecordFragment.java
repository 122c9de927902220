/*
 * Shows a paged list of patient records fetched from the server and lets the user view, edit or
 * remove entries. onCreateView sets up a SearchModel starting at page 1 with page size 30, binds
 * the adapter to cList and loads the first batch. The "more" button advances the page value and
 * loads again, and each load appends to cList rather than replacing it. The adapter calls back
 * into this fragment through the ViewRecordAdapterListener methods. Selecting a row opens a popup,
 * editing hands the patient to MasterRecordFragment through AppController.saveInspections, and
 * deleting removes the row after confirmation.
 */
package com.zalrilia.vsurvey.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.zalrilia.vsurvey.Models.GenericResponse;
import com.zalrilia.vsurvey.Models.SearchModel;
import com.zalrilia.vsurvey.MyDividerItemDecoration;
import com.zalrilia.vsurvey.R;
import com.zalrilia.vsurvey.SharedPref;
import com.zalrilia.vsurvey.ViewRecordAdapter;
import com.zalrilia.vsurvey.utils.ServerCalls;

import java.util.ArrayList;
import java.util.List;

public class ViewRecordFragment extends Fragment implements ViewRecordAdapter.ViewRecordAdapterListener {
    TextView CNIC, Mobile, Name, title, Vaccine, DoseType;
    FragmentManager fragmentManager;
    private RecyclerView recyclerView;
    private ViewRecordAdapter mAdapter;
    private AlertDialog alertDialog;
    ExtendedFloatingActionButton more;
    private Boolean isShowing = false;
    LinearLayoutManager linearLayoutManager;
    /**
     * The adapter is built on this same list, so changes made here show on screen once
     * notifyDataSetChanged() runs.
     */
    List<Patient> cList = new ArrayList<>();
    private SearchView searchView;
    String SearchEditTextValue = null, SearchByValue = null;
    List<Filter> filters = new ArrayList<>();
    SearchModel sfr;
    String createdBy = null;

    public ViewRecordFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_record, container, false);
        setHasOptionsMenu(true);
        recyclerView = view.findViewById(R.id.recyclerView);
        title = view.findViewById(R.id.title);
        more = view.findViewById(R.id.more);

        fragmentManager = getFragmentManager();
        createdBy = new SharedPref(MainActivity.main).GetserverID();
        MainActivity.main.setTitle("SM Mapping List");
        // The page value starts at 1, and each accepted "more" tap adds the page size to it,
        // giving 1, 31, 61 and so on.
        sfr = new SearchModel();
        sfr.setPage(1);
        sfr.setPageSize(30);
        linearLayoutManager =
                new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, 36));
        mAdapter = new ViewRecordAdapter(getContext(), cList, this);
        recyclerView.setAdapter(mAdapter);
        more.setOnClickListener(view1 -> {
            // Until every page so far came back full, "more" does nothing.
            if (cList.size() < sfr.getPage() - 1 + sfr.getPageSize()) {
                return;
            }
            sfr.setPage(sfr.getPage() + sfr.getPageSize());
            LoadPatients();

        });
        LoadPatients();
        return view;
    }

    /**
     * isShowing keeps a second popup from opening while one is up; the callback passed to
     * showRecordPopup sets it back to false.
     */
    void displayPopup(Patient patient) {
        if (!isShowing) {
            RejectedRecordFragment.showRecordPopup(getActivity(), patient, () -> isShowing = false);
            isShowing = true;
        }
    }
    @Override
    public void onInfoDelete(Patient patient, int position) {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(MainActivity.main)
                .setTitle("Delete Record?")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialogInterface, i) -> {
                    dialogInterface.dismiss();

                    // Removes the row only from the in-memory list at the given position; no
                    // server request is made here.
                    cList.remove(position);

                    mAdapter.notifyDataSetChanged();


                }).setNegativeButton("Cancel", (dialogInterface, i) -> dialogInterface.dismiss());

        alertDialog.show();
    }

    @Override
    public void onInfoSelected(Patient patient, int position) {
        displayPopup(patient);
    }

    @Override
    public void onInfoEdit(Patient patient, int position) {
        // The chosen patient is passed through the shared AppController.saveInspections field; the
        // form is added on top of this list with a back-stack entry, so Back returns to the list.
        AppController.saveInspections=patient;
        // Add the fragment
        fragmentManager.beginTransaction()
                .add(R.id.content_frame, new MasterRecordFragment())
                .addToBackStack(null).commit();
    }
    private void LoadPatients() {
        // A new non-cancellable dialog is made for each load, so the user waits for the result
        // before touching the list.
        ProgressDialog PD = new ProgressDialog(getContext());
        PD.setMessage("Fetching Records, Please Wait...");
        PD.setCancelable(false);
        PD.show();
        ServerCalls.getInstance().GetRecordData(sfr, new ServerCalls.OnGenericResult() {
            @Override
            public void onSuccess(GenericResponse response) {
                PD.dismiss();

                if (response.getErr().equals("N")) {
                    // Results are appended, so earlier pages stay; a null or empty batch shows "No
                    // data found" and leaves the list as it was.
                    if (response.getSaveInspections() != null && response.getSaveInspections().size() > 0) {
                        cList.addAll(response.getSaveInspections());
                        mAdapter.notifyDataSetChanged();
                    }else {
                        Toast.makeText(getContext(), "No data found", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_LONG).show();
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
