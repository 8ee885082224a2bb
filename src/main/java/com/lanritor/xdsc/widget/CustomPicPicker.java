/*
 * Wraps a dialog pinned to the bottom of the window at full width and reports which photo source
 * was tapped. The constructor builds and places the dialog and registers this object for all three
 * buttons. A caller sets a PhotoClickListener, then calls show; onClick dismisses first and then
 * calls back.
 */
package com.lanritor.xdsc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lanritor.xdsc.R;

/**
 * Bottom dialog to choose where a photo comes from: 拍照 ("take") or 从相册选择 ("pick").
 */
public class CustomPicPicker implements View.OnClickListener {

    private final Dialog mPickerDialog;
    /**
     * Must be set before take or pick is tapped, because onClick calls it directly.
     */
    private PhotoClickListener photoClickListener;

    public CustomPicPicker(Context context) {
        /*使用选择器样式创建底部弹出的对话框*/
        mPickerDialog = new Dialog(context, R.style.date_picker_dialog);
        // requestWindowFeature has to come before setContentView, so the title is removed first.
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(R.layout.dialog_pic_picker);
        // With no window, the dialog keeps the placement that date_picker_dialog gives it.
        Window window = mPickerDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // These lookups search the layout set above, so the three ids must exist in
        // dialog_pic_picker.
        mPickerDialog.findViewById(R.id.tv_take).setOnClickListener(this);
        mPickerDialog.findViewById(R.id.tv_pick).setOnClickListener(this);
        mPickerDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setPhotoClickListener(PhotoClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    /**
     * 显示选择器
     */
    public void show() {
        mPickerDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Every button closes the dialog; only the two choices reach the listener.
        mPickerDialog.dismiss();
        switch (view.getId()) {
            case R.id.tv_take:
                photoClickListener.onClick("take");
                break;
            case R.id.tv_pick:
                photoClickListener.onClick("pick");
                break;
            // tv_cancel, and any other id, only dismisses.
            default:
                break;
        }
    }

    //回调接口
    public interface PhotoClickListener {
        /** type is "take" (camera) or "pick" (gallery). */
        void onClick(String type);
    }
}
