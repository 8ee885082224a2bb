/*
 * Lets the user pick a licence-plate province in a bottom-anchored dialog and reports the chosen
 * name to a ShengListener on confirm. The constructor builds the inner dialog and attaches the
 * adapter. This class supplies no rows. A row tap stores the province text and highlights that
 * row. Confirm is refused with a toast until a row has been tapped.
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
import com.lanritor.xdsc.ui.adapter.ChePaiShengAdapter;

/**
 * 车牌省份选择
 */
public class CustomShengPicker extends Dialog implements View.OnClickListener {

    /* 上下文*/
    private Context context;
    /*选择监听*/
    private ShengListener shengListener;
    /* 选择器对话框 */
    private Dialog mPickerDialog;
    /* 省份列表*/
    private RecyclerView mDpvsheng;

    private String p_id = "1";

    /*省*/
    private String sheng_name = "";

    /* 适配器*/
    private ChePaiShengAdapter chePaiShengAdapter;

    /**
     * initView must come first, because initData registers its tap handler on the adapter that
     * initView creates.
     */
    public CustomShengPicker(Context context) {
        super(context);
        this.context = context;
        initView();
        initData();
    }

    private void initData() {
        chePaiShengAdapter.setOnShengItemClickListener(new ChePaiShengAdapter.ChePaiShengItemListener() {
            @Override
            public void onClick(int position, String shengfen) {
                // Only the text is kept; the callback carries no id. A later tap overwrites it.
                sheng_name = shengfen;
                chePaiShengAdapter.setSelectedPosition(position);
                chePaiShengAdapter.notifyDataSetChanged();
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
        // Reuses the vehicle-type layout, so the list is found under dpv_chexing.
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

        mDpvsheng = (RecyclerView) mPickerDialog.findViewById(R.id.dpv_chexing);

        mDpvsheng.setLayoutManager(new LinearLayoutManager(context));

        chePaiShengAdapter = new ChePaiShengAdapter(context);
        // This class passes no rows to the adapter and has no setList.
        mDpvsheng.setAdapter(chePaiShengAdapter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                mPickerDialog.dismiss();
                break;

            /*确认*/
            case R.id.tv_confirm:
                // An empty name, either before any tap or from a row whose text is "", shows the
                // toast and returns without a callback.
                if(sheng_name.equals("")){
                    Toast toast=Toast.makeText(context, "请选择", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }



                Log.d("NoHttpSample", "***" +sheng_name);
                // setShengListener must have run before confirm. The callback fires before the
                // dialog closes.
                shengListener.sheng(sheng_name);
                mPickerDialog.dismiss();
                break;


            default:
                break;
        }
    }

    public void setShengListener(ShengListener shengListener) {
        this.shengListener = shengListener;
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
    public interface ShengListener {
        /**
         * Called once per successful confirm with the tapped province text.
         */
        void sheng(String sheng_name);
    }
}
