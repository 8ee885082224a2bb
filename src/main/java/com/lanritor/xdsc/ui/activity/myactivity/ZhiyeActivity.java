/*
 * Lets the user edit their occupation. On creation it fills the edit box with the stored work
 * value unless that value is "0". Tapping wancheng sends a non-empty entry with the user id to
 * workUrl. A reply with code 200 posts an EventFlag and closes the screen, and any reply shows the
 * server's msg. Back closes the screen without saving.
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
import com.lanritor.xdsc.bean.EventFlag;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhiyeActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.wancheng)
    TextView wancheng;
    @BindView(R.id.edit_zhiye)
    EditText editZhiye;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhiye);
        ButterKnife.bind(this);
        title.setText("更改职业");
        // A stored work of "0" is not copied into the box, so the field starts empty and the user
        // sees the hint instead.
        if (!"0".equals(MyApplication.getUserInfo().getData().getWork()))
            editZhiye.setText(MyApplication.getUserInfo().getData().getWork());
    }

    @OnClick({R.id.back, R.id.wancheng})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.wancheng:
                String zhiye = editZhiye.getText().toString();
                // Only the exact empty string is rejected here; text made of spaces is sent as
                // typed.
                if ("".equals(zhiye)) {
                    showToast("请输入职业");
                    return;
                }
                submitWork(zhiye);
                break;
        }
    }

    private void submitWork(String zhiye) {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.workUrl, RequestMethod.POST);
        // Both the user id and the typed work go in the POST body, and the id again comes from the
        // stored user info.
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        request.add("work", zhiye);
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // This matches the what = 1 passed to the queue above.
                if (what == 1) {
                    JSONObject jsonObject = response.get();
                    try {
                        // On 200 the msg is shown, "updateUser" is posted and the screen closes.
                        // Other codes show msg and keep the screen open.
                        if (jsonObject.getInt("code") == 200) {
                            showToast(jsonObject.getString("msg"));
                            // The flag carries "updateUser" on the default EventBus for any
                            // subscriber. It is posted before finish, so it goes out even though
                            // this screen then closes.
                            EventBus.getDefault().post(new EventFlag("updateUser"));
                            finish();
                        } else {
                            showToast(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        // A reply that lacks code or msg is only logged, the screen stays open,
                        // and onFinish hides the loading indicator.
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
