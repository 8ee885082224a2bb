/*
 * Lists ShequListBean.DataBean entries with name, distance and community name, and marks the entry
 * at selectedPosition by checking its CheckBox. Tapping a row, or checking its box, sends the
 * entry's position, id, name and community name to an SqItemListener. Setting the list or the
 * selected index does not refresh the view, so the caller rebinds afterwards to move the check
 * mark. Distances arrive as strings and are formatted as metres or kilometres during binding.
 */
package com.lanritor.xdsc.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.bean.ShequListBean;

import java.util.ArrayList;
import java.util.List;

public class AddressSqMakerAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ShequListBean.DataBean> items;
    /**
     * -1 means no box is checked on first display.
     */
    private int selectedPosition = -1; // Tracks the selected position (initially none)


    public AddressSqMakerAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Keeps the caller's list reference. A null list counts as empty in getItemCount.
     */
    public void setItems(List<ShequListBean.DataBean> items) {
        this.items = items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only the next bind applies this to the CheckBox states, so a refresh must follow.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @NonNull
    @Override
    public SqViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_makerlistaddress, parent, false);
        return new SqViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        SqViewHolder vh = (SqViewHolder) holder;

        // Set text for the TextView
        ShequListBean.DataBean item = items.get(position);
        vh.nameText.setText(item.getName());

        // Double.parseDouble throws for null or non-numeric text, so each entry needs a numeric
        // distance string.
        String  distance = items.get(position).getDistance();
        // The distance is taken as whole metres and any fraction is dropped, e.g. "1234.56" and
        // "1234" both give 1234.
        int dist = (int) Double.parseDouble(distance);
        //保留一位小数，格式：0.0
        if (dist > 999){
            // Above 999 m the metres are rounded to hundreds and divided by ten, which gives one
            // decimal of km. For example, 1234 gives round(12.34) = 12, then 1.2, shown as
            // "1.2km". 1250 gives 13, shown as "1.3km". 999 stays "999m".
            float distanceKm = Math.round(dist / 100f) / 10f;
            vh.distanceText.setText(distanceKm+"km");
        }else {
            vh.distanceText.setText(dist+"m");
        }

        vh.addressText.setText(item.getCommunity_name());

        // Both branches set the box state, so a recycled row never keeps a check mark from another
        // position.
        if (position == getSelectedPosition()) {
            vh.checkBox.setChecked(true);
        } else {
            vh.checkBox.setChecked(false);
        }

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row reports the entry whatever the box state is.
                listener.onItemSelected(position,items.get(position).getId(),items.get(position).getName(),items.get(position).getCommunity_name());
            }
        });

        vh.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The box has already toggled when this runs, so only a tap that checks it reports
                // a selection. Unchecking sends nothing. The caller then moves selectedPosition
                // and rebinds.
                if (vh.checkBox.isChecked()){
                    listener.onItemSelected(position,items.get(position).getId(),items.get(position).getName(),items.get(position).getCommunity_name());
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class SqViewHolder extends RecyclerView.ViewHolder{

        private final TextView nameText;
        private final TextView distanceText;
        private final TextView addressText;
        private final CheckBox checkBox;


        public SqViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text_name);
            distanceText = itemView.findViewById(R.id.text_distance);
            addressText = itemView.findViewById(R.id.text_address);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }


    private SqItemListener listener;
    /**
     * Despite its name, this registers the SqItemListener. It must be set before any tap because
     * both handlers call it directly.
     */
    public void setOnShengItemClickListener(SqItemListener listener) {

        this.listener = listener;

    }

    public interface SqItemListener{
        void onItemSelected(int position,String id,String name,String address);
    }

}
