/*
 * Fills a RecyclerView with goods rows, each showing a name, a rounded cover image, the current
 * price, a second price, a savings figure and an optional 预售 label. Tapping a row opens
 * GoodsActivity for that item. The caller passes the list through setData. onCreateViewHolder
 * inflates one row layout into a MyVh, and onBindViewHolder casts the holder back and copies the
 * item at that position into its views. setData only swaps the list reference, so the caller must
 * notify the adapter itself before rows redraw.
 */
package com.lanritor.xdsc.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.UrlConstants;
import com.lanritor.xdsc.util.GlideUtils;
import com.lanritor.xdsc.util.SpanUtils;
import com.lanritor.xdsc.bean.TuijianBean;
import com.lanritor.xdsc.ui.activity.GoodsActivity;

import java.util.ArrayList;
import java.util.List;

public class TuijianUserAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * Starts as an empty list, so getItemCount returns 0 before setData is called. setData may
     * later replace it with null, which getItemCount also reports as 0.
     */
    private List<TuijianBean.DataBean> dataList;

    public TuijianUserAdapter(Context context) {
        this.context = context;
        this.dataList = new ArrayList<>();
    }

    /**
     * 设置数据
     */
    public void setData(List<TuijianBean.DataBean> list) {
        // Stores the caller's list reference as it is, so later changes to that list reach the
        // rows once the adapter is notified.
        this.dataList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only MyVh instances.
        bindItem((MyVh) holder, position);
    }

    @NonNull
    public MyVh createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. parent is still
        // passed so the layout params resolve. viewType is ignored because all rows share this
        // layout.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_tuijiangouwuche, parent, false);
        return new MyVh(itemView);
    }

    public void bindItem(@NonNull MyVh holder, final int position) {
        // The name goes through SpanUtils.applyLeadingMargin with the arguments 150 and 10, and
        // the result is set as the row's text.
        holder.goodsName.setText(SpanUtils.applyLeadingMargin(dataList.get(position).getGoods_name(), 150, 10));
        // The ￥ prefix is joined by string concatenation, so a price of "12.5" shows as ￥12.5 and
        // a null price shows as ￥null.
        holder.originalPrice.setText("￥" + dataList.get(position).getPrice());
        // A cheap value of "3" shows as "/ 省3".
        holder.cheapText.setText("/ 省" + dataList.get(position).getCheap());
        // The image URL is UrlConstants.uploadBaseUrl followed by the item's fm_img path. It loads
        // through GlideUtils with the value 20 for rounding.
        GlideUtils.loadRoundedImage(holder.goodsImage, 20, UrlConstants.uploadBaseUrl + dataList.get(position).getFm_img());
        holder.goodsPrice.setText("￥" + dataList.get(position).getNewprice());
        // Only goods_type "0" shows the label with the 预售 text. Any other value, null included,
        // hides it.
        if ("0".equals(dataList.get(position).getGoods_type())) {
            holder.selfOperatedText.setText("预售");
            holder.selfOperatedText.setVisibility(View.VISIBLE);
        } else {
            holder.selfOperatedText.setVisibility(View.GONE);
        }
        // A new listener replaces the recycled row's old one on every bind. It reads dataList at
        // the position captured during that bind when the row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goodsIntent = new Intent(context, GoodsActivity.class);
                Bundle goodsBundle = new Bundle();
                // The item id travels to GoodsActivity as the "goods_id" string extra inside a
                // Bundle.
                goodsBundle.putString("goods_id", dataList.get(position).getId());
                goodsIntent.putExtras(goodsBundle);
                context.startActivity(goodsIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public class MyVh extends RecyclerView.ViewHolder {
        private ImageView goodsImage, addImage;
        private TextView goodsName, goodsPrice, originalPrice, cheapText, selfOperatedText;

        public MyVh(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per inflated row, so binding does not search the hierarchy
            // again.
            goodsImage = itemView.findViewById(R.id.goods_image);
            addImage = itemView.findViewById(R.id.tianjia);
            goodsName = itemView.findViewById(R.id.goods_name);
            goodsPrice = itemView.findViewById(R.id.goods_price);
            originalPrice = itemView.findViewById(R.id.goods_yuan_price);
            cheapText = itemView.findViewById(R.id.goods_kesheng);
            selfOperatedText = itemView.findViewById(R.id.text_ziying);
        }
    }
}
