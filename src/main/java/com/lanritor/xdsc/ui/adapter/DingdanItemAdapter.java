/*
 * Lists the goods of one order in a RecyclerView, showing name, quantity, price, cover image,
 * attribute text, and a tag shown only when goods_type is "0". Every row tap calls onGoodsClick
 * with no arguments, so the OrderItemListener cannot tell which row was tapped. The list starts as
 * null, and getItemCount reports 0 until setOrderGoods supplies one.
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
import com.lanritor.xdsc.bean.OrderBean;
import com.lanritor.xdsc.util.GlideUtils;
import com.lanritor.xdsc.util.SpanUtils;

import java.util.List;

public class DingdanItemAdapter extends RecyclerView.Adapter {
    private List<OrderBean.DataBean.OrderGoodsBean> orderGoods;
    private Context context;
    private OrderItemListener orderListener;

    public DingdanItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list by reference and makes no notify call.
     */
    public void setOrderGoods(List<OrderBean.DataBean.OrderGoodsBean> orderGoods) {
        this.orderGoods = orderGoods;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        bindItem((MyVh) holder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @NonNull
    public MyVh createItemViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_layout_dingdan_item, viewGroup, false);
        return new MyVh(inflate);
    }

    public void bindItem(@NonNull MyVh vh, int i) {
        // The name is not set as plain text but as the result of SpanUtils.applyLeadingMargin with
        // fixed arguments.
        vh.goodsName.setText(SpanUtils.applyLeadingMargin(orderGoods.get(i).getGoods_name(), 100, 10));
        // Values are concatenated as given with no number formatting, e.g. goods_num 2 shows "x2"
        // and final_price "19.90" shows "￥19.90".
        vh.numView.setText("x" + orderGoods.get(i).getGoods_num());
        vh.priceView.setText("￥" + orderGoods.get(i).getFinal_price());
        // The URL is uploadBaseUrl followed directly by fm_img, so fm_img has to be a path
        // relative to that base.
        GlideUtils.loadImage(vh.goodsImage, UrlConstants.uploadBaseUrl + orderGoods.get(i).getFm_img());

        vh.attrText.setText(orderGoods.get(i).getGood_attr());
        // Putting the literal first means a null goods_type hides the tag instead of throwing. The
        // else branch hides the tag explicitly because recycled holders may have shown it for an
        // earlier row.
        if ("0".equals(orderGoods.get(i).getGoods_type())) {
            vh.ziyingView.setText("预售");
            vh.ziyingView.setVisibility(View.VISIBLE);
        } else {
            vh.ziyingView.setVisibility(View.GONE);
        }
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderListener.onGoodsClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderGoods == null ? 0 : orderGoods.size();
    }

    /**
     * Finds the views once per holder; attrText is bound to the view with id layout.
     */
    public class MyVh extends RecyclerView.ViewHolder {
        private final ImageView goodsImage;
        private final TextView goodsName;
        private final TextView ziyingView;
        private final TextView priceView;
        private final TextView numView;
        private final TextView attrText;

        public MyVh(@NonNull View view) {
            super(view);
            goodsImage = view.findViewById(R.id.goods_image);
            goodsName = view.findViewById(R.id.goods_name);
            ziyingView = view.findViewById(R.id.text_ziying);
            priceView = view.findViewById(R.id.goods_price);
            numView = view.findViewById(R.id.goods_num);
            attrText = view.findViewById(R.id.layout);
        }
    }

    public interface OrderItemListener {
        void onGoodsClick();
    }

    public void setOrderListener(OrderItemListener listener) {
        this.orderListener = listener;
    }
}
