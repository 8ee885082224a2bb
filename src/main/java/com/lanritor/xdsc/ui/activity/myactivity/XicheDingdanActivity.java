/*
 * Shows the user's orders from carOrderUrl in a RecyclerView, loaded once in onCreate. loadOrders
 * posts user_id, and on code 200 it parses the reply with Gson into XichedingdanBean and passes
 * its data to the adapter with setData; any other code shows the server's msg. onStart shows the
 * loading indicator and onFinish hides it, so it clears after either outcome. Nothing reloads on
 * resume, so the list reflects the moment the screen was created.
 */
package com.lanritor.xdsc.ui.activity.myactivity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.lanritor.xdsc.bean.XichedingdanBean;
import com.lanritor.xdsc.ui.adapter.XichedingdanAdapter;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's wash card orders.
 */
public class XicheDingdanActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Created in onCreate before loadOrders, so the response callback always has an adapter to
     * fill.
     */
    private XichedingdanAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiche_dingdan);
        ButterKnife.bind(this);
        title.setText("洗车订单");
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new XichedingdanAdapter(this);
        recyclerview.setAdapter(adapter);
        // The only load; returning to this screen does not refresh the list.
        loadOrders();
    }

    private void loadOrders() {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.carOrderUrl, RequestMethod.POST);
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        // The 1 here comes back as what, and onSucceed ignores any other value.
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
                        // logged, so the list stays empty with no message.
                        if (jsonObject.getInt("code") == 200) {
                            XichedingdanBean bean = new Gson().fromJson(jsonObject.toString(), XichedingdanBean.class);
                            adapter.setData(bean.getData());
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
                // Loading is hidden here and again in onFinish before the error is reported.
                showRequestError(response);
            }

            @Override
            public void onFinish(int what) {
                hideLoading();
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        // Closes the screen; no request is made.
        finish();
    }
}
