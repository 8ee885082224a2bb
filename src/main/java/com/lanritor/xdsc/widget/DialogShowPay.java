/*
 * Lets the user pick one of two payment options and reports the choice to a PayStatusListener when
 * the submit text is tapped. payStatus holds the choice: 0 for none, 1 for the zhifubao option, 2
 * for the weixin option. Checkbox taps and row taps both update it and uncheck the other box, so
 * at most one box is checked. Views and row clicks are wired by ButterKnife.bind in onCreate.
 */
package com.lanritor.xdsc.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanritor.xdsc.R;

/**
 * 选择支付方式
 */
public class DialogShowPay extends Dialog {
    @BindView(R.id.checkbox_zhifubao)
    CheckBox checkboxZhifubao;
    @BindView(R.id.layout_zhifubao)
    RelativeLayout layoutZhifubao;
    @BindView(R.id.checkbox_weixin)
    CheckBox checkboxWeixin;
    @BindView(R.id.layout_weixin)
    RelativeLayout layoutWeixin;
    @BindView(R.id.text_tijiao)
    TextView textTijiao;
    private Context context;

    /**
     * Stays 0 until an option is chosen; unchecking a box by tapping it again sets it back to 0.
     */
    private int payStatus = 0;
    private PayStatusListener payStatusListener;

    public interface PayStatusListener {
        void payStatus(int payStatus);
    }

    public DialogShowPay(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_pay);
        ButterKnife.bind(this);
        initListener();
    }

    /**
     * A direct tap on a checkbox toggles it, so each handler reads the new checked state; the row
     * handlers below instead always select their option.
     */
    private void initListener() {
        checkboxZhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkboxZhifubao.isChecked()) {
                    payStatus = 1;
                    checkboxWeixin.setChecked(false);
                } else {
                    payStatus = 0;
                }
            }
        });
        checkboxWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkboxWeixin.isChecked()) {
                    payStatus = 2;
                    checkboxZhifubao.setChecked(false);
                } else {
                    payStatus = 0;
                }
            }
        });
    }

    @OnClick({R.id.layout_weixin, R.id.layout_zhifubao, R.id.text_tijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_weixin:
                payStatus = 2;
                checkboxZhifubao.setChecked(false);
                checkboxWeixin.setChecked(true);
                break;
            case R.id.layout_zhifubao:
                payStatus = 1;
                checkboxZhifubao.setChecked(true);
                checkboxWeixin.setChecked(false);
                break;
            case R.id.text_tijiao:
                if (payStatus == 0) {
                    Toast.makeText(context, "请选择支付方式", Toast.LENGTH_SHORT).show();
                } else {
                    // The listener must be set beforehand, and the dialog stays open after
                    // reporting, so closing is left to the listener.
                    payStatusListener.payStatus(payStatus);
                }
                break;
        }
    }

    public void setPayStatusListener(PayStatusListener payStatusListener) {
        this.payStatusListener = payStatusListener;
    }
}
