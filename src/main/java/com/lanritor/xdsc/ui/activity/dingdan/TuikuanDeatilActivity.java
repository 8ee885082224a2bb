/*
 * Shows the refund state of one order. When the order is approved and of type "2", it also lets
 * the user pick a courier and submit a tracking number. onCreate binds the views, sets up the
 * goods list and posts orderId to the order detail URL; a 200 reply is parsed with Gson and
 * rendered by showOrder. showOrder may start a second request for the courier list, and that reply
 * builds the picker, whose kuaidi callback stores the chosen company and code. Submitting checks
 * that a company was chosen and a tracking number typed, posts both with orderId, and closes the
 * screen on code 200.
 */
package com.lanritor.xdsc.ui.activity.dingdan;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.BaseActivity;
import com.lanritor.xdsc.base.UrlConstants;
import com.lanritor.xdsc.bean.KuaidigongsiBean;
import com.lanritor.xdsc.bean.OrderDeatilBean;
import com.lanritor.xdsc.ui.adapter.TuikuanDeatilAdapter;
import com.lanritor.xdsc.util.DateUtils;
import com.lanritor.xdsc.widget.CustomKuaidiPicker;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TuikuanDeatilActivity extends BaseActivity implements CustomKuaidiPicker.KuaidiListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.text_status)
    TextView textStatus;
    @BindView(R.id.text_status_checktime)
    TextView textStatusChecktime;
    @BindView(R.id.text_sum)
    TextView textSum;
    @BindView(R.id.text_sum_yue)
    TextView textSumYue;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.text_yuanyin)
    TextView textYuanyin;
    @BindView(R.id.text_tuikuanjine)
    TextView textTuikuanjine;
    @BindView(R.id.text_shenqingjianshu)
    TextView textShenqingjianshu;
    @BindView(R.id.text_shenqingshijian)
    TextView textShenqingshijian;
    @BindView(R.id.text_kuaidigongsi)
    TextView textKuaidigongsi;
    @BindView(R.id.edit_kuaididanhao)
    EditText editKuaididanhao;
    @BindView(R.id.text_tijiao)
    TextView textTijiao;
    @BindView(R.id.layout_kuaididanhao)
    RelativeLayout layoutKuaididanhao;


    /**
     * Holds the goods rows of the order; showOrder fills it.
     */
    private TuikuanDeatilAdapter adapter;
    /**
     * Read from the "order_id" extra. It stays null if the activity was started without extras,
     * and it is sent as-is in both the detail request and the submit request.
     */
    private String orderId;
    /**
     * Both are set only by the picker callback kuaidi. A non-empty kuaidiCompany is the check that
     * guards submission, while kuaidiCode is the value actually posted.
     */
    private String kuaidiCompany, kuaidiCode;
    /**
     * Created only after the courier list loads successfully, so it stays null for orders that
     * never reach the approved type "2" state.
     */
    private CustomKuaidiPicker kuaidiPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuikuan_deatil);
        ButterKnife.bind(this);
        // initView must run before loadOrderDetail, because showOrder writes into the adapter that
        // initView creates.
        initView();
        loadOrderDetail();
    }

    @Override
    protected void initExtras(Bundle extras) {
        super.initExtras(extras);
        if (extras != null) {
            // Only the order id is taken from the extras.
            orderId = extras.getString("order_id");
        }
    }

    private void initView() {
        title.setText("退款详情");
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TuikuanDeatilAdapter(this);
        recyclerview.setAdapter(adapter);

    }

    //加载订单详情
    private void loadOrderDetail() {
        // Each of the three requests here uses what = 1 with its own listener. showLoading runs on
        // start, and onFinish hides the loading view whether the request succeeds or fails.
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.orderDetailUrl, RequestMethod.POST);
        request.add("order_id", orderId);
        // 添加到请求队列
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();

            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // The body is rendered only when the code field is 200. Any other code shows the
                // server's msg as a toast, and a reply that lacks code or msg ends in the
                // JSONException catch with nothing shown.
                if (what == 1) {
                    JSONObject jsonObject = response.get();
                    try {
                        Log.d("NoHttpSample", response.get().toString());
                        if (jsonObject.getInt("code") == 200) {
                            Gson gson = new Gson();
                            // Gson parses the full JSON text again into the bean, instead of
                            // reading fields from jsonObject.
                            OrderDeatilBean orderDeatilBean = gson.fromJson(response.get().toString(), OrderDeatilBean.class);
                            showOrder(orderDeatilBean);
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
                // onFinish hides the loading view as well.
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
     * Fills the screen from the parsed order: the goods list, a status label chosen from
     * pay_status, and the amount, reason, count and time fields.
     */
    private void showOrder(OrderDeatilBean orderDeatilBean) {
        OrderDeatilBean.DataBeanX data = orderDeatilBean.getData();
        adapter.setData(data.getOrder_goods());
        adapter.notifyDataSetChanged();
        // pay_status is compared as a string. A value outside these cases leaves textStatus with
        // whatever text it already had.
        switch (data.getPay_status()) {
            case "2"://审核中
                textStatus.setText("审核中");
                break;
            case "3"://审核通过
                textStatus.setText("通过审核");
                // The tracking section appears and the courier list loads only for approved orders
                // whose type_id is "2". The picker is built later, when that reply arrives.
                if (orderDeatilBean.getData().getType_id().equals("2")){
                    loadKuaidiCompanies();
                    layoutKuaididanhao.setVisibility(View.VISIBLE);
                }
                break;
            case "4"://审核未通过
                textStatus.setText("未通过审核");
                break;
            case "5"://已退款
                textStatus.setText("已退款");
                break;
            case "6"://退货中
                textStatus.setText("退货中");
                break;
            case "7"://商家已签收
                textStatus.setText("商家已签收");
                break;
            case "-2"://订单关闭
                textStatus.setText("订单已关闭");
                break;
        }
        // update_time holds seconds as a string, so it is parsed and multiplied by 1000 for
        // DateUtils; for example, "1500000000" becomes 1500000000000 ms. The value must be numeric
        // for parseLong to succeed.
        textStatusChecktime.setText(DateUtils.formatDate(Long.parseLong(data.getUpdate_time()) * 1000, true));
        // The same order_amount fills the total, the balance and the refund amount texts.
        textSum.setText("￥" + data.getOrder_amount());
        textSumYue.setText("￥" + data.getOrder_amount());
        textYuanyin.setText("退款原因：" + data.getRefund_name());
        // The count is the size of order_goods, one per goods entry in the reply.
        textShenqingjianshu.setText("申请件数：" + data.getOrder_goods().size());
        textTuikuanjine.setText("退款金额：￥" + data.getOrder_amount());
        textShenqingshijian.setText("申请时间："+DateUtils.formatDate(Long.parseLong(data.getCreate_time()) * 1000, true));
    }

    private void loadKuaidiCompanies() {
        // No parameters are sent; the reply carries the list of courier companies the picker
        // shows.
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.returnGoodsUrl, RequestMethod.POST);

        // 添加到请求队列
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
                        Log.d("NoHttpSample", response.get().toString());
                        if (jsonObject.getInt("code") == 200) {
                            Gson gson = new Gson();
                            KuaidigongsiBean kuaidigongsiBean = gson.fromJson(response.get().toString(), KuaidigongsiBean.class);
                            // Each successful reply builds a new picker that replaces any earlier
                            // one. This activity becomes its listener, so a selection arrives in
                            // kuaidi.
                            kuaidiPicker = new CustomKuaidiPicker(TuikuanDeatilActivity.this);
                            kuaidiPicker.setList(kuaidigongsiBean.getData());
                            kuaidiPicker.setKuaidiListener(TuikuanDeatilActivity.this);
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

    @OnClick({R.id.back, R.id.text_kuaidigongsi, R.id.text_tijiao})
    public void onViewClicked(View view) {
        // Clicks from back, the courier text and the submit text all arrive here and are told
        // apart by view id.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.text_kuaidigongsi://选择快递公司
                // The picker exists once the courier list has loaded.
                if (kuaidiPicker == null) return;
                kuaidiPicker.show();
                break;
            case R.id.text_tijiao://提交退货
                // The company is checked rather than the code because kuaidi always sets both
                // together.
                if (kuaidiCompany == null || "".equals(kuaidiCompany)) {
                    showToast("请选择快递公司");
                    return;
                }
                // Only an exactly empty tracking number is rejected; a value made only of spaces
                // passes this check.
                if ("".equals(editKuaididanhao.getText().toString())) {
                    showToast("请填写快递单号");
                    return;
                }
                submitRefund();
                break;
        }
    }

    /**
     * Posts orderId, the typed tracking number as tuihuo, and the chosen courier code as tuidi.
     */
    private void submitRefund() {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.returnCountUrl, RequestMethod.POST);
        request.add("order_id", orderId);
        request.add("tuihuo", editKuaididanhao.getText().toString());
        request.add("tuidi", kuaidiCode);
        // 添加到请求队列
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
                        Log.d("NoHttpSample", response.get().toString());
                        // On code 200 the screen is closed. The server's msg is shown as a toast
                        // whether or not the code was 200.
                        if (jsonObject.getInt("code") == 200) {
                            finish();
                        }
                        showToast(jsonObject.getString("msg"));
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
    public void kuaidi(String kuaidiCode, String company) {
        this.kuaidiCompany = company;
        this.kuaidiCode = kuaidiCode;
        textKuaidigongsi.setText(company);
    }
}
