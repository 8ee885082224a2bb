/*
 * Loads the wash cards and the user's cars in one request, records the chosen pair, creates an
 * order on submit, and pays it through a bottom sheet offering two payment channels. The sheet's
 * callback captures the order's sn and id, so payDialog stands for one created order, and either
 * selection callback drops it. Results arrive by two routes, a Handler message from the Alipay
 * worker thread and an EventBus event for WeChat, and both end in showPayResult. On success an
 * update event is posted and the screen closes.
 */
package com.lanritor.xdsc.ui.activity.myactivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.BaseActivity;
import com.lanritor.xdsc.base.MyApplication;
import com.lanritor.xdsc.base.PayResult;
import com.lanritor.xdsc.base.UrlConstants;
import com.lanritor.xdsc.bean.EventFlag;
import com.lanritor.xdsc.bean.WxpayBean;
import com.lanritor.xdsc.bean.XichekaBean;
import com.lanritor.xdsc.ui.adapter.XicheCarAdapter;
import com.lanritor.xdsc.ui.adapter.XichekajineAdapter;
import com.lanritor.xdsc.util.WxApiHelper;
import com.lanritor.xdsc.widget.DialogShowPay;
import com.lanritor.xdsc.widget.PayErrorDialog;
import com.lanritor.xdsc.widget.PaySuccessDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Buys a wash card: pick a card and a car, create the order through washCardUrl, then pay with
 * Alipay or WeChat as DingdanTianxieActivity does.
 */
