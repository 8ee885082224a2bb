/*
 * Renders a list of AddressBean.DataBean entries as single-line name rows, highlights the row at
 * selectedPosition, and passes row taps to a ShengItemListener. The caller supplies data with
 * setItems and the highlight with setSelectedPosition. Neither call refreshes the list, so rows
 * change only when RecyclerView rebinds them. Each bind reads both fields. A tap sends the row's
 * position, id and name back so the caller can record the choice and refresh.
 */
package com.lanritor.xdsc.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class AddressShengAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AddressBean.DataBean> items;
    /**
     * -1 matches no adapter position, so no row is tinted until a caller sets an index.
     */
    private int selectedPosition = -1; // Tracks the selected position (initially none)


    public AddressShengAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Stores the passed list by reference, so later changes to it show up on the next rebind. A
     * null list gives zero rows through getItemCount.
     */
    public void setItems(List<AddressBean.DataBean> items) {
        this.items = items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only records the index. The tint moves once the caller triggers a rebind, for example with
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @NonNull
    @Override
    public ShengViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.left_layout_item, parent, false);
        return new ShengViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ShengViewHolder vh = (ShengViewHolder) holder;

        // Set text for the TextView
        AddressBean.DataBean item = items.get(position);
        vh.nameText.setText(item.getName());


        // Both branches set a colour on every bind, so a recycled view tinted for another position
        // is reset to white here.
        if (position == getSelectedPosition()) {
            vh.itemView.setBackgroundColor(context.getResources().getColor(R.color.blue226));
        } else {
            vh.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        }

        // Set click listener for the itemView
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound. The listener must already be
                // set through setOnShengItemClickListener, because it is called directly.
                listener.onClick(position,items.get(position).getId(),items.get(position).getName());
            }
        });



    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class ShengViewHolder extends RecyclerView.ViewHolder{

        private final TextView nameText;


        public ShengViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);

        }
    }

    private ShengItemListener listener;
    public void setOnShengItemClickListener(ShengItemListener listener) {

        this.listener = listener;

    }

    public interface ShengItemListener{
        void onClick(int position,String id,String name);
    }

}
