/*
 * Shows booking time slots as "start - end" rows and reports taps on open slots. Each row takes
 * one of three looks. The selected row gets the highlight background with white text. A slot whose
 * is_status is 1 gets dark text, and any other slot gets grey text, both on a light grey
 * background. Tapping a slot whose is_status is 0 shows a centred toast and stops there; other
 * slots go to the listener with the position and slot id. The caller keeps selectedPosition up to
 * date and must notify after changing it or the list.
 */
package com.lanritor.xdsc.ui.adapter.yuyuexiche;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.bean.YuyuexicheListBean;

import java.util.ArrayList;
import java.util.List;

public class StartEndTimeAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<YuyuexicheListBean.StartEndTimeBean> startEndTimes;
    /**
     * Starts at -1, which matches no position, so no slot looks selected until the caller sets
     * one.
     */
    private int selectedPosition = -1;
    private OnStartEndTimeSelectedListener listener;

    public StartEndTimeAdapter(Context context) {
        this.context = context;
        startEndTimes = new ArrayList<>();
    }

    public void setStartEndTimes(List<YuyuexicheListBean.StartEndTimeBean> startEndTimes) {
        this.startEndTimes = startEndTimes;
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
        View inflate = LayoutInflater.from(context).inflate(R.layout.startendtime_layout_item, parent, false);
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
        // A slot with start "09:00" and end "10:00" reads "09:00 - 10:00".
        mvh.nameView.setText(startEndTimes.get(position).getStart() + " - " + startEndTimes.get(position).getEnd());
        // Selection is checked first, so a selected row takes the selected style whatever its
        // is_status.
        if (position == getSelectedPosition()) {
            mvh.itemView.setBackgroundColor(context.getResources().getColor(R.color.blue226));
            mvh.nameView.setTextColor(context.getResources().getColor(R.color.colorWhite));
        } else if (startEndTimes.get(position).getIs_status() == 1) {
            mvh.nameView.setTextColor(context.getResources().getColor(R.color.black333));
            mvh.itemView.setBackgroundColor(context.getResources().getColor(R.color.grayF5F));
        } else {
            mvh.nameView.setTextColor(context.getResources().getColor(R.color.grayDBDB));
            mvh.itemView.setBackgroundColor(context.getResources().getColor(R.color.grayF5F));
        }
        mvh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only is_status 0 is blocked here; any other value goes on to the listener.
                if (startEndTimes.get(position).getIs_status() == 0) {
                    Toast toast = Toast.makeText(context, "不可预约", Toast.LENGTH_SHORT);
                    // Gravity.CENTER with zero offsets places the toast in the middle of the
                    // screen instead of its default spot.
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // Appending "" turns the numeric id into a string; for id 7 the listener gets "7".
                listener.onStartEndTimeClick(position, startEndTimes.get(position).getId() + "");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list from the setter counts as zero rows.
        return startEndTimes == null ? 0 : startEndTimes.size();
    }

    public void setOnItemClickListener(OnStartEndTimeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnStartEndTimeSelectedListener {
        void onStartEndTimeClick(int position, String id);
    }
}
