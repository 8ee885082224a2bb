/*
 * Shows selectable days as text rows and reuses the row layout of the bay list. The row at
 * selectedPosition gets the highlight colour. The adapter only reports taps, so after a pick the
 * caller updates selectedPosition and refreshes. Every day can be tapped; the listener receives
 * the position and the day's num as a string. setMonthDays only replaces the list, so a notify
 * call must follow it.
 */
package com.lanritor.xdsc.ui.adapter.yuyuexiche;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.bean.YuyuexicheListBean;

import java.util.ArrayList;
import java.util.List;

public class MonthDayAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<YuyuexicheListBean.MonthDayBean> monthDays;
    /**
     * Defaults to 0, so the first day is highlighted until the caller chooses another.
     */
    private int selectedPosition;
    private OnMonthDaySelectedListener listener;

    public MonthDayAdapter(Context context) {
        this.context = context;
        monthDays = new ArrayList<>();
    }

    public void setMonthDays(List<YuyuexicheListBean.MonthDayBean> monthDays) {
        this.monthDays = monthDays;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.usercar_layout_item, parent, false);
        return new MyVh(inflate);
    }

    public class MyVh extends RecyclerView.ViewHolder {
        private final TextView nameView;

        public MyVh(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final MyVh mvh = (MyVh) holder;
        // The shown text comes from getTime, while a click hands out getNum. The label and the
        // value passed on are therefore separate fields.
        mvh.nameView.setText(monthDays.get(position).getTime());
        if (position == getSelectedPosition()) {
            mvh.nameView.setTextColor(context.getResources().getColor(R.color.blue226));
        } else {
            mvh.nameView.setTextColor(context.getResources().getColor(R.color.black1a1a));
        }
        mvh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending "" turns num into a string; for num 15 the listener gets "15".
                listener.onMonthDayClick(position, monthDays.get(position).getNum() + "");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list from setMonthDays counts as zero rows.
        return monthDays == null ? 0 : monthDays.size();
    }

    public void setOnItemClickListener(OnMonthDaySelectedListener listener) {
        this.listener = listener;
    }

    public interface OnMonthDaySelectedListener {
        void onMonthDayClick(int position, String day);
    }
}
