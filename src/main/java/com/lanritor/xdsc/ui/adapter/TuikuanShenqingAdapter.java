/*
 * Lists goods rows that show a name, a cover image and attribute text, with no click handling.
 * setData hands over the list. onCreateViewHolder inflates item_layout_tuikuan_item into a MyVh,
 * and onBindViewHolder casts back and fills the row from the item at that position. The layout,
 * ids and binding steps match the order-detail goods adapter, and only the bean type differs.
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
import com.lanritor.xdsc.base.UrlConstants;
import com.lanritor.xdsc.util.GlideUtils;
import com.lanritor.xdsc.util.SpanUtils;
import com.lanritor.xdsc.bean.TuikuanShenqingBean;

import java.util.List;

public class TuikuanShenqingAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * Null until setData is called. getItemCount then reports 0, so no bind happens.
     */
    private List<TuikuanShenqingBean.DataBean> dataList;

    public TuikuanShenqingAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置数据
     */
    public void setData(List<TuikuanShenqingBean.DataBean> list) {
        // Keeps the caller's list reference. The caller must notify the adapter for rows to
        // change.
        this.dataList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast is valid because createItemHolder returns only MyVh.
        bindItem((MyVh) holder, position);
    }

    @NonNull
    public MyVh createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the inflated row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_tuikuan_item, parent, false);
        return new MyVh(itemView);
    }

    public void bindItem(@NonNull MyVh holder, final int position) {
        // The name goes through SpanUtils.applyLeadingMargin with the arguments 100 and 10.
        holder.goodsName.setText(SpanUtils.applyLeadingMargin(dataList.get(position).getGoods_name(), 100, 10));
        // The image URL is UrlConstants.uploadBaseUrl followed by the item's fm_img path.
        GlideUtils.loadImage(holder.goodsImage, UrlConstants.uploadBaseUrl + dataList.get(position).getFm_img());
        holder.attrText.setText(dataList.get(position).getGood_attr());
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public class MyVh extends RecyclerView.ViewHolder {
        private ImageView goodsImage;
        private TextView goodsName, attrText;

        public MyVh(@NonNull View itemView) {
            super(itemView);
            goodsImage = itemView.findViewById(R.id.goods_image);
            goodsName = itemView.findViewById(R.id.goods_name);
            // The attribute text sits under the id R.id.layout in this row layout.
            attrText = itemView.findViewById(R.id.layout);
        }
    }
}
