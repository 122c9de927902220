/*
 * Feeds a RecyclerView with one card per Teams entry, showing the entry's name and count. The
 * constructor stores the given list in two fields that refer to the same list. Binding and item
 * count both read the filtered field, so rows follow that list's current contents by position.
 */
package com.zalrilia.vsurvey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrilia.vsurvey.Database.Teams;

import java.util.List;

public class DashboardCountAdapter extends RecyclerView.Adapter<DashboardCountAdapter.MyViewHolder> {
    private List<Teams> listItems;
    private Context context;
    private int lastPosition = -1;
    private static final int FADE_DURATION = 3000;
    private List<Teams> listItemsFiltered;

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list appear
     * once the adapter is notified.
     */
    public DashboardCountAdapter(Context context, List<Teams> listItems) {
        this.context = context;
        this.listItems = listItems;
        this.listItemsFiltered = listItems;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.count_display_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Position indexes the same list that getItemCount sizes, so the two stay in step.
        Teams listdata = listItemsFiltered.get(position);
        holder.Name.setText(listdata.getName());
        holder.Count.setText( listdata.getCount());
    }

    @Override
    public int getItemCount() {
        return listItemsFiltered.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView Name,Count;
        public CardView card;
        public MyViewHolder(View itemView) {
            super(itemView);
            Name = itemView.findViewById(R.id.Name);
            Count = itemView.findViewById(R.id.Count);
            card = itemView.findViewById(R.id.card);
        }
    }


}
