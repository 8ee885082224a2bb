/*
 * Binds recommended goods into item_layout_tuijiangouwuche rows, each with a name, prices, a cover
 * image and a label that shows only for type "0". A row tap always opens GoodsActivity with the
 * entry id, and unlike FenleiRightAdapter it checks no user info first. The owner supplies data
 * through setDataList, and getItemCount treats a null list as empty.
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
import com.lanritor.xdsc.bean.TuijianBean;
import com.lanritor.xdsc.ui.activity.GoodsActivity;
import com.lanritor.xdsc.util.GlideUtils;
import com.lanritor.xdsc.util.SpanUtils;

import java.util.ArrayList;
import java.util.List;

public class TuijianGouwucheAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<TuijianBean.DataBean> dataList;

    public TuijianGouwucheAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    public void setDataList(List<TuijianBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public MyVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_tuijiangouwuche, parent, false);
        MyVh vh = new MyVh(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyVh vh = (MyVh) holder;
        vh.nameText.setText(SpanUtils.applyLeadingMargin(dataList.get(position).getGoods_name(),150,10));
        // Prices are shown as the bean returns them, so "99" becomes "￥99".
        vh.originalPriceText.setText("￥"+dataList.get(position).getPrice());
        // The saved amount reads getCheap and the current price reads getNewprice. These are
        // different fields from the ones FenleiRightAdapter reads for the same texts.
        vh.cheapText.setText("/ 省"+dataList.get(position).getCheap());
        // The image URL is the upload base URL with the entry's image path appended to it.
        GlideUtils.loadRoundedImage(vh.image,20, UrlConstants.uploadBaseUrl+dataList.get(position).getFm_img());
        vh.priceText.setText("￥"+dataList.get(position).getNewprice());
        // Only type "0" shows the presale label. Every other value, null included, hides the
        // label.
        if ("0".equals(dataList.get(position).getGoods_type())){
            vh.selfOperatedText.setVisibility(View.VISIBLE);
            vh.selfOperatedText.setText("预售");
        }else {
            vh.selfOperatedText.setVisibility(View.GONE);
        }

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsActivity.class);
                Bundle bundle = new Bundle();
                // Reads the entry at the position captured when this row was bound. The extra key
                // matches the one FenleiRightAdapter sends to GoodsActivity.
                bundle.putString("goods_id",dataList.get(position).getId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Holds the row's views, looked up once for each inflated row so that binding does not search
     * the layout again.
     */
    public class MyVh extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final ImageView addImage;
        private final TextView nameText;
        private final TextView priceText;
        private final TextView originalPriceText;
        private final TextView cheapText;
        private final TextView selfOperatedText;

        public MyVh(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.goods_image);
            addImage = itemView.findViewById(R.id.tianjia);
            nameText = itemView.findViewById(R.id.goods_name);
            priceText = itemView.findViewById(R.id.goods_price);
            originalPriceText = itemView.findViewById(R.id.goods_yuan_price);
            cheapText = itemView.findViewById(R.id.goods_kesheng);
            selfOperatedText = itemView.findViewById(R.id.text_ziying);
        }
    }
}
