/*
 * Lists class_name entries from FenleiLeftListBean in a RecyclerView, painting the row at
 * selectedPosition white and every other row grayE6E6. A tap reports position and id to the
 * FenleiItemListener but does not move the selection. The selection changes only through
 * setSelectedPosition, and rows must be bound again before the colors follow.
 */
package com.lanritor.xdsc.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.bean.FenleiLeftListBean;

import java.util.ArrayList;
import java.util.List;

public class FenleiLeftAdapter extends RecyclerView.Adapter {
    private List<FenleiLeftListBean.DataBean> dataList;
    private Context context;
    private FenleiItemListener itemListener;
    /**
     * Defaults to 0, so the first row is highlighted from the first bind, before any selection is
     * set.
     */
    private int selectedPosition;

    public FenleiLeftAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    public void setDataList(List<FenleiLeftListBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Stores the index only; with no notify call, the old and new rows keep their colors until
     * they are rebound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        bindItem((FenleiViewHolder) holder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @NonNull
    public FenleiViewHolder createItemViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.left_layout_item, viewGroup, false);
        return new FenleiViewHolder(inflate);
    }

    /**
     * Both branches set the background because a recycled holder would otherwise keep the color of
     * an earlier row.
     */
    public void bindItem(@NonNull FenleiViewHolder holder, int i) {
        FenleiLeftListBean.DataBean bean = dataList.get(i);
        holder.nameView.setText(bean.getClass_name());
        // 设置选中状态样式
        if (i == getSelectedPosition()) {
            // 选中项样式
            holder.itemView.setBackgroundColor(Color.WHITE);
        } else {
            // 未选中项样式
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.grayE6E6));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes position i and the id read from dataList at the moment of the tap.
                itemListener.onItemClick(i, dataList.get(i).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Holds only the name TextView; the selection color is applied to itemView.
     */
    class FenleiViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;

        public FenleiViewHolder(@NonNull View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
        }
    }

    public interface FenleiItemListener {
        void onItemClick(int position, String id);
    }

    public void setOnRecyclerViewItemClickListener(FenleiItemListener listener) {
        this.itemListener = listener;
    }
}
