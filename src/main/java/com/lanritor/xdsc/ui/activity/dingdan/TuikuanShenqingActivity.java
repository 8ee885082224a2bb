/*
 * Builds a refund application for one order. initExtras reads order_id and money, and onCreate
 * then shows the amount and creates the list adapter and the reason picker before loadRefundInfo
 * runs. A successful load fills both the adapter and the picker. Picking a reason sets reasonId
 * and the reason label. Submitting is refused while reasonId is still empty; otherwise
 * submitRefund POSTs the user id, order, reason, description and amount to applyUrl. On code 200
 * it posts the shenqingSuccess event and closes the screen, and otherwise it shows the server's
 * msg.
 */
package com.lanritor.xdsc.ui.activity.dingdan;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.lanritor.xdsc.bean.EventFlag;
import com.lanritor.xdsc.bean.TuikuanShenqingBean;
import com.lanritor.xdsc.ui.adapter.TuikuanShenqingAdapter;
import com.lanritor.xdsc.widget.CustomTuikuanYuanyinPicker;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refund application for the order in the "order_id" extra: shows its goods and the amount from
 * the "money" extra, lets the user pick a reason and describe it, and posts it to applyUrl.
 */
public class TuikuanShenqingActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.text_tuikuanjine)
    TextView textTuikuanjine;
    @BindView(R.id.text_yuanyin)
    TextView textYuanyin;
    @BindView(R.id.edit_message)
    EditText editMessage;
    @BindView(R.id.text_tijiao)
    TextView textTijiao;

    /**
     * Both values come from the extras and are sent unchanged; money is shown and submitted, never
     * computed here.
     */
    private String orderId;
    private String money;
    // Empty until a reason is confirmed in the picker.
    private String reasonId = "";
    private TuikuanShenqingAdapter adapter;
    /**
     * The picker is created once in onCreate. Its list is filled only when loadRefundInfo
     * succeeds.
     */
    private CustomTuikuanYuanyinPicker yuanyinPicker;

    /**
     * getString yields null for an absent key, and that null is then used both in the amount label
     * and in the requests.
     */
    @Override
    protected void initExtras(Bundle extras) {
        orderId = extras.getString("order_id");
        money = extras.getString("money");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuikuan_shenqing);
        ButterKnife.bind(this);
        title.setText("申请退款");
        // The label uses money as read from the extras, so onCreate needs initExtras to have run
        // first. For example, "12.50" is shown as "￥12.50".
        textTuikuanjine.setText("￥" + money);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TuikuanShenqingAdapter(this);
        recyclerview.setAdapter(adapter);
        // The picker must exist before loadRefundInfo, because the response hands it the reasons.
        yuanyinPicker = new CustomTuikuanYuanyinPicker(this);
        yuanyinPicker.setChexingListener(new CustomTuikuanYuanyinPicker.ChexingListener() {
            @Override
            public void address(String id, String str) {
                reasonId = id;
                textYuanyin.setText(str);
            }
        });
        loadRefundInfo();
    }

    @OnClick({R.id.back, R.id.text_yuanyin, R.id.text_tijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.text_yuanyin:
                // The reasons offered are the ones set from the last successful loadRefundInfo
                // response.
                yuanyinPicker.show();
                break;
            case R.id.text_tijiao:
                // The reason is the only required input; the description may be left empty.
                if ("".equals(reasonId)) {
                    showToast("请选择退款原因");
                    return;
                }
                submitRefund();
                break;
        }
    }

    /** Loads the order's goods into the list and the refund reasons into the picker. */
    private void loadRefundInfo() {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.refundRequestUrl, RequestMethod.POST);
        request.add("order_id", orderId);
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
                            TuikuanShenqingBean bean = new Gson().fromJson(jsonObject.toString(), TuikuanShenqingBean.class);
                            // The one response feeds two views: data goes to the goods list and
                            // refund goes to the picker.
                            adapter.setData(bean.getData());
                            adapter.notifyDataSetChanged();
                            yuanyinPicker.setList(bean.getRefund());
                        } else {
                            // On a non-200 code the goods list stays empty and the picker gets no
                            // reasons, so no reason can be chosen and submit keeps asking for one.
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

    /** Sends the application; on success the order list reloads and this screen closes. */
    private void submitRefund() {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.applyUrl, RequestMethod.POST);
        // The stored user is dereferenced directly, so submitting requires a signed-in user.
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        request.add("order_id", orderId);
        request.add("reason_id", reasonId);
        // The text is sent as typed, including an empty string.
        request.add("description", editMessage.getText().toString());
        request.add("money", money);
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
                        // On success the msg is shown before the event is posted and the screen
                        // closes.
                        if (jsonObject.getInt("code") == 200) {
                            showToast(jsonObject.getString("msg"));
                            EventBus.getDefault().post(new EventFlag("shenqingSuccess"));
                            // Finishing after posting lets listeners react while the previous
                            // screen comes back.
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
                hideLoading();
                // The listener instance is separate from the one in loadRefundInfo, although both
                // use tag 1.
                showRequestError(response);
            }

            @Override
            public void onFinish(int what) {
                hideLoading();
            }
        });
    }
}
