/*
 * Loads one order with a POST to orderDetailUrl and fills the screen from the response. onCreate
 * binds the views, attaches the goods and express adapters, then sends the request using the
 * order_id read in initExtras. A code-200 response is parsed by Gson into OrderDeatilBean and
 * passed to showOrderDetail, and any other code shows the response's msg as a toast.
 * showOrderDetail picks the status texts by order status; in status 3 it shows either express
 * tracking or a check code, with a QR image drawn by QrCodeTask off the main thread.
 */
package com.lanritor.xdsc.ui.activity.dingdan;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.google.gson.Gson;
import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.BaseActivity;
import com.lanritor.xdsc.base.UrlConstants;
import com.lanritor.xdsc.bean.OrderDeatilBean;
import com.lanritor.xdsc.ui.adapter.KuaidiListAdapter;
import com.lanritor.xdsc.ui.adapter.TuikuanDeatilAdapter;
import com.lanritor.xdsc.util.DateUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DidanDeatilActivity extends BaseActivity {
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
    @BindView(R.id.text_yunfei)
    TextView textYunfei;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.text_guige)
    TextView textGuige;
    @BindView(R.id.text_shenqingjianshu)
    TextView textShenqingjianshu;
    @BindView(R.id.text_ordersn)
    TextView textOrdersn;
    @BindView(R.id.text_statuss)
    TextView textStatuss;
    @BindView(R.id.express_name)
    TextView expressName;
    @BindView(R.id.text_address)
    TextView textAddress;
    @BindView(R.id.recyclerview_kuaidi)
    RecyclerView recyclerviewKuaidi;
    @BindView(R.id.layout_kuaidi)
    LinearLayout layoutKuaidi;
    @BindView(R.id.text_hexiaocode)
    TextView textHexiaocode;
    @BindView(R.id.image_hexiaoma)
    ImageView imageHexiaoma;

    /**
     * Shows the order's goods list, taken from getOrder_goods.
     */
    private TuikuanDeatilAdapter   refundAdapter;
    /**
     * Read from the "order_id" key and sent as the request's only parameter; it stays null when
     * the bundle is null.
     */
    private String orderId;
    /**
     * Shows the express tracking entries, with a delivery-address row inserted first.
     */
    private KuaidiListAdapter expressAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_didan_deatil);
        ButterKnife.bind(this);
        // The adapters must exist before the request, because showOrderDetail writes into them.
        initRecyclerViews();
        requestOrderDetail();
    }

    @Override
    protected void initExtras(Bundle savedInstanceState) {
        super.initExtras(savedInstanceState);
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getString("order_id");
        }
    }

    private void initRecyclerViews() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewKuaidi.setLayoutManager(new LinearLayoutManager(this));
        refundAdapter = new TuikuanDeatilAdapter(this);
        recyclerview.setAdapter(refundAdapter);
        expressAdapter = new KuaidiListAdapter(this);
        recyclerviewKuaidi.setAdapter(expressAdapter);
    }

    private void requestOrderDetail() {
        Request request= NoHttp.createJsonObjectRequest(UrlConstants.orderDetailUrl, RequestMethod.POST);
        request.add("order_id",orderId);
        // 1 is the request tag, and onSucceed ignores other tags. Every call uses the app's shared
        // queue.
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (what == 1) {
                    JSONObject jObj = response.get();
                    try {
                        Log.d("NoHttpSample", response.get().toString());
                        // A response without "code" or "msg" throws JSONException, which is only
                        // printed, so nothing is displayed.
                        if(jObj.getInt("code")==200) {
                            Gson gson = new Gson();
                            // The JSONObject is turned back into a string so Gson can map the
                            // whole body onto the bean.
                            OrderDeatilBean  orderDeatilBean=gson.fromJson(response.get().toString(), OrderDeatilBean.class);
                            showOrderDetail(orderDeatilBean);
                        }else{
                            showToast(jObj.getString("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                // Loading is hidden here and again in onFinish.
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
     * Fields below the switch are filled for every status. An unlisted status leaves the status
     * texts and title as they were.
     */
    private void showOrderDetail(OrderDeatilBean orderDeatilBean) {
        OrderDeatilBean.DataBeanX dataBean=orderDeatilBean.getData();
        // The goods list is refreshed before the status branch, so every status shows the goods.
        refundAdapter.setData(dataBean.getOrder_goods());
        refundAdapter.notifyDataSetChanged();
        switch (dataBean.getStatus()){
            case 4:
                textStatus.setText("待评价");
                textStatuss.setText("订单完成");
                title.setText("待评价");
                break;
            case 3:
                // In status 3, a shequ value of "0" shows express tracking; any other value,
                // including null, shows the check code.
                if("0".equals(dataBean.getShequ())) {
                    textStatus.setText("商家已发货");
                    textStatuss.setText("物流信息");
                    title.setText("待收货");
                    layoutKuaidi.setVisibility(View.VISIBLE);
                    List<OrderDeatilBean.ExpressBean.DataBean> list = orderDeatilBean.getExpress().getData();
                    OrderDeatilBean.ExpressBean.DataBean addressEntry = new OrderDeatilBean.ExpressBean.DataBean();
                    addressEntry.setStatus("【收货地址】" + dataBean.getShengs() + dataBean.getShis() + dataBean.getQus() + dataBean.getShouhuo());
                    // The address row is inserted at index 0 of the bean's own list, so it is
                    // shown first. For example, three tracking entries become four rows with the
                    // address on top.
                    list.add(0, addressEntry);
                    expressAdapter.setDataList(list);
                    expressAdapter.notifyDataSetChanged();
                    expressName.setText(dataBean.getExpress_name() + "        " + dataBean.getExpress_num());
                }else{
                    textStatus.setText("核销码");
                    textStatuss.setText("商品待核销");
                    title.setText("待核销");
                    imageHexiaoma.setVisibility(View.VISIBLE);
                    textHexiaocode.setVisibility(View.VISIBLE);
                    // The code appears both as text and, through showHexiaoQrCode, as a QR image.
                    textHexiaocode.setText("核销码："+dataBean.getHx_code());
                    // The QR image encodes the same check code the text above shows.
                    showHexiaoQrCode(dataBean.getHx_code());
                }
                break;
            case 2:
                textStatus.setText("等待商家发货");
                textStatuss.setText("等待商家发货");
                title.setText("待发货");
                break;
            case 1:
                textStatus.setText("等待买家付款");
                textStatuss.setText("等待买家付款");
                title.setText("待付款");
                break;
            case -1:
                textStatus.setText("订单完成");
                title.setText("订单完成");
                break;
        }
        // create_time holds seconds and is scaled to milliseconds for DateUtils.formatDate, so
        // "1500000000" becomes 1500000000000. Long.parseLong throws NumberFormatException for text
        // that is not a number.
        textStatusChecktime.setText(DateUtils.formatDate(Long.parseLong(dataBean.getCreate_time())*1000,true));
        textSum.setText("￥"+dataBean.getOrder_amount());
        textYunfei.setText("￥"+dataBean.getFreight());
        textGuige.setText("商品规格："+dataBean.getRefund_name());
        // Counts entries in order_goods, not a sum of quantities.
        textShenqingjianshu.setText("商品件数："+dataBean.getOrder_goods().size());
        textOrdersn.setText("商品订单号："+dataBean.getOrder_sn());
    }

    private void showHexiaoQrCode(String hxCode) {
        QrCodeTask task=new QrCodeTask(this, imageHexiaoma);
        // The single-element String[] becomes the task's params array, which doInBackground casts
        // back to String[].
        task.execute(new String[]{hxCode});
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

   /**
    * Being a static nested class, it holds no implicit reference to the activity. The weak
    * references let the activity and its image view be collected while encoding runs.
    */
   static class QrCodeTask extends AsyncTask{
        private WeakReference<Context> contextRef;
        private WeakReference<ImageView> imageRef;

       public QrCodeTask(Context context, ImageView imageView) {
           contextRef=new WeakReference<Context>(context);
           imageRef=new WeakReference<ImageView>(imageView);
       }

       @Override
       protected Object doInBackground(Object[] objects) {

           // The cast works because the array passed to execute is itself a String[].
           return generateQrCode((String[])objects);
       }

       @Override
       protected void onPostExecute(Object o) {

           // onPostExecute runs on the main thread, so the view can be updated here.
           showQrCode((Bitmap) o);
       }

       protected  Bitmap generateQrCode(String... params) {

            String hxCode=params[0];
           // A null or empty code yields null, which showQrCode turns into the failure toast.
           if (TextUtils.isEmpty(hxCode)) {
               return null;
           }
           Bitmap qrBitmap;

               // 200 is the size argument passed to the encoder.
               qrBitmap = QRCodeEncoder.syncEncodeQRCode(hxCode, 200);

           return qrBitmap;
       }

       protected  void showQrCode(Bitmap bitmap) {
           super.onPostExecute(bitmap);
           // A bitmap goes into the image view; a null result shows a short failure toast instead.
           if (bitmap != null) {
               imageRef.get().setImageBitmap(bitmap);
           } else {
               Toast.makeText(contextRef.get(), "生成失败", Toast.LENGTH_SHORT).show();
           }
       }
   }

}
