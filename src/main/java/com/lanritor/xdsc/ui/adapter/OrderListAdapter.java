/*
 * Binds each order in a list to a card row showing its status label, a nested list of the order's
 * goods, the goods count and amount, and the action buttons that fit that status. The adapter
 * builds on the CommonAdapter base from the zhy adapter library, which calls convert once per
 * position to fill a recycled row view. Every click on the card, a goods line or an action button
 * is passed to the OrderActionListener with the row position. For that reason, setActionListener
 * must be called before the list can be tapped. The caller owns the order list; the adapter only
 * reads it by position.
 */
package com.lanritor.xdsc.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.bean.OrderBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class OrderListAdapter extends CommonAdapter {

    private Context context;
    /**
     * This is the same list handed to the base class, cast to order beans. convert reads every
     * field from it by position rather than through its item parameter.
     */
    private List<OrderBean.DataBean> orders;
    /**
     * Must be set before any row is clicked, since each click handler calls it directly.
     */
    private OrderActionListener actionListener;

    public OrderListAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.context = context;
        orders = datas;
    }

    /**
     * Fills one row in four steps: it builds the goods sub-list, sets the label and button
     * visibility from the status code, sets the totals, and attaches the click handlers. Each
     * handler captures the final position, so a click reports the index the row was bound with.
     */
    @Override
    protected void convert(ViewHolder viewHolder, Object item, final int position) {
        final RelativeLayout layout = (RelativeLayout) viewHolder.getView(R.id.layout);
        TextView textZhuangtai = (TextView) viewHolder.getView(R.id.goods_state);
        TextView textSum = (TextView) viewHolder.getView(R.id.goods_gongji);
        TextView textCount = (TextView) viewHolder.getView(R.id.goods_sum);
        TextView textQuxiao = (TextView) viewHolder.getView(R.id.text_quxiao);
        TextView textTuihuo = (TextView) viewHolder.getView(R.id.text_tuihuo);
        TextView textZhifu = (TextView) viewHolder.getView(R.id.text_zhifu);
        TextView textFahuo = (TextView) viewHolder.getView(R.id.text_fahuo);
        TextView textShouhuo = (TextView) viewHolder.getView(R.id.text_shouhuo);
        TextView textPingjia = (TextView) viewHolder.getView(R.id.text_pingjia);
        TextView textShanchu = (TextView) viewHolder.getView(R.id.text_shanchu);
        TextView textXiangqing = (TextView) viewHolder.getView(R.id.text_xiangqing);
        RecyclerView recyclerview = (RecyclerView) viewHolder.getView(R.id.recyclerview);
        // Nested scrolling is turned off so the inner goods list moves with the outer list instead
        // of scrolling on its own.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        // A fresh item adapter and layout manager are made on every bind, so a recycled row shows
        // only the goods of the order now bound to it.
        final DingdanItemAdapter itemAdapter = new DingdanItemAdapter(context);
        // Tapping a goods line acts like tapping the card itself and raises the same onItemClick
        // for this position.
        itemAdapter.setOrderListener(new DingdanItemAdapter.OrderItemListener() {
            @Override
            public void onGoodsClick() {
                actionListener.onItemClick(position);
            }
        });
        recyclerview.setAdapter(itemAdapter);
        itemAdapter.setOrderGoods(orders.get(position).getOrder_goods());
        itemAdapter.notifyDataSetChanged();


        // The status code picks the label and which of the eight action buttons show. Each listed
        // case sets all eight buttons, so no visibility is carried over from the order a recycled
        // row showed before. A code not listed here matches no case.
        switch (orders.get(position).getStatus()) {
            // 已完成
            case -1:
                textZhuangtai.setText("订单完成");
                textQuxiao.setVisibility(View.GONE);
                textTuihuo.setVisibility(View.GONE);
                textZhifu.setVisibility(View.GONE);
                textFahuo.setVisibility(View.GONE);
                textShouhuo.setVisibility(View.GONE);
                textPingjia.setVisibility(View.GONE);
                textShanchu.setVisibility(View.GONE);
                textXiangqing.setVisibility(View.GONE);
                break;
            // 未支付
            case 1:
                textZhuangtai.setText("待付款");
                textQuxiao.setVisibility(View.VISIBLE);
                textTuihuo.setVisibility(View.GONE);
                textZhifu.setVisibility(View.VISIBLE);
                textFahuo.setVisibility(View.GONE);
                textShouhuo.setVisibility(View.GONE);
                textPingjia.setVisibility(View.GONE);
                textShanchu.setVisibility(View.GONE);
                textXiangqing.setVisibility(View.GONE);
                break;
            // 已支付待发货
            case 2:
                textZhuangtai.setText("待发货");
                textQuxiao.setVisibility(View.GONE);
                textTuihuo.setVisibility(View.VISIBLE);
                textZhifu.setVisibility(View.GONE);
                textFahuo.setVisibility(View.VISIBLE);
                textShouhuo.setVisibility(View.GONE);
                textPingjia.setVisibility(View.GONE);
                textShanchu.setVisibility(View.GONE);
                textXiangqing.setVisibility(View.GONE);
                break;
            // 已发货待签收
            case 3:
                textZhuangtai.setText("待收货");
                textQuxiao.setVisibility(View.GONE);
                textTuihuo.setVisibility(View.VISIBLE);
                textZhifu.setVisibility(View.GONE);
                textFahuo.setVisibility(View.GONE);
                textShouhuo.setVisibility(View.VISIBLE);
                textPingjia.setVisibility(View.GONE);
                textShanchu.setVisibility(View.GONE);
                textXiangqing.setVisibility(View.GONE);
                // When hexiao is 1, the refund and receive buttons shown just above are hidden
                // again, and the label depends on is_succ. The value "1" gives one label; any
                // other value, null included, gives the other.
                if(orders.get(position).getHexiao()==1){
                    textTuihuo.setVisibility(View.GONE);
                    textShouhuo.setVisibility(View.GONE);
                    if("1".equals(orders.get(position).getIs_succ())){
                        textZhuangtai.setText("已核销");
                    }else {
                        textZhuangtai.setText("待核销");
                    }
                }

                break;
            // 已签收，待评价
            case 4:
                textZhuangtai.setText("待评价");
                textQuxiao.setVisibility(View.VISIBLE);
                textTuihuo.setVisibility(View.GONE);
                textZhifu.setVisibility(View.GONE);
                textFahuo.setVisibility(View.GONE);
                textShouhuo.setVisibility(View.GONE);
                textPingjia.setVisibility(View.VISIBLE);
                textShanchu.setVisibility(View.GONE);
                textXiangqing.setVisibility(View.GONE);
                break;
            // 退款/售后
            case 5:
                textZhuangtai.setText("退款/售后");
                textQuxiao.setVisibility(View.GONE);
                textTuihuo.setVisibility(View.GONE);
                textZhifu.setVisibility(View.GONE);
                textFahuo.setVisibility(View.GONE);
                textShouhuo.setVisibility(View.GONE);
                textPingjia.setVisibility(View.GONE);
                textShanchu.setVisibility(View.VISIBLE);
                textXiangqing.setVisibility(View.VISIBLE);
                break;
        }
        // The total is split across two views: this one holds the goods count and the price
        // lead-in, the next holds only the amount. For example, three goods with an amount of 120
        // give a count of 3 here and "120" in the second view.
        textSum.setText("共计" + orders.get(position).getOrder_goods().size() + "件商品 " + "合计：￥");
        textCount.setText("" + orders.get(position).getOrder_amount());

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onItemClick(position);
            }
        });

        textZhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onPayClick(position);
            }
        });

        textQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onCancelClick(position);
            }
        });

        textFahuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onShipClick(position);
            }
        });

        textShouhuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onReceiveClick(position);
            }
        });

        // Refund is refused for the whole order if any of its goods has goods_type "0". The loop
        // shows a toast and returns at the first match, so onRefundClick is not reached. With
        // goods types "1", "0", "1", the loop stops at the second item.
        textTuihuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < orders.get(position).getOrder_goods().size(); i++) {
                    if ("0".equals(orders.get(position).getOrder_goods().get(i).getGoods_type())) {
                        Toast.makeText(context, "订单中存在预售商品，不支持退款", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                actionListener.onRefundClick(position);
            }
        });

        textShanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onDeleteClick(position);
            }
        });

        textXiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onDetailsClick(position);
            }
        });
    }

    /**
     * Replaces any earlier listener. The handlers read this field at click time, so a new listener
     * also serves rows that are already bound.
     */
    public void setActionListener(OrderActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Callbacks for a row's actions. Each one receives the row position in the adapter's list,
     * which the caller uses to find the order.
     */
    public interface OrderActionListener {
        void onItemClick(int position);

        void onCancelClick(int position);

        void onPayClick(int position);

        void onShipClick(int position);

        void onReceiveClick(int position);

        void onRefundClick(int position);

        void onDeleteClick(int position);

        void onDetailsClick(int position);
    }
}
