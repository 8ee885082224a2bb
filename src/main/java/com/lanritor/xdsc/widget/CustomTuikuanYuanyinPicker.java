/*
 * Lets the user pick one refund reason from a list supplied through setList and passes its id and
 * name to a ChexingListener on confirm. The work happens in an inner bottom-anchored Dialog that
 * show() opens, using the same list layout as the other picker. A row tap stores the reason's id
 * and name and highlights the row; confirm requires an id, reports both values and closes, and
 * cancel only closes.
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
import com.lanritor.xdsc.bean.TuikuanShenqingBean;
import com.lanritor.xdsc.ui.adapter.TuihuiYuanyinAdapter;

import java.util.List;

public class CustomTuikuanYuanyinPicker extends Dialog implements View.OnClickListener {
    private Context context;
    private ChexingListener chexingListener;
    private Dialog mPickerDialog;
    private RecyclerView mDpvlist;
    private TuihuiYuanyinAdapter tuihuiYuanyinAdapter;

    public void setChexingListener(ChexingListener chexingListener) {
        this.chexingListener = chexingListener;
    }

    public interface ChexingListener {
        void address(String id, String str);
    }

    private String p_id = "1";
    private List<TuikuanShenqingBean.RefundBean> list;
    /**
     * reason_id and reason_name are set together by a row tap; only reason_id is checked on
     * confirm, and neither is cleared, so a pick survives closing and reopening.
     */
    private String reason_id = "";
    private String reason_name = "";

    public CustomTuikuanYuanyinPicker(Context context) {
        super(context);
        this.context = context;
        initView();
        // Order matters: initData attaches to the adapter built in initView.
        initData();
    }

    /**
     * Safe to call any time after construction because the adapter already exists. Replacing the
     * list does not clear reason_id, reason_name or the selected position, so an earlier pick carries
     * over.
     */
    public void setList(List<TuikuanShenqingBean.RefundBean> list) {
        this.list = list;
        tuihuiYuanyinAdapter.setDataList(list);
        tuihuiYuanyinAdapter.notifyDataSetChanged();
    }

    private void initData() {
        // The adapter reports the tapped position with its id and name; the position drives the
        // highlight and the two strings are what confirm sends.
        tuihuiYuanyinAdapter.setOncheItemClickListener(new TuihuiYuanyinAdapter.OnReasonClickListener() {
            @Override
            public void onClick(int position, String id, String name) {
                reason_id = id;
                reason_name = name;
                tuihuiYuanyinAdapter.setSelectedPosition(position);
                // notifyDataSetChanged rebinds every row, not just the tapped one, so the
                // highlight can move between rows.
                tuihuiYuanyinAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        mPickerDialog = new Dialog(context, R.style.date_picker_dialog);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(R.layout.dialog_chexing_picker);
        Window window = mPickerDialog.getWindow();
        // Without a window the dialog keeps its theme's default placement and size.
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        mPickerDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mPickerDialog.findViewById(R.id.tv_confirm).setOnClickListener(this);
        mDpvlist = (RecyclerView) mPickerDialog.findViewById(R.id.dpv_chexing);
        mDpvlist.setLayoutManager(new LinearLayoutManager(context));
        tuihuiYuanyinAdapter = new TuihuiYuanyinAdapter(context);
        mDpvlist.setAdapter(tuihuiYuanyinAdapter);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                mPickerDialog.dismiss();
                break;
            case R.id.tv_confirm:
                // An empty id means no reason was tapped; the toast shows and the dialog stays
                // open.
                if (reason_id.equals("")) {
                    Toast toast = Toast.makeText(context, "请选择原因", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                Log.d("NoHttpSample", reason_id + "***" + reason_name);
                // chexingListener must be set beforehand; it is called without a null check.
                chexingListener.address(reason_id, reason_name);
                mPickerDialog.dismiss();
                break;
        }
    }

    /**
     * Opens the inner dialog; this outer Dialog itself is never shown.
     */
    @Override
    public void show() {
        mPickerDialog.show();
    }

}
