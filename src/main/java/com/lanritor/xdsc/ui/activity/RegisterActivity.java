/*
 * Registration screen. It requests an SMS verification code with a 60-second resend countdown,
 * submits the registration form, and shows agreement or privacy text in a dialog. onViewClicked
 * validates input and then calls one of three methods that POST through NoHttp's shared queue.
 * Each listener shows loading on start and hides it on finish or failure. A 200 from registration
 * stores the parsed User in prefs and MyApplication, then opens MainActivity. The countdown uses
 * countdownTask, which reposts itself on teSecurity each second, and handler, which decrements
 * countdown.
 */
package com.lanritor.xdsc.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanritor.xdsc.R;
import com.lanritor.xdsc.util.PhoneUtils;
import com.lanritor.xdsc.util.PrefsUtils;
import com.lanritor.xdsc.base.BaseActivity;
import com.lanritor.xdsc.base.MyApplication;
import com.lanritor.xdsc.base.UrlConstants;
import com.lanritor.xdsc.bean.User;
import com.lanritor.xdsc.widget.StartDialog;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.go_login)
    TextView goLogin;
    @BindView(R.id.ed_phone_register)
    EditText edPhoneRegister;
    @BindView(R.id.ed_ryanzheng)
    EditText edRyanzheng;
    @BindView(R.id.te_security)
    TextView teSecurity;
    @BindView(R.id.ed_pwd_register)
    EditText edPwdRegister;
    @BindView(R.id.ed_querenpwd_register)
    EditText edQuerenpwdRegister;
    @BindView(R.id.ed_yaoqingma_register)
    EditText edYaoqingmaRegister;
    @BindView(R.id.register_btn)
    TextView registerBtn;
    @BindView(R.id.zhuce_xieyi)
    TextView zhuceXieyi;
    @BindView(R.id.zhuce_yinsi)
    TextView zhuceYinsi;

    private RequestQueue requestQueue;
    private Runnable countdownTask;
    /**
     * Seconds left before a new code may be requested; set to 60 by startCountdown and decremented
     * only by handler.
     */
    private int countdown; // 60s

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 256 is the only what value acted on, and countdownTask is the only sender.
            if (msg.what == 256) {
                countdown--;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // Built once so startCountdown's removeCallbacks matches the same Runnable instance that
        // was posted.
        createCountdownTask();
    }

    private void createCountdownTask() {
        countdownTask = new Runnable() {
            @Override
            public void run() {
                try {
                    // Shows the value before this tick's decrement: starting at 60, the label
                    // reads 60s, 59s, … 0s, then -1s is replaced at once by the reset text.
                    String text = "已发送(" + String.format("%ds", countdown) + ")";
                    teSecurity.setText(text);
                    // Below zero the chain stops, because nothing reposts the task, and the view
                    // becomes clickable again.
                    if (countdown < 0) {
                        resetCountdown();
                    } else {
                        // The decrement message is queued now, so it runs before the repost one
                        // second later and each tick sees the new value.
                        handler.sendEmptyMessage(256);
                        teSecurity.postDelayed(this, 1000);
                    }
                } catch (Exception e) {
                    // the view may already be gone
                }
            }
        };
    }

    @OnClick({R.id.go_login, R.id.te_security, R.id.register_btn, R.id.zhuce_xieyi, R.id.zhuce_yinsi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_login:
                finish();
                break;
            case R.id.te_security:
                // Only the code request checks the number's format; registration below checks only
                // that fields are non-empty.
                String phoneStr = edPhoneRegister.getText().toString();
                if (!PhoneUtils.isPhoneNumber(phoneStr)) {
                    showToast("请输入正确的电话号码");
                    return;
                }
                requestVerifyCode(phoneStr);
                break;
            case R.id.register_btn:
                // Fields are checked in order and only the first empty one is reported; the invite
                // code may be left empty.
                if (edPhoneRegister.getText().toString().equals("")) {
                    showToast("请输入手机号");
                    return;
                } else if (edRyanzheng.getText().toString().equals("")) {
                    showToast("请输入验证码");
                    return;
                } else if (edPwdRegister.getText().toString().equals("")) {
                    showToast("请输入密码");
                    return;
                } else if (edQuerenpwdRegister.getText().toString().equals("")) {
                    showToast("请确认密码");
                    return;
                } else {
                    // The verification code is not passed here; submitRegister reads it straight
                    // from edRyanzheng.
                    submitRegister(edPhoneRegister.getText().toString(), edPwdRegister.getText().toString(), edQuerenpwdRegister.getText().toString(), edYaoqingmaRegister.getText().toString());
                }
                break;
            case R.id.zhuce_xieyi:
                // Type 1 shows the agreement text and type 2 the privacy text; requestAgreement
                // maps them to the agree and yinsi fields.
                requestAgreement(1);
                break;
            case R.id.zhuce_yinsi:
                requestAgreement(2);
                break;
        }


    }

    //协议
    private void requestAgreement(final int type) {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.agreementUrl, RequestMethod.POST);
        request.add("type", type);
        // The app's shared queue. The id 1 given here is the what value checked in
        // onSucceed.
        RequestQueue queue = NoHttp.getRequestQueueInstance();
        queue.add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (what == 1) {
                    try {
                        JSONObject object = response.get();
                        int code = object.getInt("code");
                        // Any code other than 200 is dropped without a message to the user.
                        if (code == 200) {
                            // Any type other than 1 falls through to the yinsi text.
                            if (type == 1) {
                                StartDialog startDialog = new StartDialog(RegisterActivity.this, object.getJSONObject("data").getString("agree"), R.style.dialog);
                                startDialog.show();
                            } else {
                                StartDialog startDialog = new StartDialog(RegisterActivity.this, object.getJSONObject("data").getString("yinsi"), R.style.dialog);
                                startDialog.show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                // Loading is hidden here and again in onFinish; showRequestError reports the
                // failed response.
                hideLoading();
                showRequestError(response);
            }

            @Override
            public void onFinish(int what) {
                hideLoading();
            }
        });
    }

    //提交注册
    private void submitRegister(String phone, String password, String confirmPassword, String invite) {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.registerUrl, RequestMethod.POST);
        request.add("phone", phone);
        request.add("password", password);
        // The server receives the password and its confirmation separately, as password and
        // passwords.
        request.add("passwords", confirmPassword);
        request.add("invite", invite);
        request.add("code", edRyanzheng.getText().toString());
        RequestQueue queue = NoHttp.getRequestQueueInstance();
        queue.add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // 1 is the what id passed to queue.add above.
                if (what == 1) {
                    try {
                        JSONObject object = response.get();
                        int code = object.getInt("code");
                        if (code == 200) {
                            showToast("注册成功");
                            // The whole response object, not only a nested data field, is parsed
                            // into User.
                            User user = new Gson().fromJson(response.get().toString(), User.class);
                            // The user is stored in prefs and in MyApplication before MainActivity
                            // opens, and finish() then takes this screen off the back stack.
                            PrefsUtils.putValue(RegisterActivity.this, "user", user);
                            MyApplication.setUserInfo(user);
                            openActivity(MainActivity.class);
                            finish();
                        } else if (code == 201) {
                            showToast(object.getString("msg"));
                        } else if (code == 202) {
                            showToast(object.getString("msg"));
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


    //请求验证码
    private void requestVerifyCode(String phone) {
        // Unlike the other requests, this one keeps the shared queue in a field.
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
                if (what == 1) {
                    // The response body is read outside the try block, which catches only
                    // JSONException.
                    JSONObject object = response.get();
                    try {
                        // This endpoint reports its text under info rather than msg; only 200
                        // starts the countdown, and any other code re-enables the button.
                        if (object.getInt("code") == 200) {
                            // Unlike showToast, this toast is centered on screen.
                            Toast toast = Toast.makeText(context, "" + object.getString("info"), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            startCountdown();
                        } else if (object.getInt("code") == 202) {
                            showToast(object.getString("info"));
                            resetCountdown();
                        } else {
                            showToast(object.getString("info"));
                            resetCountdown();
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

    private void startCountdown() {
        countdown = 60;
        // Disabled while counting so the user cannot request another code until resetCountdown
        // runs.
        teSecurity.setClickable(false);
        // A second accepted request restarts the countdown rather than running a second chain.
        teSecurity.removeCallbacks(countdownTask);
        teSecurity.post(countdownTask);
    }

    private void resetCountdown() {
        // Resets the count and label but does not remove a countdownTask already posted on
        // teSecurity.
        countdown = 0;
        teSecurity.setClickable(true);
        teSecurity.setText("获取验证码");
    }
}
