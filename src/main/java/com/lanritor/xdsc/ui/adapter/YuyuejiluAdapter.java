/*
 * Lists appointment records with car number, creation time, wash place and booked wash time. A
 * cancel text is shown only on records whose quxiao field is 1. Tapping that text passes the
 * record id to OnCancelListener. setData swaps the list. onCreateViewHolder inflates
 * item_layout_yuyuejilu into a MyVh, and onBindViewHolder casts back and fills it.
 * setOnCancelListener must be called before a cancel text can be tapped, because the handler calls
 * the listener directly.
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
import com.lanritor.xdsc.bean.YuyuejiluBean;
import com.lanritor.xdsc.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class YuyuejiluAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * Starts empty so zero rows show before setData.
     */
    private List<YuyuejiluBean.DataBean> dataList;

    public YuyuejiluAdapter(Context context) {
        this.context = context;
        this.dataList = new ArrayList<>();
    }

    /**
     * 设置数据
     */
    public void setData(List<YuyuejiluBean.DataBean> list) {
        this.dataList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((MyVh) holder, position);
    }

    @NonNull
    public MyVh createItemHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_yuyuejilu, parent, false);
        return new MyVh(itemView);
    }

    public void bindItem(@NonNull MyVh holder, final int position) {
        // Fetches the item once so the following lines read the same bean.
        YuyuejiluBean.DataBean bean = dataList.get(position);
        holder.carNumText.setText(bean.getCarnum());
        // create_time in seconds is multiplied by 1000 to make milliseconds, so "90" becomes
        // 90000. The result is formatted here as yyyy-MM-dd HH:mm with Locale.CHINA in the default
        // time zone. A null or non-numeric value makes parseLong throw.
        holder.timeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(bean.getCreate_time()) * 1000L)));
        holder.addressText.setText("洗车地点：" + bean.getWesher_car_name());
        // The booked time also arrives as seconds, but it goes through DateUtils.formatDate
        // instead of the local pattern above.
        holder.appointmentTimeText.setText("预约洗车时间：" + DateUtils.formatDate(Long.parseLong(bean.getWesher_car_time()) * 1000L, true));
        // Only quxiao equal to 1 makes the cancel text visible. Other values hide it.
        if (1 == bean.getQuxiao()) {
            holder.cancelText.setVisibility(View.VISIBLE);
        } else {
            holder.cancelText.setVisibility(View.GONE);
        }
        // The listener is attached on every row. A GONE view receives no taps, so only rows with
        // quxiao 1 can trigger it. It reads the id from dataList at the position captured during
        // this bind.
        holder.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(dataList.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public class MyVh extends RecyclerView.ViewHolder {
        private TextView carNumText, timeText, appointmentTimeText, addressText, cancelText;

        public MyVh(@NonNull View itemView) {
            super(itemView);
            carNumText = itemView.findViewById(R.id.carnum);
            timeText = itemView.findViewById(R.id.time);
            appointmentTimeText = itemView.findViewById(R.id.yuyue_time);
            addressText = itemView.findViewById(R.id.address);
            // The cancel text is looked up once here. Its visibility and click handler are reset
            // on every bind.
            cancelText = itemView.findViewById(R.id.text_quxiao);
        }
    }

    public interface OnCancelListener {
        void onCancel(String id);
    }

    /**
     * Null until setOnCancelListener stores one.
     */
    private OnCancelListener listener;

    public void setOnCancelListener(OnCancelListener cancelListener) {
        this.listener = cancelListener;
    }
}
