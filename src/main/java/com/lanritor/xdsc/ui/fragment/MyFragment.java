/*
 * Drives the signed-in user's profile screen. It binds the layout, then fetches three things over
 * NoHttp POST requests (the user record, a list of recommended users and per-status order counts)
 * and draws them into the bound views. All three fetches run again when the fragment is shown
 * after being hidden. EventBus flags trigger a refetch of just the user or just the counts. Order
 * counts appear as QBadgeView badges cached in each status layout's tag. Taps on most status
 * layouts fetch the counts first and open the order list only once that request succeeds, passing
 * it a tab position and the count list.
 */
package com.lanritor.xdsc.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lanritor.xdsc.bean.EventFlag;
import com.lanritor.xdsc.bean.OrderIndexBean;
import com.lanritor.xdsc.bean.TuijianBean;
import com.lanritor.xdsc.bean.User;
import com.lanritor.xdsc.ui.activity.GouwucheActivity;
import com.lanritor.xdsc.ui.activity.dingdan.AllDingdanActivity;
import com.lanritor.xdsc.ui.activity.dingdan.TuikuanListActivity;
import com.lanritor.xdsc.ui.activity.myactivity.AddressListActivity;
import com.lanritor.xdsc.ui.activity.myactivity.MyChepaiActivity;
import com.lanritor.xdsc.ui.activity.ChatAcActivity;
import com.lanritor.xdsc.ui.activity.myactivity.MyMessageActivity;
import com.lanritor.xdsc.ui.activity.myactivity.SetingActivity;
import com.lanritor.xdsc.ui.activity.myactivity.UploadMessageActivity;
import com.lanritor.xdsc.ui.activity.myactivity.XicheDingdanActivity;
import com.lanritor.xdsc.ui.activity.myactivity.YaoqingActivity;
import com.lanritor.xdsc.ui.adapter.TuijianUserAdapter;
import com.lanritor.xdsc.util.DateUtils;
import com.lanritor.xdsc.util.GlideUtils;
import com.lanritor.xdsc.widget.GridSpacingItemDecoration;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

