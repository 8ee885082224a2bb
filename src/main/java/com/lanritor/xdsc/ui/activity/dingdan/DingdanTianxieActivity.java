/*
 * Confirms and pays for an order of goods handed over through the extras, either a cart checkout
 * or an immediate purchase. On creation it asks the server for the user's points balance and point
 * rate, then sums prices and the points deduction from cartGoods. In parallel it loads a default
 * shipping address. Submitting posts the order with the amounts chosen by useIntegral and opens a
 * payment dialog for that order. The dialog fetches Alipay or WeChat parameters and starts the
 * matching SDK; Alipay results come back through payHandler and WeChat results through onEvent,
 * and both end in a success or failure dialog.
 */
package com.lanritor.xdsc.ui.activity.dingdan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.lanritor.xdsc.bean.AddressListBean;
import com.lanritor.xdsc.bean.Cart;
import com.lanritor.xdsc.bean.EventFlag;
import com.lanritor.xdsc.bean.WxpayBean;
import com.lanritor.xdsc.ui.activity.AddMarkerSqActivity;
import com.lanritor.xdsc.ui.activity.MainActivity;
import com.lanritor.xdsc.ui.activity.myactivity.AddressListActivity;
import com.lanritor.xdsc.ui.adapter.DingdantianxieAdapter;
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

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opts into EventBus through useEventBus, so onEvent receives the WeChat pay result flags and the
 * community selection.
 */
