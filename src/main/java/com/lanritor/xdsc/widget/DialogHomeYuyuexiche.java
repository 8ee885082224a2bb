/*
 * Shows a non-cancelable dialog with a message, two action buttons that report to a
 * DialogHomeYuyuexicheListener, and a close icon. Only the close icon dismisses the dialog itself;
 * the two actions leave closing to the listener.
 */
package com.lanritor.xdsc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritor.xdsc.R;

public class DialogHomeYuyuexiche extends Dialog {
    private Context context;
    private TextView text;
    private TextView gaofeng;

    /**
     * Must be set before the user taps either action, since both handlers call it without a null
     * check.
     */
    private DialogHomeYuyuexicheListener dialogHomeYuyuexicheListener;

    public void setDialogHomeYuyuexicheListener(DialogHomeYuyuexicheListener dialogHomeYuyuexicheListener) {
        this.dialogHomeYuyuexicheListener = dialogHomeYuyuexicheListener;
    }

    public interface DialogHomeYuyuexicheListener {
        void homeyuyuexiche(); //预约洗车
        void gaoFengxiche(); //高峰洗车
    }

    public DialogHomeYuyuexiche(Context context, int theme) {
        super(context,theme);
        this.context = context;
        initView();
    }
    public void settextStr(String str) {
        text.setText(str);
    }
    private void initView() {
        setContentView(R.layout.dialog_yuyue_xiche);
        // With cancel disabled, back and outside taps do nothing, so the close icon or the
        // listener must dismiss it.
        setCancelable(false);
        text = (TextView) findViewById(R.id.text);
        gaofeng = (TextView) findViewById(R.id.gaofeng);
        LinearLayout layout_queding = (LinearLayout) findViewById(R.id.layout_queding);
        ImageView image_guanbi = (ImageView) findViewById(R.id.image_guanbi);

        image_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Does not dismiss; the listener decides whether the dialog closes.
        layout_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogHomeYuyuexicheListener.homeyuyuexiche();
            }
        });

        // Same as confirm: the call goes to the listener and the dialog stays open.
        gaofeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogHomeYuyuexicheListener.gaoFengxiche();

            }
        });
    }
}
