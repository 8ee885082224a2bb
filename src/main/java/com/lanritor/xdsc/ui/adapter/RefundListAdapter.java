/*
 * Binds refund records to list rows, each showing a nested list of the refunded goods, the goods
 * count and amount, and a state label chosen from pay_status. It builds on the zhy CommonAdapter
 * base, whose convert fills one recycled row per position. Taps on the detail button or on any
 * goods line go to onDetailClick, and the delete button goes to onDeleteClick, both with the row
 * position. For that reason, setActionListener must be called before rows are tapped.
 */
package com.lanritor.xdsc.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.bean.TuikuanListBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class RefundListAdapter extends CommonAdapter {
    private Context context;
    /**
     * This is the list given to the base class, cast to refund beans. convert reads it by
     * position.
     */
    private List<TuikuanListBean.DataBean> refunds;

    private RefundActionListener actionListener;

    public RefundListAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.context = context;
        refunds = datas;
    }

    @Override
    protected void convert(ViewHolder viewHolder, Object item, final int position) {
        TextView textState = (TextView) viewHolder.getView(R.id.goods_state);
        TextView textSum = (TextView) viewHolder.getView(R.id.goods_gongji);
        TextView textCount = (TextView) viewHolder.getView(R.id.goods_sum);
        TextView textShanchu = (TextView) viewHolder.getView(R.id.text_shanchu);
        TextView textXiangqing = (TextView) viewHolder.getView(R.id.text_xiangqing);
        RecyclerView recyclerView = (RecyclerView) viewHolder.getView(R.id.recyclerview);
        // Inner scrolling is off so the goods list moves with the outer list. A new item adapter
        // on each bind keeps each row's goods its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        TuikuanListItemAdapter itemAdapter = new TuikuanListItemAdapter(context);
        // A tap on any goods line raises the same detail callback as the detail button.
        itemAdapter.setOnItemClickListener(new TuikuanListItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
                actionListener.onDetailClick(position);
            }
        });
        recyclerView.setAdapter(itemAdapter);
        itemAdapter.setData(refunds.get(position).getOrder_goods());
        itemAdapter.notifyDataSetChanged();

        // The count comes from the size of the goods list; the amount goes into the next view as a
        // string.
        textSum.setText("共计" + refunds.get(position).getOrder_goods().size() + "件商品 " + "合计：￥");
        textCount.setText("" + refunds.get(position).getOrder_amount());
        // pay_status is compared as a string code. Only "2" through "5" set a label here; any
        // other code matches no case.
        switch (refunds.get(position).getPay_status()) {
            case "2":
                textState.setText("申请退款");
                break;
            case "3":
                textState.setText("通过审核");
                break;
            case "4":
                textState.setText("未通过审核");
                break;
            case "5":
                textState.setText("已退款");
                break;
        }
        textXiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onDetailClick(position);
            }
        });
        textShanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onDeleteClick(position);
            }
        });
    }

    public void setActionListener(RefundActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Callbacks for a refund row. Both give the row position in the list passed to the
     * constructor.
     */
    public interface RefundActionListener {
        void onDeleteClick(int position);

        void onDetailClick(int position);
    }
}
