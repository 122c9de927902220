/*
 * Shows the teams fetched from the server as a paged list and deletes a team on the server after
 * the user confirms. A SearchModel starts at page 1 with page size 30, and LoadTeams() appends
 * each fetched batch to cList, which the adapter is built on. The "more" button advances the page
 * value before loading again. The adapter reports delete taps through ViewTeamAdapterListener, and
 * onInfoDelete asks for confirmation. DeleteTeam() then sends the team's server ID and removes the
 * row locally only once the server answers with err "N".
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
import com.zalrilia.vsurvey.Database.Teams;
import com.zalrilia.vsurvey.MainActivity;
import com.zalrilia.vsurvey.Models.GenericResponse;
import com.zalrilia.vsurvey.Models.SearchModel;
import com.zalrilia.vsurvey.MyDividerItemDecoration;
import com.zalrilia.vsurvey.R;
import com.zalrilia.vsurvey.SharedPref;
import com.zalrilia.vsurvey.ViewTeamRecordAdapter;
import com.zalrilia.vsurvey.utils.ServerCalls;

import java.util.ArrayList;
import java.util.List;

public class ViewTeamRecordFragment extends Fragment implements ViewTeamRecordAdapter.ViewTeamAdapterListener {
    TextView CNIC, Mobile, Name, title, Vaccine, DoseType;
    FragmentManager fragmentManager;
    private RecyclerView recyclerView;
    private ViewTeamRecordAdapter mAdapter;
    private AlertDialog alertDialog;
    ExtendedFloatingActionButton more;
    private Boolean isShowing = false;
    LinearLayoutManager linearLayoutManager;
    /**
     * Shared with the adapter, so rows added or removed here appear after notifyDataSetChanged().
     */
    List<Teams> cList = new ArrayList<>();
    private SearchView searchView;
    String SearchEditTextValue = null, SearchByValue = null;
    List<Filter> filters = new ArrayList<>();
    SearchModel sfr;
    String createdBy = null;

    public ViewTeamRecordFragment() {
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
        MainActivity.main.setTitle("Teams");
        sfr = new SearchModel();
        // The page value begins at 1 and grows by the page size on each accepted "more" tap,
        // giving 1, 31, 61.
        sfr.setPage(1);
        sfr.setPageSize(30);
        linearLayoutManager =
                new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, 36));
        mAdapter = new ViewTeamRecordAdapter(getContext(), cList, this);
        recyclerView.setAdapter(mAdapter);
        more.setOnClickListener(view1 -> {
            // Until every page so far came back full, "more" does nothing.
            if (cList.size() < sfr.getPage() - 1 + sfr.getPageSize()) {
                return;
            }
            sfr.setPage(sfr.getPage() + sfr.getPageSize());
            LoadTeams();

        });
        LoadTeams();
        return view;
    }

    @Override
    public void onInfoDelete(Teams teams, int position) {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(MainActivity.main)
                .setTitle("Delete Record?")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    DeleteTeam(position);
                }).setNegativeButton("Cancel", (dialogInterface, i) -> dialogInterface.dismiss());
        alertDialog.show();
    }

    /**
     * Reads the server ID from the row at pos when the request starts. It removes that same
     * position from cList only when err is "N"; any other answer or a failure leaves the list
     * unchanged and shows a toast.
     */
    void DeleteTeam(int pos){
        ProgressDialog PD = new ProgressDialog(getContext());
        PD.setMessage("Deleting team, Please Wait...");
        PD.setCancelable(false);
        PD.show();
        ServerCalls.getInstance().DeleteTeam(cList.get(pos).getServerid(), new ServerCalls.OnGenericResult() {
            @Override
            public void onSuccess(GenericResponse response) {
                PD.dismiss();
                if (response.getErr().equals("N")) {
                    cList.remove(pos);
                    mAdapter.notifyDataSetChanged();
                    Toast.makeText(getContext(), "Team deleted Successfully!", Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailed(int Errorcode, String message) {
                PD.dismiss();
                // The error code is not examined here; only the message passed in is shown.
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Each call fetches the batch for the current page value in sfr and appends it to cList,
     * keeping the rows from earlier calls.
     */
    private void LoadTeams() {
        ProgressDialog PD = new ProgressDialog(getContext());
        PD.setMessage("Fetching Teams, Please Wait...");
        PD.setCancelable(false);
        PD.show();
        ServerCalls.getInstance().getTeams(sfr, new ServerCalls.OnGenericResult() {
            @Override
            public void onSuccess(GenericResponse response) {
                PD.dismiss();

                if (response.getErr().equals("N")) {
                    // A null or empty list counts as no data: a toast shows and the rows already
                    // on screen stay.
                    if (response.getTeams() != null && response.getTeams().size() > 0) {
                        cList.addAll(response.getTeams());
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
