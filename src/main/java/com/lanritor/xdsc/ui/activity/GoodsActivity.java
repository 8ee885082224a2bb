/*
 * Shows one product's detail: image banner, prices, name, an end time for presale goods, and an
 * HTML description. onCreate sets up the views and posts the product id, plus the user id when
 * present, to the server. A reply with code 200 becomes a Goods model that fills every view and
 * then builds the cart dialog. For activity goods the model's prices are replaced by the activity
 * price first, so the dialog sees that price too. The spec row and both buy buttons open the cart
 * dialog; other buttons open the cart or the customer-service chat.
 */
package com.lanritor.xdsc.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;


import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.BaseActivity;
import com.lanritor.xdsc.base.MyApplication;
import com.lanritor.xdsc.base.UrlConstants;
import com.lanritor.xdsc.bean.Goods;
import com.lanritor.xdsc.util.CustomWebViewClient;
import com.lanritor.xdsc.util.DateUtils;
import com.lanritor.xdsc.widget.DialogShowGoodsCart;
import com.stx.xhb.xbanner.XBanner;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情Activity
 */

public class GoodsActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.fenxiang)
    ImageView fenxiang;
    @BindView(R.id.xbanner)
    XBanner xbanner;
    @BindView(R.id.text_haoping)
    TextView textHaoping;//好评率

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.text_guige)
    TextView textGuige;//商品规格

    @BindView(R.id.layout_guige)
    LinearLayout layoutGuige;
    @BindView(R.id.goods_price)
    TextView goodsPrice;
    @BindView(R.id.goods_yuan_price)
    TextView goodsYuanPrice;
    @BindView(R.id.goods_zhekou)
    TextView goodsZhekou;
    @BindView(R.id.goods_endtime)
    TextView goodsEndtime;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.layout_pingjia)
    RelativeLayout layoutPingjia;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.layout_gouwuche)
    LinearLayout layoutGouwuche;
    @BindView(R.id.text_ziying)
    TextView textZiying;
    @BindView(R.id.text_jiarugouwuche)
    TextView textJiarugouwuche;
    @BindView(R.id.text_lijigoumai)
    TextView textLijigoumai;
    @BindView(R.id.layout_kefu)
    LinearLayout layoutKefu;
    /**
     * Defaults stay in force when initExtras gets no bundle: empty id, null price, not an
     * activity.
     */
    private String goodsId = "";
    private String activityPrice;
    /**
     * Chooses the price path in showGoods and is also passed to the cart dialog.
     */
    private boolean isActivity = false;
    private Goods goods;
    /**
     * Null until a successful detail reply has been shown, and click handling checks for that.
     */
    private DialogShowGoodsCart goodsCartDialog;
    @BindView(R.id.text_pingjia)
    TextView textPingjia;
    @BindView(R.id.text_tuihuo)
    TextView textTuihuo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);
        ButterKnife.bind(this);
        initViews();
        loadGoodsDetail();
    }

    @Override
    protected void initExtras(Bundle savedInstanceState) {
        super.initExtras(savedInstanceState);
        // Reads the id, activity price and activity flag under the keys "goods_id", "goods_price"
        // and "isActivity"; a null bundle keeps the defaults.
        if (savedInstanceState != null) {
            goodsId = savedInstanceState.getString("goods_id");
            activityPrice = savedInstanceState.getString("goods_price");
            isActivity = savedInstanceState.getBoolean("isActivity");
        }
    }

    private void initViews() {//初始化控件
        WindowManager windowManager = this.getWindowManager();
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = xbanner.getLayoutParams();
        // Setting the banner height to the screen width makes it square, for example 1080 by 1080
        // pixels on a 1080-pixel-wide screen.
        layoutParams.height = screenWidth;
        xbanner.setLayoutParams(layoutParams);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Only the horizontal layout manager is set here; no adapter is attached to this list.
        recyclerview.setLayoutManager(layoutManager);


        //滚动到顶部
        scrollview.scrollTo(0, 0);


    }

    private void loadGoodsDetail() {//加载商品信息
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.goodsUrl, RequestMethod.POST);
        request.add("goods_id", goodsId);
        // user_id is sent only when user info exists, so the detail also loads for a visitor with
        // no user.
        if (MyApplication.getUserInfo() != null) {
            request.add("user_id", MyApplication.getUserInfo().getData().getId());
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
                        // Only code 200 fills the screen; other codes and JSONException leave the
                        // views empty and the cart dialog unbuilt.
                        if (object.getInt("code") == 200) {
                            //请求成功处理
                            goods = new Gson().fromJson(response.get().toString(), Goods.class);
                            showGoods(goods);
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

    private void showGoods(Goods goods) {
        // The banner receives the image paths as models, and loadBanner loads each one by the same
        // position.
        xbanner.setData(goods.getData().getLb_img(), null);
        xbanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Each path is relative: uploadBaseUrl is prefixed before Glide loads it into the
                // page's ImageView.
                Glide.with(GoodsActivity.this).load(UrlConstants.uploadBaseUrl + goods.getData().getLb_img().get(position)).into((ImageView) view);

            }
        });

        // The activity price overwrites both newprice and price on the model. This must happen
        // before showCartDialog, so the dialog sees the activity price. It also means goodsYuanPrice
        // shows the activity price as the original price. A null or non-numeric activityPrice
        // throws in parseDouble.
        if (isActivity) {
            //活动商品展示活动价格
            goodsPrice.setText("" + activityPrice);
            goods.getData().setNewprice(Double.parseDouble(activityPrice));
            goods.getData().setPrice(activityPrice);
            goodsZhekou.setVisibility(View.GONE);
        } else {
            goodsPrice.setText("" + goods.getData().getNewprice());
            // Non-activity goods show the points-deduction amount after the price; for activity
            // goods this view is hidden.
            goodsZhekou.setText("/积分抵扣" + goods.getData().getCheap());
        }

        goodsName.setText(goods.getData().getGoods_name());
        goodsYuanPrice.setText("" + goods.getData().getPrice());


        // Goods of type "0" are presale: they show an end time and the presale label, and other
        // types hide the label.
        if ("0".equals(goods.getData().getGoods_type())) {
            goodsEndtime.setVisibility(View.VISIBLE);
            // end_time holds seconds, scaled to milliseconds for formatDate; "60" becomes 60000. A
            // non-numeric value throws NumberFormatException.
            goodsEndtime.setText(DateUtils.formatDate(Long.parseLong(goods.getData().getEnd_time()) * 1000, false) + "结束");

            textZiying.setText("预售");
        } else {
            textZiying.setVisibility(View.GONE);
        }

        //显示商品详情
        setupWebView(goods.getData().getContent());
        //初始化购物车弹窗
        showCartDialog();

    }

    private void setupWebView(String content) {
        WebSettings webSettings = webview.getSettings();
        // JavaScript is on so scripts in the description HTML can run.
        webSettings.setJavaScriptEnabled(true); //允许执行Js脚本
        webview.requestFocus();
        webview.setHorizontalScrollBarEnabled(false);//水平不显示无滚动条
        webview.setVerticalScrollBarEnabled(false);//垂直方向上的滚动条取消
        //设置自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //支持内容重新布局
        webSettings.setBuiltInZoomControls(false);  //关闭内置缩放控件
        webSettings.setSupportZoom(false);  //不支持缩放
        webSettings.setDisplayZoomControls(false); //不显示缩放按钮
        webview.setWebViewClient(new CustomWebViewClient(webview));
        // The description is an HTML string loaded as UTF-8 with no base URL.
        webview.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

    }

    @OnClick({R.id.back, R.id.fenxiang, R.id.layout_kefu, R.id.layout_gouwuche, R.id.text_jiarugouwuche, R.id.text_lijigoumai, R.id.layout_guige, R.id.layout_pingjia})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // The spec row and both purchase buttons open the same cart dialog, once the detail
            // has loaded.
            case R.id.layout_guige:
            case R.id.text_jiarugouwuche:
            case R.id.text_lijigoumai:
                // Clicks before a successful load do nothing, because the dialog does not exist
                // yet.
                if (goodsCartDialog == null) break;
                //显示商品信息dialog
                goodsCartDialog.show();
                break;

            case R.id.layout_gouwuche:
                openActivity(GouwucheActivity.class);
                break;
            case R.id.layout_kefu:
                openActivity(ChatAcActivity.class);
                break;
        }
    }

    private void showCartDialog() {
        // The dialog gets the same Goods instance and the activity flag, so any activity price
        // already written into the model is what it shows.
        goodsCartDialog = new DialogShowGoodsCart(GoodsActivity.this, R.style.goods_info_dialog, goods, isActivity);
        Window win = goodsCartDialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Full width, content height, pinned to the bottom, with the screen behind dimmed to half.
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0.5f;
        win.setAttributes(lp);

        goodsCartDialog.setDismissDialog(new DialogShowGoodsCart.DismissDialog() {
            @Override
            public void dismissDialog() {
                goodsCartDialog.dismiss();
            }

            @Override
            public void adapterItemListener(String guige) {
                // The spec text chosen in the dialog replaces the spec row's text on the page.
                textGuige.setText(guige);

            }
        });
    }

}
