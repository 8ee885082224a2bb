/*
 * Lists refund reasons in item_layout_tuikuanyuanyin rows, each with a check box, and checks only
 * the row whose position equals selectedPosition. A tap on a row, or on an unchecked box, reports
 * position, id and name to the listener. The adapter never moves the selection itself, so the
 * owner sets selectedPosition and binds the rows again to move the check.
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
import com.lanritor.xdsc.bean.TuikuanShenqingBean;

import java.util.ArrayList;
import java.util.List;

public class TuihuiYuanyinAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<TuikuanShenqingBean.RefundBean> dataList;
    private OnReasonClickListener listener;
    /**
     * -1 matches no row, so every box starts unchecked.
     */
    private int selectedPosition = -1; // 当前选中的位置，默认无选中

    public TuihuiYuanyinAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    public void setDataList(List<TuikuanShenqingBean.RefundBean> dataList) {
        this.dataList = dataList;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Stores the index only. Rows show it once they are bound again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public ReasonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_tuikuanyuanyin, parent, false);
        ReasonViewHolder vh = new ReasonViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ReasonViewHolder vh = (ReasonViewHolder) holder;
        TuikuanShenqingBean.RefundBean bean = dataList.get(position);
        vh.reasonText.setText(bean.getRefund_name());

        // Both branches run on each bind, so a recycled row drops the check state of the entry it
        // showed before.
        if (position == getSelectedPosition()) {
            //选中哪个更改
            vh.checkBox.setChecked(true);
        } else {
            vh.checkBox.setChecked(false);
        }

        // A row tap reports the reason even when that row is already the selected one.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position,dataList.get(position).getId(),dataList.get(position).getRefund_name());
            }
        });

        vh.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // a checked box cannot be unchecked by tapping it again
                if (vh.checkBox.isChecked()){
                    listener.onClick(position,dataList.get(position).getId(),dataList.get(position).getRefund_name());
                }else {
                    vh.checkBox.setChecked(true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    class ReasonViewHolder extends RecyclerView.ViewHolder {
        private final TextView reasonText;
        private final CheckBox checkBox;

        public ReasonViewHolder(@NonNull View itemView) {
            super(itemView);
            reasonText = itemView.findViewById(R.id.name);
            checkBox = itemView.findViewById(R.id.checkbox);

        }
    }


    public interface OnReasonClickListener{
        /**
         * id carries the refund reason id.
         */
        void onClick(int position,String id,String name);
    }

    public  void setOncheItemClickListener(OnReasonClickListener listener){
        this.listener=listener;
    }
}
