/*
 * Shows the number bound to the logged-in account and opens EnitPhoneActivity to change it. The
 * result arrives with request code 100. On RESULT_OK the "phone" extra replaces the shown number
 * without reloading the user info.
 */
package com.lanritor.xdsc.ui.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.BaseActivity;
import com.lanritor.xdsc.base.MyApplication;

public class GenghuanPhoneActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.wancheng)
    TextView wancheng;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.genghuan)
    TextView genghuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genghuan_phone);
        ButterKnife.bind(this);
        title.setText("绑定手机号");
        // This screen has no submit action, so wancheng is hidden and gets no click binding.
        wancheng.setVisibility(View.GONE);
        phone.setText("绑定的手机号："+ MyApplication.getUserInfo().getData().getMobile());
    }

    @OnClick({R.id.back, R.id.genghuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.genghuan:
                // Request code 100 must match the check in onActivityResult.
                startActivityForResult(new Intent(this,EnitPhoneActivity.class),100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode ==100){
            // data is non-null here because EnitPhoneActivity sets RESULT_OK only together with an
            // intent carrying "phone".
            String phone = data.getStringExtra("phone");
            this.phone.setText("绑定的手机号："+ phone);
        }
    }
}
