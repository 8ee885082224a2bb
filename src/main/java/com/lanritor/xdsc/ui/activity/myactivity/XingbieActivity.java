/*
 * Shows the logged-in user's stored sex as a checked radio button and, when 完成 is tapped, posts
 * the chosen code with the user id. onCreate reads MyApplication.getUserInfo() once to preselect.
 * onViewClicked maps the checked button to "1" or "2" and calls submitSex, which queues a NoHttp
 * POST whose listener shows the server's msg either way. Only code 200 posts the "updateUser"
 * event and closes the screen. This screen never writes the user info itself; it only posts that
 * event.
 */
package com.lanritor.xdsc.ui.activity.myactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.BaseActivity;
import com.lanritor.xdsc.base.MyApplication;
import com.lanritor.xdsc.base.UrlConstants;
import com.lanritor.xdsc.bean.EventFlag;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the user's sex ("1" 男 / "2" 女) and posts it to sexUrl.
 */
public class XingbieActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.wancheng)
    TextView wancheng;
    @BindView(R.id.radio_nan)
    RadioButton radioNan;
    @BindView(R.id.radio_nv)
    RadioButton radioNv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xingbie);
        ButterKnife.bind(this);
        title.setText("更改性别");
        // If the sex is anything other than "1" or "2", or is null, both buttons stay unchecked,
        // and 完成 then shows the 请选择性别 toast until one is picked. Calling equals on the literal
        // avoids a null dereference.
        String sex = MyApplication.getUserInfo().getData().getSex();
        radioNan.setChecked("1".equals(sex));
        radioNv.setChecked("2".equals(sex));
    }

    @OnClick({R.id.back, R.id.wancheng})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.wancheng:
                // The checks run in this order, so if both buttons were checked, "1" would be
                // sent.
                if (radioNan.isChecked()) {
                    submitSex("1");
                } else if (radioNv.isChecked()) {
                    submitSex("2");
                } else {
                    showToast("请选择性别");
                }
                break;
        }
    }

    private void submitSex(String sex) {
        // The what code 1 given to add below is checked again in onSucceed; a reply under any
        // other code is ignored.
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.sexUrl, RequestMethod.POST);
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        request.add("sex", sex);
        // onStart shows the loading view. onFinish hides it after success or failure. onFailed
        // also hides it before showing the request error.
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
                        // On 200 MyFragment reloads the user on "updateUser" and stores it.
                        if (jsonObject.getInt("code") == 200) {
                            showToast(jsonObject.getString("msg"));
                            EventBus.getDefault().post(new EventFlag("updateUser"));
                            finish();
                        } else {
                            showToast(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        // If the reply lacks an int code or a msg string, the error is only
                        // printed, and the screen stays open with no toast.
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
