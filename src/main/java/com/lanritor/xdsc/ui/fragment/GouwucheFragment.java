/*
 * Shows the signed-in user's shopping cart with a two-column recommendation grid under it, loading
 * both over NoHttp and turning the JSON into Gson beans. Each cart reload replaces cart and
 * cartGoods, which the row check callbacks, the select-all control and the bottom button read and
 * change in place; updateSummary then redraws the bottom bar from whichever items are checked. The
 * right-hand toggle switches the screen between checkout mode and edit mode and clears every check
 * on each switch. The bottom button either opens the order form with the checked items or posts
 * their ids for deletion and then reloads. Quantity edits from the adapter are posted one at a
 * time, and the totals are redrawn once the server accepts them.
 */
package com.lanritor.xdsc.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.BaseFragment;
import com.lanritor.xdsc.base.MyApplication;
import com.lanritor.xdsc.base.UrlConstants;
import com.lanritor.xdsc.bean.Cart;
import com.lanritor.xdsc.bean.EventFlag;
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

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the cart adapter's listener, so row check changes and quantity changes come
 * back through onCheckedChanged2 and onNumberChanged.
 */
public class GouwucheFragment extends BaseFragment implements CartAdapter.CartItemListener {
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_right)
    CheckBox textRight;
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
    @BindView(R.id.text_integral)
    TextView textIntegral;
    @BindView(R.id.text_ok)
    TextView textOk;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.layout_bottom)
    RelativeLayout layoutBottom;
    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields can only be used
     * between those two calls.
     */
    Unbinder unbinder;

    private CartAdapter cartAdapter;
    private TuijianGouwucheAdapter tuijianAdapter;

    /**
     * Last parsed cart reply, or null until the first reply with code 200; several callbacks treat
     * a null cart as nothing loaded yet.
     */
    private Cart cart;
    /**
     * Item list taken from cart; the check flags on these beans are the only selection state, read
     * by updateSummary and by the bottom button.
     */
    private List<Cart.DataBean> cartGoods;
    private TuijianBean tuijian;
    /** 是否处于编辑状态 */
    private boolean editing;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gouwuche, container, false);
        // Binding has to happen here, before onActivityCreated, because initViews and the load
        // callbacks use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initViews must run first: it creates both adapters that the load callbacks fill, and it
        // attaches the refresh and edit-toggle listeners.
        initViews();
        // Cart and recommendations are queued together on the shared queue, so their replies can
        // arrive in either order.
        loadCart();
        loadTuijian();
    }

    @Override
    public boolean needsLogin() {
        // The cart and quantity requests read the user id from MyApplication's stored user info,
        // so this screen depends on a logged-in user.
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEvent(EventFlag event) {
        // Only the add-to-cart flag triggers a reload; any other EventFlag is ignored here.
        if ("addGoodsCar".equals(event.getFlag())) {
            loadCart();
        }
    }

    private void initViews() {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Lays out recommendations two per row; the decoration gets the same column count of 2, a
        // spacing of 30 and true as its last argument.
        recyclerviewTuijian.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerviewTuijian.addItemDecoration(new GridSpacingItemDecoration(2, 30, true));
        recyclerviewTuijian.setHasFixedSize(true);

        // The cart list gets its adapter only in showCart, so it has none until a cart reply with
        // code 200 arrives.
        cartAdapter = new CartAdapter(getActivity());
        tuijianAdapter = new TuijianGouwucheAdapter(getActivity());

        cartAdapter.setItemListener(this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull gesture reloads only the cart; recommendations stay as first loaded.
                // The spinner is stopped in loadCart's onFinish.
                swipeRefreshLayout.setRefreshing(true);
                loadCart();
            }
        });
        textRight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Before any cart has loaded there are no items to reset, so the toggle only
                // changes its own checked state.
                if (cart == null) {
                    return;
                }

                // Entering edit mode zeroes the totals on screen, because the button now counts
                // items to delete instead of pricing them.
                if (isChecked) {
                    editing = true;
                    textRight.setText("完成");
                    textOk.setText("删除（0）");

                    textSum.setText("￥0");
                    textIntegral.setText("积分可兑换￥0");
                } else {
                    editing = false;
                    textOk.setText("结算（0）");
                    textRight.setText("管理");
                }
                // Each switch in either direction clears all item checks and select-all, so a
                // selection made for checkout never carries over into deletion, or the reverse.
                checkboxQuanxuan.setChecked(false);
                for (Cart.DataBean bean : cartGoods) {
                    bean.setChecked(false);
                }
                cartAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 更新金额等信息
     */
    public void updateSummary() {

        double summary = 0;
        double integralSummary = 0;
        int sum = 0;

        // In checkout mode it adds price times quantity over the checked items and shows that
        // total minus the integral part; in edit mode it only counts checked items. For example,
        // one checked line with price "10.5", integral price "1.5" and num "2" gives summary 21.0
        // and integralSummary 3.0, so the labels read ￥18.0, ￥3.0 and a count of 1, because sum
        // counts lines, not units.
        if (!editing) {
            for (Cart.DataBean bean : cartGoods) {
                if (bean.isChecked()) {
                    sum += 1;
                    // Prices and quantities arrive as strings; a value that is not a number makes
                    // parseDouble or parseInt throw here, outside any catch.
                    double goodsPrice = Double.parseDouble(bean.getGoods_price());
                    int goodsNum = Integer.parseInt(bean.getGoods_num());
                    summary += goodsPrice * goodsNum;

                    double integralPrice = Double.parseDouble(bean.getIntegral_price());
                    integralSummary += integralPrice * goodsNum;
                }
            }
            textSum.setText("￥" + (summary - integralSummary));
            textIntegral.setText("积分可兑换￥" + integralSummary);
            textOk.setText("结算（" + sum + "）");

        } else {
            int count = 0;
            for (Cart.DataBean bean : cartGoods) {
                if (bean.isChecked()) {
                    count++;
                }
            }
            textOk.setText("删除（" + count + "）");
        }


    }

    /**
     * 购物车列表
     */
    private void loadCart() {
        // Posts the user id to the cart endpoint; the reply's code field decides between showing
        // the items and hiding the bottom bar.
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.cartUrl, RequestMethod.POST);
        request.add("user_id", MyApplication.getUserInfo().getData().getId());

        // Each call uses the shared queue. The 1 passed here is the "what" checked in onSucceed.
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
                // Select-all is cleared at once because the reload rebuilds every item with fresh
                // check flags.
                checkboxQuanxuan.setChecked(false);

            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // A reply that comes after the view is gone has nothing to show.
                if (getView() == null) return;
                if (what == 1) {
                    JSONObject res = response.get();
                    try {
                        // The old list is emptied before parsing, so while the reply is not usable
                        // the select-all and button handlers see no items rather than stale ones.
                        if (cartGoods != null) {
                            cartGoods.clear();
                        }
                        // If the reply has no code field, JSONException is thrown and only
                        // printed, leaving the old list emptied and the rest of the screen as it
                        // was.
                        if (200 == res.getInt("code")) {
                            layoutBottom.setVisibility(View.VISIBLE);

                            // The whole reply is parsed again by Gson into Cart, and cartGoods
                            // takes its data list; showCart then passes cart.getData() to the
                            // adapter.
                            cart = null;
                            cart = new Gson().fromJson(response.get().toString(), Cart.class);
                            cartGoods = cart.getData();

                            showCart();

                        } else {
                            layoutBottom.setVisibility(View.GONE);

                            // Any code other than 200 is treated as an empty cart: the adapter
                            // gets a null list and the bottom bar is hidden, while cart keeps its
                            // previous value.
                            cartAdapter.setItems((List<Cart.DataBean>) null);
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

            @Override
            public void onFinish(int what) {
                // NoHttp calls onFinish after success or failure, so the summary is redrawn here
                // once the new items are in place. It is skipped while no cart has ever loaded.
                hideLoading();
                if (getView() == null) return;
                swipeRefreshLayout.setRefreshing(false);
                if (cart != null) {

                    updateSummary();

                }

            }
        });
    }

    /**
     * 推荐列表
     */
    private void loadTuijian() {
        // Recommendations take no parameters; a reply whose code is not 200 leaves the grid as it
        // was.
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.recommendUrl, RequestMethod.POST);

        // Uses the same what value of 1 as the cart requests. Each request carries its own
        // listener, so the what check in onSucceed passes for each of them.
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (getView() == null) return;
                if (what == 1) {
                    JSONObject res = response.get();
                    try {
                        if (200 == res.getInt("code")) {
                            tuijian = new Gson().fromJson(response.get().toString(), TuijianBean.class);
                            tuijianAdapter.setDataList(tuijian.getData());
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

    private void showCart() {
        // The title count is the number of cart lines, not the sum of their quantities.
        textTitle.setText("购物车（" + cart.getData().size() + "）");
        cartAdapter.setItems(cart.getData());
        recyclerview.setAdapter(cartAdapter);
        cartAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field; replies that arrive afterwards depend on their getView()
        // checks so they do not touch those fields.
        unbinder.unbind();
    }

    @OnClick({R.id.checkbox_quanxuan, R.id.quanxuan_layout, R.id.text_ok})
    public void onViewClicked(View view) {
        // Every button here works on the loaded cart; before it has loaded there is nothing to do.
        if (cartGoods == null) return;
        switch (view.getId()) {
            case R.id.checkbox_quanxuan:
            case R.id.quanxuan_layout:

                // Copies the select-all box's current state onto every item, then redraws the
                // totals and the rows.
                if (checkboxQuanxuan.isChecked()) {
                    for (Cart.DataBean bean : cartGoods) {
                        bean.setChecked(true);
                    }
                } else {
                    for (Cart.DataBean bean : cartGoods) {
                        bean.setChecked(false);
                    }
                }

                updateSummary();
                cartAdapter.notifyDataSetChanged();
                break;
            case R.id.text_ok:
                if (editing) {

                    // Checked ids are joined with commas and the trailing comma is cut off: ids 3
                    // and 7 give "3,7," and then "3,7". An empty string means nothing was checked.
                    String cartIds = "";

                    for (Cart.DataBean bean : cartGoods) {
                        if (bean.isChecked()) {
                            cartIds += bean.getId() + ",";
                        }
                    }
                    if (cartIds.length() == 0) {
                        showToast("您还没选择宝贝哦");
                        return;
                    }
                    cartIds = cartIds.substring(0, cartIds.length() - 1);

                    deleteCart(cartIds);

                } else {

                    // Checkout collects the checked beans in list order.
                    List<Cart.DataBean> list = new ArrayList<>();
                    for (Cart.DataBean bean : cartGoods) {
                        if (bean.isChecked()) {
                            list.add(bean);
                        }
                    }


                    if (list.size() <= 0) {
                        showToast("您还没选择宝贝哦");
                        return;
                    }

                    // A single checked item with stock_num of zero or less blocks the whole
                    // checkout, so the order form never receives an out-of-stock line.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getStock_num() <= 0) {
                            showToast("您选择了暂无库存的商品，请先移除");
                            return;
                        }
                    }

                    Bundle bundle = new Bundle();

                    // The list is passed as Serializable, so Cart.DataBean must be serializable
                    // too; type 2 is passed with it for the order form to read.
                    bundle.putSerializable("cartgoods", (Serializable) list);
                    bundle.putInt("type", 2);
                    openActivity(DingdanTianxieActivity.class, bundle);


                }

                break;
        }
    }

    /**
     * 删除购物车
     */
    private void deleteCart(String cartIds) {
        // Sends every chosen id in one id parameter as a comma-separated string.
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.cartDeleteUrl, RequestMethod.POST);
        request.add("id", cartIds);

        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (getView() == null) return;
                if (what == 1) {
                    JSONObject res = response.get();
                    try {

                        if (200 == res.getInt("code")) {
                            // loadCart only queues a new request and returns; the totals are
                            // redrawn again in that request's onFinish once the new list is in.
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

    @Override
    public void onNumberChanged(int pos, String cartGoodsId, int num) {
        // Quantity changes reported before the first cart load are dropped.
        if (cart != null) {
            updateGoodsNum(cartGoodsId, num);
        }
    }

    /**
     * 更新商品数量
     */
    private void updateGoodsNum(String cartGoodsId, int goodsNum) {
        // Posts the user id, the cart line id and the new quantity; on code 200 the totals are
        // redrawn, and on any other code the server's msg is shown as a toast.
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(UrlConstants.cartCountUrl, RequestMethod.POST);
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        request.add("id", cartGoodsId);
        request.add("goods_num", goodsNum);


        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();

            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (getView() == null) return;
                if (what == 1) {
                    JSONObject res = response.get();
                    try {
                        if (200 == res.getInt("code")) {
                            updateSummary();
                        } else {
                            showToast("" + res.getString("msg"));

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
    public void onCheckedChanged2(int pos, boolean isChecked) {

        if (cart != null) {
            // pos indexes cart.getData() directly, so it has to match the adapter's row position
            // in that same list.
            cart.getData().get(pos).setChecked(isChecked);

            // Select-all is checked only when every item is checked; rows and totals are redrawn
            // after each single change.
            if (isAllChecked()) {
                checkboxQuanxuan.setChecked(true);
            } else {
                checkboxQuanxuan.setChecked(false);
            }
            cartAdapter.notifyDataSetChanged();
            updateSummary();
        }
    }

    /**
     * @return true表示全选
     */
    private boolean isAllChecked() {
        // An empty item list counts as all checked, because the loop finds nothing unchecked.
        for (Cart.DataBean bean : cart.getData()) {
            if (!bean.isChecked())
                return false;
        }
        return true;
    }
}
