/*
 * Lists nearby pick-up points from MakerBean.DataBean, showing name, formatted distance and
 * community name, with a checkbox marking the selected row. The selected index is held in
 * selectedPosition but is only read by this adapter. Row taps, and checkbox taps that leave the
 * box checked, report the point's position, id, name and community to the OnMakerSelectListener.
 * The caller is expected to update selectedPosition and refresh the list.
 */
package com.lanritor.xdsc.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.bean.MakerBean;

import java.util.ArrayList;
import java.util.List;

public class AddressMakerAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MakerBean.DataBean> dataList;
    /**
     * -1 means no row is selected, because no position matches it.
     */
    private int selectedPosition = -1;

    public AddressMakerAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    public void setData(List<MakerBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only the index changes and no notify call is made, so the checkmarks change only after
        // the caller refreshes the list.
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createVh(parent, viewType);
    }

    @NonNull
    public MakerViewHolder createVh(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_makerlistaddress, parent, false);
        MakerViewHolder viewHolder = new MakerViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindVh((MakerViewHolder) holder, position);
    }

    public void bindVh(@NonNull MakerViewHolder holder, int position) {
        MakerBean.DataBean bean = dataList.get(position);
        holder.nameText.setText(bean.getName());
        String dist = dataList.get(position).getDistance();
        // Server sends the distance in metres as a decimal string; only the integer part is used
        int distance = Integer.parseInt(dist.substring(0, dist.indexOf(".")));
        // Values of 1000 m or more switch to kilometres. For example, "1234.56" becomes 1234, then
        // 1.234km; "1000.0" becomes 1.0km; "850.7" becomes 850m.
        if (distance > 999) {
            float distanceKm = distance / 1000f;
            holder.distanceText.setText(distanceKm + "km");
        } else {
            holder.distanceText.setText(distance + "m");
        }
        holder.addressText.setText(bean.getCommunity_name());
        // The checked state is set in both branches because recycled holders keep whatever state
        // the last row bound to them had.
        if (position == getSelectedPosition()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row tap reports the selection whatever the checkbox shows.
                listener.onSelect(position, dataList.get(position).getId(), dataList.get(position).getName(), dataList.get(position).getCommunity_name());
            }
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox toggles before this runs, so only a click that leaves it checked is
                // reported; unchecking a row tells the listener nothing.
                if (holder.checkBox.isChecked())
                    listener.onSelect(position, dataList.get(position).getId(), dataList.get(position).getName(), dataList.get(position).getCommunity_name());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class MakerViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView distanceText;
        private final TextView addressText;
        private final CheckBox checkBox;

        public MakerViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text_name);
            distanceText = itemView.findViewById(R.id.text_distance);
            addressText = itemView.findViewById(R.id.text_address);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }

    public interface OnMakerSelectListener {
        void onSelect(int position, String id, String name, String address);
    }

    private OnMakerSelectListener listener;

    /**
     * This is the only setter for listener, which both click handlers use without a null check.
     */
    public void setOnShengItemClickListener(OnMakerSelectListener l) {
        this.listener = l;
    }
}
