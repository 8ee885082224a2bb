/*
 * Lists districts from AddressBean.DataBean by name. The selected row has a blue226 background and
 * every other row is white. Tapping a row passes its position, id and name to the
 * OnQuItemClickListener. The selection is stored by the caller through setSelectedPosition, and
 * the new highlight appears only once the list is refreshed.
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

public class AddressQuAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<AddressBean.DataBean> dataList;
    /**
     * -1 means no district is highlighted.
     */
    private int selectedPosition = -1;

    public AddressQuAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    public void setData(List<AddressBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // No notify call is made here, so the caller must refresh the list for the highlight to
        // move.
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createVh(parent, viewType);
    }

    @NonNull
    public QuViewHolder createVh(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.left_layout_item, parent, false);
        QuViewHolder viewHolder = new QuViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindVh((QuViewHolder) holder, position);
    }

    public void bindVh(@NonNull QuViewHolder holder, int position) {
        AddressBean.DataBean bean = dataList.get(position);
        holder.nameText.setText(bean.getName());
        // Both colours are set explicitly because recycled rows would otherwise keep the previous
        // row's highlight.
        if (position == getSelectedPosition()) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.blue226));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is used without a null check, so it must be set before rows can be
                // tapped.
                listener.onClick(position, dataList.get(position).getId(), dataList.get(position).getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, passed through setData, gives zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    class QuViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;

        public QuViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
        }
    }

    public interface OnQuItemClickListener {
        void onClick(int position, String qu_id, String name);
    }

    private OnQuItemClickListener listener;

    public void setOnQuItemClickListener(OnQuItemClickListener l) {
        this.listener = l;
    }
}
