/*
 * Shows order goods rows with name, cover image, attribute text, quantity and final price. Any tap
 * on a row is reported through OnItemClickListener. Data arrives through setData.
 * onCreateViewHolder inflates item_layout_dingdan_item into a MyVh, and onBindViewHolder casts
 * back and fills each row. The tap handler calls itemClickListener directly, so
 * setOnItemClickListener has to be called before any row is tapped.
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
import com.lanritor.xdsc.bean.TuikuanListBean;

import java.util.List;

public class TuikuanListItemAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * Null until setData. getItemCount turns that into zero rows.
     */
    private List<TuikuanListBean.DataBean.OrderGoodsBean> dataList;

    public TuikuanListItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置数据
     */
    public void setData(List<TuikuanListBean.DataBean.OrderGoodsBean> list) {
        this.dataList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast is valid because createItemHolder builds every holder as a MyVh.
        bindItem((MyVh) holder, position);
    }

    @NonNull
    public MyVh createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // This layout also carries a label view with the id text_ziying, which bindItem always
        // hides.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_dingdan_item, parent, false);
        return new MyVh(itemView);
    }

    public void bindItem(@NonNull MyVh holder, final int position) {
        // The name goes through SpanUtils.applyLeadingMargin with 100 and 10 before it is set.
        holder.goodsName.setText(SpanUtils.applyLeadingMargin(dataList.get(position).getGoods_name(), 100, 10));
        GlideUtils.loadImage(holder.goodsImage, UrlConstants.uploadBaseUrl + dataList.get(position).getFm_img());
        holder.attrText.setText(dataList.get(position).getGood_attr());
        // Quantity is shown with an x prefix, so goods_num "2" displays as x2.
        holder.goodsNum.setText("x" + dataList.get(position).getGoods_num());
        // Shows final_price rather than a list price, prefixed with ￥, so "30" becomes ￥30.
        holder.price.setText("￥" + dataList.get(position).getFinal_price());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a listener set after binding is still the one
                // called. The callback carries no position or id, so the receiver cannot tell
                // which row was tapped.
                itemClickListener.onItemClick();
            }
        });
        // The label is hidden on every row regardless of the item's data.
        holder.selfOperatedText.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public class MyVh extends RecyclerView.ViewHolder {
        private ImageView goodsImage;
        private TextView goodsName, attrText, price, goodsNum, selfOperatedText;

        public MyVh(@NonNull View itemView) {
            super(itemView);
            goodsImage = itemView.findViewById(R.id.goods_image);
            goodsName = itemView.findViewById(R.id.goods_name);
            attrText = itemView.findViewById(R.id.layout);
            price = itemView.findViewById(R.id.goods_price);
            goodsNum = itemView.findViewById(R.id.goods_num);
            selfOperatedText = itemView.findViewById(R.id.text_ziying);
        }
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    /**
     * Null until setOnItemClickListener stores one.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }
}
