/*
 * Non-cancelable prompt with a message, a confirm row that opens GoumaikaActivity and a close icon
 * that dismisses it. Views are built in the constructor, so setView can be called right after
 * construction, before show.
 */
package com.lanritor.xdsc.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.ui.activity.myactivity.GoumaikaActivity;

/**
 * 未购买！！！
 */
public class DialogWeigoumai extends Dialog {
    private Context context;
    private TextView text;

    public DialogWeigoumai(Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_weigoumai);
        setCancelable(false);
        ImageView guanbi = (ImageView) findViewById(R.id.image_guanbi);
        LinearLayout queding = (LinearLayout) findViewById(R.id.layout_queding);
        text = (TextView) findViewById(R.id.text);
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here; only the close icon dismisses it.
                Intent intent = new Intent(context,GoumaikaActivity.class);
                context.startActivity(intent);
            }
        });
        guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setView(String result) {
        text.setText(result);
    }
}
