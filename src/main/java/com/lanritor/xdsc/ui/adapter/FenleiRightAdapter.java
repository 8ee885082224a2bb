/*
 * Binds goods entries into right_layout_item rows, each showing a name, several price texts, a
 * cover image and a label chosen by goods type. The owner fills the list through setDataList, and
 * RecyclerView reads getItemCount, then calls onCreateViewHolder and onBindViewHolder for each
 * visible row. A row tap opens the goods page with the entry id when user info is present, and the
 * login page when it is not.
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
import com.lanritor.xdsc.base.MyApplication;
import com.lanritor.xdsc.base.UrlConstants;
import com.lanritor.xdsc.bean.FenleiRightListBean;
import com.lanritor.xdsc.ui.activity.GoodsActivity;
import com.lanritor.xdsc.ui.activity.LoginActivity;
import com.lanritor.xdsc.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class FenleiRightAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<FenleiRightListBean.DataBean> dataList;

    public FenleiRightAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list reference as it is and triggers no redraw, so visible rows change
     * only once the RecyclerView binds them again. Passing null leaves zero rows, because
     * getItemCount treats null as empty.
     */
    public void setDataList(List<FenleiRightListBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public MyVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.right_layout_item, parent, false);
        MyVh vh = new MyVh(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyVh vh = (MyVh) holder;

        FenleiRightListBean.DataBean bean = dataList.get(position);
        vh.nameText.setText(bean.getGoods_name());
        // Values are shown as the bean returns them, so a price of "99" becomes "￥99". The
        // discount text and the saved text both read getIncheap, and the current price reads
        // getNewcheaps.
        vh.originalPriceText.setText("￥"+bean.getPrice());
        vh.discountText.setText("积分可抵"+bean.getIncheap());
        vh.priceText.setText("￥"+bean.getNewcheaps());
        vh.cheapText.setText("/省"+bean.getIncheap());
        // The image URL is the upload base URL with the entry's image path appended to it.
        GlideUtils.loadImage(vh.image, UrlConstants.uploadBaseUrl+bean.getFm_img());

        // Type "0" sets the presale label text and "1" hides the label. Any other value shows the
        // layout's label; a recycled row is restored to it first.
        vh.selfOperatedText.setVisibility(View.VISIBLE);
        vh.selfOperatedText.setText("自营");
        if ("0".equals(bean.getGoods_type())){
            vh.selfOperatedText.setText("预售");
        }else if ("1".equals(bean.getGoods_type())){
            vh.selfOperatedText.setVisibility(View.GONE);
        }

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // a logged-in user opens the goods page, otherwise the login page
                if (MyApplication.getUserInfo() != null){
                    Intent intent = new Intent(context, GoodsActivity.class);
                    Bundle bundle = new Bundle();
                    // Reads the entry at the position captured when this row was bound. "goods_id"
                    // is the same extra key that TuijianGouwucheAdapter sends to GoodsActivity.
                    bundle.putString("goods_id",dataList.get(position).getId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read it.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Holds the row's views, looked up once for each inflated row so that binding does not search
     * the layout again on every scroll.
     */
    public class MyVh extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView nameText;
        private final TextView specText;
        private final TextView originalPriceText;
        private final TextView discountText;
        private final TextView priceText;
        private final TextView cheapText;
        private final TextView selfOperatedText;

        public MyVh(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.goods_image);
            nameText = itemView.findViewById(R.id.goods_name);
            specText = itemView.findViewById(R.id.goods_guige);
            originalPriceText = itemView.findViewById(R.id.goods_yuan_price);
            discountText = itemView.findViewById(R.id.goods_zhekou);
            priceText = itemView.findViewById(R.id.goods_price);
            cheapText = itemView.findViewById(R.id.goods_kesheng);
            selfOperatedText = itemView.findViewById(R.id.text_ziying);

        }
    }
}
