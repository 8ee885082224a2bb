/*
 * Lists entries by name in left_layout_item rows and gives the one selected position a highlighted
 * background. The adapter only draws the selection. A tap reports position, id and name to the
 * registered listener, and the highlight moves only after the owner calls setSelectedPosition and
 * the rows are bound again.
 */
package com.lanritor.xdsc.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.bean.KuaidigongsiBean;

import java.util.ArrayList;
import java.util.List;

public class KuaidiAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<KuaidigongsiBean.DataBean> dataList;
    /**
     * -1 matches no row, so every row draws white until a position is set.
     */
    private int selectedPosition = -1; // 当前选中的位置，默认无选中

    private OnKuaidiItemClickListener listener;

    public KuaidiAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    public void setDataList(List<KuaidigongsiBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Stores the index only. It takes effect when each row's position is compared to it during
     * binding.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public KuaidiItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.left_layout_item, parent, false);
        KuaidiItemViewHolder vh = new KuaidiItemViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        KuaidiItemViewHolder vh = (KuaidiItemViewHolder) holder;

        // Both color branches below must run on every bind, because a recycled row keeps the
        // background of the entry it last showed.
        vh.nameText.setText(dataList.get(position).getName());

        //判断哪个被选中
        if (position == getSelectedPosition()) {
            //选中哪个更改颜色
            vh.itemView.setBackgroundColor(context.getResources().getColor(R.color.blue226));
        } else {
            //没选中设置白色
            vh.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        }
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter does not change selectedPosition here. The listener receives the
                // bound position so its owner can pass it back.
                listener.onClick(position,dataList.get(position).getId(),dataList.get(position).getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    class KuaidiItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;

        public KuaidiItemViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
        }
    }

    public interface OnKuaidiItemClickListener{
        void onClick(int position, String id, String name);
    }

    public  void setOnKuaidiItemClickListener(OnKuaidiItemClickListener listener){
        this.listener=listener;

    }
}
