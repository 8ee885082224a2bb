/*
 * Binds user message entries into item_layout_mymessage rows, showing a nickname, the message
 * text, a formatted time and a circular avatar. It reuses MessageAdapter's layout, putting the
 * nickname in the title view and the avatar in the image view that MessageAdapter hides.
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
import com.lanritor.xdsc.base.UrlConstants;
import com.lanritor.xdsc.bean.MyMessageListBean;
import com.lanritor.xdsc.util.DateUtils;
import com.lanritor.xdsc.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class MyMessageAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<MyMessageListBean.DataBean> dataList;

    public MyMessageAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    public void setDataList(List<MyMessageListBean.DataBean> dataList) {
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

        // Joining with an empty string shows a null nickname as the text "null".
        vh.nicknameText.setText(""+dataList.get(position).getUser_nickname());
        vh.messageText.setText(dataList.get(position).getMessage());
        // Seconds become milliseconds here, so "1500" becomes 1500000. Text that is not a whole
        // number throws NumberFormatException during binding.
        String dateStr = DateUtils.formatDate(Long.parseLong(dataList.get(position).getCreate_time()) * 1000, true);
        vh.timeText.setText(dateStr);
        // Avatar paths are appended to the site URL, not to the upload base URL that the goods
        // adapters use for their images.
        GlideUtils.loadCircleImage(vh.avatarImage, UrlConstants.siteUrl+dataList.get(position).getAvatar());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    public class MyVh extends RecyclerView.ViewHolder {
        private final TextView nicknameText;
        private final TextView messageText;
        private final TextView timeText;
        private final ImageView avatarImage;

        public MyVh(@NonNull View itemView) {
            super(itemView);
            // The layout's title view carries the nickname in this list.
            nicknameText = itemView.findViewById(R.id.text_title);
            messageText = itemView.findViewById(R.id.text_message);
            timeText = itemView.findViewById(R.id.text_time);
            avatarImage = itemView.findViewById(R.id.image);

        }
    }
}
