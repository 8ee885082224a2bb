/*
 * Shows the user's shopping cart and a two-column grid of recommended goods, and lets the user
 * select items to check out or to delete. onCreate binds the views, sets up both lists and fires
 * the cart and recommendation requests; every server call goes through NoHttp's shared request
 * queue and treats a JSON "code" of 200 as success. The parsed cart is kept in cart and its item
 * list in cartItems, which the adapter callbacks, the select-all box and the bottom bar all read
 * and change. manageMode, switched by the top-right check box, decides whether the bottom button
 * deletes the selected items or opens the order form, and updateSummary is called after selection
 * or quantity changes to refresh the bottom bar.
 */
package com.lanritor.xdsc.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.BaseActivity;
import com.lanritor.xdsc.base.MyApplication;
import com.lanritor.xdsc.base.UrlConstants;
import com.lanritor.xdsc.bean.Cart;
import com.lanritor.xdsc.bean.TuijianBean;
import com.lanritor.xdsc.ui.activity.dingdan.DingdanTianxieActivity;
import com.lanritor.xdsc.ui.adapter.CartAdapter;
import com.lanritor.xdsc.ui.adapter.TuijianGouwucheAdapter;
import com.lanritor.xdsc.widget.GridSpacingItemDecoration;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's item callbacks, so quantity and check-box changes made in a row come
 * back to this activity.
 */
