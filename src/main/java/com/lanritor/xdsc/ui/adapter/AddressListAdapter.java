/*
 * Shows a list of saved addresses, one row per AddressListBean.DataBean, with name, phone, the
 * joined address and a default tag. The edit icon opens AddaddressActivity with the row's bean. A
 * tap on the row reports its position to the registered listener.
 */
package com.lanritor.xdsc.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.bean.AddressListBean;
import com.lanritor.xdsc.ui.activity.myactivity.AddaddressActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists addresses. context is used to inflate rows and start AddaddressActivity.
 * itemClickListener receives row taps.
 */
public class AddressListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts as an empty list and can be replaced, including with null, through setDataList.
     */
    private List<AddressListBean.DataBean> dataList;
    private OnItemClickListener itemClickListener;

    public AddressListAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    public void setDataList(List<AddressListBean.DataBean> dataList) {
        // Only the reference is swapped and no notify call is made, so the caller must refresh the
        // RecyclerView after setting new data.
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createVh(parent, viewType);
    }

    @NonNull
    public MyVh createVh(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_addresslist, parent, false);
        MyVh vh = new MyVh(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createVh is the only place holders are made, and it always builds
        // MyVh.
        bindVh((MyVh) holder, position);
    }

    public void bindVh(@NonNull MyVh holder, int position) {
        holder.nameText.setText(dataList.get(position).getUser_name());
        holder.phoneText.setText(dataList.get(position).getPhone());
        // Province, city, district and street are joined with no separator; for example "A" + "B"
        // + "C" + "12 D Rd" shows as ABC12 D Rd.
        holder.addressText.setText(dataList.get(position).getSheng() + dataList.get(position).getShi() + dataList.get(position).getQu() + dataList.get(position).getAddress());
        // Holders are reused, so both branches set visibility; an is_status other than "1",
        // including null, hides the tag.
        if ("1".equals(dataList.get(position).getIs_status()))
            holder.defaultTag.setVisibility(View.VISIBLE);
        else
            holder.defaultTag.setVisibility(View.GONE);
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddaddressActivity.class);
                Bundle bundle = new Bundle();
                // The bean is passed as a Serializable extra under the key "addressBean", which
                // the edit screen has to read with the same key.
                bundle.putSerializable("addressBean", dataList.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a check, so setOnItemClickListener has to be
                // called before rows can be tapped.
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a crash.
        return dataList == null ? 0 : dataList.size();
    }

    public class MyVh extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView phoneText;
        private final TextView addressText;
        private final ImageView editButton;
        private final TextView defaultTag;

        public MyVh(@NonNull View itemView) {
            super(itemView);
            editButton = itemView.findViewById(R.id.bianji);
            nameText = itemView.findViewById(R.id.name);
            phoneText = itemView.findViewById(R.id.phone);
            defaultTag = itemView.findViewById(R.id.moren);
            addressText = itemView.findViewById(R.id.address);
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.itemClickListener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
