/*
 * Collects a new password twice and posts both, with the logged-in user's id. The screen closes
 * only when the server answers code 200. onViewClicked checks each field for emptiness in order,
 * shows one toast and returns at the first empty field, then hands both texts to submitPassword.
 * submitPassword builds a NoHttp POST, queues it under what code 1 and shows the server's msg on
 * any parsed reply. Nothing here updates the stored user info.
 */
package com.lanritor.xdsc.ui.activity.myactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.BaseActivity;
import com.lanritor.xdsc.base.MyApplication;
import com.lanritor.xdsc.base.UrlConstants;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the password: passwordUrl with the new password and its confirmation, named as in
 * registration (password / passwords). The server compares the two.
 */
public class XiugaimimaActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.wancheng)
    TextView wancheng;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.edit_passwords)
    EditText editPasswords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiugaimima);
        ButterKnife.bind(this);
        title.setText("修改密码");
    }

    @OnClick({R.id.back, R.id.wancheng})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.wancheng:
                // Whitespace-only input such as "  " is not "", so it counts as filled and is sent
                // as typed.
                String password = editPassword.getText().toString();
                String passwords = editPasswords.getText().toString();
                // Only emptiness is checked, as in registration.
                if ("".equals(password)) {
                    showToast("请输入密码");
                    // return ends the handler here, so submitPassword is never reached while a
                    // field is empty.
                    return;
                } else if ("".equals(passwords)) {
                    showToast("请确认密码");
                    return;
                }
                submitPassword(password, passwords);
                break;
        }
    }

    private void submitPassword(String password, String passwords) {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.passwordUrl, RequestMethod.POST);
        // The id is read from the cached login info at tap time, so a logged-in user is needed
        // when 完成 is pressed.
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        request.add("password", password);
        request.add("passwords", passwords);
        // The loading view is shown in onStart and hidden in onFinish, which runs after both
        // success and failure. onFailed also hides it before showing the error.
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
                        // Any other code keeps the screen open with both fields as typed, so the
                        // user can correct them and tap again.
                        if (jsonObject.getInt("code") == 200) {
                            showToast(jsonObject.getString("msg"));
                            finish();
                        } else {
                            showToast(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        // If the reply lacks an int code or a msg string, the error is only
                        // printed, with no toast, and the screen stays open.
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
}