public class MyFragment extends BaseFragment {
    @BindView(R.id.image_touxiang)
    ImageView imageTouxiang;
    @BindView(R.id.image_liuyan)
    ImageView imageLiuyan;
    @BindView(R.id.image_shezhi)
    ImageView imageShezhi;
    @BindView(R.id.text_username)
    TextView textUsername;
    @BindView(R.id.text_jifen)
    TextView textJifen;
    @BindView(R.id.text_kaitongxicheka)
    TextView textKaitongxicheka;
    @BindView(R.id.liuyan_lan_layout)
    LinearLayout liuyanLanLayout;
    @BindView(R.id.text_xichekariqi)
    TextView textXichekariqi;
    @BindView(R.id.kefu_huang_layout)
    LinearLayout kefuHuangLayout;
    @BindView(R.id.text_sum1)
    TextView textSum1;
    @BindView(R.id.text_sum2)
    TextView textSum2;
    @BindView(R.id.text_sum3)
    TextView textSum3;
    @BindView(R.id.text_sum4)
    TextView textSum4;
    @BindView(R.id.text_sum5)
    TextView textSum5;
    @BindView(R.id.text_sum6)
    TextView textSum6;
    @BindView(R.id.layout1)
    RelativeLayout layout1;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.image3)
    ImageView image3;
    @BindView(R.id.image4)
    ImageView image4;
    @BindView(R.id.image5)
    ImageView image5;
    @BindView(R.id.image6)
    ImageView image6;
    @BindView(R.id.layout2)
    RelativeLayout layout2;
    @BindView(R.id.daifukuan_layout)
    RelativeLayout daifukuanLayout;
    @BindView(R.id.daifahuo_layout)
    RelativeLayout daifahuoLayout;
    @BindView(R.id.daishouhuo_layout)
    RelativeLayout daishouhuoLayout;
    @BindView(R.id.tuikuanshouhou_layout)
    RelativeLayout tuikuanshouhouLayout;
    @BindView(R.id.daipingjia_layout)
    RelativeLayout daipingjiaLayout;
    @BindView(R.id.xichedingdan_layout)
    RelativeLayout xichedingdanLayout;
    @BindView(R.id.layout_chakangengduodingdan)
    LinearLayout layoutChakangengduodingdan;
    @BindView(R.id.dizhi_layout)
    LinearLayout dizhiLayout;
    @BindView(R.id.tuijian_layout)
    LinearLayout tuijianLayout;
    @BindView(R.id.cheliang_layout)
    LinearLayout cheliangLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;


    /**
     * Created in initRecyclerView but attached to the RecyclerView only when the recommendation
     * request succeeds, so the grid has no adapter until then.
     */
    private TuijianUserAdapter tuijianAdapter;
    private TuijianBean tuijianBean;
    /**
     * Latest user record from loadUserInfo; updateUserInfoViews reads it, so it must be set before
     * that method runs.
     */
    private User user;
    /**
     * Set in onCreateView and released in onDestroyView; after unbind the bound view fields are
     * cleared, which is why the network callbacks check getView before touching them.
     */
    Unbinder unbinder;
    /**
     * Five counts sent to the order list screen in the order all, to pay, to ship, to receive, to
     * review. It is created in initRecyclerView, which must therefore run before any
     * loadOrderIndex call with a position other than -1.
     */
    private ArrayList<Integer> orderNums;

    /**
     * Reports to BaseFragment that this screen needs a login; the user-info and order-count
     * requests both read the stored user's id.
     */
    @Override
    public boolean needsLogin() {
        return true;
    }

    /**
     * Reports that this fragment wants EventBus delivery, which the onEvent subscriber below
     * depends on.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initRecyclerView comes first because it creates orderNums and the adapter that the
        // request callbacks started on the next lines use.
        initRecyclerView();
        loadUserInfo();//加载用户信息
        loadRecommendUsers();//加载推荐用户信息
        loadOrderIndex(-1);//加载订单数量
    }

    /**
     * Fragments switched by show and hide get this call instead of a fresh lifecycle, so returning
     * to the tab resets the scroll position and refetches all three data sets.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            scrollview.scrollTo(0, 0);
            loadUserInfo();//加载用户信息
            loadOrderIndex(-1);//加载订单数量
            loadRecommendUsers();
        }
    }

    /*
     收到消息后处理
     */
    @Subscribe
    public void onEvent(EventFlag flag) {
        // Flags are matched by exact string; any other flag value is ignored.
        if (flag.getFlag().equals("updateUser")) {
            loadUserInfo();
        } else if (flag.getFlag().equals("updateOrder")) {
            loadOrderIndex(-1);//加载订单数量
        }

    }

    /**
     * A position of -1 only refreshes the badges; 0 to 4 also opens AllDingdanActivity after the
     * counts arrive. The position doubles as an index into orderNums: tapping the to-ship layout
     * passes 2, and orderNums.get(2) is the fahuo count.
     */
    private void loadOrderIndex(int position) {
        final Request<JSONObject> request = NoHttp.createJsonObjectRequest
                (UrlConstants.userOrderIndexUrl, RequestMethod.POST);
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        // Each request gets its own listener and the fixed id 1, so the what == 1 check in the
        // listener always matches.
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                // The loading indicator shown here is hidden again in onFinish, and also in
                // onFailed.
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // The views are unbound once the user has left the screen.
                if (getView() == null) return;
                if (what == 1) {
                    JSONObject jsonObject = response.get();
                    try {
                        // A code other than 200 leaves the badges as they were and, for a tap,
                        // opens nothing.
                        if (200 == (jsonObject.getInt("code"))) {
                            OrderIndexBean orderIndexBean = new Gson().fromJson(response.get().toString(), OrderIndexBean.class);
                            //待付款数量
                            showBadge(daifukuanLayout, true, orderIndexBean.getData().getFukuan());
                            //待发货数量
                            showBadge(daifahuoLayout, true, orderIndexBean.getData().getFahuo());
                            //待收货数量
                            showBadge(daishouhuoLayout, true, orderIndexBean.getData().getShouhuo());
                            //退款/售后数量
                            showBadge(tuikuanshouhouLayout, true, orderIndexBean.getData().getTuikuan());
                            //待评价数量
                            showBadge(daipingjiaLayout, true, orderIndexBean.getData().getPingjia());
                            //洗车订单数量
                            showBadge(xichedingdanLayout, true, orderIndexBean.getData().getCar());

                            //如果不是-1，刚刚点击了订单
                            if (-1 != position) {
                                // Clearing before refilling keeps the list at exactly five
                                // entries, however many taps came before.
                                orderNums.clear();
                                orderNums.add(orderIndexBean.getData().getAll());
                                orderNums.add(orderIndexBean.getData().getFukuan());
                                orderNums.add(orderIndexBean.getData().getFahuo());
                                orderNums.add(orderIndexBean.getData().getShouhuo());
                                orderNums.add(orderIndexBean.getData().getPingjia());
                                //跳转到订单界面，加载我的订单数量
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", position);
                                bundle.putIntegerArrayList("orderNum", orderNums);
                                // Navigation happens only on this path, so a failed or non-200
                                // response leaves the user on this screen.
                                openActivity(AllDingdanActivity.class, bundle);
                            }
                        }
                    } catch (JSONException e) {
                        // A missing or non-integer code field lands here, and the response is
                        // dropped without updating any view.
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
     * With show true the layout's badge shows the count, 0 hiding it. The first call builds a
     * QBadgeView bound to the layout and keeps it as the layout's tag; later calls reuse it.
     * Passing false does nothing at all.
     */
    private void showBadge(RelativeLayout layout, boolean show, int count) {
        if (show) {
            // The tag doubles as the badge cache, so storing any other tag on these six layouts
            // would break this cast.
            QBadgeView badge = (QBadgeView) layout.getTag();
            if (badge == null) {
                badge = new QBadgeView(getActivity());
                badge.bindTarget(layout)
                        .setBadgeBackgroundColor(getResources().getColor(R.color.blue226))
                        .setBadgeGravity(Gravity.END | Gravity.TOP);
                layout.setTag(badge);
            }
            badge.setBadgeNumber(count);
        }
    }

    private void initRecyclerView() {
        orderNums = new ArrayList<>();
        // Recommended users are shown in two columns per row.
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerview.addItemDecoration
                (new GridSpacingItemDecoration(2, 30, true));
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of itself on updates.
        recyclerview.setHasFixedSize(true);
        tuijianAdapter = new TuijianUserAdapter(getActivity());
    }

    /*
    加载用户信息
     */
    private void loadUserInfo() {
        // 创建请求对象。
        final Request<JSONObject> request = NoHttp.createJsonObjectRequest
                (UrlConstants.userUrl, RequestMethod.POST);
        //添加用户ID
        request.add("user_id", MyApplication.getUserInfo().getData().getId());
        // 添加到请求队列。
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // All three requests use id 1, but each has its own listener, so this check passes
                // for every response it receives.
                if (what == 1) {
                    JSONObject jsonObject = response.get();
                    try {
                        if (200 == (jsonObject.getInt("code"))) {
                            // The whole response body is mapped to User, and updateUserInfoViews
                            // then reads user.getData(). The copy in MyApplication is stored
                            // before the view check below, so the shared user is refreshed even
                            // when this screen is gone.
                            user = new Gson().fromJson(response.get().toString(), User.class);
                            //保存用户信息
                            MyApplication.setUserInfo(user);
                            // The views are unbound once the user has left the screen.
                            if (getView() == null) return;
                            updateUserInfoViews();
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

    /*
    加载推荐用户信息
     */
    private void loadRecommendUsers() {
        // 创建请求对象。
        final Request<JSONObject> request = NoHttp.createJsonObjectRequest
                (UrlConstants.recommendUrl, RequestMethod.POST);
        // 添加到请求队列。
        NoHttp.getRequestQueueInstance().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // The views are unbound once the user has left the screen.
                if (getView() == null) return;
                // Unlike the other two requests, this one sends no user_id, so the recommendations
                // do not depend on the stored user.
                if (what == 1) {
                    JSONObject jsonObject = response.get();
                    try {
                        if (200 == (jsonObject.getInt("code"))) {
                            tuijianBean = new Gson().fromJson(response.get().toString(), TuijianBean.class);
                            tuijianAdapter.setData(tuijianBean.getData());
                            // setAdapter runs on every success with the same adapter instance; it
                            // is the first success that attaches the adapter to the grid.
                            recyclerview.setAdapter(tuijianAdapter);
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
     * Fills the header from the user field, so it needs a successful loadUserInfo before it runs.
     */
    private void updateUserInfoViews() {
        //显示用户头像
        if (!"".equals(user.getData().getAvatar())) {
            // An empty avatar path skips the load and leaves whatever image the view already
            // shows; otherwise the stored path is appended to siteUrl.
            GlideUtils.loadCircleImage(imageTouxiang, UrlConstants.siteUrl + user.getData().getAvatar());
        }
        //显示用户名
        textUsername.setText(user.getData().getMobile());
        //显示积分
        textJifen.setText("我的积分：" + user.getData().getScore());

        //会员卡显示
        if ("1".equals(user.getData().getIs_card())) {
            // For card holders, an end_time of "0" gets the one-free-wash text. Any other value is
            // parsed as seconds and multiplied by 1000 before formatting, so "86400" becomes
            // 86400000 ms.
            if (user.getData().getEnd_time().equals("0")) {
                //未开通洗车卡，有一次洗车机会
                textKaitongxicheka.setText("未开通");
                textXichekariqi.setText("您有一次洗车机会");
            } else {
                //已开通洗车卡
                textKaitongxicheka.setText("已开通洗车卡");
                //洗车卡日期
                textXichekariqi.setText("到期：" + DateUtils.formatDate(Long.parseLong(user.getData().getEnd_time()) * 1000, false));

            }
        } else {
            //未开通洗车卡
            textKaitongxicheka.setText("未开通");
            // Any is_card value other than "1", including null, lands here.
            textXichekariqi.setText("洗车卡");
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; responses that arrive afterwards find getView() null
        // and return before touching the views.
        unbinder.unbind();
    }

    /**
     * Every listed id must exist in the inflated layout for the binding to succeed;
     * gouwuche_layout is bound only through this annotation and has no field.
     */
    @OnClick({R.id.image_shezhi, R.id.layout_chakangengduodingdan, R.id.liuyan_lan_layout,
            R.id.daifukuan_layout, R.id.daishouhuo_layout, R.id.xichedingdan_layout,
            R.id.daifahuo_layout, R.id.tuikuanshouhou_layout, R.id.daipingjia_layout,
            R.id.dizhi_layout, R.id.gouwuche_layout, R.id.kefu_huang_layout,
            R.id.image_liuyan, R.id.image_touxiang, R.id.cheliang_layout, R.id.tuijian_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_liuyan:
                //跳转消息界面
                openActivity(MyMessageActivity.class);
                break;
            case R.id.cheliang_layout:
                //跳转车牌界面
                openActivity(MyChepaiActivity.class);
                break;
            case R.id.kefu_huang_layout:
                //跳转客服界面
                openActivity(ChatAcActivity.class);
                break;
            case R.id.image_shezhi:
                //跳转设置界面
                openActivity(SetingActivity.class);
                break;
            // Cases that pass 0 to 4 open the order list only after loadOrderIndex's request
            // succeeds, not on the tap itself.
            case R.id.layout_chakangengduodingdan:
                //跳转订单界面，加载我的订单数量
                loadOrderIndex(0);
                break;
            case R.id.daifukuan_layout:
                //跳转订单界面，加载待付款数量
                loadOrderIndex(1);
                break;
            case R.id.daifahuo_layout:
                //跳转订单界面，加载待发货数量
                loadOrderIndex(2);
                break;
            case R.id.daishouhuo_layout:
                //跳转订单界面，加载待收货数量
                loadOrderIndex(3);
                break;
            // Refunds have no slot in orderNums, so this case refreshes the badges and opens
            // TuikuanListActivity at once, without waiting for the counts.
            case R.id.tuikuanshouhou_layout:
                //刷新订单数量
                loadOrderIndex(-1);
                //跳转退款列表
                openActivity(TuikuanListActivity.class);
                break;
            case R.id.daipingjia_layout:
                //跳转订单界面，加载待评价数量
                loadOrderIndex(4);
                break;
            case R.id.dizhi_layout:
                //跳转地址界面
                openActivity(AddressListActivity.class);
                break;
            case R.id.gouwuche_layout:
                //跳转购物车页面
                openActivity(GouwucheActivity.class);
                break;
            case R.id.liuyan_lan_layout:
                //跳转我的留言
                openActivity(UploadMessageActivity.class);
                break;
            // The car-wash layout carries a count badge, but tapping it opens its own screen
            // directly, with no count fetch.
            case R.id.xichedingdan_layout:
                //跳转我的洗车订单
                openActivity(XicheDingdanActivity.class);
                break;
            case R.id.tuijian_layout:
                //跳转到邀请好友
                openActivity(YaoqingActivity.class);
                break;
        }
    }
}
