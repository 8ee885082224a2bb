/*
 * Shows a fixed list of 30 one-character entries from the provinces array as selectable rows. The
 * row at selectedPosition gets a tint, and a tapped row reports its index and character to a
 * ChePaiShengItemListener. The rows never change. Only the selection changes, and the caller
 * refreshes the list to show it after calling setSelectedPosition.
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

public class ChePaiShengAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Row order and count follow this array, so the index reported on a tap is an index into it.
     */
    private String[] provinces = {"京", "津", "冀", "鲁", "豫", "晋", "沪", "浙", "苏", "粤", "川", "渝", "辽", "吉", "黑", "皖", "鄂", "湘", "赣", "闽", "陕", "甘", "宁", "蒙", "贵", "云", "桂", "琼", "新", "藏"};
    /**
     * -1 leaves every row untinted until the caller picks one.
     */
    private int selectedPosition = -1; // Tracks the selected position (initially none)

    public ChePaiShengAdapter(Context context) {
        this.context = context;

    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Stores the index only. The tint moves on the next rebind, which the caller has to trigger.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @NonNull
    @Override
    public ChePaiShengViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.left_layout_item, parent, false);
        return new ChePaiShengViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ChePaiShengViewHolder vh = (ChePaiShengViewHolder) holder;

        // Set text for the TextView
        vh.nameText.setText(provinces[position]);

        // Setting white in the else branch clears a tint that a recycled view may carry from
        // another position.
        if (position == getSelectedPosition()) {
            vh.itemView.setBackgroundColor(context.getResources().getColor(R.color.blue226));
        } else {
            vh.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        }

        // Set click listener for the itemView
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set through setOnShengItemClickListener before taps arrive,
                // since it is called directly. It gets the bound position and that position's
                // array entry.
                listener.onClick(position,provinces[position]);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The array is always initialised, so this returns 30.
        return provinces == null ? 0 : provinces.length;
    }

    class ChePaiShengViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameText;

        public ChePaiShengViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);

        }
    }

    private ChePaiShengItemListener listener;
    public void setOnShengItemClickListener(ChePaiShengItemListener listener) {

        this.listener = listener;

    }

    public interface ChePaiShengItemListener{
        void onClick(int position,String sheng);
    }

}
