/*
 * Shows express tracking entries in item_layout_kuaidi rows, each with a status, context text and
 * time. The first row is drawn apart from the rest with its own icon and a darker status color,
 * and every other row gets the second icon. The owner supplies the list through setDataList, and
 * no click handling is set up.
 */
package com.lanritor.xdsc.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.bean.OrderDeatilBean;

import java.util.ArrayList;
import java.util.List;

public class KuaidiListAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<OrderDeatilBean.ExpressBean.DataBean> dataList;

    public KuaidiListAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    public void setDataList(List<OrderDeatilBean.ExpressBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public MyVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_kuaidi, parent, false);
        MyVh vh = new MyVh(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyVh vh = (MyVh) holder;
        // Row 0 gets the receipt icon and its status text in a dark color. Its context and time
        // views take the entry's own, which the address entry leaves empty.
        if (position == 0){
            // Each branch sets both icons' visibility and the status color, since a recycled row
            // keeps whatever the previous bind left. Without that, a view that once held row 0
            // would carry the receipt icon further down the list.
            vh.shouImage.setVisibility(View.VISIBLE);
            vh.yuanImage.setVisibility(View.GONE);
            vh.statusText.setText(dataList.get(0).getStatus());
            vh.statusText.setTextColor(context.getResources().getColor(R.color.black1a1a));
            vh.contextText.setText(dataList.get(0).getContext());
            vh.timeText.setText(dataList.get(0).getTime());
        }else {
            // Rows after the first read their own entry, so position 3 shows dataList.get(3) with
            // the lighter status color.
            vh.shouImage.setVisibility(View.GONE);
            vh.yuanImage.setVisibility(View.VISIBLE);
            vh.statusText.setText(dataList.get(position).getStatus());
            vh.statusText.setTextColor(context.getResources().getColor(R.color.black333));
            vh.contextText.setText(dataList.get(position).getContext());
            vh.timeText.setText(dataList.get(position).getTime());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Holds the row's two icons and three texts, looked up once for each inflated row.
     */
    public class MyVh extends RecyclerView.ViewHolder {

        private final ImageView shouImage;
        private final ImageView yuanImage;
        private final TextView statusText;
        private final TextView contextText;
        private final TextView timeText;

        public MyVh(@NonNull View itemView) {
            super(itemView);
            shouImage = itemView.findViewById(R.id.image_shou);
            yuanImage = itemView.findViewById(R.id.image_yuan);
            timeText = itemView.findViewById(R.id.text_shijian);
            statusText = itemView.findViewById(R.id.text_status);
            contextText = itemView.findViewById(R.id.text_context);
        }
    }
}
