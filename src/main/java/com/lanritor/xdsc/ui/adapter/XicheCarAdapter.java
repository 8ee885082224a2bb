/*
 * Lists the user's cars by plate, vehicle type and wash address, with a checkbox marking one
 * selected row. A tap on a row or on its checkbox reports the position and car id to
 * OnCarSelectListener. The selected row is kept in selectedPosition, and taps do not change it.
 * The checked row moves only after the caller calls setSelectedPosition and the rows are rebound.
 * setData likewise only swaps the list, so the caller must notify the adapter.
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
import com.lanritor.xdsc.bean.XichekaBean;

import java.util.ArrayList;
import java.util.List;

public class XicheCarAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * Starts empty so the adapter shows zero rows before setData.
     */
    private List<XichekaBean.CarBean> dataList;

    /**
     * -1 matches no position, so every checkbox starts unchecked.
     */
    private int selectedPosition = -1;

    public XicheCarAdapter(Context context) {
        this.context = context;
        this.dataList = new ArrayList<>();
    }

    /**
     * 设置数据
     */
    public void setData(List<XichekaBean.CarBean> list) {
        this.dataList = list;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Stores the value with no range check and does not redraw. A value outside the list
        // leaves every checkbox unchecked after the next bind.
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((MyVh) holder, position);
    }

    @NonNull
    public MyVh createItemHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_xichecar, parent, false);
        return new MyVh(itemView);
    }

    public void bindItem(@NonNull final MyVh holder, final int position) {
        // The plate is plain concatenation of start, word and carnum, so "A", "B" and "123" show
        // as 车牌号：AB123.
        holder.plateText.setText("车牌号：" + dataList.get(position).getStart() + dataList.get(position).getWord() + dataList.get(position).getCarnum());
        holder.typeText.setText("您的车型：" + dataList.get(position).getVehicle_type());
        holder.addressText.setText("洗车地址：" + dataList.get(position).getAddress());
        // Both branches set the box explicitly, because a recycled holder would otherwise keep the
        // previous row's checked state.
        if (getSelectedPosition() == position) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position and id captured in this bind. Selection itself is left to
                // the listener.
                listener.onCarSelected(position, dataList.get(position).getId());
            }
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckBox toggles itself before this listener runs. If it is now checked, it was
                // unchecked, and the selection is reported. If it is now unchecked, the user
                // tapped the selected row, and it is re-checked so the box alone cannot clear the
                // selection.
                if (holder.checkBox.isChecked()) {
                    listener.onCarSelected(position, dataList.get(position).getId());
                } else {
                    holder.checkBox.setChecked(true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public class MyVh extends RecyclerView.ViewHolder {
        private TextView plateText, typeText, addressText, editText;
        private CheckBox checkBox;

        public MyVh(@NonNull View itemView) {
            super(itemView);
            plateText = itemView.findViewById(R.id.chepai);
            typeText = itemView.findViewById(R.id.chexing);
            addressText = itemView.findViewById(R.id.dizhi);
            editText = itemView.findViewById(R.id.xiugai);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }

    public interface OnCarSelectListener {
        void onCarSelected(int position, String id);
    }

    /**
     * Null until setOnCarSelectListener is called. Both click handlers call it directly.
     */
    private OnCarSelectListener listener;

    public void setOnCarSelectListener(OnCarSelectListener selectListener) {
        this.listener = selectListener;
    }
}
