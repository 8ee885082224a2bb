/*
 * Shows a non-cancelable dialog with one button whose tap makes the dialog cancelable and then
 * calls a caller-supplied listener. The constructor sets up the layout and click wiring, and
 * setOnclickListener must be called before the button is tapped.
 */
package com.lanritor.xdsc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanritor.xdsc.R;

/**
 * 自定义消息弹框
 */

public class PayErrorDialog extends Dialog {

    private Context context;
    private TextView queren;
    private OnclickListener onclickListener;


    public PayErrorDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();

    }


    private void initView() {

        setContentView(R.layout.dialog_payerror);
        setCancelable(false);
        queren = (TextView) findViewById(R.id.queren);

        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler does not dismiss the dialog, so closing it is left to the listener
                // or to a later back press.
                setCancelable(true);
                onclickListener.dialogClick();


            }
        });

    }


    public interface OnclickListener {
        void dialogClick();
    }

    public void setOnclickListener(OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

}
