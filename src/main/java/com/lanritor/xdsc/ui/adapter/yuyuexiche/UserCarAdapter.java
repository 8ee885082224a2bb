/*
 * Lists the user's cars by number in a RecyclerView, drawing the selected row's text in blue and
 * the others in dark text. The owner supplies the list with setCarList and the highlight with
 * setSelectedPosition, then notifies the adapter itself. A click on any row passes its position
 * and the car's id to the registered UserCarClickListener.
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

public class UserCarAdapter extends RecyclerView.Adapter<UserCarAdapter.MyVh> {

    private Context context;
    private List<YuyuexicheListBean.UserCarBean> carList;
    private UserCarAdapter.UserCarClickListener itemClickListener;

    /**
     * Starts at 0, so the first car is highlighted before any choice is made, unlike
     * TimeListAdapter, whose default of -1 highlights nothing.
     */
    private int selectedPosition;


    public UserCarAdapter(Context context){
        this.context = context;
        this.carList = new ArrayList<>();
    }

    public void setCarList(List<YuyuexicheListBean.UserCarBean> carList){
        this.carList = carList;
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
        View inflate = LayoutInflater.from(context).inflate(R.layout.usercar_layout_item, parent, false);
        return new MyVh(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyVh holder, final int position) {
        holder.carNumText.setText(carList.get(position).getCarnum());
        // Both branches set the colour, so a recycled holder never keeps the blue of a row that
        // was selected earlier.
        if (position == getSelectedPosition()){
            holder.carNumText.setTextColor(this.context.getResources().getColor(R.color.blue226));
        }else {
            holder.carNumText.setTextColor(this.context.getResources().getColor(R.color.black1a1a));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no status check, so every row can be chosen. The listener must be set
                // first, and position is the one captured at bind time.
                itemClickListener.onCarSelected(position, carList.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list passed to setCarList yields zero rows instead of failing.
        return carList == null ? 0 : carList.size();
    }

    public class MyVh extends RecyclerView.ViewHolder{

        private final TextView carNumText;

        public MyVh(@NonNull View itemView) {
            super(itemView);
            carNumText = itemView.findViewById(R.id.name);
        }
    }

    public void setOnItemClickListener(UserCarAdapter.UserCarClickListener listener){
        this.itemClickListener = listener;
    }

    public interface UserCarClickListener{
        void onCarSelected(int position,String id);
    }
}