public class GouwucheActivity extends BaseActivity implements CartAdapter.CartItemListener{

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_right)
    CheckBox textRight;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.recyclerview_tuijian)
    RecyclerView recyclerviewTuijian;
    @BindView(R.id.checkbox_quanxuan)
    CheckBox checkboxQuanxuan;
    @BindView(R.id.quanxuan_layout)
    RelativeLayout quanxuanLayout;
    @BindView(R.id.text_sum)
    TextView textSum;
    @BindView(R.id.text_ok)
    TextView textOk;
    @BindView(R.id.layout_bottom)
    RelativeLayout layoutBottom;

    @BindView(R.id.text_integral)
    TextView  textIntegral;
    private CartAdapter cartAdapter;
    private TuijianGouwucheAdapter tuijianAdapter;
    private Cart cart;
    /**
     * Once a cart has loaded this is the same list object as cart.getData(), so a checked flag set
     * through either reference shows in both. It stays null until the first successful load.
     */
    private List<Cart.DataBean> cartItems;
    /**
     * True while the top-right box is checked; the bottom button then deletes instead of checking
     * out, and only a count is shown.
     */
    private boolean manageMode;
    private TuijianBean tuijianBean;

    /**
     * The two requests are queued one after the other; each shows the loading indicator when it
     * starts and hides it when it ends.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gouwuche);
        ButterKnife.bind(this);
        initViews();
        loadCart();
        loadRecommend();
    }

    /**
     * The cart uses a vertical list and the recommendations a two-column grid whose spacing
     * decoration is given the same column count of 2.
     */
    private void initViews(){
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewTuijian.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerviewTuijian.addItemDecoration(new GridSpacingItemDecoration(2, 30, true));
        recyclerviewTuijian.setHasFixedSize(true);

        // The adapters are created here but attached to their RecyclerViews only when data
        // arrives, in showCart and in the recommendation callback.
        cartAdapter = new CartAdapter(this);
        tuijianAdapter = new TuijianGouwucheAdapter(this);
        cartAdapter.setItemListener(this);
        // Pull-to-refresh reloads only the cart; the spinner is stopped in loadCart's onFinish.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                loadCart();
            }
        });

        // Switching mode clears the select-all box and every item's checked flag, so a selection
        // made for checkout never carries over into a delete, or the other way round.
        textRight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignored until a cart has loaded, because there are no items to reset.
                if (cart == null) return;
                if (isChecked){
                    manageMode = true;
                    textRight.setText("完成");
                    // Entering manage mode zeroes the bottom texts directly, since nothing is
                    // selected after the reset below.
                    textOk.setText("删除（0）");
                    textSum.setText("￥0");
                    textIntegral.setText("积分可兑换￥0");
                }else {
                    manageMode = false;
                    textOk.setText("结算（0）");
                    textRight.setText("管理");
                }
                checkboxQuanxuan.setChecked(false);
                for (Cart.DataBean item : cartItems) {
                    item.setChecked(false);
                }
                cartAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Rebuilds the bottom bar from the checked items in cartItems, which must be non-null when
     * this is called.
     */
    public void updateSummary(){
        if (!manageMode) {
            int checkCount = 0;
            // In checkout mode each checked item adds price times quantity to sum and its
            // integral_price to score, and the shown total is sum minus score. For example, one
            // checked item with price "12.5", quantity "2" and integral_price "5" gives sum 25 and
            // score 5, so the bar shows "￥20.0" and "积分可兑换￥5.0".
            double sum = 0, score = 0;
            for (Cart.DataBean item : cartItems) {
                if (item.isChecked()) {
                    checkCount++;
                    // Price, quantity and integral arrive as strings; a value that is not a number
                    // makes the parse throw NumberFormatException.
                    double price = Double.parseDouble(item.getGoods_price());
                    double count = Integer.parseInt(item.getGoods_num());
                    sum += price * count;
                    score += Double.parseDouble(item.getIntegral_price());
                }
            }
            textSum.setText("￥" + (sum - score));
            textIntegral.setText("积分可兑换￥"+score);
            textOk.setText("结算（" + checkCount + "）");
        } else {
            int checkCount = 0;
            for (Cart.DataBean item : cartItems) {
                if (item.isChecked()) {
                    checkCount ++;
                }
            }
            textOk.setText("删除（" + checkCount + "）");
        }
    }

    /**
     * Fetches the current user's cart. MyApplication.getUserInfo() must already hold user data,
     * because its id is sent.
     */
    private void loadCart() {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.cartUrl, RequestMethod.POST);
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        // Every request in this activity uses what = 1, which is also the only value the success
        // handlers act on.
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
                // The select-all box is cleared at the start of each reload so it does not stay
                // checked across it.
                checkboxQuanxuan.setChecked(false);
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (what == 1) {
                    JSONObject json = response.get();
                    try {
                        // Clearing empties the previous list, which is also cart's data. If the
                        // new response is not 200, the old cart object remains but holds no items.
                        if (cartItems != null) {
                            cartItems.clear();
                        }
                        if (200 == json.getInt("code")) {
                            layoutBottom.setVisibility(View.VISIBLE);
                            cart = null;
                            // The whole response is parsed again with Gson into Cart, and
                            // cartItems then points at the new data list.
                            cart = new Gson().fromJson(response.get().toString(), Cart.class);
                            cartItems = cart.getData();
                            showCart();
                        } else {
                            layoutBottom.setVisibility(View.GONE);
                            cartAdapter.setItems(null);
                            cartAdapter.notifyDataSetChanged();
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

            // onFinish runs after both success and failure, so the loading view and the refresh
            // spinner are stopped here, and the summary is rebuilt whenever some cart has been
            // loaded.
            @Override
            public void onFinish(int what) {
                hideLoading();
                swipeRefreshLayout.setRefreshing(false);
                if (cart != null) {
                    updateSummary();
                }
            }
        });
    }

    /**
     * The title carries the item count, so three items give "购物车（3）"; the adapter is attached
     * again on every load.
     */
    private void showCart() {
        textTitle.setText("购物车（" + cart.getData().size() + "）");
        cartAdapter.setItems(cart.getData());
        recyclerview.setAdapter(cartAdapter);
        cartAdapter.notifyDataSetChanged();
    }

        /**
         * Loads recommended goods without any user parameter; only a 200 response fills the grid.
         */
        private void loadRecommend() {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.recommendUrl, RequestMethod.POST);
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (what == 1) {
                    JSONObject json = response.get();
                    try {
                        if (200 == json.getInt("code")) {
                            tuijianBean = new Gson().fromJson(response.get().toString(), TuijianBean.class);
                            tuijianAdapter.setDataList(tuijianBean.getData());
                            recyclerviewTuijian.setAdapter(tuijianAdapter);
                            tuijianAdapter.notifyDataSetChanged();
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
     * One handler serves four views; the back arrow closes the screen.
     */
    @OnClick({R.id.back, R.id.checkbox_quanxuan, R.id.quanxuan_layout, R.id.text_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.quanxuan_layout:
            case R.id.checkbox_quanxuan:
                // Applies the checkbox's current state to every item. Clicking the row layout uses
                // whatever state the checkbox already has. Before a cart has loaded there is none.
                if (cartItems == null) break;
                if (checkboxQuanxuan.isChecked()) {
                    for (Cart.DataBean item : cartItems) {
                        item.setChecked(true);
                    }
                }else {
                    for (Cart.DataBean item : cartItems) {
                        item.setChecked(false);
                    }
                }
                updateSummary();
                cartAdapter.notifyDataSetChanged();
                break;
            // The bottom button deletes in manage mode and checks out otherwise; before a cart has
            // loaded it does nothing.
            case R.id.text_ok:
                if (cartItems == null) break;
                if (manageMode) {
                    // Selected ids are joined with commas: items 3 and 7 build "3,7," and cutting
                    // the last character gives "3,7".
                    String ids = "";
                    for (Cart.DataBean item : cartItems){
                        if (item.isChecked()) {
                            ids += item.getId() + ",";
                        }
                    }
                    // nothing selected: there is no trailing comma to strip
                    if (ids.length() == 0) {
                        break;
                    }
                    ids = ids.substring(0, ids.length() - 1);
                    deleteCartItems(ids);
                }else{
                    // Checkout collects the checked items in list order.
                    List<Cart.DataBean> checkedItems = new ArrayList<>();
                    for (Cart.DataBean item : cartItems){
                        if (item.isChecked()){
                            checkedItems.add(item);
                        }
                    }
                    if(checkedItems.size()<=0){
                        showToast("您还没选择宝贝哦");
                        break;
                    }
                    // A single selected item with a stock of zero or less blocks the whole
                    // checkout.
                    for (int i = 0; i < checkedItems.size(); i++) {
                        if(checkedItems.get(i).getStock_num()<=0){
                            showToast("您选择了暂无库存的商品，请先移除");
                            return;
                        }
                    }

                    // The order form receives the selected items as a Serializable list, the two
                    // score strings from the cart, and type 2.
                    Bundle data = new Bundle();
                    data.putSerializable("cartgoods", (Serializable) checkedItems);
                    data.putString("score", cart.getScore());
                    data.putString("goodsScore", cart.getGoodsScore());
                    data.putInt("type", 2);
                    openActivity(DingdanTianxieActivity.class, data);
                }
                break;
        }
    }

    /**
     * Sends the comma-separated ids to the delete endpoint; on success the whole cart is requested
     * again.
     */
    private void deleteCartItems(String ids) {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.cartDeleteUrl, RequestMethod.POST);
        request.add("id", ids);
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (what == 1) {
                    JSONObject json = response.get();
                    try {
                        if (200 == json.getInt("code")) {
                            // updateSummary here runs on the current list before the reload
                            // answers; the reload's onFinish then computes the summary again from
                            // the new data.
                            loadCart();
                            updateSummary();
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
     * Called by the adapter when a row's quantity changes; the change is sent to the server only
     * once a cart has loaded.
     */
    @Override
    public void onNumberChanged(int position, String id, int number) {
        if (cart == null) {
            return;
        }
        updateGoodsNum(id, number);
    }

    /**
     * Posts the new quantity for one cart entry together with the user id; on a reply other than
     * 200 the server's msg is shown as a toast.
     */
    private void updateGoodsNum(String id, int number) {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.cartCountUrl, RequestMethod.POST);
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        request.add("id", id);
        request.add("goods_num", number);

        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (what == 1) {
                    JSONObject json = response.get();
                    try {
                        // The summary is recomputed from the local items, so the new quantity
                        // counts in the totals only if the item object already holds it.
                        if (200 == json.getInt("code")) {
                            updateSummary();
                        }else{
                       showToast(""+json.getString("msg"));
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
     * Called by the adapter when a row's check box changes; position indexes into cart.getData(),
     * the same list as cartItems.
     */
    @Override
    public void onCheckedChanged2(int position, boolean isChecked) {
        if (cart == null) return;
        cart.getData().get(position).setChecked(isChecked);
        // setChecked on the select-all box does not trigger onViewClicked, which reacts to clicks
        // only, so syncing the box here does not apply its state to every item again.
        if (isAllChecked()){
            checkboxQuanxuan.setChecked(true);
        }else {
            checkboxQuanxuan.setChecked(false);
        }
        cartAdapter.notifyDataSetChanged();
        updateSummary();
    }

    /**
     * Returns false at the first unchecked item; an empty cart therefore counts as all checked.
     */
    private boolean isAllChecked(){
        for (Cart.DataBean item : cart.getData()) {
            if (!item.isChecked()) {
                return false;
            }
        }
        return true;
    }
}
