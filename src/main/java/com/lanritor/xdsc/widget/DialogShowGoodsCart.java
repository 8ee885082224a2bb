/*
 * Shows a product's image, price, savings and stock, lets the user pick one value per spec group
 * and a quantity, then either posts the choice to the cart endpoint or opens the order-filling
 * activity with a one-item list. Spec taps in the adapter come back through the flow listener,
 * which rebuilds ids, names and listStr and looks up the matching SKU to refresh price, savings,
 * stock and canBuy. yanzheng must pass before either action; for spec types other than "2" it also
 * loads cheap and newprice from the goods data. The host supplies a DismissDialog callback, which
 * handles closing and receives the chosen spec names.
 */
package com.lanritor.xdsc.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.MyApplication;
import com.lanritor.xdsc.base.UrlConstants;
import com.lanritor.xdsc.bean.Cart;
import com.lanritor.xdsc.bean.EventFlag;
import com.lanritor.xdsc.bean.Goods;
import com.lanritor.xdsc.ui.activity.dingdan.DingdanTianxieActivity;
import com.lanritor.xdsc.ui.adapter.DialogGoodsCartAdapter;
import com.lanritor.xdsc.util.GlideUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示商品规格对话框
 */
public class DialogShowGoodsCart extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ImageView guanbi, goods_image;
    private TextView goods_price, goods_zhekou, goods_stock, jian, jia, num, text_jiarugouwuche, text_lijigoumai;
    private RecyclerView recyclerview;
    private Goods goods;
    /**
     * Quantity as text, kept equal to the num view by the plus and minus handlers; sent as
     * goods_num in the cart request and the purchase bean.
     */
    private String goods_num = "1";
    /**
     * Savings and price of the chosen SKU, set by the spec listener or, for spec types other than
     * "2", by yanzheng; both stay 0.0 until one of those runs.
     */
    private double cheap;
    private double newprice;
    private String substring = "";
    /**
     * Must be set through setDismissDialog before the close button or a spec value is tapped,
     * because both call it without a null check.
     */
    private DismissDialog dismissDialog;
    //拼接的规格id
    private String ids = "";
    //拼接的名字属性
    private String names = "";

    /**
     * Selected spec values in attribute order, passed to the purchase bean as the goods
     * attributes.
     */
    private List<String> listStr = new ArrayList<>();

    /**
     * Host callback: adapterItemListener gets the comma-joined selected values after each spec
     * tap, and dismissDialog is called from the close button; the dialog never dismisses itself.
     */
    public interface DismissDialog {
        void adapterItemListener(String normsName);

        void dismissDialog();


    }

    /**
     * 如果库存小于等于零 顾不能购买
     */
    private boolean canBuy = true;
    /**
     * 是否是活动商品
     */
    private boolean isActivity = false;

    /**
     * Only stores its arguments; views are looked up in onCreate, so the labels and canBuy set by
     * initView exist only after the dialog is first shown.
     */
    public DialogShowGoodsCart(Context context, int themeResId, Goods goods, boolean isActivity) {
        super(context, themeResId);
        this.mContext = context;
        this.goods = goods;
        this.isActivity = isActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popwindow_goods_guige_layout);
        guanbi = (ImageView) findViewById(R.id.guanbi);
        goods_image = (ImageView) findViewById(R.id.goods_image);
        goods_price = (TextView) findViewById(R.id.goods_price);
        goods_zhekou = (TextView) findViewById(R.id.goods_zhekou);
        goods_stock = (TextView) findViewById(R.id.goods_stock);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        jian = (TextView) findViewById(R.id.jian);
        jia = (TextView) findViewById(R.id.jia);
        num = (TextView) findViewById(R.id.num);
        text_jiarugouwuche = (TextView) findViewById(R.id.text_jiarugouwuche);
        text_lijigoumai = (TextView) findViewById(R.id.text_lijigoumai);
        // initView reads the views found above, so it must run after them; listeners are attached
        // last.
        initView();
        initListener();
    }

    private void initListener() {
        jia.setOnClickListener(this);
        jian.setOnClickListener(this);
        text_jiarugouwuche.setOnClickListener(this);
        text_lijigoumai.setOnClickListener(this);
        guanbi.setOnClickListener(this);
    }

    /**
     * Fills the header from goods.getData(): activity goods show only the price, while spec type
     * "1" also shows savings and stock and clears canBuy when stock is zero or less. Stock is
     * parsed with Integer.parseInt, so a non-numeric value throws NumberFormatException.
     */
    private void initView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        GlideUtils.loadImage(goods_image, UrlConstants.uploadBaseUrl + goods.getData().getFm_img());
        if (isActivity) {
            goods_price.setText("" + goods.getData().getNewprice());
        } else {
            goods_price.setText("" + goods.getData().getNewprice());
            if (goods.getData().getSpec_type().equals("1")) {
                goods_zhekou.setText("省" + goods.getData().getCheap());
                goods_stock.setText("仅剩" + goods.getData().getStock() + "件");
                if (Integer.parseInt(goods.getData().getStock()) <= 0) {
                    canBuy = false;
                }
            }

        }
        //规格适配器
        DialogGoodsCartAdapter adapter = new DialogGoodsCartAdapter(mContext);
        // Called by the adapter on a spec tap; the tapped string itself is unused, and the
        // selection is read back from each attribute's spec_value, where an empty string means not
        // chosen.
        adapter.setFlowListener(new DialogGoodsCartAdapter.FlowItemListener() {
            @Override
            public void onflowlayoutItemclick(String str) {
                ids = "";
                names = "";
                listStr.clear();
                for (int i = 0; i < goods.getDataSpecList().getSpec_attr().size(); i++) {
                    if (!"".equals(goods.getDataSpecList().getSpec_attr().get(i).getSpec_value())) {
                        // Example: attributes with spec ids 12 and 34 and values Red and XL give
                        // ids "12_34" and names "Red,XL" once the trailing separator is cut below.
                        ids = ids + goods.getDataSpecList().getSpec_attr().get(i).getSpec_id() + "_";
                        names = names + goods.getDataSpecList().getSpec_attr().get(i).getSpec_value() + ",";
                        listStr.add(goods.getDataSpecList().getSpec_attr().get(i).getSpec_value());
                    }
                }
                // Removes the trailing "_" and ","; this needs at least one chosen value, because
                // with none ids is empty and substring(0, -1) throws
                // StringIndexOutOfBoundsException.
                ids = ids.substring(0, ids.length() - 1);
                names = names.substring(0, names.length() - 1);
                Log.d("NoHttpSample", ids + "****" + names + "****" + listStr.size());
                dismissDialog.adapterItemListener(names);
                // Takes the first SKU whose spec_sku_id equals the joined ids; if none matches,
                // the previous price, savings, stock and canBuy are left as they were.
                for (int i = 0; i < goods.getDataSpecList().getSpec_list().size(); i++) {
                    if (ids.equals(goods.getDataSpecList().getSpec_list().get(i).getSpec_sku_id())) {
                        newprice = goods.getDataSpecList().getSpec_list().get(i).getNewprice();
                        goods_price.setText(newprice + "/");
                        cheap = goods.getDataSpecList().getSpec_list().get(i).getCheap();
                        goods_zhekou.setText("省" + cheap);
                        goods_stock.setText("仅剩" + goods.getDataSpecList().getSpec_list().get(i).getStock_num() + "件");
                        // Stock is re-evaluated per SKU, so picking a SKU with stock restores
                        // canBuy after an empty one cleared it.
                        if (Integer.parseInt(goods.getDataSpecList().getSpec_list().get(i).getStock_num()) <= 0) {
                            canBuy = false;
                        } else {
                            canBuy = true;
                        }
                        break;
                    }
                }
            }
        });

        // Without a spec list the adapter is never attached, so no specs are listed and the
        // listener above never fires.
        if (goods.getDataSpecList() != null) {
            adapter.setSpecList(goods.getDataSpecList().getSpec_attr());
            recyclerview.setAdapter(adapter);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guanbi:
                dismissDialog.dismissDialog();
                break;
            //加号点击事件
            case R.id.jia:
                if (isActivity) {
                    Toast.makeText(mContext, "仅限购买一件", Toast.LENGTH_SHORT).show();
                } else {
                    // The new count comes from the displayed text, not goods_num; no upper limit
                    // is applied, while activity goods stay at one.
                    goods_num = "" + (Integer.parseInt(num.getText().toString()) + 1);
                    num.setText(goods_num);
                }
                break;
            //减号点击事件
            case R.id.jian:
                // One is the floor; the minus button never lowers the count below it.
                if (Integer.parseInt(num.getText().toString()) == 1) {
                    Toast toast = Toast.makeText(mContext, "不能再减了", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    goods_num = "" + (Integer.parseInt(num.getText().toString()) - 1);
                    num.setText(goods_num);
                }
                break;
            // Adding to the cart checks the spec choice but not canBuy, so stock is left to the
            // server response.
            case R.id.text_jiarugouwuche:
                if (isActivity) {
                    Toast.makeText(mContext, "活动商品不允许加入购物车", Toast.LENGTH_SHORT).show();
                } else {
                    //判断用户是否选择了规格
                    if (yanzheng()) {
                        httpaddcart(ids);
                    }
                }
                break;
            //立即购买
            case R.id.text_lijigoumai:
                // Buying needs stock and a full spec choice; yanzheng runs second so it can also
                // set cheap and newprice for spec types other than "2" before the bean reads them.
                if (!canBuy) {
                    Toast.makeText(mContext, "暂无库存", Toast.LENGTH_SHORT).show();
                } else {
                    if (yanzheng()) {
                        Toast.makeText(mContext, "立即购买", Toast.LENGTH_SHORT).show();
                        //跳转到填写订单界面
                        List<Cart.DataBean> cartgoods = new ArrayList<>();
                        Cart.DataBean bean = new Cart.DataBean();
                        //商品id
                        bean.setId(goods.getData().getId());
                        //商品数量
                        bean.setGoods_num(goods_num);
                        //商品价格
                        if (isActivity) {
                            // Activity goods use the plain price field here, while final_price
                            // below still takes newprice.
                            bean.setGoods_price(goods.getData().getPrice());
                        } else {
                            bean.setGoods_price("" + newprice);
                        }
                        //折扣价格
                        bean.setIntegral_price("" + cheap);
                        //最终价格
                        bean.setFinal_price("" + newprice);
                        //商品名字
                        bean.setGoods_name(goods.getData().getGoods_name());
                        //商品图片
                        bean.setFm_img(goods.getData().getFm_img());
                        //商品规格
                        bean.setGood_attr(listStr);
                        //商品规格id
                        bean.setSpec_value_key_id(ids);
                        bean.setIs_hexiao(goods.getData().getIs_hexiao());
                        cartgoods.add(bean);
                        Intent intent = new Intent(mContext, DingdanTianxieActivity.class);
                        Bundle bundle = new Bundle();
                        // The cast holds because the list is an ArrayList, which is Serializable.
                        bundle.putSerializable("cartgoods", (Serializable) cartgoods);
                        bundle.putString("score", goods.getUserscore());
                        bundle.putString("goodsScore", goods.getGoodsScore());
                        bundle.putInt("type", 1);
                        bundle.putBoolean("isActivity", isActivity);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Returns false and names the first unselected group when the spec type is "2" and any
     * attribute has an empty spec_value. Otherwise it returns true, and for other spec types it
     * copies savings and price from the goods data into cheap and newprice.
     */
    private boolean yanzheng() {
        if (goods.getData().getSpec_type().equals("2")) {
            for (int i = 0; i < goods.getDataSpecList().getSpec_attr().size(); i++) {
                if ("".equals(goods.getDataSpecList().getSpec_attr().get(i).getSpec_value())) {
                    Log.d("NoHttpSample", "未选规格**" + goods.getDataSpecList().getSpec_attr().get(i).getGroup_name());
                    Toast toast = Toast.makeText(mContext, "请选择" + goods.getDataSpecList().getSpec_attr().get(i).getGroup_name(), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return false;
                }
            }
            Log.d("NoHttpSample", "规格id**" + ids);
        } else {
            cheap = goods.getData().getCheap();
            newprice = goods.getData().getNewprice();
        }
        return true;
    }

    /*
    添加商品到购物车
     */
    private void httpaddcart(String spec_value_key_id) {
        // Posts the cart item as form fields; the user id comes from the logged-in user held by
        // MyApplication, and for spec type "2" cheap and newprice are the values from the last
        // matched SKU.
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.cartOrderGoodsUrl, RequestMethod.POST);
        request.add("goods_id", goods.getData().getId());
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        request.add("goods_num", goods_num);
        request.add("integral_price", cheap + "");
        request.add("final_price", newprice);
        request.add("spec_type", goods.getData().getSpec_type());
        request.add("spec_value_id", spec_value_key_id);
        // The app's shared request queue. The what value 1 is the one checked in
        // onSucceed.
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (what == 1) {
                    JSONObject jsonObject = response.get();
                    try {
                        // Code 200 means the item was added: a toast is shown and an addGoodsCar
                        // EventFlag is posted on the default EventBus for its subscribers. Code
                        // 202 and every other code only show the server's msg.
                        if (200 == jsonObject.getInt("code")) {
                            //商品添加成功
                            Toast toast = Toast.makeText(mContext, "添加成功", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            //在toast中添加图标 (a text toast has no view for apps targeting Android 11+, nor under Robolectric)
                            LinearLayout toastview = (LinearLayout) toast.getView();
                            if (toastview != null) {
                                ImageView iconView = new ImageView(mContext);
                                iconView.setImageResource(R.drawable.xuanzhong);
                                toastview.addView(iconView);
                            }
                            toast.show();
                            EventBus.getDefault().post(new EventFlag("addGoodsCar"));
                        } else if (202 == jsonObject.getInt("code")) {
                            Toast toast = Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            Toast toast = Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } catch (JSONException e) {
                        // A missing code or msg field ends here with only a stack trace, and the
                        // user sees nothing.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                // Response code 0 is treated as no network and 500 as a server error; any other
                // failure code shows nothing.
                if (response.responseCode() == 0) {
                    Toast.makeText(mContext, "当前网络状态不佳，请稍后重试", Toast.LENGTH_SHORT).show();
                } else if (response.responseCode() == 500) {
                    Toast.makeText(mContext, "服务器出错", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    public void setDismissDialog(DismissDialog dismissDialog) {
        this.dismissDialog = dismissDialog;
    }
}
