/*
 * Works like the other address-level adapters: it shows AddressBean.DataBean names in one-line
 * rows, tints the row whose index equals selectedPosition, and reports taps to a ShiItemListener.
 * The owner loads rows with setItems, moves the tint with setSelectedPosition, and must trigger a
 * rebind for either change to appear. The click handler returns the row's position, id and name,
 * which the caller typically stores as the chosen entry before refreshing.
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

public class AddressShiAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AddressBean.DataBean> items;

    /**
     * The -1 start means no row matches, so nothing is tinted at first.
     */
    private int selectedPosition = -1; // Tracks the selected position (initially none)

    public AddressShiAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * The list is kept as given, not copied. null is allowed and counts as empty in getItemCount.
     */
    public void setItems(List<AddressBean.DataBean> items) {
        this.items = items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Setting this alone redraws nothing. Rows pick up the new index only on their next bind.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @NonNull
    @Override
    public ShiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.left_layout_item, parent, false);
        return new ShiViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ShiViewHolder vh = (ShiViewHolder) holder;

        // Set text for the TextView
        AddressBean.DataBean item = items.get(position);
        vh.nameText.setText(item.getName());

        // Every bind writes either the tint or white, which clears any tint left on a recycled
        // view.
        if (position == getSelectedPosition()) {
            vh.itemView.setBackgroundColor(context.getResources().getColor(R.color.blue226));
        } else {
            vh.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        }

        // Set click listener for the itemView
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The listener is called directly, so setOnShiItemClickListener has to run before a
               // tap. The id and name come from the list as it is at click time.
               listener.onClick(position,items.get(position).getId(),items.get(position).getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class ShiViewHolder extends RecyclerView.ViewHolder{

        private final TextView nameText;


        public ShiViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);

        }
    }


    private ShiItemListener listener;
    public void setOnShiItemClickListener(ShiItemListener listener) {

        this.listener = listener;

    }

    public interface ShiItemListener{
        void onClick(int position,String id,String name);
    }

}
