/*
 * Lists Teams entries in a RecyclerView using team_display_layout, showing each team's social
 * mobilizer name and mobile number. Only the delete button is wired: its click reports the team
 * and its position to onInfoDelete, and removing the item and refreshing the list are left to the
 * listener. The caller's list is kept by reference, so changes the listener makes show up once the
 * adapter is notified.
 */
package com.zalrilia.vsurvey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrilia.vsurvey.Database.Teams;

import java.util.List;

public class ViewTeamRecordAdapter extends RecyclerView.Adapter<ViewTeamRecordAdapter.MyViewHolder>  {

    private Context context;
    private List<Teams> listItems;
    private List<Teams> listItemsFiltered;
    private ViewTeamAdapterListener listener;
    private int lastPosition = -1;
    private static final int FADE_DURATION = 3000;

    public ViewTeamRecordAdapter(Context context, List<Teams> listOfData, ViewTeamAdapterListener listener
    ) {
        this.context = context;
        this.listItems = listOfData;
        this.listener = listener;
        // Both fields hold the same list; binding, counting and the delete lookup all read
        // listItemsFiltered.
        this.listItemsFiltered = listOfData;

    }

    @Override
    public ViewTeamRecordAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.team_display_layout, parent, false);
        return new ViewTeamRecordAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewTeamRecordAdapter.MyViewHolder holder, final int position) {

        final Teams team = listItemsFiltered.get(position);
        holder.Name.setText(team.getSocialMobilizerName());
        holder.Mobile.setText(team.getMobile());
    }


    @Override
    public int getItemCount() {
        return listItemsFiltered.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView Name, Mobile;
        public CardView card;
        ImageButton edit,delete;

        public MyViewHolder(View view) {
            super(view);
            Name = view.findViewById(R.id.Name);
            Mobile = view.findViewById(R.id.Mobile);
            delete = view.findViewById(R.id.delete);
            card = view.findViewById(R.id.card);

            // The position is checked first because a row being removed reports NO_POSITION, which
            // would index the list at -1. The card and edit views get no click handler.
            delete.setOnClickListener(v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION)
                    listener.onInfoDelete(listItemsFiltered.get(getAdapterPosition()), getAdapterPosition());
            });

        }
    }


    public interface ViewTeamAdapterListener {

        void onInfoDelete(Teams team, int pos);
    }
}
