package com.lanritor.xdsc.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanritor.xdsc.R;

public class ChePaiShiAdapter extends RecyclerView.Adapter {

    private Context context;
    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * -1 matches no row, so nothing is tinted at the start.
     */
    private int selectedPosition = -1; // Tracks the selected position (initially none)

    public ChePaiShiAdapter(Context context) {
        this.context = context;

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * No redraw happens here. The new tint appears after the caller rebinds the rows.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @NonNull
    @Override
    public ChePaiShiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.left_layout_item, parent, false);
        return new ChePaiShiViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ChePaiShiViewHolder vh = (ChePaiShiViewHolder) holder;

        // Set text for the TextView
        vh.nameText.setText(letters[position]);

        // Each bind writes a colour, so recycled views do not keep a stale tint.
        if (position == getSelectedPosition()) {
            vh.itemView.setBackgroundColor(context.getResources().getColor(R.color.blue226));
        } else {
            vh.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        }

        // Set click listener for the itemView
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The listener is called directly, so setOnShiItemClickListener must run before any
               // tap. It gets the bound position and the letter at that index.
               listener.onClick(position,letters[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The letters array is always set, so this returns 24.
        return letters == null ? 0 : letters.length;
    }

    class ChePaiShiViewHolder extends RecyclerView.ViewHolder{

        private final TextView nameText;


        public ChePaiShiViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);

        }
    }


    private ChePaiShiItemListener listener;
    public void setOnShiItemClickListener(ChePaiShiItemListener listener) {

        this.listener = listener;

    }

    public interface ChePaiShiItemListener{
        void onClick(int position,String zimu);
    }

}
