/*
 * Shows each supplier entry as a button labeled with its message name. A tap hands the entry's id
 * and name to the listener set through setListener. The adapter keeps no selection state, so any
 * choice is tracked by the listener's owner.
 */
package com.lanritor.xdsc.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.bean.SupplierListBean;

import java.util.ArrayList;
import java.util.List;

public class SupplierListAdapter extends RecyclerView.Adapter{
    private Context context;
    private OnSupplierItemClickListener listener;
    private List<SupplierListBean.DataBean> dataList;

    public SupplierListAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    public void setDataList(List<SupplierListBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public MyVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_supplieritem_layout, parent, false);
        MyVh vh = new MyVh(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyVh vh = (MyVh) holder;
        vh.button.setText(dataList.get(position).getMessage_name());
        vh.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joining with an empty string turns the id into text whatever type getId returns.
                // Both values are read at the position captured when the row was bound.
                listener.onItemClick(""+dataList.get(position).getId(),dataList.get(position).getMessage_name());
            }
        });
    }

    /**
     * The listener is read only when a button is tapped, so it can be set after binding as long as
     * that happens before the first tap.
     */
    public void setListener(OnSupplierItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    public class MyVh extends RecyclerView.ViewHolder {
        private final Button button;

        public MyVh(@NonNull View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.btn);
        }
    }

    public interface OnSupplierItemClickListener{
        /**
         * The parameter id receives the entry id from onBindViewHolder.
         */
        void onItemClick(String id, String name);
    }
}
