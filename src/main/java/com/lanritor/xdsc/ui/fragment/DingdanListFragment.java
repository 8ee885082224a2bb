/*
 * Shows one filtered list of orders, chosen by the integer keyword, in a pull-to-refresh list, and
 * handles the row actions its adapter reports. loadOrders posts user id, keyword and page, then
 * either replaces the list (page 0) or appends to it. Pull down, some status changes, a successful
 * Alipay payment and a shenqingSuccess event all reset page to 0 and reload. Row actions open a
 * detail or refund screen, send a status change, or start payment: Alipay runs on a worker thread
 * and reports back through handler, and WeChat receives a signed request.
 */
package com.lanritor.xdsc.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.BaseFragment;
import com.lanritor.xdsc.base.MyApplication;
import com.lanritor.xdsc.base.UrlConstants;
import com.lanritor.xdsc.base.PayResult;
import com.lanritor.xdsc.bean.EventFlag;
import com.lanritor.xdsc.bean.OrderBean;
import com.lanritor.xdsc.bean.WxpayBean;
import com.lanritor.xdsc.ui.activity.dingdan.DidanDeatilActivity;
import com.lanritor.xdsc.ui.activity.dingdan.TuikuanDeatilActivity;
import com.lanritor.xdsc.ui.activity.dingdan.TuikuanShenqingActivity;
import com.lanritor.xdsc.ui.adapter.OrderListAdapter;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class DingdanListFragment extends BaseFragment implements OrderListAdapter.OrderActionListener {

    @BindView(R.id.listview)
    PullToRefreshListView listview;
    Unbinder unbinder;
    private OrderListAdapter orderAdapter;
    private int page = 0;

    private List<OrderBean.DataBean> orders;
    private OrderBean orderBean;
    /**
     * Sent as the keyword field of every list request; onCreate restores it from the arguments.
     */
    private int keyword;
    private DialogShowPay payDialog;


    public DingdanListFragment() {
    }

    /**
     * Stores keyword in the arguments as well as in the field, because Android recreates fragments
     * through the no-argument constructor and keeps only the arguments bundle; onCreate reads it
     * back from there.
     */
    public DingdanListFragment(int keyword) {
        this.keyword = keyword;
        Bundle args = new Bundle();
        args.putInt("keyword", keyword);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyword = getArguments().getInt("keyword");
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dingdan_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        setupListView();
        setupAdapter();
        // The list and adapter must exist before loading, because the response appends to orders
        // and notifies orderAdapter. A rebuilt view starts with an empty list, so it loads from
        // page 0 again.
        page = 0;
        loadOrders();
    }

    //更新数据
    @Subscribe
    public void onEvent(EventFlag event) {
        // Only shenqingSuccess reloads. The two WeChat flags are matched but do nothing, and any
        // other flag is ignored, including the updateOrder flag this fragment posts itself.
        if ("shenqingSuccess".equals(event.getFlag())){
            page = 0;
            loadOrders();
        }else if ("WXpaySuccess".equals(event.getFlag())){
        }else if ("WXpayError".equals(event.getFlag())){
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 2, which startAlipay sets, is handled. A resultStatus of 6001 shows the
            // memo and the failure dialog, 9000 the success dialog and a reload; any other status
            // shows nothing.
            switch (msg.what) {
                case 2: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    if (resultStatus.equals("6001")) {
                        showToast(payResult.getMemo());
                        showPayResultDialog(false);
                    } else if (resultStatus.equals("9000")) {//支付成功
                        showToast("支付成功");
                        showPayResultDialog(true);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    private void setupListView() {
        initRefreshView(listview);
        // BOTH turns on pull down, which reloads from page 0, and pull up, which asks for the next
        // page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void setupAdapter() {
        // orders is the same list object the adapter holds, so the response handler changes rows
        // by editing it and then calling notifyDataSetChanged.
        orders = new ArrayList<>();
        orderAdapter = new OrderListAdapter(getActivity(), R.layout.item_layout_dingdan, orders);
        listview.setAdapter(orderAdapter);
        orderAdapter.setActionListener(this);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 0;
                loadOrders();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number moves forward before the request is sent, and back if the
                // request fails or is refused.
                page++;
                loadOrders();
            }
        });

    }

    private void loadOrders() {
        Request<JSONObject> orderRequest = NoHttp.createJsonObjectRequest(UrlConstants.allOrderUrl, RequestMethod.POST);
        // Needs a logged-in user, since the user id is read from the application's stored user
        // info.
        orderRequest.add("user_id", MyApplication.getUserInfo().getData().getId());
        orderRequest.add("keyword", keyword);
        orderRequest.add("page", page);
        // Each call uses the shared request queue. The id 1 matches the what check in onSucceed.
        NoHttp.getRequestQueueInstance().add(1, orderRequest, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (what == 1) {
                    JSONObject jsonObject = response.get();
                    try {
                        // The list is cleared before the code is checked, so a page 0 response
                        // whose code is not 200 leaves the list empty.
                        if (page == 0) {
                            orders.clear();
                        }
                        Log.d("NoHttpSample", response.get().toString());
                        if (jsonObject.getInt("code") == 200) {
                            // The response is parsed again into OrderBean and its data entries are
                            // appended in order. An empty data list adds nothing but keeps the
                            // page number.
                            orderBean = new Gson().fromJson(response.get().toString(), OrderBean.class);
                            for (int i = 0; i < orderBean.getData().size(); i++) {
                                orders.add(orderBean.getData().get(i));
                            }
                        } else if (page > 0) {
                            page--;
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
                if (page > 0) {
                    page--;
                }
            }

            @Override
            public void onFinish(int what) {
                // onFinish runs after both success and failure, so the refresh indicator always
                // stops and the adapter is always notified, unless the view is gone by then.
                hideLoading();
                if (getView() == null) return;
                listview.onRefreshComplete();
                orderAdapter.notifyDataSetChanged();
            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in onCreateView, which sets listview to null. A load still
        // running then finishes without touching the view.
        unbinder.unbind();
    }


    @Override
    public void onItemClick(int position) {
        showToast("" + position);
        Bundle bundle = new Bundle();
        // Status 5 opens the refund detail screen and -1 to 4 open the order detail screen, both
        // keyed by order_id; any other status opens nothing. The position toast shows in every
        // case.
        switch (orders.get(position).getStatus()) {
            case 5:
                bundle.putString("order_id", orders.get(position).getOrder_id());
                openActivity(TuikuanDeatilActivity.class, bundle);

                break;
            case -1:
            case 1:
            case 2:
            case 3:
            case 4:
                bundle.putString("order_id", orders.get(position).getOrder_id());
                openActivity(DidanDeatilActivity.class, bundle);
                break;
        }
    }



    //取消订单
    @Override
    public void onCancelClick(int position) {
        // Sends status 1. onDeleteClick sends the same value, so both actions reach the server as
        // the same change.
        updateOrderStatus(orders.get(position).getOrder_id(), 1);
    }

    // Sends the order's status change and reloads the list where needed
    private void updateOrderStatus(String orderId, final int status) {
        // A code of 200 is followed by a branch on status: 1 and 4 reload from page 0 and show the
        // server's msg, while 3 only shows the msg. Every code-200 answer then posts an
        // updateOrder EventFlag for other subscribers. Any other code shows msg and changes
        // nothing.
        Request<JSONObject> statusRequest = NoHttp.createJsonObjectRequest(UrlConstants.orderStatusUrl, RequestMethod.POST);
        statusRequest.add("order_id", orderId);
        statusRequest.add("status", status);
        NoHttp.getRequestQueueInstance().add(1, statusRequest, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (what == 1) {
                    JSONObject jsonObject = response.get();
                    try {
                        Log.d("NoHttpSample", response.get().toString());
                        if (jsonObject.getInt("code") == 200) {
                            if (1 == status) {
                                page = 0;
                                loadOrders();
                                showToast(jsonObject.getString("msg"));
                            } else if (3 == status) {
                                showToast(jsonObject.getString("msg"));
                            } else if (4 == status) {
                                page = 0;
                                loadOrders();
                                showToast(jsonObject.getString("msg"));
                            }
                            EventBus.getDefault().post(new EventFlag("updateOrder"));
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

    //订单支付
    @Override
    public void onPayClick(int position) {
        // A new dialog is built on every click, full width, anchored to the bottom, with the
        // background dimmed by half. Its listener maps status 1 to Alipay and any other value to
        // WeChat, reads the order at the position captured for this click, and dismisses the
        // dialog once the request has been started.
        payDialog = new DialogShowPay(getActivity(), R.style.goods_info_dialog);
        Window win = payDialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM; // 紧贴底部
        params.dimAmount = 0.5f;
        win.setAttributes(params);

        payDialog.show();

        payDialog.setPayStatusListener(new DialogShowPay.PayStatusListener() {
            @Override
            public void payStatus(int status) {
                if (status ==1){
                    String orderSn = orders.get(position).getOrder_sn();
                    String orderId = orders.get(position).getOrder_id();
                    requestAlipayOrder(orderSn,orderId);
                }else {
                    String orderSn = orders.get(position).getOrder_sn();
                    String orderId = orders.get(position).getOrder_id();
                    requestWxpayOrder(orderSn,orderId);
                }
                payDialog.dismiss();
            }
        });

    }

    //支付宝订单
    private void requestAlipayOrder(String orderSn,String orderId){
        Request<JSONObject> orderRequest = NoHttp.createJsonObjectRequest(UrlConstants.alipayUrl, RequestMethod.POST);
        orderRequest.add("order_sn", orderSn);
        orderRequest.add("order_id", orderId);
        NoHttp.getRequestQueueInstance().add(1, orderRequest, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (what == 1) {
                    JSONObject jsonObject = response.get();
                    try {
                        // With code 200, the data field is the order string handed to Alipay. Any
                        // other code ends silently, apart from onFinish hiding the loading
                        // indicator.
                        if (jsonObject.getInt("code")==200){
                            String info = jsonObject.getString("data");
                            startAlipay(info);
                            Log.d("NoHttpSample", response.get().toString());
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
    public void onShipClick(int position) {
        updateOrderStatus(orders.get(position).getOrder_id(), 3);

    }

    @Override
    public void onReceiveClick(int position) {
        updateOrderStatus(orders.get(position).getOrder_id(), 4);
    }

    @Override
    public void onRefundClick(int position) {

        //item 先跳转向退款申请页面
        Bundle bundle = new Bundle();
        bundle.putString("order_id",orders.get(position).getOrder_id());
        bundle.putString("money",orders.get(position).getOrder_amount());
        openActivity(TuikuanShenqingActivity.class,bundle);
    }

    @Override
    public void onDeleteClick(int position) {
        updateOrderStatus(orders.get(position).getOrder_id(), 1);
    }

    @Override
    public void onDetailsClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orders.get(position).getOrder_id());
        openActivity(TuikuanDeatilActivity.class, bundle);

    }

    private void requestWxpayOrder(String orderSn,String orderId){
        Request<JSONObject> orderRequest = NoHttp.createJsonObjectRequest(UrlConstants.wechatPayUrl, RequestMethod.POST);
        orderRequest.add("order_sn", orderSn);
        orderRequest.add("order_id", orderId);
        NoHttp.getRequestQueueInstance().add(1, orderRequest, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (what == 1) {
                    JSONObject jsonObject = response.get();
                    try {
                        // Unlike the Alipay request, a code other than 200 shows the full response
                        // JSON as a toast.
                        if (jsonObject.getInt("code")==200){
                            WxpayBean  wxpayBean = new Gson().fromJson(response.get().toString(), WxpayBean.class);
                            launchWxPay(wxpayBean);
                            Log.d("NoHttpSample", response.get().toString());
                        }else {
                            showToast(response.get().toString());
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

    //微信请求订单
    private void launchWxPay(WxpayBean wxpayBean) {
        // Copies each signed field from the server's answer into PayReq unchanged. sendReq only
        // hands the request to the WeChat app and gives no payment result back here.
        IWXAPI msgApi = WxApiHelper.createWxApi(getActivity());
        PayReq request = new PayReq();
        request.appId = wxpayBean.getData().getAppid();
        request.partnerId = wxpayBean.getData().getPartnerid();
        request.prepayId = wxpayBean.getData().getPrepayid();
        request.nonceStr = wxpayBean.getData().getNoncestr();
        request.timeStamp = wxpayBean.getData().getTimestamp();
        request.packageValue = wxpayBean.getData().getPackageX();
        request.sign = wxpayBean.getData().getSign();
        msgApi.sendReq(request);
    }

    //支付宝支付请求订单
    private void startAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why it runs on a new thread.
                // The result map goes back through handler as what 2, because dialogs and the list
                // must be touched on the main thread.
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.d("NoHttpSample", result.toString());
                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }



    //显示支付弹窗
    private void showPayResultDialog(boolean success){
        // Only a success reloads the list; a failure leaves it as it is and just shows the error
        // dialog.
        if (success) {
            PaySuccessDialog myDialog = new PaySuccessDialog(getActivity(), R.style.dialog);
            myDialog.setOnclickListener(new PaySuccessDialog.OnclickListener() {
                @Override
                public void dialogClick() {
                    myDialog.dismiss();
                }
            });
            myDialog.show();
            // Reloads from page 0, which clears the list first.
            page = 0;
            loadOrders();
        }else {
            PayErrorDialog myDialog = new PayErrorDialog(getActivity(), R.style.dialog);
            myDialog.setOnclickListener(new PayErrorDialog.OnclickListener() {
                @Override
                public void dialogClick() {
                    myDialog.dismiss();
                }
            });
            myDialog.show();
        }
    }

}
