/*
 * Lets the user pick one express company from a caller-supplied list, in a bottom-anchored dialog,
 * and reports its id and name to a KuaidiListener on confirm. The constructor builds the inner
 * dialog and attaches an empty adapter. setList fills the adapter, and a row tap stores the id and
 * name and highlights that row. Confirm is refused until a name has been stored.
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
import com.lanritor.xdsc.bean.KuaidigongsiBean;
import com.lanritor.xdsc.ui.adapter.KuaidiAdapter;

import java.util.List;

/**
 * 快递公司选择
 */
public class CustomKuaidiPicker extends Dialog implements View.OnClickListener {

    /* 上下文*/
    private Context context;
    /*选择监听*/
    private KuaidiListener kuaidiListener;
    /* 选择器对话框 */
    private Dialog mPickerDialog;
    /* 快递公司列表*/
    private RecyclerView mDpvKuaidi;

    /*快递公司id*/
    private String kuaidi_id = "0";

    /*快递公司名称*/
    private String kuaidi_name = "";

    /* 适配器*/
    private KuaidiAdapter kuaidiListAdapter;

    /**
     * initView creates the adapter that initData then registers its tap handler on, so the call
     * order matters.
     */
    public CustomKuaidiPicker(Context context) {
        super(context);
        this.context = context;
        initView();
        initData();
    }

    private void initData() {
        kuaidiListAdapter.setOnKuaidiItemClickListener(new KuaidiAdapter.OnKuaidiItemClickListener() {
            @Override
            public void onClick(int position, String id, String name) {
                // Both values come from the adapter's callback. This class keeps no list of its
                // own.
                kuaidi_id = id;
                kuaidi_name = name;
                kuaidiListAdapter.setSelectedPosition(position);
                kuaidiListAdapter.notifyDataSetChanged();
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

        mDpvKuaidi = (RecyclerView) mPickerDialog.findViewById(R.id.dpv_chexing);

        mDpvKuaidi.setLayoutManager(new LinearLayoutManager(context));

        kuaidiListAdapter = new KuaidiAdapter(context);
        mDpvKuaidi.setAdapter(kuaidiListAdapter);
    }

    /**
     * Passes the list straight to the adapter. This picker keeps no reference to it.
     */
    public void setList(List<KuaidigongsiBean.DataBean> list){
        kuaidiListAdapter.setDataList(list);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                mPickerDialog.dismiss();
                break;

            /*确认*/
            case R.id.tv_confirm:
                // The name is tested because kuaidi_id holds "0", not "", before any tap. A row
                // whose name is empty is refused the same way.
                if(kuaidi_name.equals("")){
                    Toast toast=Toast.makeText(context, "请选择", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }



                Log.d("NoHttpSample", "***" +kuaidi_name);
                // setKuaidiListener must have run before confirm. The callback fires before the
                // dialog closes.
                kuaidiListener.kuaidi(kuaidi_id,kuaidi_name);
                mPickerDialog.dismiss();
                break;


            default:
                break;
        }
    }

    public void setKuaidiListener(KuaidiListener kuaidiListener) {
        this.kuaidiListener = kuaidiListener;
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
    public interface KuaidiListener {
        /**
         * Called once per successful confirm with the tapped company's id and name.
         */
        void kuaidi(String id,String name);
    }
}