public class DingdanTianxieActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;

    /**
     * Read without a null check by initView and loadCartData, so it must be set from the extras
     * before they run; for an immediate purchase the item ids are goods ids rather than cart ids.
     */
    private List<Cart.DataBean> cartGoods;//向订单页面传递购物车商品，购物车结算用
    @BindView(R.id.dizhi_layout)
    RelativeLayout dizhiLayout;
    @BindView(R.id.text_shouhuodizhi)
    TextView textShouhuodizhi;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_phone)
    TextView textPhone;
    @BindView(R.id.text_address)
    TextView textAddress;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.order_price)
    TextView orderPrice;
    @BindView(R.id.order_sum)
    TextView orderSum;
    @BindView(R.id.text_tijiao)
    TextView textTijiao;

    /**
     * Stays null until the first successful submit; after that, pressing submit reopens this
     * dialog for the same order instead of creating another one.
     */
    private DialogShowPay payDialog;
    private DingdantianxieAdapter adapter;
    private AddressListBean addressList;
    /**
     * Built in loadCartData; for items with ids 5 and 8 it becomes "5,8,", and the trailing comma
     * is then cut off to give "5,8".
     */
    private String cartIds="";// 购物车id或商品id，逗号分隔
    /**
     * Equals totalPrice minus pointsDeduction when points apply; when points are not applied it
     * stays equal to totalPrice.
     */
    private double orderAmount = 0;//实付金额
    /**
     * Sum of price times quantity over all items, before any points deduction.
     */
    private double totalPrice=0;

    /**
     * Starts as the sum of each item's integral_price, then is lowered to what the user's points
     * can cover, so the pay_score sent matches the amount actually deducted.
     */
    private double pointsDeduction=0;
    private String rank="";
    /**
     * Overwritten on every loop pass, so it ends up holding the last item's quantity; it is only
     * sent for orderType 1.
     */
    private int goodsNum;

    /**
     * Toggled by the checkbox and forced to 0 for activity orders or a zero balance; submitOrder
     * uses it to choose between orderAmount and totalPrice.
     */
    private int useIntegral=1;//是否使用积分,0 为不使用 ， 1为使用
    private String freight="";//运费
    private int orderType = 0;//  1为立即购买，0为购物车结算
    private boolean isActivity=false;//是否参加活动
    /**
     * Like goodsNum, holds the last item's value and is only sent for immediate purchases.
     */
    private String specValueKeyId;//规格值id

    /**
     * These four hold the values later posted as sheng, shi, qu and address; they stay null until
     * loadAddress finds an address or one is picked from the list.
     */
    private String province;
    private String city;
    private String street;
    private String address;

    /**
     * Raw string from the response's data field, parsed as a double wherever it is used.
     */
    private String integral; // 积分
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.text_jifen)
    TextView textJifen;
    /**
     * Parsed as an int; the points balance divided by it gives the money those points can cover.
     */
    private String scoreRate; //积分比率
    @BindView(R.id.text_dikou)
    TextView textDikou;
    @BindView(R.id.text_yunfei)
    TextView textYunfei;
    @BindView(R.id.shequ_layout)
    RelativeLayout shequLayout;
    @BindView(R.id.text_xuanzeshequ)
    TextView textXuanzeshequ;

    /**
     * Set from a "shequ" event and sent only when hasShequ is true.
     */
    private String shequId;
    /**
     * True when at least one item has is_hexiao equal to "1"; it decides both the community row's
     * visibility and whether shequ is posted.
     */
    private boolean hasShequ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingdan_tianxie);
        // Binding must come first, because initView and the response handlers of both loads write
        // to the bound views.
        ButterKnife.bind(this);
        // The points and address requests are queued asynchronously; their handlers fill in prices
        // and address after initView has set up the list and checkbox.
        loadCartData();
        initView();
        loadAddress();

    }

    /**
     * Posts the user id to get the points balance and point rate, then recomputes every price
     * field from cartGoods. It runs again after an Alipay result, so it must stay safe to repeat.
     */
    private void loadCartData() {

        final Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.pointsOrderUrl, RequestMethod.POST);
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        // Every request in this screen uses what 1, which is why each onSucceed checks what == 1.
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }


            @Override
            public void onSucceed(int what, Response<JSONObject> response) {

                if (what == 1) {

                    JSONObject object = response.get();
                    Log.d("NoHttpSample", response.get().toString());

                    try {

                        // A non-200 code is ignored without a message, so the price fields and
                        // labels keep their previous values.
                        if (object.getInt("code") == 200) {

                            integral = object.getString("data");
                            scoreRate = object.getString("scorebili");

                                    // Resetting is needed because this method runs again after an
                                    // Alipay result; without it the sums and the id string would
                                    // keep growing.
                                    totalPrice = 0;
                                    orderAmount = 0;
                                    pointsDeduction=0;// 可抵扣的总额
                                    cartIds = "";
                                    // Example: items priced 10 x2 and 5 x1 with integral_price 3
                                    // and 1 give totalPrice 25, orderAmount 25 before deduction
                                    // and pointsDeduction 4.
                                    for (int i = 0; i < cartGoods.size(); i++) {
                                        double price = Double.parseDouble(cartGoods.get(i).getGoods_price());
                                        goodsNum = Integer.parseInt(cartGoods.get(i).getGoods_num());
                                        totalPrice +=  price * goodsNum;

                                        orderAmount = orderAmount + price * goodsNum;
                                        pointsDeduction=pointsDeduction+Double.parseDouble(cartGoods.get(i).getIntegral_price());
                                        cartIds += cartGoods.get(i).getId() + ",";
                                        specValueKeyId = cartGoods.get(i).getSpec_value_key_id();
                                    }
                                    // Removes the trailing comma; this assumes at least one item
                                    // was appended.
                                    cartIds = cartIds.substring(0, cartIds.length() - 1);

                                // Activity orders never use points, so orderAmount stays at
                                // totalPrice and the points labels are left unchanged.
                                if (isActivity){
                                    useIntegral=0;
                                }else {
                                    if (Double.parseDouble(integral)>0){
                                        // With 500 points at rate 100, points cover 5. If the
                                        // items allow 4, the full 4 is deducted and orderAmount
                                        // becomes 21. If they allow 8, only 5 is deducted and
                                        // pointsDeduction is lowered to 5.
                                        if(Double.parseDouble(integral)/Integer.parseInt(scoreRate)>=pointsDeduction){
                                            // 当可用积分折合的金额不小于总的可抵扣金额时
                                            orderAmount = orderAmount - pointsDeduction;
                                            textJifen.setText("共" + Double.parseDouble(integral) + "积分,可抵" + pointsDeduction + "元");
                                            textDikou.setText("-￥" + pointsDeduction);
                                        }else {
                                        double dikouPrice=Double.parseDouble(integral)/Integer.parseInt(scoreRate);
                                        orderAmount = orderAmount - dikouPrice;
                                        textJifen.setText("共" + Double.parseDouble(integral) + "积分,可抵" + dikouPrice + "元");
                                        textDikou.setText("-￥" + dikouPrice);
                                        pointsDeduction=dikouPrice;
                                        }
                                    }else {
                                        // With no points, the checkbox is locked off and
                                        // useIntegral is set to 0, so submitOrder sends
                                        // totalPrice.
                                        checkbox.setEnabled(false);
                                        checkbox.setChecked(false);
                                        useIntegral=0;
                                        textJifen.setText("共" + Double.parseDouble(integral) + "积分,可抵0元");
                                        textDikou.setText("-￥0.0");
                                        orderSum.setText("￥" + totalPrice);

                                    }

                                }
                                // The original total is always shown; the payable sum shows
                                // orderAmount, which already includes any deduction.
                                orderPrice.setText("￥" + totalPrice);
                                orderSum.setText("￥" + orderAmount);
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
    protected void initExtras(Bundle arguments) {
        super.initExtras(arguments);
        if (arguments != null) {
            //从订单页面传值过来的商品集合（购物车结算传值）
            cartGoods = (List<Cart.DataBean>) arguments.getSerializable("cartgoods");
            orderType = arguments.getInt("type");
            isActivity=arguments.getBoolean("isActivity");
        }
    }

    @Subscribe
    public void onEvent(EventFlag eventFlag) {

        String flag = eventFlag.getFlag();
        if ("WXpaySuccess".equals(flag)) {
            showPayResult(true);
        } else if ("WXpayError".equals(flag)) {
            showPayResult(false);
        } else if ("shequ".equals(flag)) {
            textXuanzeshequ.setText(eventFlag.getName());
            shequId = eventFlag.getId();
        }
    }



    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Fills the item list, decides whether a community must be chosen and wires the points
     * checkbox. It runs before any price is known.
     */
    private void initView() {

        title.setText("订单填写");
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DingdantianxieAdapter(this);
        recyclerview.setAdapter(adapter);
        if (cartGoods != null && cartGoods.size() > 0) {
            adapter.setCartItems(cartGoods);
            adapter.notifyDataSetChanged();
        }


        // One item that needs a community is enough to show the row, so the loop stops at the
        // first match.
        for (int i = 0; i < cartGoods.size(); i++) {
            if (cartGoods.get(i).getIs_hexiao().equals("1")) {
                // 说明有社区选择
                shequLayout.setVisibility(View.VISIBLE);
                hasShequ =true;
                Log.d("NoHtt", "" + i);
                break;
            }
        }

        // Locks the checkbox off for activity orders, matching loadCartData, which sets
        // useIntegral to 0 in that case.
        if (isActivity){
            checkbox.setChecked(false);
            checkbox.setEnabled(false);
        }
        // Only switches the flag and the displayed sum; orderAmount already holds the deducted
        // value, so nothing is recomputed. With a total of 25 and a deduction of 4, checking shows
        // 21 and unchecking shows 25.
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkbox.isChecked()){
                    useIntegral =1;
                    orderSum.setText("￥" + orderAmount);
                }else {
                    useIntegral=0;
                    orderSum.setText("￥" + totalPrice);
                }
            }
        });


    }

    /**
     * Fetches the user's address list and uses its first entry as the default shipping address.
     */
    private void loadAddress() {

        final Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.addressIndexUrl, RequestMethod.POST);
        request.add("user_id", MyApplication.getUserInfo().getData().getId());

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
                            Gson gson = new Gson();
                            addressList = gson.fromJson(response.get().toString(), AddressListBean.class);
                            // An empty list hides the name, phone and address fields and shows the
                            // prompt to choose an address.
                            if (addressList.getData().size() > 0) {
                                textShouhuodizhi.setVisibility(View.GONE); //选择收货地址的提示语
                                textName.setText(addressList.getData().get(0).getUser_name());
                                textPhone.setText(addressList.getData().get(0).getPhone());
                                // The shown text joins the sheng, shi and qu names with the street
                                // address, while the values stored below come from province, city
                                // and street.
                                textAddress.setText(addressList.getData().get(0).getSheng() + addressList.getData().get(0).getShi() + addressList.getData().get(0).getQu() + addressList.getData().get(0).getAddress());

                                province=addressList.getData().get(0).getProvince();
                                city=addressList.getData().get(0).getCity();
                                street=addressList.getData().get(0).getStreet();
                                address=addressList.getData().get(0).getAddress();
                            } else {
                                textShouhuodizhi.setVisibility(View.VISIBLE);
                                textName.setVisibility(View.GONE);
                                textPhone.setVisibility(View.GONE);
                                textAddress.setVisibility(View.GONE);
                            }
                        }
                        else {
                            showToast(object.getString("msg"));
                            textShouhuodizhi.setVisibility(View.VISIBLE);
                            textName.setVisibility(View.GONE);
                            textPhone.setVisibility(View.GONE);
                            textAddress.setVisibility(View.GONE);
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从地址列表选择地址后返回
        if (resultCode == RESULT_OK && requestCode == 100) {
            AddressListBean.DataBean addressBean = (AddressListBean.DataBean) data.getSerializableExtra("addressBean");
            if (addressBean != null) {
                textShouhuodizhi.setVisibility(View.GONE); //选择收货地址的提示语
                textName.setText(addressBean.getUser_name());
                textName.setVisibility(View.VISIBLE);
                textPhone.setText(addressBean.getPhone());
                textPhone.setVisibility(View.VISIBLE);
                textAddress.setText(addressBean.getSheng() + addressBean.getShi() + addressBean.getQu() + addressBean.getAddress());
                textAddress.setVisibility(View.VISIBLE);

                province=addressBean.getProvince();
                city=addressBean.getCity();
                street=addressBean.getStreet();
                address=addressBean.getAddress();
            }
        }
    }

    @OnClick({R.id.back, R.id.dizhi_layout, R.id.shequ_layout,R.id.text_tijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.dizhi_layout:
                Intent intent = new Intent(DingdanTianxieActivity.this, AddressListActivity.class);
                intent.putExtra("Dingdantianxieactivity", 1);
                startActivityForResult(intent, 100);
                break;
            case R.id.shequ_layout:
                  openActivity(AddMarkerSqActivity.class);
                break;
            case R.id.text_tijiao:
                // Once an order exists, submit only reopens its payment dialog, so a second tap
                // creates no duplicate order.
                if (payDialog != null) {
                    payDialog.show();
                } else {
                    submitOrder();
                }
                break;
        }
    }

    //提交订单
    private void submitOrder() {
        final Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.orderUrl, RequestMethod.POST);
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        if (1 == orderType){
            request.add("goods_id", cartIds);//商品id
            request.add("spec_value_id",specValueKeyId);
            request.add("goods_num", goodsNum);
        }else {
            request.add("cart_id", cartIds);//购物车id
        }
        request.add("rank", rank);//默认等级为空字符串
        request.add("is_integral", useIntegral);// 是否使用积分
        request.add("freight", freight);//物流费用为空字符串
        request.add("total", totalPrice);// 商品总价
        if (useIntegral==1){
            request.add("order_amount",orderAmount);// 实付金额
            request.add("pay_score", pointsDeduction);//  积分抵扣金额
        }else {
            request.add("order_amount",totalPrice);// 实付金额
        }
        request.add("sheng", province);//省份
        request.add("shi", city);// 城市
        request.add("qu", street);// 区县
        request.add("address", address);// 地址
        // The community id is only posted when an item requires one; it may still be null if none
        // was picked.
        if (hasShequ){
            request.add("shequ", shequId);
        }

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
                            Log.d("NoHttpSample", response.get().toString());

                            // showPayDialog must run first, because it is what assigns payDialog
                            // before show is called.
                            showPayDialog(object.getString("order_sn"), object.getString("order_id")); //显示支付选择框

                            payDialog.show();
                        }
                        else {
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

    /**
     * Builds a full-width bottom dialog with a half-dimmed background, capturing this order's
     * number and id. State 1 requests Alipay parameters, and any other state requests WeChat ones.
     * The dialog is dismissed once a choice is made.
     */
    private void showPayDialog(final String orderSn, final String orderId) {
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
        final Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.wechatPayUrl, RequestMethod.POST);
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
                            Gson gson = new Gson();
                            WxpayBean wxpayBean = gson.fromJson(response.get().toString(), WxpayBean.class);
                            startWxPay(wxpayBean);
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

    /**
     * Copies the server's fields unchanged into a PayReq and hands it to the WeChat API. The
     * outcome is not returned here; onEvent reacts to the WXpaySuccess or WXpayError flags.
     */
    private void startWxPay(WxpayBean wxpayBean) {

        IWXAPI wxApi = WxApiHelper.createWxApi(this);

        PayReq payReq = new PayReq();
        payReq.appId=wxpayBean.getData().getAppid();
        payReq.partnerId=wxpayBean.getData().getPartnerid();
        payReq.prepayId=wxpayBean.getData().getPrepayid();
        payReq.nonceStr=wxpayBean.getData().getNoncestr();
        payReq.timeStamp=wxpayBean.getData().getTimestamp();
        payReq.packageValue=wxpayBean.getData().getPackageX();
        payReq.sign=wxpayBean.getData().getSign();
        wxApi.sendReq(payReq);

    }


    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (resultStatus.equals("6001")) {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    showToast(payResult.getMemo());
                    // Both branches reload the points balance and totals before showing the result
                    // dialog.
                    loadCartData();
                    showPayResult(false);
                } else {
                    if (resultStatus.equals("9000")) {
                        showToast("支付成功");
                        loadCartData();
                        showPayResult(true);
                    }
                }
            }
        }
    };
    /**
     * The response's data string is passed as-is to the Alipay SDK as the order info.
     */
    private void requestAlipayInfo(String orderSn, String orderId) {
        final Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.alipayUrl, RequestMethod.POST);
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
                            String orderInfo = object.getString("data");
                            //支付宝支付
                            startAlipay(orderInfo);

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

    /**
     * payV2 waits for the user to finish in the Alipay SDK, so it runs on a new thread. The result
     * map is posted to payHandler with what 2 so the UI is updated on the main thread.
     */
    private void startAlipay(String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(DingdanTianxieActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.d("NoHttpSample", result.toString());
                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Both dialogs post "updateUser" when tapped. Only success then opens MainActivity; failure
     * just closes the dialog and leaves this screen open.
     */
    private void showPayResult(boolean success) {

        if (success) {
            final PaySuccessDialog successDialog = new PaySuccessDialog(this, R.style.dialog);
            successDialog.setOnclickListener(new PaySuccessDialog.OnclickListener() {
                @Override
                public void dialogClick() {
                    EventBus.getDefault().post(new EventFlag("updateUser"));
                    successDialog.dismiss();
                    openActivity(MainActivity.class);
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
