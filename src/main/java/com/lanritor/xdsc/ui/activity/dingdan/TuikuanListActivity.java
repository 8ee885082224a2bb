/*
 * Lists the signed-in user's refund and after-sale orders in a ListView. loadRefunds POSTs the
 * user id to refundUrl and, on code 200, refills the refunds list in place, which is the list the
 * RefundListAdapter shows. The adapter reports row taps back through RefundActionListener with a
 * position into that list. onDetailClick opens TuikuanDeatilActivity for the row's order_id.
 * onDeleteClick posts status 1 for the order to orderStatusUrl, and on success it broadcasts
 * updateOrder and calls loadRefunds again, so the list is replaced by the server's current one.
 */
package com.lanritor.xdsc.ui.activity.dingdan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.BaseActivity;
import com.lanritor.xdsc.base.MyApplication;
import com.lanritor.xdsc.base.UrlConstants;
import com.lanritor.xdsc.bean.EventFlag;
import com.lanritor.xdsc.bean.TuikuanListBean;
import com.lanritor.xdsc.ui.adapter.RefundListAdapter;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's refund / after-sale orders. A row opens the refund detail or deletes the order.
 */
public class TuikuanListActivity extends BaseActivity implements RefundListAdapter.RefundActionListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.listview)
    ListView listview;

    // The adapter holds this same list, so it is refilled in place.
    private List<TuikuanListBean.DataBean> refunds = new ArrayList<>();
    /**
     * This is created in onCreate before loadRefunds, so the callbacks below can always notify it.
     */
    private RefundListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuikuan_list);
        ButterKnife.bind(this);
        title.setText("退款/售后");
        // The adapter is handed refunds itself, so replacing that field instead of refilling it
        // would leave the adapter showing the old list.
        adapter = new RefundListAdapter(this, R.layout.item_layout_dingdan, refunds);
        // Without this, row taps would not reach onDetailClick and onDeleteClick.
        adapter.setActionListener(this);
        listview.setAdapter(adapter);
        loadRefunds();
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        finish();
    }

    private void loadRefunds() {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.refundUrl, RequestMethod.POST);
        // The stored user is dereferenced directly, so a user must be signed in before this screen
        // opens.
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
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
                        if (jsonObject.getInt("code") == 200) {
                            TuikuanListBean bean = new Gson().fromJson(jsonObject.toString(), TuikuanListBean.class);
                            // Clearing first means a reload shows only the server's latest rows;
                            // an empty data array leaves the list empty.
                            refunds.clear();
                            refunds.addAll(bean.getData());
                            // This must follow the in-place change, so the ListView rereads the
                            // list's new size.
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
                showRequestError(response);
            }

            @Override
            public void onFinish(int what) {
                hideLoading();
            }
        });
    }

    @Override
    public void onDetailClick(int position) {
        Bundle bundle = new Bundle();
        // position is valid here only because the adapter's rows and refunds are the same list.
        bundle.putString("order_id", refunds.get(position).getOrder_id());
        // Only the order id is passed; the detail screen loads the rest itself.
        openActivity(TuikuanDeatilActivity.class, bundle);
    }

    /** Deletes with status 1, as the order list does, then reloads. */
    @Override
    public void onDeleteClick(int position) {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.orderStatusUrl, RequestMethod.POST);
        // The order id is read at click time, before any reload changes the list.
        request.add("order_id", refunds.get(position).getOrder_id());
        // The value 1 is sent unchanged.
        request.add("status", 1);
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
                        // The msg is shown on both success and error codes, before the code is
                        // checked.
                        showToast(jsonObject.getString("msg"));
                        if (jsonObject.getInt("code") == 200) {
                            // MyFragment reloads its order counts on this event.
                            EventBus.getDefault().post(new EventFlag("updateOrder"));
                            // The reload runs only on code 200; on any other code the row stays
                            // until the screen is opened again.
                            loadRefunds();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                // onFinish follows onFailed, so the indicator is hidden in both places.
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
