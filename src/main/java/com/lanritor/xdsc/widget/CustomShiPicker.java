/*
 * Shows a bottom-anchored list picker and hands the chosen name to a ShiListener on confirm. The
 * class is itself a Dialog but builds a second, inner Dialog that holds the layout, and show()
 * opens that inner one. Tapping a row in the adapter records its name and highlights the row; the
 * confirm button checks that a name was recorded, reports it and closes, while cancel just closes.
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
import com.lanritor.xdsc.ui.adapter.ChePaiShiAdapter;

public class CustomShiPicker extends Dialog implements View.OnClickListener {
    private Context context;
    private ShiListener shiListener;
    /**
     * The dialog that is actually displayed; all views and clicks live here, not in this outer
     * Dialog.
     */
    private Dialog mPickerDialog;
    private RecyclerView mDpvshi;
    private ChePaiShiAdapter chePaiShiAdapter;

    public void setShiListener(ShiListener shiListener) {
        this.shiListener = shiListener;
    }

    public interface ShiListener {
        void shi(String str);
    }

    private String p_id = "1";
    /**
     * Empty means nothing picked yet; it is never reset, so a reused picker keeps the previous
     * choice across openings.
     */
    private String shi_name = "";


    public CustomShiPicker(Context context) {
        super(context);
        this.context = context;
        // initView must run first because initData registers on the adapter that initView creates.
        initView();
        initData();
    }

    private void initData() {
        chePaiShiAdapter.setOnShiItemClickListener(new ChePaiShiAdapter.ChePaiShiItemListener() {
            @Override
            public void onClick(int position, String name) {
                shi_name = name;
                chePaiShiAdapter.setSelectedPosition(position);
                chePaiShiAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        mPickerDialog = new Dialog(context, R.style.date_picker_dialog);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(R.layout.dialog_chexing_picker);
        Window window = mPickerDialog.getWindow();
        // getWindow can return null, so sizing is skipped in that case rather than failing.
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        mPickerDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mPickerDialog.findViewById(R.id.tv_confirm).setOnClickListener(this);
        mDpvshi = (RecyclerView) mPickerDialog.findViewById(R.id.dpv_chexing);
        mDpvshi.setLayoutManager(new LinearLayoutManager(context));
        chePaiShiAdapter = new ChePaiShiAdapter(context);
        mDpvshi.setAdapter(chePaiShiAdapter);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                mPickerDialog.dismiss();
                break;
            case R.id.tv_confirm:
                // Returning here keeps the dialog open until a row is tapped.
                if (shi_name.equals("")) {
                    Toast toast = Toast.makeText(context, "请选择", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                Log.d("NoHttpSample", "***" + shi_name);
                // The listener is called without a null check, so setShiListener must come before
                // confirm is tapped.
                shiListener.shi(shi_name);
                mPickerDialog.dismiss();
                break;
        }
    }

    @Override
    public void show() {
        mPickerDialog.show();
    }

}
