/*
 * Signs a user in with phone and password. onViewClicked only checks that neither field is empty
 * before calling submitLogin, which POSTs both values to loginUrl through the shared NoHttp queue.
 * On code 200 the whole JSON body becomes a User, which is stored in MyApplication and whose id
 * becomes the push alias. MainActivity is then opened and this screen finishes. Any other code
 * shows the server's msg. A network failure goes to showRequestError, and the loading indicator
 * spans onStart to onFinish.
 */
package com.lanritor.xdsc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.BaseActivity;
import com.lanritor.xdsc.base.MyApplication;
import com.lanritor.xdsc.base.UrlConstants;
import com.lanritor.xdsc.bean.User;
import com.lanritor.xdsc.util.PushHelper;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login with phone and password. On success the user is stored, the push alias is set to the
 * user id and MainActivity is opened. "注册" opens RegisterActivity, whose "去登录" comes back here.
 */
public class LoginActivity extends BaseActivity {
    /**
     * These fields are filled by LoginActivity_ViewBinding when ButterKnife.bind runs in onCreate,
     * and they are null before that.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.go_register)
    TextView goRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because the binding looks the views up in the content view
        // it has just set; binding earlier would throw for the missing ids.
        ButterKnife.bind(this);
        title.setText("登录");
    }

    @OnClick({R.id.back, R.id.login_btn, R.id.go_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.login_btn:
                // Only emptiness is checked, as RegisterActivity does for its submit.
                String phone = editPhone.getText().toString();
                String password = editPassword.getText().toString();
                // Only the empty string is rejected. A phone of " " passes and is sent unchanged,
                // and the server's reply decides.
                if ("".equals(phone)) {
                    showToast("请输入手机号");
                    return;
                } else if ("".equals(password)) {
                    showToast("请输入密码");
                    return;
                }
                submitLogin(phone, password);
                break;
            case R.id.go_register:
                // This screen is not finished, so leaving registration with back returns here.
                openActivity(RegisterActivity.class);
                break;
        }
    }

    private void submitLogin(String phone, String password) {
        // Both values go as POST form fields. The reply is parsed by NoHttp into a JSONObject.
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.loginUrl, RequestMethod.POST);
        request.add("phone", phone);
        request.add("password", password);
        // The tag 1 is passed back as what to every callback; onSucceed acts only when it is 1.
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (what == 1) {
                    JSONObject jsonObject = response.get();
                    try {
                        // A reply without an int "code" throws JSONException. It is only printed,
                        // so no toast appears and the user stays on this screen.
                        if (jsonObject.getInt("code") == 200) {
                            // The whole body is the User, as for registration.
                            User user = new Gson().fromJson(jsonObject.toString(), User.class);
                            // This is stored before setupPush and openActivity, so MainActivity
                            // sees a signed-in user when it gates its tabs.
                            MyApplication.setUserInfo(user);
                            // Pushes are addressed to the user id; null tags leave the tags as
                            // they are.
                            PushHelper.setupPush(LoginActivity.this, user.getData().getId(), null);
                            openActivity(MainActivity.class);
                            // Finishing removes login from the back stack, so back in MainActivity
                            // does not return to this form.
                            finish();
                        } else {
                            showToast(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                // NoHttp still calls onFinish after onFailed, so the indicator is hidden again
                // there.
                hideLoading();
                showRequestError(response);
            }

            @Override
            public void onFinish(int what) {
                hideLoading();
            }
        });
    }
}
