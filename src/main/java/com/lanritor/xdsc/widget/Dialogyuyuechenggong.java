/*
 * Shows a non-cancelable dialog whose two labels are filled by setview with a time and a password.
 * Any tap on its confirm layout or close image dismisses it. The constructor inflates the layout
 * and wires both buttons, so setview can be called any time after construction.
 */
package com.lanritor.xdsc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritor.xdsc.R;

//预约成功弹框字条

public class Dialogyuyuechenggong extends Dialog {

    private Context context;
    private TextView yuyueshijian;
    private TextView wifi;
    private LinearLayout queding;
    private ImageView guanbi;

    public Dialogyuyuechenggong(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView() {

        setContentView(R.layout.dialog_yuyuechenggong);
        // Back presses and outside taps cannot close the dialog, which leaves the two buttons
        // below as the only way out.
        setCancelable(false);
        yuyueshijian = (TextView) findViewById(R.id.text_yuyueshijian);
        wifi = (TextView) findViewById(R.id.text_wifi);
        queding = (LinearLayout) findViewById(R.id.layout_queding);
        guanbi = (ImageView) findViewById(R.id.image_guanbi);

        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Each label is built by string concatenation, so a null argument shows up as the text "null".
     */
    public void setview(String time, String password) {
        yuyueshijian.setText("预约时间：" + time);
        wifi.setText("洗车地点免费提供WiFi" + "   " + "密码：" + password);
    }

}
