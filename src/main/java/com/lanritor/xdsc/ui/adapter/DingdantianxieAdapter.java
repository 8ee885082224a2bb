/*
 * Shows the cart items being ordered: name, price, quantity, a rounded cover image and, when
 * present, the chosen attributes joined into one line. It has no click handling and no listener.
 * It only displays the list passed to setCartItems, which it keeps by reference.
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
import com.lanritor.xdsc.bean.Cart;
import com.lanritor.xdsc.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class DingdantianxieAdapter extends RecyclerView.Adapter {
    private List<Cart.DataBean> cartItems;
    private Context context;

    public DingdantianxieAdapter(Context context) {
        this.context = context;
        cartItems = new ArrayList<>();
    }

    public void setCartItems(List<Cart.DataBean> cartItems) {
        this.cartItems = cartItems;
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
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_layout_dingdantianxie, viewGroup, false);
        return new MyVh(inflate);
    }

    public void bindItem(@NonNull MyVh vh, int i) {
        vh.goodsName.setText(cartItems.get(i).getGoods_name());
        vh.priceView.setText("￥" + cartItems.get(i).getGoods_price());
        vh.numView.setText("x" + cartItems.get(i).getGoods_num());
        // The image URL is uploadBaseUrl followed by fm_img, and it is loaded through
        // GlideUtils.loadRoundedImage.
        GlideUtils.loadRoundedImage(vh.goodsImage, 5, UrlConstants.uploadBaseUrl + cartItems.get(i).getFm_img());
        // The size check means substring never runs on an empty result, where length() - 1 would
        // be -1 and would throw.
        if (cartItems.get(i).getGood_attr().size() > 0) {
            String spec = "";
            for (int j = 0; j < cartItems.get(i).getGood_attr().size(); j++) {
                // Each attribute is followed by exactly one full-width comma, e.g. ["Red", "XL"]
                // builds "Red，XL，".
                spec += cartItems.get(i).getGood_attr().get(j) + "，";
            }
            // Dropping the last character removes only the comma after the final attribute, giving
            // "Red，XL".
            String spec_result = spec.substring(0, spec.length() - 1);
            vh.guigeView.setText(spec_result);
            vh.guigeView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the spec view's space in the layout for rows
            // without attributes.
            vh.guigeView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return cartItems == null ? 0 : cartItems.size();
    }

    public class MyVh extends RecyclerView.ViewHolder {
        private final TextView priceView;
        private final TextView numView;
        private final ImageView goodsImage;
        private final TextView goodsName;
        private final TextView guigeView;

        public MyVh(@NonNull View view) {
            super(view);
            goodsImage = view.findViewById(R.id.goods_image);
            goodsName = view.findViewById(R.id.goods_name);
            guigeView = view.findViewById(R.id.goods_guige);
            priceView = view.findViewById(R.id.goods_price);
            numView = view.findViewById(R.id.goods_num);
        }
    }
}
