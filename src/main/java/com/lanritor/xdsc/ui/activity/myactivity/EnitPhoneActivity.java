/*
 * Lets the user change the bound phone number in two steps: request an SMS code for a number, then
 * submit that number with the code. Clicks arrive through onViewClicked, which checks the input
 * and calls requestSmsCode or submitPhoneChange. Both of those post JSON requests on NoHttp's
 * shared queue with what 1. A code request the server accepts starts a 60-second countdown on
 * teSecurity, which keeps the button unclickable until resetSecurityButton restores it. A
 * successful change returns the number as the "phone" extra with RESULT_OK, posts an "updateUser"
 * event and closes the screen.
 */
package com.lanritor.xdsc.ui.activity.myactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.util.PhoneUtils;
import com.lanritor.xdsc.base.BaseActivity;
import com.lanritor.xdsc.base.MyApplication;
import com.lanritor.xdsc.base.UrlConstants;
import com.lanritor.xdsc.bean.EventFlag;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EnitPhoneActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.wancheng)
    TextView wancheng;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.ed_ryanzheng)
    EditText edRyanzheng;
    @BindView(R.id.te_security)
    TextView teSecurity;
    private RequestQueue requestQueue;
    /**
     * Seconds left on the resend countdown. startCountdown and resetSecurityButton set it, only
     * handler decrements it, and countdownTask reads it.
     */
    private int countdown;
    /**
     * Decrements countdown on message 0x100. The no-argument constructor ties it to the thread
     * that builds the activity, the same thread that runs the views' posted tasks, so a decrement
     * and countdownTask never run at the same time.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x100) {
                countdown--;
            }
        }
    };
    /**
     * Built once in onCreate and reused for every countdown, so removeCallbacks in startCountdown
     * finds an earlier chain by identity.
     */
    private Runnable countdownTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enit_phone);
        ButterKnife.bind(this);
        title.setText("手机号");
        // Creates the task before any click can reach startCountdown, which posts and removes it
        // by reference.
        initCountdown();
    }

    private void initCountdown() {
        // Each run shows the current value, then either resets the button once countdown is below
        // zero or asks handler to decrement and reposts itself a second later. The decrement
        // message is queued ahead of the delayed repost, so it lands before the next run. Starting
        // at 60, the label reads 60s down to 0s, and on the 62nd run -1 is set and at once
        // replaced by resetSecurityButton, about 61 seconds after the first post.
        countdownTask = new Runnable() {
            @Override
            public void run() {
                try {
                    teSecurity.setText("已发送(" + String.format("%ds", countdown) + ")");
                    if (countdown < 0) {
                        resetSecurityButton();
                    } else {
                        handler.sendEmptyMessage(0x100);
                        teSecurity.postDelayed(this, 1000);
                    }
                } catch (Exception ignored) {
                }
            }
        };
    }

    @OnClick({R.id.back, R.id.te_security, R.id.wancheng})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.te_security:
                // Only this branch checks the number's format with PhoneUtils; the submit branch
                // only rejects empty fields.
                String phone = editPhone.getText().toString();
                if (!PhoneUtils.isPhoneNumber(phone)) {
                    showToast("请输入正确的电话号码");
                    return;
                }
                requestSmsCode(phone);
                break;
            case R.id.wancheng:
                if ("".equals(editPhone.getText().toString())) {
                    showToast("请输入手机号");
                    return;
                }
                if ("".equals(edRyanzheng.getText().toString())) {
                    showToast("请输入验证码");
                    return;
                }
                submitPhoneChange(editPhone.getText().toString(),edRyanzheng.getText().toString());
                break;
        }
    }

    /**
     * Sends the logged-in user's id together with the new phone and code. phone is final because
     * the response listener puts it into the result intent.
     */
    private void submitPhoneChange(final String phone, String code) {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.phoneUrl, RequestMethod.POST);
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        request.add("phone", phone);
        request.add("code", code);
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // 请求成功
                if (what == 1) {
                    JSONObject result = response.get();
                    try {
                        // A code of 200 means the change was accepted: the field is cleared, the
                        // number goes back to the caller as the "phone" extra, "updateUser"
                        // subscribers are notified and the screen closes. Any other code only
                        // shows the server's msg.
                        if (result.getInt("code") == 200) {
                            // 请求成功，请求码= 200
                            showToast(result.getString("msg"));
                            editPhone.setText("");
                            Intent intent = new Intent();
                            intent.putExtra("phone",phone);
                            setResult(RESULT_OK,intent);
                            EventBus.getDefault().post(new EventFlag("updateUser"));
                            finish();
                        } else {
                            showToast(result.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                // onSucceed does not hide the loading view itself and leaves that to onFinish.
                hideLoading();
                showRequestError(response);
            }

            @Override
            public void onFinish(int what) {
                hideLoading();
            }
        });
    }

    /**
     * Asks the server to send a code to phone. In this response the text comes in the "info"
     * field, not in "msg" as in submitPhoneChange.
     */
    private void requestSmsCode(String phone) {
        // Keeps the shared queue in the field.
        requestQueue = NoHttp.getRequestQueueInstance();
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.verifyCodeUrl, RequestMethod.POST);
        request.add("phone", phone);
        requestQueue.add(1, request, new OnResponseListener<JSONObject>() {

            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // 请求成功
                if (what == 1) {

                    JSONObject result = response.get();
                    try {
                        // Only 200 starts the countdown. 202 and every other code show info and
                        // leave the button clickable so the user can ask again.
                        if (result.getInt("code") == 200) {
                            // 请求成功，请求码 = 200
                            Toast toast = Toast.makeText(context, "" + result.getString("info"), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            startCountdown();
                        } else if (result.getInt("code") == 202) {
                            // 错误编码 202
                            showToast(result.getString("info"));
                            resetSecurityButton();
                        } else {
                            showToast(result.getString("info"));
                            resetSecurityButton();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                hideLoading();
                showRequestError(response);
            }

            @Override
            public void onFinish(int what) {
                hideLoading();
            }
        });
    }

    /**
     * Makes teSecurity unclickable for the whole countdown, so no new code can be requested while
     * it runs.
     */
    private void startCountdown() {
        countdown = 60;
        teSecurity.setClickable(false);
        // A second accepted request restarts the countdown rather than running a second chain.
        teSecurity.removeCallbacks(countdownTask);
        teSecurity.post(countdownTask);
    }

    /**
     * Called by countdownTask when the countdown passes zero and by requestSmsCode when the server
     * rejects the request.
     */
    private void resetSecurityButton() {
        countdown = 0;
        teSecurity.setClickable(true);
        teSecurity.setText("获取验证码");
    }
}
