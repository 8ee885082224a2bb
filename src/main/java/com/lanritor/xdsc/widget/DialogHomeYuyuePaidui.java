/*
 * Displays a themed, non-cancelable message dialog whose only exit is a confirm area that
 * dismisses it; the message is set after construction through settextStr.
 */
package com.lanritor.xdsc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritor.xdsc.R;

public class DialogHomeYuyuePaidui extends Dialog {
    private Context context;
    private TextView text;
    public DialogHomeYuyuePaidui(Context context, int theme) {
        super(context,theme);
        this.context = context;
        initView();
    }
    /**
     * Works only after construction, since text is looked up in initView.
     */
    public void settextStr(String str) {
        text.setText(str);
    }
    private void initView() {
        setContentView(R.layout.dialog_yuyue_paidui);
        // Back presses and outside touches are ignored, so the confirm tap is the only way to
        // close.
        setCancelable(false);
        text = (TextView) findViewById(R.id.text);
        LinearLayout layout_queding = (LinearLayout) findViewById(R.id.layout_queding);

        layout_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }
}
