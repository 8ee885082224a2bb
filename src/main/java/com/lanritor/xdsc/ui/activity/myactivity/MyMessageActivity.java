/*
 * Loads the signed-in user's messages once, in onCreate, and shows them in a RecyclerView through
 * MyMessageAdapter. loadMessages posts user_id to myMessageUrl; on code 200 Gson parses the reply
 * into MyMessageListBean and its data replaces the adapter's list, while any other code shows the
 * server's msg. The loading indicator is raised in onStart and dropped in onFinish, which runs
 * after success or failure. Because nothing reloads on resume, the list stays as loaded until the
 * screen is recreated.
 */
package com.lanritor.xdsc.ui.activity.myactivity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.lanritor.xdsc.bean.MyMessageListBean;
import com.lanritor.xdsc.ui.adapter.MyMessageAdapter;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's messages and their replies (myMessageUrl).
 */
public class MyMessageActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Created before loadMessages runs, so the reply always finds an adapter to fill.
     */
    private MyMessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        ButterKnife.bind(this);
        title.setText("我的消息");
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyMessageAdapter(this);
        recyclerview.setAdapter(adapter);
        // Called last in onCreate so the adapter and layout manager are already attached when data
        // arrives.
        loadMessages();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    private void loadMessages() {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.myMessageUrl, RequestMethod.POST);
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        // Request id 1 is echoed back as what; onSucceed handles only that value.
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
                        // A missing or non-integer code throws JSONException, which is only
                        // logged, so the list stays empty and no toast appears.
                        if (jsonObject.getInt("code") == 200) {
                            MyMessageListBean bean = new Gson().fromJson(jsonObject.toString(), MyMessageListBean.class);
                            adapter.setDataList(bean.getData());
                            adapter.notifyDataSetChanged();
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
                hideLoading();
                // showRequestError reports the failed response to the user.
                showRequestError(response);
            }

            @Override
            public void onFinish(int what) {
                hideLoading();
            }
        });
    }
}
