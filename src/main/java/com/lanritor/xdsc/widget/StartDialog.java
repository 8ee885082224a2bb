/*
 * Shows a non-cancelable dialog with HTML-formatted text passed to the constructor and a confirm
 * button that dismisses it. A five-second countdown starts during construction and updates the
 * button label about once a second. When it ends, it restores the plain label, swaps the
 * background, enables the button and lets back presses cancel the dialog.
 */
package com.lanritor.xdsc.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lanritor.xdsc.R;

/**
 * 自定义消息弹框
 */

public class StartDialog extends Dialog {

    private Context context;
    private TextView text;
    private String textStr;
    private TextView queren;

    public StartDialog(Context context, String textStr, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.textStr = textStr;
        initView();

    }


    private void initView() {

        setContentView(R.layout.dialog_start);
        setCancelable(false);
        queren = (TextView) findViewById(R.id.queren);
        text = (TextView) findViewById(R.id.text);
        // textStr is parsed as HTML, so any tags in it are rendered as formatting rather than
        // shown as text.
        text.setText(Html.fromHtml(textStr));

        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates the seconds, so with 4200 ms left the label reads 4s.
                queren.setText("确认" + "（" + millisUntilFinished / 1000 + "s" + "）");
            }

            @Override
            public void onFinish() {
                queren.setText("确认");
                queren.setBackground(context.getResources().getDrawable(R.drawable.background_textview_yuanjiao_lan_3));
                queren.setClickable(true);
                queren.setEnabled(true);
                setCancelable(true);

            }
        }.start();


        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

}
