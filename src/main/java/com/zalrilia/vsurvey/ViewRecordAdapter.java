/*
 * Shows a list of Patient records in a RecyclerView, one display_layout card per item, with the
 * patient's NIC number, address and vaccination status. Tapping a card passes that patient and its
 * position to the listener's onInfoSelected; the edit and delete callbacks are never called here.
 * The list is kept by reference, so a caller that changes it must notify the adapter.
 */
package com.zalrilia.vsurvey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrilia.vsurvey.Database.Patient;

import java.util.List;

public class ViewRecordAdapter extends RecyclerView.Adapter<ViewRecordAdapter.MyViewHolder>  {

    private Context context;
    private List<Patient> listItems;
    private List<Patient> listItemsFiltered;
    private ViewRecordAdapterListener listener;
    private int lastPosition = -1;
    private static final int FADE_DURATION = 3000;

    public ViewRecordAdapter(Context context, List<Patient> listOfData, ViewRecordAdapterListener listener
    ) {
        this.context = context;
        this.listItems = listOfData;
        this.listener = listener;
        // Both fields point to the same list, and all binding, counting and click lookups read
        // listItemsFiltered.
        this.listItemsFiltered = listOfData;

    }

    @Override
    public ViewRecordAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.display_layout, parent, false);
        return new ViewRecordAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewRecordAdapter.MyViewHolder holder, final int position) {

        final Patient patient = listItemsFiltered.get(position);
        holder.HouseholdNumber.setText(patient.getnICNumber());
        holder.head.setText(patient.getAddress());
        // A null status is replaced with an empty string, so a recycled card does not keep the
        // text of the row it showed before.
        if(patient.getVaccinationStatus() != null){
            holder.Remarks.setText(patient.getVaccinationStatus());
        }else{
            holder.Remarks.setText("");
        }

    }


    @Override
    public int getItemCount() {
        return listItemsFiltered.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView HouseholdNumber, head, Remarks;
        public CardView card;

        public MyViewHolder(View view) {
            super(view);
            HouseholdNumber = view.findViewById(R.id.HouseholdNumber);
            head = view.findViewById(R.id.head);
            Remarks = view.findViewById(R.id.Remarks);
            card = view.findViewById(R.id.card);
            card.setOnClickListener(v -> {
                // getAdapterPosition returns NO_POSITION while a row is being removed or is not
                // yet laid out. Such clicks are ignored rather than indexing the list at -1.
                if (getAdapterPosition() != RecyclerView.NO_POSITION)
                    listener.onInfoSelected(listItemsFiltered.get(getAdapterPosition()), getAdapterPosition());
            });


        }


    }


    public interface ViewRecordAdapterListener {
        void onInfoEdit(Patient patient, int pos);

        void onInfoSelected(Patient patient, int pos);

        void onInfoDelete(Patient patient, int pos);
    }
}
