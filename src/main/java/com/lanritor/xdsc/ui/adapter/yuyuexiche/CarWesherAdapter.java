/*
 * Shows the wash bays as a list of names and lets the user pick one that is in service. The row at
 * selectedPosition is drawn in the highlight colour, and the others in the plain text colour. The
 * adapter never changes selectedPosition itself, so after a pick the caller sets it and refreshes
 * the list. Only a tap on a bay whose is_state is "1" reaches the listener, with the position and
 * bay id; any other state opens a dialog instead. setCarWeshers only swaps the list, so a notify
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
import com.lanritor.xdsc.widget.DialogNocarWesher;

import java.util.ArrayList;
import java.util.List;

public class CarWesherAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<YuyuexicheListBean.CarWesherBean> carWeshers;
    /**
     * Starts at 0, so the first row is highlighted until the caller sets another value.
     */
    private int selectedPosition;
    private OnCarWesherSelectedListener listener;

    public CarWesherAdapter(Context context) {
        this.context = context;
        carWeshers = new ArrayList<>();
    }

    public void setCarWeshers(List<YuyuexicheListBean.CarWesherBean> carWeshers) {
        this.carWeshers = carWeshers;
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
        mvh.nameView.setText(carWeshers.get(position).getWesher_car_name());
        // Both branches set a colour, so a recycled row never keeps the highlight of the bay it
        // showed before.
        if (position == getSelectedPosition()) {
            mvh.nameView.setTextColor(context.getResources().getColor(R.color.blue226));
        } else {
            mvh.nameView.setTextColor(context.getResources().getColor(R.color.black1a1a));
        }
        mvh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a blocked bay, is_state "2" and "3" each set their own dialog text. Any
                // other value shows the dialog without setting any text. The dialog's button only
                // dismisses it.
                if (!carWeshers.get(position).getIs_state().equals("1")) {
                    final DialogNocarWesher dialog = new DialogNocarWesher(context, R.style.dialog);
                    if ("2".equals(carWeshers.get(position).getIs_state())) {
                        dialog.setTextStr("该机位已停用");
                    } else if ("3".equals(carWeshers.get(position).getIs_state())) {
                        dialog.setTextStr("该机位已损坏");
                    }
                    dialog.setItemClickListener(new DialogNocarWesher.ItemClickListener() {
                        @Override
                        public void click() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    listener.onCarWesherClick(position, carWeshers.get(position).getId());
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The setter accepts any list, null included, so a null list counts as zero rows.
        return carWeshers == null ? 0 : carWeshers.size();
    }

    public void setOnItemClickListener(OnCarWesherSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for a bay pick, giving the row position and the bay's id string.
     */
    public interface OnCarWesherSelectedListener {
        void onCarWesherClick(int position, String id);
    }
}
