/*
 * Binds message entries into item_layout_mymessage rows with a title, content and formatted
 * creation time, and hides the row image. MyMessageAdapter uses the same layout and fills that
 * image view with an avatar instead.
 */
package com.lanritor.xdsc.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.bean.MessageBean;
import com.lanritor.xdsc.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<MessageBean.DataBean> dataList;

    public MessageAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    public void setDataList(List<MessageBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public MyVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_mymessage, parent, false);
        MyVh vh = new MyVh(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyVh vh = (MyVh) holder;

        // Joining with an empty string turns a null title into the text "null" rather than an
        // empty view.
        vh.titleText.setText(""+dataList.get(position).getTitle());
        vh.messageText.setText(dataList.get(position).getContent());

        // create_time holds seconds as decimal text, and multiplying by 1000 gives milliseconds,
        // so "1500" becomes 1500000. Text that is not a whole number throws NumberFormatException
        // while the row is being bound.
        String dateStr = DateUtils.formatDate(Long.parseLong(dataList.get(position).getCreate_time()) * 1000, true);
        vh.timeText.setText(dateStr);
        // Hidden on every bind, since this list leaves the shared layout's image view unused.
        vh.image.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    public class MyVh extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final TextView messageText;
        private final TextView timeText;
        private final ImageView image;

        public MyVh(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.text_title);
            messageText = itemView.findViewById(R.id.text_message);
            timeText = itemView.findViewById(R.id.text_time);
            image = itemView.findViewById(R.id.image);

        }
    }
}
