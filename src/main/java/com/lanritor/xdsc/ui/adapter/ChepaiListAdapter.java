/*
 * Shows one row per plate record in a RecyclerView and gives each row one of three states from
 * is_card and type: no card, valid card or expired card. onCreateViewHolder and onBindViewHolder
 * only delegate to createItemViewHolder and bindItem, which inflate item_layout_chepaihao into an
 * MyVh and fill it. Taps go either to GoumaikaActivity or to the ChepaiItemListener given to
 * setItemListener. Neither setter makes a notify call, so rows change only when the adapter is
 * next refreshed.
 */
package com.lanritor.xdsc.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.bean.ChepaiListBean;
import com.lanritor.xdsc.ui.activity.myactivity.GoumaikaActivity;
import com.lanritor.xdsc.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ChepaiListAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty so getItemCount returns 0 before data arrives; setDataList may later replace it
     * with null, which getItemCount also reports as 0.
     */
    private List<ChepaiListBean.DataBean> dataList;
    private Context context;
    private ChepaiItemListener itemListener;

    public ChepaiListAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show on the next bind.
     */
    public void setDataList(List<ChepaiListBean.DataBean> dataList) {
        this.dataList = dataList;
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
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_layout_chepaihao, viewGroup, false);
        return new MyVh(inflate);
    }

    /**
     * The plate text joins start, word and carnum with no separator, e.g. "A", "B" and "12345"
     * give "AB12345".
     */
    public void bindItem(@NonNull MyVh holder, int position) {
        //车牌号
        holder.plateView.setText(dataList.get(position).getStart() +
                dataList.get(position).getWord() +
                dataList.get(position).getCarnum());
        // is_card "0" means no card: the info layout is hidden and the icon view is shown, and
        // that icon is the row's only route to GoumaikaActivity. Each branch sets both
        // visibilities because holders are recycled and would otherwise keep an earlier row's
        // state.
        if (dataList.get(position).getIs_card().equals("0")) {
            holder.ownerView.setText("尊贵的车主，您未办理洗车卡");
            holder.expiryView.setText("点击下方即可办理");
            holder.infoLayout.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            // With a card, type "0" is the valid state; every other type value, not one specific
            // code, lands in the expired branch.
            if (dataList.get(position).getType().equals("0")) {
                holder.ownerView.setText("尊贵的车主，您已办理洗车卡");
                String end_time = dataList.get(position).getEnd_time();
                // end_time is parsed as a long and multiplied by 1000 before DateUtils.formatDate,
                // e.g. "1000" becomes 1000000; a non-numeric value makes Long.parseLong throw
                // NumberFormatException.
                holder.expiryView.setText("有效期至" + DateUtils.formatDate(Long.parseLong(end_time) * 1000, false));
                holder.locationView.setText("洗车点：" + dataList.get(position).getAddress());
                holder.infoLayout.setVisibility(View.VISIBLE);
                holder.iconView.setVisibility(View.GONE);
            } else {
                // Any other type: the card has run out; end_time is formatted as for type "0".
                holder.ownerView.setText("尊贵的车主，您的洗车卡已过期");
                String end_time = dataList.get(position).getEnd_time();
                holder.expiryView.setText("有效期至" + DateUtils.formatDate(Long.parseLong(end_time) * 1000, false));
                holder.locationView.setText("洗车点：" + dataList.get(position).getAddress());
                holder.infoLayout.setVisibility(View.VISIBLE);
                holder.iconView.setVisibility(View.GONE);
            }

        }
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The is_card check is repeated when the tap happens, so the icon opens
                // GoumaikaActivity only while the row still has no card.
                if (dataList.get(position).getIs_card().equals("0")) {
                    Intent intent = new Intent(context, GoumaikaActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whole-row taps select only rows whose is_card is "1", and they pass the row id
                // rather than the position.
                if (dataList.get(position).getIs_card().equals("1")) {
                    itemListener.onItemSelected(dataList.get(position).getId());
                }
            }
        });
        holder.detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detail passes the position while delete passes the id, so the listener has to
                // resolve the position against the same list given to setDataList.
                itemListener.onDetailClick(position);
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onDeleteClick(dataList.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Looks up the row's views once at creation so bindItem can reuse them on every rebind.
     */
    public class MyVh extends RecyclerView.ViewHolder {
        private final TextView plateView;
        private final TextView ownerView;
        private final TextView expiryView;
        private final TextView locationView;
        private final ImageView iconView;
        private final TextView detailView;
        private final TextView deleteView;
        private final LinearLayout infoLayout;

        public MyVh(@NonNull View view) {
            super(view);
            iconView = view.findViewById(R.id.banlixicheka);
            plateView = view.findViewById(R.id.chepaihao);
            detailView = view.findViewById(R.id.xiangqing);
            deleteView = view.findViewById(R.id.shanchu);
            ownerView = view.findViewById(R.id.chezhu);
            expiryView = view.findViewById(R.id.youxiaoqi);
            locationView = view.findViewById(R.id.xichedian);
            infoLayout = view.findViewById(R.id.layout2);
        }
    }

    public interface ChepaiItemListener {
        void onDetailClick(int position);

        void onItemSelected(String id);

        void onDeleteClick(String id);
    }

    public void setItemListener(ChepaiItemListener itemListener) {
        this.itemListener = itemListener;
    }
}
