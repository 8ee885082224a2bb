/*
 * Lets the user pick a birthday on a DatePicker and sends it with the user's id to birthdayUrl.
 * onCreate preselects the stored birthday when it parses. A tap on wancheng formats the picked
 * date and calls submitBirthday. A reply with code 200 shows msg, posts "updateUser" on EventBus
 * and closes the screen, while any other code shows msg and leaves the picker open for another
 * try. DatePicker months run from 0 to 11, so reading and writing both shift by one.
 */
package com.lanritor.xdsc.ui.activity.myactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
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

/**
 * Edits the user's birthday with a DatePicker and posts it to birthdayUrl as "yyyy-MM-dd".
 */
public class NianlingActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.wancheng)
    TextView wancheng;
    @BindView(R.id.date_picker)
    DatePicker datePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nianling);
        ButterKnife.bind(this);
        title.setText("更改生日");
        // A stored "yyyy-MM-dd" birthday is preselected; anything else leaves today.
        String birthday = MyApplication.getUserInfo().getData().getBirthday();
        // The pattern must match the whole string; for example "1990-3-7" passes, while null or
        // "1990/03/07" is skipped.
        if (birthday != null && birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            String[] parts = birthday.split("-");
            // For "1990-3-7" the parts are 1990, 3 and 7, giving updateDate(1990, 2, 7) because
            // the picker's month is zero-based.
            datePicker.updateDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        }
    }

    @OnClick({R.id.back, R.id.wancheng})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.wancheng:
                // For a picker set to year 1990, month index 2 and day 7, the %02d fields pad this
                // to "1990-03-07".
                submitBirthday(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                break;
        }
    }

    private void submitBirthday(String birthday) {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.birthdayUrl, RequestMethod.POST);
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        // The user_id and birthday parameters are sent together as POST parameters.
        request.add("birthday", birthday);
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
                            // A refused save keeps the screen open, so the picked date is not
                            // lost.
                            showToast(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        // A reply without a readable code is only logged; the screen stays open
                        // and onFinish still hides loading.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                hideLoading();
                // onFailed also hides loading before reporting, and onFinish hides it again.
                showRequestError(response);
            }

            @Override
            public void onFinish(int what) {
                hideLoading();
            }
        });
    }
}
