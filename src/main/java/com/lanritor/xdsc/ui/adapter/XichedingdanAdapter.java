/*
 * Shows car-wash order rows with creation time, card name, payment method, a paid marker and the
 * order amount. Display only, with no click handling. setData swaps the list. onCreateViewHolder
 * inflates item_layout_xichedingdan into a MyVh, and onBindViewHolder casts back and fills each
 * row from the item at its position.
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
import com.lanritor.xdsc.bean.XichedingdanBean;
import com.lanritor.xdsc.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class XichedingdanAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * Starts as an empty list, so zero rows show until setData. A later null list also counts as
     * zero.
     */
    private List<XichedingdanBean.DataBean> dataList;

    public XichedingdanAdapter(Context context) {
        this.context = context;
        this.dataList = new ArrayList<>();
    }

    /**
     * 设置数据
     */
    public void setData(List<XichedingdanBean.DataBean> list) {
        this.dataList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MyVh.
        bindItem((MyVh) holder, position);
    }

    @NonNull
    public MyVh createItemHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_xichedingdan, parent, false);
        return new MyVh(itemView);
    }

    public void bindItem(@NonNull MyVh holder, int position) {
        // create_time is a decimal string of seconds. Long.parseLong reads it and the value is
        // multiplied by 1000 into milliseconds for DateUtils.formatDate, so "90" becomes 90000. A
        // null or non-numeric string makes parseLong throw NumberFormatException during bind.
        holder.timeText.setText(DateUtils.formatDate(Long.parseLong(dataList.get(position).getCreate_time()) * 1000L, true));
        holder.cardNameText.setText(dataList.get(position).getCard_name());
        // payMethodText is bound to the view with id R.id.status. It holds the payment method
        // name, not the paid state.
        holder.payMethodText.setText("付款方式：" + dataList.get(position).getPay_name());
        // Only pay_status "1" sets 已支付. Other values clear it, so a recycled row shows no 已支付.
        if ("1".equals(dataList.get(position).getPay_status())) {
            holder.payStatusText.setText("已支付");
        } else {
            holder.payStatusText.setText("");
        }
        // The amount string is shown as it is after ￥, so "25.00" displays as ￥25.00.
        holder.moneyText.setText("￥" + dataList.get(position).getOrder_amount());
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public class MyVh extends RecyclerView.ViewHolder {
        private TextView cardNameText, timeText, payMethodText, payStatusText, moneyText;

        public MyVh(@NonNull View itemView) {
            super(itemView);
            cardNameText = itemView.findViewById(R.id.cart_name);
            timeText = itemView.findViewById(R.id.time);
            // The payment method view uses the id status, while the paid marker uses pay_status.
            payMethodText = itemView.findViewById(R.id.status);
            payStatusText = itemView.findViewById(R.id.pay_status);
            moneyText = itemView.findViewById(R.id.money);
        }
    }
}
