/*
 * Shows shopping cart rows of Cart.DataBean, with image, name, price, quantity, attribute tags, a
 * goods-type tag and an out-of-stock notice. Each row lets the user tick it and step its quantity.
 * The check state and quantity are written back into the bean held in items, so rebinding a
 * recycled row shows the same values. Each change is also sent to the CartItemListener:
 * onCheckedChanged2 for ticks and onNumberChanged with the new count. setItems only swaps the
 * list, so the caller refreshes afterwards.
 */
package com.lanritor.xdsc.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.UrlConstants;
import com.lanritor.xdsc.bean.Cart;
import com.lanritor.xdsc.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Cart.DataBean> items;

    public CartAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Keeps the given list by reference. The click handlers change these beans directly, so the
     * caller sees updated quantities and check states in its own list.
     */
    public void setItems(List<Cart.DataBean> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public MyVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_cart,parent,false);
        return new MyVh(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        MyVh vh = (MyVh) holder;
        vh.goodsNameText.setText(items.get(position).getGoods_name());
        vh.priceText.setText("￥"+items.get(position).getGoods_price());
        // goods_num is a string here, and the plus and minus handlers parse it with
        // Integer.parseInt, so it must hold an integer.
        vh.numText.setText(items.get(position).getGoods_num());

        // The image path from getFm_img is appended to UrlConstants.uploadBaseUrl and drawn with a
        // corner radius of 10.
        GlideUtils.loadRoundedImage(vh.goodsImage,10, UrlConstants.uploadBaseUrl+items.get(position).getFm_img());

        // A recycled holder still has the tags from its earlier row, so they are cleared before
        // this row's tags are added.
        vh.attrLayout.removeAllViews();

        if (items.get(position).getGood_attr().size() > 0){
            for (int i =0;i < items.get(position).getGood_attr().size();i++){
                TextView textView = new TextView(context);
                // Each attribute gets its own TextView: wrap-content size, grey background, text
                // size taken from R.dimen.login_13 in pixels, and a right margin of 10 so tags sit
                // apart in the row.
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(params);
                textView.setText(items.get(position).getGood_attr().get(i));
                textView.setBackgroundColor(context.getResources().getColor(R.color.grayF3F3));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.login_13));
                textView.setPadding(5,2,5,2);
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) textView.getLayoutParams();
                params1.setMargins(0,0,10,0);
                textView.setLayoutParams(params1);
                vh.attrLayout.addView(textView);
            }

        }

        // "1" hides the tag and "0" relabels it. Any other value shows the layout's tag; a recycled
        // row is restored to it first.
        vh.ziyingText.setVisibility(View.VISIBLE);
        vh.ziyingText.setText("自营");
        if ("1".equals(items.get(position).getGoods_type())){

            vh.ziyingText.setVisibility(View.GONE);

        }else if ("0".equals(items.get(position).getGoods_type())){

            vh.ziyingText.setText("预售");

        }

        // The out-of-stock notice is shown for stock at or below zero, and hidden otherwise.
        if (items.get(position).getStock_num() <= 0){

            vh.stockText.setVisibility(View.VISIBLE);
        } else {
            vh.stockText.setVisibility(View.GONE);
        }

        // Restores the box from the bean so recycled rows show this item's own tick.
        vh.checkBox.setChecked(items.get(position).isChecked());
        vh.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The box has already toggled, so its new state is stored in the bean first and
                // then passed to the listener.
                items.get(position).setChecked(vh.checkBox.isChecked());
                itemListener.onCheckedChanged2(position, vh.checkBox.isChecked());
            }
        });

        vh.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Parses the current count from the bean, not from numText, so the bean stays the
                // single source.
                int num = Integer.parseInt(items.get(position).getGoods_num()) ;

                // Stops at stock. For example, with stock 3 and quantity 3, the out-of-stock
                // notice shows, a centred toast appears, and nothing changes. With quantity 2 it
                // rises to 3.
                if (items.get(position).getStock_num() <= num){
                    vh.stockText.setVisibility(View.VISIBLE);
                    Toast toast = Toast.makeText(context,
                            "库存不足了", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // The view, the bean and the listener are updated in that order with the same new
                // count, so the screen and the data agree before the caller reacts, for example by
                // recalculating totals.
                num++;
                vh.numText.setText(num+"");
                items.get(position).setGoods_num(num+"");
                itemListener.onNumberChanged(position,items.get(position).getId(), num);

            }
        });

        vh.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int num = Integer.parseInt(items.get(position).getGoods_num()) ;
                // The count is not allowed to drop below 1. At 1 a centred toast shows and the
                // method returns without changes. At 2 the count becomes 1.
                if (num == 1){
                    Toast toast = Toast.makeText(context,
                            "不能再减了", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }

                // Applies the lower count to numText, the bean and the listener in the same order
                // as the plus handler.
                num--;
                vh.numText.setText(num+"");
                items.get(position).setGoods_num(num+"");
                itemListener.onNumberChanged(position,items.get(position).getId(), num);
            }
        });

    }

    public class MyVh extends RecyclerView.ViewHolder{

        private final CheckBox checkBox;
        private final ImageView goodsImage;
        private final TextView goodsNameText;
        private final TextView ziyingText;
        private final TextView priceText;
        private final TextView numText;
        private final TextView stockText;
        private final TextView plusButton;
        private final TextView minusButton;
        private final LinearLayout attrLayout;
        private final RelativeLayout checkboxLayout;

        public MyVh(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            goodsImage = itemView.findViewById(R.id.goods_image);
            goodsNameText = itemView.findViewById(R.id.goods_name);
            ziyingText = itemView.findViewById(R.id.text_ziying);
            priceText = itemView.findViewById(R.id.goods_price);
            numText = itemView.findViewById(R.id.goods_num);
            stockText = itemView.findViewById(R.id.text_stock);
            plusButton = itemView.findViewById(R.id.jia);
            minusButton = itemView.findViewById(R.id.jian);
            attrLayout = itemView.findViewById(R.id.layout);
            checkboxLayout = itemView.findViewById(R.id.checkbox_layout);
        }
    }


    @Override
    public int getItemCount() {
        // A null list is treated as an empty cart.
        return items == null ? 0 : items.size();
    }

    private CartItemListener itemListener;

    public void setItemListener(CartItemListener itemListener) {

        this.itemListener = itemListener;
    }

    /**
     * onCheckedChanged2 gets the row's position and its new tick state. onNumberChanged gets the
     * position, the item id and the quantity already stored in the bean. The listener is called
     * without a check, so setItemListener must run before any tap.
     */
    public interface CartItemListener{
        void onCheckedChanged2(int position,boolean isCheck);

        void onNumberChanged(int position,String id, int num);

    }
}