public class GoumaikaActivity extends BaseActivity implements XichekajineAdapter.OnCardSelectListener, XicheCarAdapter.OnCarSelectListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerview_ka)
    RecyclerView recyclerviewKa;
    @BindView(R.id.recyclerview_car)
    RecyclerView recyclerviewCar;
    @BindView(R.id.text_money)
    TextView textMoney;
    @BindView(R.id.text_tijiao)
    TextView textTijiao;

    private XichekajineAdapter cardAdapter;
    private XicheCarAdapter carAdapter;
    /**
     * An empty string means not selected; submit checks both before any request is made.
     */
    private String cardId = "";
    private String carId = "";
    // Kept so a second tap pays the same order; cleared when the choice changes.
    private DialogShowPay payDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goumaika);
        ButterKnife.bind(this);
        title.setText("购买洗车卡");
        recyclerviewKa.setLayoutManager(new LinearLayoutManager(this));
        cardAdapter = new XichekajineAdapter(this);
        cardAdapter.setOnCardSelectListener(this);
        recyclerviewKa.setAdapter(cardAdapter);
        recyclerviewCar.setLayoutManager(new LinearLayoutManager(this));
        carAdapter = new XicheCarAdapter(this);
        carAdapter.setOnCarSelectListener(this);
        recyclerviewCar.setAdapter(carAdapter);
        loadCards();
    }

    /**
     * onEvent below relies on this returning true.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEvent(EventFlag eventFlag) {
        // Any other flag is ignored here, including the updateUser flag this screen posts itself.
        if ("WXpaySuccess".equals(eventFlag.getFlag())) {
            showPayResult(true);
        } else if ("WXpayError".equals(eventFlag.getFlag())) {
            showPayResult(false);
        }
    }

    private void loadCards() {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.washCardIndexUrl, RequestMethod.POST);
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
                        // One response fills both lists: data for the cards and car for the user's
                        // vehicles.
                        if (jsonObject.getInt("code") == 200) {
                            XichekaBean bean = new Gson().fromJson(jsonObject.toString(), XichekaBean.class);
                            cardAdapter.setData(bean.getData());
                            cardAdapter.notifyDataSetChanged();
                            carAdapter.setData(bean.getCar());
                            carAdapter.notifyDataSetChanged();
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
    public void onCardSelected(int position, String id, String money) {
        cardId = id;
        // Dropping the dialog makes the next submit create a new order for the new card. The money
        // is shown as given after the currency sign, so 99 becomes ￥99.
        payDialog = null;
        textMoney.setText("￥" + money);
        cardAdapter.setSelectedPosition(position);
        cardAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCarSelected(int position, String id) {
        carId = id;
        // A new car also invalidates the kept order, for the same reason as a card change.
        payDialog = null;
        carAdapter.setSelectedPosition(position);
        carAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.back, R.id.text_tijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.text_tijiao:
                // The checks run in this order: card, then car, then reuse of an existing order's
                // dialog, and otherwise a new order. Example: tapping submit, closing the sheet
                // and tapping again with the same choices shows the same sheet and sends no second
                // order request.
                if ("".equals(cardId)) {
                    showToast("请选择洗车卡");
                } else if ("".equals(carId)) {
                    showToast("请选择车辆");
                } else if (payDialog != null) {
                    payDialog.show();
                } else {
                    submitOrder();
                }
                break;
        }
    }

    //提交订单
    private void submitOrder() {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.washCardUrl, RequestMethod.POST);
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        request.add("card_id", cardId);
        request.add("car_id", carId);
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (what == 1) {
                    JSONObject object = response.get();
                    try {
                        if (object.getInt("code") == 200) {
                            // showPayDialog assigns payDialog before show() is called on it, and
                            // the sheet is kept for later taps.
                            showPayDialog(object.getString("order_sn"), object.getString("order_id")); //显示支付选择框
                            payDialog.show();
                        } else {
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

    private void showPayDialog(final String orderSn, final String orderId) {
        // The window settings make the dialog a full-width sheet at the bottom of the screen, over
        // a half-dimmed background.
        payDialog = new DialogShowPay(this, R.style.goods_info_dialog);

        Window window = payDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0.5f;
        window.setAttributes(params);

        payDialog.setPayStatusListener(new DialogShowPay.PayStatusListener() {
            @Override
            public void payStatus(int state) {
                // State 1 requests Alipay parameters and any other value requests WeChat ones. The
                // sheet is dismissed, but payDialog stays set, so the same order can be paid
                // again.
                if (state == 1) {
                    requestAlipayInfo(orderSn, orderId);
                } else {
                    requestWxPayInfo(orderSn, orderId);
                }
                payDialog.dismiss();
            }
        });
    }

    /**
     * 请求微信支付的参数
     */
    private void requestWxPayInfo(String orderSn, String orderId) {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.wechatPayUrl, RequestMethod.POST);
        request.add("order_sn", orderSn);
        request.add("order_id", orderId);
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (what == 1) {
                    JSONObject object = response.get();
                    try {
                        if (object.getInt("code") == 200) {
                            // The whole body is mapped into WxpayBean. Its data object carries the
                            // signed fields that are copied into PayReq below.
                            startWxPay(new Gson().fromJson(object.toString(), WxpayBean.class));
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

    private void startWxPay(WxpayBean wxpayBean) {
        IWXAPI wxApi = WxApiHelper.createWxApi(this);
        PayReq payReq = new PayReq();
        payReq.appId = wxpayBean.getData().getAppid();
        payReq.partnerId = wxpayBean.getData().getPartnerid();
        payReq.prepayId = wxpayBean.getData().getPrepayid();
        payReq.nonceStr = wxpayBean.getData().getNoncestr();
        payReq.timeStamp = wxpayBean.getData().getTimestamp();
        payReq.packageValue = wxpayBean.getData().getPackageX();
        payReq.sign = wxpayBean.getData().getSign();
        // The result comes back as the "WXpaySuccess" / "WXpayError" event.
        wxApi.sendReq(payReq);
    }

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 2 marks an Alipay result, matching startAlipay; msg.obj is the map that payV2
            // returned.
            if (msg.what == 2) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // resultStatus 9000 代表支付成功
                if ("9000".equals(payResult.getResultStatus())) {
                    showToast("支付成功");
                    showPayResult(true);
                } else {
                    showToast(payResult.getMemo());
                    showPayResult(false);
                }
            }
        }
    };

    private void requestAlipayInfo(String orderSn, String orderId) {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.alipayUrl, RequestMethod.POST);
        request.add("order_sn", orderSn);
        request.add("order_id", orderId);
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (what == 1) {
                    JSONObject object = response.get();
                    try {
                        // Only the data string is used, and it is passed unchanged as the order
                        // info to startAlipay.
                        if (object.getInt("code") == 200) {
                            //支付宝支付
                            startAlipay(object.getString("data"));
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

    /**
     * payV2 blocks until the payment ends. Its result map is handed back through payHandler with
     * what 2.
     */
    private void startAlipay(final String orderInfo) {
        // 在子线程中调用支付
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(GoumaikaActivity.this).payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Either dialog's tap posts "updateUser" so MyFragment reloads the card state; success also
     * closes this screen.
     */
    private void showPayResult(boolean success) {
        // A new dialog is built for each result. The error dialog leaves this screen open, so
        // tapping submit again with unchanged choices reuses payDialog for the same order.
        if (success) {
            final PaySuccessDialog successDialog = new PaySuccessDialog(this, R.style.dialog);
            successDialog.setOnclickListener(new PaySuccessDialog.OnclickListener() {
                @Override
                public void dialogClick() {
                    EventBus.getDefault().post(new EventFlag("updateUser"));
                    successDialog.dismiss();
                    finish();
                }
            });
            successDialog.show();
        } else {
            final PayErrorDialog errorDialog = new PayErrorDialog(this, R.style.dialog);
            errorDialog.setOnclickListener(new PayErrorDialog.OnclickListener() {
                @Override
                public void dialogClick() {
                    EventBus.getDefault().post(new EventFlag("updateUser"));
                    errorDialog.dismiss();
                }
            });
            errorDialog.show();
        }
    }
}
