/*
 * Shows a list of time slots in a RecyclerView, each row with a time label and a status label
 * coloured either by the slot's status or by the one selected row. The owner fills the list with
 * setTimeList, registers a TimeListClickListener and moves the highlight with setSelectedPosition.
 * Neither setter redraws rows, so the owner must notify the adapter afterwards. Clicks on slots
 * with status 0 or 2 show a centred toast; any other status goes to the listener with the slot's
 * time.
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

public class TimeListAdapter extends RecyclerView.Adapter<TimeListAdapter.MyVh> {
    private Context context;
    private List<YuyuexicheListBean.TimeListBean> timeList;
    private TimeListAdapter.TimeListClickListener itemClickListener;
    /**
     * -1 matches no row, so nothing is highlighted until setSelectedPosition is called with a
     * valid index.
     */
    private int selectedPosition = -1;

    public TimeListAdapter(Context context){
        this.context = context;
        this.timeList = new ArrayList<>();
    }

    /**
     * Keeps the given list reference rather than a copy; a null list gives zero items through
     * getItemCount.
     */
    public void setTimeList(List<YuyuexicheListBean.TimeListBean> timeList){
        this.timeList = timeList;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }



    @NonNull
    @Override
    public MyVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.timelist_layout_item, parent, false);
        return new MyVh(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyVh holder, final int position) {
        // The label uses getTimeTrue, while a click reports getTime, so the shown and reported
        // values can differ.
        holder.timeText.setText(""+ this.timeList.get(position).getTimeTrue());
        holder.statusText.setText(timeList.get(position).getIs_status_name());
        //判断时间是否被预约
        if (position == getSelectedPosition()){
            holder.itemView.setBackgroundColor(this.context.getResources().getColor(R.color.blue226));
            holder.timeText.setTextColor(this.context.getResources().getColor(R.color.colorWhite));
            holder.statusText.setTextColor(this.context.getResources().getColor(R.color.colorWhite));
        }else {
            if ( this.timeList.get(position).getIs_status() == 1){
                holder.timeText.setTextColor(this.context.getResources().getColor(R.color.black333));
                holder.statusText.setTextColor(this.context.getResources().getColor(R.color.gray8080));
                holder.itemView.setBackgroundColor(this.context.getResources().getColor(R.color.grayF5F));
            }else if (this.timeList.get(position).getIs_status() == 2){
                holder.timeText.setTextColor(this.context.getResources().getColor(R.color.grayDBDB));
                holder.statusText.setTextColor(this.context.getResources().getColor(R.color.grayDBDB));
                holder.itemView.setBackgroundColor(this.context.getResources().getColor(R.color.redFA2));
            }else {
                holder.timeText.setTextColor(this.context.getResources().getColor(R.color.grayDBDB));
                holder.statusText.setTextColor(this.context.getResources().getColor(R.color.grayDBDB));
                holder.itemView.setBackgroundColor(this.context.getResources().getColor(R.color.grayF5F));
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statuses 0 and 2 are refused here. Status 1 and any other value reach the
                // listener, which must be registered before the first click. position is the value
                // captured when this row was bound.
                if (timeList.get(position).getIs_status() == 0 || timeList.get(position).getIs_status() == 2){
                    Toast toast = Toast.makeText(context,"不可预约",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }else {
                    itemClickListener.onTimeSelected(position,""+timeList.get(position).getTime());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return timeList == null ? 0 : timeList.size();
    }

    public class MyVh extends RecyclerView.ViewHolder{

        private final TextView timeText;
        private final TextView statusText;

        public MyVh(@NonNull View itemView) {
            super(itemView);
            // Both ids must exist in timelist_layout_item, because findViewById returns null when
            // an id is missing and binding would then fail.
            timeText = itemView.findViewById(R.id.name);
            statusText = itemView.findViewById(R.id.text);
        }

    }

    public void setOnItemClickListener(TimeListAdapter.TimeListClickListener listener){
        this.itemClickListener = listener;
    }

    public interface TimeListClickListener{
        void onTimeSelected(int position,String time);
    }
}
