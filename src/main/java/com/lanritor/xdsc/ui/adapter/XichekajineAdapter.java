/*
 * Lists card options as rows of card_time text and a ￥ amount. The selected row gets one
 * background drawable and the others get another. A tap reports the row's position, id and
 * card_money to OnCardSelectListener. Taps do not change selectedPosition. The highlight moves
 * only after the caller calls setSelectedPosition and the rows rebind. setData also just swaps the
 * list, so the caller must notify the adapter.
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
import com.lanritor.xdsc.bean.XichekaBean;

import java.util.ArrayList;
import java.util.List;

public class XichekajineAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * Starts empty so there are zero rows before setData.
     */
    private List<XichekaBean.DataBean> dataList;

    /**
     * -1 matches no row, so all rows start with the unselected background.
     */
    private int selectedPosition = -1;

    public XichekajineAdapter(Context context) {
        this.context = context;
        this.dataList = new ArrayList<>();
    }

    /**
     * 设置数据
     */
    public void setData(List<XichekaBean.DataBean> list) {
        this.dataList = list;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index and does not redraw. A value outside the list leaves every row
        // unselected.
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
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_xichekajine, parent, false);
        return new MyVh(itemView);
    }

    public void bindItem(@NonNull MyVh holder, final int position) {
        // card_time is shown exactly as delivered, with no prefix or formatting.
        holder.cardText.setText(dataList.get(position).getCard_time());
        // card_money "50" displays as ￥50. The callback below receives it without the ￥.
        holder.moneyText.setText("￥" + dataList.get(position).getCard_money());
        // Both branches set a background so a recycled row drops the previous row's highlight.
        if (getSelectedPosition() == position) {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.background_linearlayout_yuanjiao_yellow_5));
        } else {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.background_textview_yuanjiao_graybfbf_line_5));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured in this bind along with that item's id and raw
                // money string. The listener field is read at tap time.
                listener.onCardSelected(position, dataList.get(position).getId(), dataList.get(position).getCard_money());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public class MyVh extends RecyclerView.ViewHolder {
        private TextView cardText, moneyText;

        public MyVh(@NonNull View itemView) {
            super(itemView);
            cardText = itemView.findViewById(R.id.ka);
            moneyText = itemView.findViewById(R.id.jine);
        }
    }

    public interface OnCardSelectListener {
        void onCardSelected(int position, String id, String money);
    }

    /**
     * Null until setOnCardSelectListener is called. The row click calls it directly.
     */
    private OnCardSelectListener listener;

    public void setOnCardSelectListener(OnCardSelectListener selectListener) {
        this.listener = selectListener;
    }
}
