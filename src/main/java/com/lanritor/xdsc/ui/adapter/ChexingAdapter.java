/*
 * Lists vehicle types in a RecyclerView, adds the new-energy suffix to those with type "1", and
 * highlights the row at selectedPosition. A tap does not move the selection: it only reports
 * position, id and vehicle_type to the ChexingItemListener. The highlight moves only when
 * setSelectedPosition is called and the rows are bound again. The row layout is left_layout_item.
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
import com.lanritor.xdsc.bean.BangdingCheliangBean;

import java.util.ArrayList;
import java.util.List;

public class ChexingAdapter extends RecyclerView.Adapter {
    private List<BangdingCheliangBean.DataBean> dataList;
    private Context context;
    private ChexingItemListener itemListener;
    /**
     * Because no position equals -1, every row gets the white background until a real index is
     * set.
     */
    private int selectedPosition = -1; // -1 表示没有选中项

    public ChexingAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    public void setDataList(List<BangdingCheliangBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index and makes no notify call, so the old and new rows keep their colors
     * until they are rebound, e.g. through notifyItemChanged or notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        bindItem((ChexingViewHolder) holder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @NonNull
    public ChexingViewHolder createItemViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.left_layout_item, viewGroup, false);
        return new ChexingViewHolder(inflate);
    }

    /**
     * Sets both the name and the background on every bind, since a recycled holder keeps whatever
     * color its last row had.
     */
    public void bindItem(@NonNull ChexingViewHolder holder, int i) {
        BangdingCheliangBean.DataBean bean = dataList.get(i);
        // type "1" appends the suffix after two spaces, e.g. vehicle_type "SUV" shows "SUV
        // （新能源）"; any other value shows the name alone. equals is called on type, so a null type
        // throws.
        if(bean.getType().equals("1")){
            holder.nameView.setText(bean.getVehicle_type()+"  （新能源）");
        }else{
            holder.nameView.setText(bean.getVehicle_type());
        }

        // 设置选中状态样式
        if (i == getSelectedPosition()) {
            // 选中项样式
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.blue226));
        } else {
            // 未选中项样式
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the bound position i together with the id and vehicle_type read from
                // dataList at the moment of the tap.
                itemListener.onClick(i,dataList.get(i).getId(),dataList.get(i).getVehicle_type());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Holds only the name view; the highlight is applied to itemView directly.
     */
    class ChexingViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;

        public ChexingViewHolder(@NonNull View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
        }
    }

    public interface ChexingItemListener {
        void onClick(int position, String id, String vehicleType);
    }

    public void setOncheItemClickListener(ChexingItemListener listener) {
        this.itemListener = listener;
    }
}
