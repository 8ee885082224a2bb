/*
 * Lets the user pick one vehicle type from a list supplied by the caller, in a bottom-anchored
 * dialog, and reports the row's id, name and type to a ChexingListener on confirm. The constructor
 * builds the inner dialog and attaches the adapter with no rows. setList fills the adapter, and a
 * row tap records the choice and highlights that row. Confirm is refused with a toast until a row
 * has been tapped.
 */
package com.lanritor.xdsc.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.bean.BangdingCheliangBean;
import com.lanritor.xdsc.ui.adapter.ChexingAdapter;

import java.util.List;

/**
 * 车型选择
 */
public class CustomChexingPicker extends Dialog implements View.OnClickListener {

    /* 上下文*/
    private Context context;
    /*选择监听*/
    private ChexingListener chexingListener;
    /* 选择器对话框 */
    private Dialog mPickerDialog;
    /* 车型列表*/
    private RecyclerView mDpvChexing;

    private String p_id = "1";

    /*车型*/
    private String che_id = "";
    private String che_name = "";
    /**
     * Not supplied by the adapter's callback. It is read from list at the tapped position.
     */
    private String carType = "";

    /* 适配器*/
    private ChexingAdapter chexingAdapter;

    /**
     * Must be the same list the adapter shows, because the tap handler indexes it with the
     * adapter's position.
     */
    private List<BangdingCheliangBean.DataBean> list;

    public CustomChexingPicker(Context context) {
        super(context);
        this.context = context;
        initView();
        initData();
    }

    /**
     * Keeps the list for the tap handler, hands it to the adapter and redraws the rows.
     */
    public void setList(List<BangdingCheliangBean.DataBean> list) {
        this.list = list;
        chexingAdapter.setDataList(list);
        chexingAdapter.notifyDataSetChanged();
    }

    private void initData() {
        chexingAdapter.setOncheItemClickListener(new ChexingAdapter.ChexingItemListener() {
            @Override
            public void onClick(int position, String che_id, String che_name) {
                CustomChexingPicker.this.che_id = che_id;
                CustomChexingPicker.this.che_name = che_name;
                // Requires setList to have run first. The adapter's position indexes list, so
                // tapping the third row reads list.get(2).getType().
                carType = list.get(position).getType();

                chexingAdapter.setSelectedPosition(position);
                chexingAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {

        /*使用选择器样式创建底部弹出的对话框*/
        mPickerDialog = new Dialog(context, R.style.date_picker_dialog);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The same layout is reused by the express-company and plate-province pickers.
        mPickerDialog.setContentView(R.layout.dialog_chexing_picker);
        Window window = mPickerDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        //button事件
        mPickerDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mPickerDialog.findViewById(R.id.tv_confirm).setOnClickListener(this);

        mDpvChexing = (RecyclerView) mPickerDialog.findViewById(R.id.dpv_chexing);

        mDpvChexing.setLayoutManager(new LinearLayoutManager(context));

        chexingAdapter = new ChexingAdapter(context);
        // Attached immediately, so the list shows no rows until setList is called.
        mDpvChexing.setAdapter(chexingAdapter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                mPickerDialog.dismiss();
                break;

            /*确认*/
            case R.id.tv_confirm:
                // Only che_id is tested. che_name and carType are passed on as they are, even if
                // empty.
                if (che_id.equals("")) {
                    Toast toast = Toast.makeText(context, "请选择车型", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }


                Log.d("NoHttpSample", che_id + "***" + che_name);
                // setChexingListener must have run before confirm. The callback fires before the
                // dialog closes.
                chexingListener.address(che_id, che_name, carType);
                mPickerDialog.dismiss();
                break;


            default:
                break;
        }
    }

    public void setChexingListener(ChexingListener chexingListener) {
        this.chexingListener = chexingListener;
    }

    /**
     * 显示选择器
     */
    @Override
    public void show() {
        // Shows only the inner dialog, not the Dialog this class extends.
        mPickerDialog.show();
    }


    //回调接口
    public interface ChexingListener {
        /**
         * Called once per successful confirm with the tapped row's id, name and type.
         */
        void address(String che_id, String che_name, String carType);
    }
}
