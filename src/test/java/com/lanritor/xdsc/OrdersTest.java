/*
 * Drives the shop's ordering screens end to end under Robolectric. Tests signed in through AppTest
 * seed cart and goods rows, open the checkout with the extras the cart or goods screen would pass,
 * and choose an address through a faked activity result. They then submit and pay through the
 * shared pay dialog, and follow the order into the tabbed order lists, the detail screen and the
 * refund screens. Shared state lives in the shop's server data: a submitted order removes its cart
 * rows and spends points, and later checkouts and lists see that. Helpers return fully loaded
 * screens by waiting on visible text, list counts or toasts rather than on fixed delays.
 */
package com.lanritor.xdsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanritor.xdsc.bean.AddressListBean;
import com.lanritor.xdsc.bean.Cart;
import com.lanritor.xdsc.stub.ShopOrders;
import com.lanritor.xdsc.stub.ShopServer;
import com.lanritor.xdsc.ui.activity.AddMarkerSqActivity;
import com.lanritor.xdsc.ui.activity.MainActivity;
import com.lanritor.xdsc.ui.activity.dingdan.AllDingdanActivity;
import com.lanritor.xdsc.ui.activity.dingdan.DidanDeatilActivity;
import com.lanritor.xdsc.ui.activity.dingdan.DingdanTianxieActivity;
import com.lanritor.xdsc.ui.activity.dingdan.TuikuanDeatilActivity;
import com.lanritor.xdsc.ui.activity.dingdan.TuikuanListActivity;
import com.lanritor.xdsc.ui.activity.dingdan.TuikuanShenqingActivity;
import com.lanritor.xdsc.ui.activity.myactivity.AddressListActivity;
import com.lanritor.xdsc.widget.DialogShowPay;
import com.lanritor.xdsc.widget.PayErrorDialog;
import com.lanritor.xdsc.widget.PaySuccessDialog;
import com.lanritor.xdsc.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs: checkout, pickup community, payment, order lists, order detail, refund application, list and detail. */
public class OrdersTest extends AppTest {

    /**
     * A cart row in the shape Cart.DataBean reads: two at 20.00 make 40.00 of goods, and it is the
     * one row here whose points allowance (3) the checkout tests count on.
     */
    private static final String RICE = "{\"id\":\"601\",\"user_id\":\"1\",\"goods_id\":\"11\",\"goods_name\":\"有机大米5kg\",\"goods_price\":\"20.00\","
            + "\"goods_num\":\"2\",\"integral_price\":\"3\",\"fm_img\":\"goods1.png\",\"good_attr\":[\"5kg\"],\"goods_type\":\"1\",\"is_hexiao\":\"0\",\"stock_num\":9}";
    /**
     * One at 10.00 with a zero points allowance, so adding it raises the price but not the
     * deduction: 40 + 10 = 50 with 3 still off.
     */
    private static final String MILK = "{\"id\":\"602\",\"user_id\":\"1\",\"goods_id\":\"12\",\"goods_name\":\"鲜牛奶1L\",\"goods_price\":\"10.00\","
            + "\"goods_num\":\"1\",\"integral_price\":\"0\",\"fm_img\":\"goods2.png\",\"good_attr\":[],\"goods_type\":\"1\",\"is_hexiao\":\"0\",\"stock_num\":9}";
    /**
     * One at 30.00 allowing 8 yuan of points, more than the 500 points a signed-in user holds are
     * worth, so the deduction is capped by the balance and not by the goods.
     */
    private static final String OIL = "{\"id\":\"603\",\"user_id\":\"1\",\"goods_id\":\"13\",\"goods_name\":\"橄榄油\",\"goods_price\":\"30.00\","
            + "\"goods_num\":\"1\",\"integral_price\":\"8\",\"fm_img\":\"goods8.png\",\"good_attr\":[],\"goods_type\":\"1\",\"is_hexiao\":\"0\",\"stock_num\":9}";

    /**
     * Differs from the other rows in goods_type ("0" against "1"), and it is the row whose order
     * line the recycled-row test expects to carry the presale label.
     */
    private static final String PRESALE = "{\"id\":\"604\",\"user_id\":\"1\",\"goods_id\":\"3\",\"goods_name\":\"车载空气净化器\",\"goods_price\":\"399.00\","
            + "\"goods_num\":\"1\",\"integral_price\":\"0\",\"fm_img\":\"goods3.png\",\"good_attr\":[],\"goods_type\":\"0\",\"is_hexiao\":\"0\",\"stock_num\":9}";

    /**
     * Inserts the row into the cart table and hands the same JSON back, so a call can both seed
     * the cart and pass the row to checkout; a row passed without it (as the stale checkout does)
     * is not inserted again.
     */
    private String inCart(String row) {
        ShopOrders.insertForTest("cart", row);
        return row;
    }

    /** The cart screen's hand-off to the checkout (type 2), or the goods screen's (type 1). */
    private DingdanTianxieActivity checkout(int type, String... goods) throws Exception {
        // False keeps points in play, so the wait inside looks for the points line rather than the
        // price.
        return checkout(type, false, goods);
    }

    /** The same, for goods of a member activity (isActivity), which take no points. */
    private DingdanTianxieActivity checkout(int type, boolean activity, String... goods) throws Exception {
        // Each JSON row becomes a Cart.DataBean and the list travels as one serializable extra,
        // the shape the checkout reads under "cartgoods".
        ArrayList<Cart.DataBean> list = new ArrayList<>();
        for (String g : goods) list.add(new Gson().fromJson(g, Cart.DataBean.class));
        Bundle extras = new Bundle();
        extras.putSerializable("cartgoods", list);
        extras.putInt("type", type);
        extras.putBoolean("isActivity", activity);
        // Cleared first so a toast left by an earlier screen cannot satisfy the address part of
        // the wait below.
        ShadowToast.reset();
        // setup() runs the activity through create, start and resume, so its loads are already
        // under way when the wait starts.
        DingdanTianxieActivity checkout = Robolectric.buildActivity(DingdanTianxieActivity.class,
                new Intent(app(), DingdanTianxieActivity.class).putExtras(extras)).setup().get();
        TextView name = checkout.findViewById(R.id.text_name);
        // the points (the prices for activity goods), and the default address (or the toast of its failed request)
        waitUntil(() -> text(checkout, activity ? R.id.order_price : R.id.text_jifen).length() > 0
                && (latestToast() != null || name.length() > 0 || name.getVisibility() == View.GONE));
        // Returned once points or prices show and the address has either loaded, been hidden, or
        // failed with a toast; asserting earlier would read empty fields.
        return checkout;
    }

    /** Buy now from the goods screen: one goods collected at a community. */
    private DingdanTianxieActivity buyNow() throws Exception {
        // A goods row with is_hexiao "1" makes the single checkout row collected at a community,
        // which is what turns on the pickup-community field.
        ShopOrders.insertForTest("goods", "{\"id\":\"21\",\"goods_name\":\"洗车液\",\"price\":\"30.00\",\"newprice\":30,\"cheap\":8,"
                + "\"fm_img\":\"goods4.png\",\"goods_type\":\"1\",\"is_hexiao\":\"1\"}");
        // Type 1 is the goods screen's hand-off; the row is passed as JSON only and is not put in
        // the cart.
        return checkout(1, "{\"id\":\"21\",\"goods_name\":\"洗车液\",\"goods_price\":\"30.00\",\"goods_num\":\"1\","
                + "\"integral_price\":\"8.0\",\"good_attr\":[],\"spec_value_key_id\":\"\",\"is_hexiao\":\"1\"}");
    }

    /** Picks an address on the address list, which hands it back. */
    private void chooseAddress(DingdanTianxieActivity checkout) {
        // Opening the address field must start the address list for a result; the assertion after
        // it fails if another screen starts instead.
        checkout.findViewById(R.id.dizhi_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(checkout).getNextStartedActivityForResult();
        assertEquals(AddressListActivity.class.getName(), pick.intent.getComponent().getClassName());
        AddressListBean.DataBean address = new Gson().fromJson("{\"id\":\"7\",\"user_name\":\"张三\",\"phone\":\"13800000001\",\"sheng\":\"北京市\","
                + "\"shi\":\"北京市\",\"qu\":\"朝阳区\",\"province\":\"1\",\"city\":\"2\",\"street\":\"3\",\"address\":\"建国路88号\"}", AddressListBean.DataBean.class);
        // The result is delivered against the very intent that was started, so Robolectric can
        // match it to the pending request code; the extra key "addressBean" is what the checkout
        // reads back.
        shadowOf(checkout).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("addressBean", address));
        // Lets the result's handler update the address views before the caller reads them.
        idleMainLooper();
    }

    /**
     * Taps submit and waits until the pay dialog owned by this checkout is showing; that only
     * happens after the server has taken the order, so a refused submit never reaches the return.
     */
    private DialogShowPay submit(DingdanTianxieActivity checkout) throws Exception {
        checkout.findViewById(R.id.text_tijiao).performClick();
        waitUntil(() -> dialog(checkout, DialogShowPay.class) != null);
        idleMainLooper();
        // Looked up again after idling so the caller gets the dialog as it stands once queued work
        // has run.
        return dialog(checkout, DialogShowPay.class);
    }

    /**
     * method is the id of a payment choice inside the dialog (Alipay or WeChat row); it is tapped
     * before the dialog's own submit so the choice is set when payment starts.
     */
    private void pay(DialogShowPay pay, int method) {
        pay.findViewById(method).performClick();
        idleMainLooper();
        pay.findViewById(R.id.text_tijiao).performClick();
        idleMainLooper();
    }

    /** The showing dialog of that class the activity opened, or null. */
    private <T extends Dialog> T dialog(Activity owner, Class<T> cls) {
        // Walks every dialog Robolectric has recorded as shown and returns the first that matches;
        // later matches of the same class are ignored.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c != owner && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            // All three checks are needed: the class, that it is still showing (so a dismissed
            // earlier dialog is skipped), and that the unwrapped context is this activity, not
            // another screen.
            if (cls.isInstance(d) && d.isShowing() && c == owner) return cls.cast(d);
        }
        // Null means no showing dialog of that class belongs to the activity; callers that wait on
        // it poll until it is not null.
        return null;
    }

    private String text(Activity a, int id) {
        // The view must be a TextView, or the cast throws; the text is copied out as a String for
        // comparison.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** From the main screen's "my" tab, an order entry opens the order lists once the counts arrive. */
    private AllDingdanActivity openOrders(int entry) throws Exception {
        // The order entries need a signed-in user before the my tab loads its counts.
        signIn();
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_my).performClick();
        idleMainLooper();
        // the entry opens the lists once the counts arrive: no screen started earlier may stand for them
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(entry).performClick();
        // The entry starts the order lists only after the counts arrive, so the wait is on any
        // started screen, and next then checks that it is the order lists.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, AllDingdanActivity.class);
    }

    /** The order list of a tab, shown and loaded. */
    private PullToRefreshListView tab(AllDingdanActivity orders, int tab) throws Exception {
        ViewPager pager = orders.findViewById(R.id.viewpager);
        // Switching the pager creates the tab's page if needed; idling lets its fragment build its
        // view and start loading.
        pager.setCurrentItem(tab);
        idleMainLooper();
        View page = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView();
        PullToRefreshListView list = page.findViewById(R.id.listview);
        // Waits for the first load to end with at least one row; a tab with no orders never
        // satisfies this, so it only suits tabs that have some.
        waitUntil(() -> !list.isRefreshing() && list.getRefreshableView().getAdapter().getCount() > 0);
        return list;
    }

    private View row(PullToRefreshListView list, int i) {
        ListView view = list.getRefreshableView();
        // A null convertView makes the adapter inflate and bind a fresh row each call, so nothing
        // from a previous call carries over; the row is not attached to the list.
        return view.getAdapter().getView(i, null, view);
    }

    /** Row i of a recycler view, bound as the list shows it. */
    @SuppressWarnings("unchecked")
    private View row(RecyclerView list, int i) {
        // Creates a holder of the row's own view type and binds it, as a recycler view does for a
        // row scrolled into view; the result is detached, so clicks run only the listeners set in
        // binding.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
        list.getAdapter().bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** One holder of the recycler view bound to row first, then reused for row then, as scrolling recycles it. */
    @SuppressWarnings("unchecked")
    private View rebound(RecyclerView list, int first, int then) {
        // The holder is created for the first row's view type and then bound twice; binding the
        // second row must reset anything the first left set, such as a label shown or hidden.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(first));
        list.getAdapter().bindViewHolder(holder, first);
        list.getAdapter().bindViewHolder(holder, then);
        return holder.itemView;
    }

    /** The order row's status and its action buttons. */
    private String actions(View row) {
        // Starts with the status text, then appends each visible button's label in this fixed
        // order, space separated, e.g. "待发货 申请退货 提醒发货" for a paid order with two buttons shown.
        StringBuilder sb = new StringBuilder(((TextView) row.findViewById(R.id.goods_state)).getText());
        for (int id : new int[]{R.id.text_quxiao, R.id.text_tuihuo, R.id.text_zhifu, R.id.text_fahuo, R.id.text_shouhuo,
                R.id.text_pingjia, R.id.text_shanchu, R.id.text_xiangqing}) {
            // Only VISIBLE counts; GONE and INVISIBLE buttons are left out of the string.
            if (row.findViewById(id).getVisibility() == View.VISIBLE) sb.append(' ').append(((TextView) row.findViewById(id)).getText());
        }
        return sb.toString();
    }

    /**
     * Taps a row button and waits until the newest toast is exactly the expected text, then idles
     * so any reload the action triggers starts before the next step.
     */
    private void tap(View row, int id, String toast) throws Exception {
        row.findViewById(id).performClick();
        waitUntil(() -> toast.equals(latestToast()));
        idleMainLooper();
    }

    @Test
    public void checkoutFromCartUsesPointsAndTheChosenAddress() throws Exception {
        // The 500-point balance the comments below count from belongs to this signed-in user.
        signIn();
        // Goods total 40 + 10 = 50; the rows allow 3 yuan of points and 500 points cover that, so
        // the sum is 50 − 3 = 47.
        DingdanTianxieActivity checkout = checkout(2, inCart(RICE), inCart(MILK));
        assertEquals("共500.0积分,可抵3.0元", text(checkout, R.id.text_jifen));
        assertEquals("￥50.0", text(checkout, R.id.order_price));
        assertEquals("￥47.0", text(checkout, R.id.order_sum));
        // The checkbox toggles the deduction: off gives back the full 50, on again gives 47.
        checkout.findViewById(R.id.checkbox).performClick();
        assertEquals("￥50.0", text(checkout, R.id.order_sum));
        checkout.findViewById(R.id.checkbox).performClick();
        assertEquals("￥47.0", text(checkout, R.id.order_sum));
        // the same cart row, checked out again on another screen before this order goes in
        DingdanTianxieActivity stale = checkout(2, RICE);

        // The address is chosen only now, after the second screen opened, so the second screen
        // still holds the cart rows this order is about to use.
        chooseAddress(checkout);
        assertEquals("北京市北京市朝阳区建国路88号", text(checkout, R.id.text_address));
        // A pay dialog only shows once the server has taken the order, which is what spends the
        // points and empties those cart rows.
        assertNotNull(submit(checkout));
        // the order took the rows out of the cart and 3 yuan of points (300)
        assertEquals("共200.0积分,可抵0.0元", text(checkout(2, MILK), R.id.text_jifen));
        // Submitting the stale screen must fail on its missing cart row; its address was never
        // chosen, so the server's answer on the cart comes first.
        stale.findViewById(R.id.text_tijiao).performClick();
        waitUntil(() -> "购物车商品不存在".equals(latestToast()));
    }

    @Test
    public void buyNowPicksAPickupCommunityOnTheMap() throws Exception {
        signIn();
        // A checkout whose only goods is collected at a community shows the pickup-community
        // field.
        DingdanTianxieActivity checkout = buyNow();
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.shequ_layout).getVisibility());
        chooseAddress(checkout);
        checkout.findViewById(R.id.text_tijiao).performClick();
        // With an address but no community, submitting stops at the community check.
        waitUntil(() -> "请选择自提社区".equals(latestToast()));
        idleMainLooper();

        // The pick screen's own location comes from these properties; they are JVM-wide, so they
        // are cleared as soon as the list has loaded and other tests do not see them.
        System.setProperty("amap.location.lat", "39.9087");
        System.setProperty("amap.location.lng", "116.3975");
        checkout.findViewById(R.id.shequ_layout).performClick();
        AddMarkerSqActivity pick = next(checkout, AddMarkerSqActivity.class);
        RecyclerView list = pick.findViewById(R.id.recyclerview);
        // The list holds three communities; waiting for that count is waiting for both the
        // earlier-order entry and the nearby ones.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        System.clearProperty("amap.location.lat");
        System.clearProperty("amap.location.lng");
        // the community of an earlier order first, then the others nearest first, those on the map
        assertEquals("阳光社区自提点\n4.2km\n朝阳区阳光社区3号楼\n前门自提点\n968m\n东城区前门大街8号\n和平里自提点\n5.8km\n东城区和平里北街12号\n",
                texts(row(list, 0)) + texts(row(list, 1)) + texts(row(list, 2)));
        // Only two markers: the earlier order's community is listed first but is not among those
        // on the map.
        List<String> markers = new ArrayList<>();
        for (Marker m : ((MapView) pick.findViewById(R.id.mapview)).getMap().getMapScreenMarkers()) markers.add(m.getTitle());
        assertEquals("[前门自提点, 和平里自提点]", markers.toString());

        // Confirming with nothing chosen only warns, and the screen stays open.
        pick.findViewById(R.id.text_queren).performClick();
        assertEquals("请选择社区", latestToast());
        idleMainLooper();
        // Row 1 is the nearest community (968m); clicking a freshly bound row works because its
        // click listener is set in binding.
        row(list, 1).performClick();
        idleMainLooper();
        pick.findViewById(R.id.text_queren).performClick();
        // Confirming with a choice finishes the pick screen, and the checkout shows the chosen
        // name once its result is handled.
        assertTrue(pick.isFinishing());
        idleMainLooper();
        assertEquals("前门自提点", text(checkout, R.id.text_xuanzeshequ));
        assertNotNull(submit(checkout));
    }

    @Test
    public void pointsCoverWhatTheyAreWorthThenRunOut() throws Exception {
        signIn();
        // 500 points at 100 a yuan are worth 5, less than the 8 yuan the oil allows, so 30 − 5 =
        // 25.
        DingdanTianxieActivity checkout = checkout(2, inCart(OIL));
        // 500 points at 100 a yuan fall short of the 8 yuan the goods allow
        assertEquals("共500.0积分,可抵5.0元", text(checkout, R.id.text_jifen));
        assertEquals("￥25.0", text(checkout, R.id.order_sum));
        chooseAddress(checkout);
        // Submitting spends all 500 points even though the order stays unpaid, which the next
        // checkout shows.
        submit(checkout);

        DingdanTianxieActivity again = checkout(2, OIL);
        // With no points left the line reads zero, the checkbox is disabled and the full 30
        // stands.
        assertEquals("共0.0积分,可抵0元", text(again, R.id.text_jifen));
        assertTrue(!again.findViewById(R.id.checkbox).isEnabled());
        assertEquals("￥30.0", text(again, R.id.order_sum));
    }

    @Test
    public void activityGoodsCheckOutAtTheirPriceWithoutPoints() throws Exception {
        signIn();
        // buy now from a member activity, as the goods screen hands it over
        DingdanTianxieActivity checkout = checkout(1, true, "{\"id\":\"1\",\"goods_name\":\"车载香薰\",\"goods_price\":\"25\",\"goods_num\":\"1\","
                + "\"integral_price\":\"2\",\"good_attr\":[],\"spec_value_key_id\":\"\",\"is_hexiao\":\"0\"}");
        // Activity goods keep their price and ignore their points allowance of 2, so price and sum
        // agree and the checkbox is disabled.
        assertEquals("￥25.0", text(checkout, R.id.order_price));
        assertEquals("￥25.0", text(checkout, R.id.order_sum));
        assertTrue(!checkout.findViewById(R.id.checkbox).isEnabled());
        chooseAddress(checkout);
        assertNotNull(submit(checkout));
    }

    @Test
    public void payAtCheckoutWithAlipayFailsUnlessBillingPays() throws Exception {
        signIn();
        // Rice alone: 40 of goods, 3 of points, so 37 to pay.
        DingdanTianxieActivity checkout = checkout(2, inCart(RICE));
        chooseAddress(checkout);
        // No result is set for the payment SDK here, and it answers with a cancel, which brings up
        // the error dialog and a toast starting "用户取消".
        pay(submit(checkout), R.id.layout_zhifubao);
        waitUntil(() -> dialog(checkout, PayErrorDialog.class) != null);
        assertTrue(latestToast().startsWith("用户取消"));
        // Closing the error dialog leaves the checkout open for a second submit of the same
        // screen.
        dialog(checkout, PayErrorDialog.class).findViewById(R.id.queren).performClick();
        idleMainLooper();

        // 9000 is the result this test sets for the next payment; it brings the success dialog and
        // the "支付成功" toast.
        PayTask.setNextResultForTest("9000");
        pay(submit(checkout), R.id.layout_zhifubao);
        waitUntil(() -> dialog(checkout, PaySuccessDialog.class) != null);
        assertEquals("支付成功", latestToast());
        dialog(checkout, PaySuccessDialog.class).findViewById(R.id.queren).performClick();
        // Confirming success returns to the main screen.
        next(checkout, MainActivity.class);
        // the payment service's notice made it paid: listed under 待发货
        PullToRefreshListView paid = tab(openOrders(R.id.daifahuo_layout), 2);
        // 40 less 3 of points
        assertEquals("待发货\n共计1件商品 合计：￥\n37.00\n申请退货\n提醒发货\n", texts(row(paid, 0)));
    }

    @Test
    public void payUnpaidOrderWithWechatAnswersThroughWxPayEntry() throws Exception {
        // The unpaid entry opens the lists; no sign in here because openOrders signs in first.
        AllDingdanActivity orders = openOrders(R.id.daifukuan_layout);
        PullToRefreshListView unpaid = tab(orders, 1);
        // The pay button of the unpaid order opens the pay dialog on the order lists screen.
        row(unpaid, 0).findViewById(R.id.text_zhifu).performClick();
        idleMainLooper();
        pay(dialog(orders, DialogShowPay.class), R.id.layout_weixin);

        PayResp answer = new PayResp();
        answer.errCode = -2;
        // A fresh WXPayEntryActivity receives the answer as WeChat would deliver it; errCode −2
        // shows the error dialog on the order screen, found through the owner walk in dialog.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(answer);
        assertNotNull(dialog(orders, PayErrorDialog.class));
        // WeChat's server posts its notice of the payment to the shop's server
        assertTrue(post("pay/notify", "out_trade_no", "202506010900001", "trade_status", "TRADE_SUCCESS").contains("\"code\":200"));
        answer.errCode = 0;
        // errCode 0 shows the success dialog, and confirming it finishes the order lists.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(answer);
        dialog(orders, PaySuccessDialog.class).findViewById(R.id.queren).performClick();
        assertTrue(orders.isFinishing());
    }

    @Test
    public void orderListsOpenFromMyWithCountsAndPage() throws Exception {
        AllDingdanActivity orders = openOrders(R.id.layout_chakangengduodingdan);
        // the counts of 全部/待付款/待发货/待收货/待评价 as badges
        assertEquals("全部\n8\n待付款\n1\n待发货\n1\n待收货\n2\n已完成\n1\n", texts(orders.findViewById(R.id.tablayout)));
        PullToRefreshListView all = tab(orders, 0);
        // A page holds 5 orders: the first load shows 5, pulling up appends the rest up to 8, and
        // pulling down starts again at 5.
        assertEquals(5, all.getRefreshableView().getAdapter().getCount());
        all.pullUpToRefresh();
        waitUntil(() -> all.getRefreshableView().getAdapter().getCount() == 8);
        all.pullDownToRefresh();
        waitUntil(() -> all.getRefreshableView().getAdapter().getCount() == 5);

        // Row 4, the last of the first page, opens the detail screen with its order id as a string
        // extra.
        row(all, 4).findViewById(R.id.layout).performClick();
        DidanDeatilActivity detail = next(orders, DidanDeatilActivity.class);
        assertEquals("4", detail.getIntent().getStringExtra("order_id"));
    }

    @Test
    public void payingAnOrderOfALaterPageReloadsTheListFromTheFirst() throws Exception {
        AllDingdanActivity orders = openOrders(R.id.layout_chakangengduodingdan);
        PullToRefreshListView all = tab(orders, 0);
        // The paid order sits on the second page, at row 7 once both pages are loaded.
        all.pullUpToRefresh();
        waitUntil(() -> all.getRefreshableView().getAdapter().getCount() == 8);
        row(all, 7).findViewById(R.id.text_zhifu).performClick();
        idleMainLooper();
        PayTask.setNextResultForTest("9000");
        pay(dialog(orders, DialogShowPay.class), R.id.layout_zhifubao);
        // Both must hold: success shown and the list no longer at 8, since the reload after paying
        // replaces the appended page.
        waitUntil(() -> dialog(orders, PaySuccessDialog.class) != null && all.getRefreshableView().getAdapter().getCount() != 8);
        // The reload starts from the first page only, so the count falls back to 5 until the user
        // pulls up again.
        assertEquals(5, all.getRefreshableView().getAdapter().getCount());
        all.pullUpToRefresh();
        waitUntil(() -> all.getRefreshableView().getAdapter().getCount() == 8);
        // The same row 7, reloaded, now carries the paid status and its buttons.
        assertEquals("待发货 申请退货 提醒发货", actions(row(all, 7)));
    }

    @Test
    public void orderListsOutliveLeavingWhileLoadingTabSwitchesAndRecreation() throws Exception {
        signIn();
        Intent intent = new Intent(app(), AllDingdanActivity.class).putExtra("position", 0);
        ActivityController<AllDingdanActivity> left;
        android.widget.ListAdapter loading;
        // a slow server: the screen is left while its orders are on their way
        synchronized (ShopServer.class) {
            left = Robolectric.buildActivity(AllDingdanActivity.class, intent).setup();
            ViewPager pager = left.get().findViewById(R.id.viewpager);
            View page = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView();
            // The adapter is kept to show that the answer still lands in it after its screen is
            // gone, without a crash.
            loading = ((PullToRefreshListView) page.findViewById(R.id.listview)).getRefreshableView().getAdapter();
            left.get().findViewById(R.id.back).performClick();
            left.pause().stop().destroy();
        }
        // Outside the lock the load finishes; the first page fills the adapter of the destroyed
        // screen.
        waitUntil(() -> loading.getCount() == 5);

        ActivityController<AllDingdanActivity> controller = Robolectric.buildActivity(AllDingdanActivity.class, intent).setup();
        AllDingdanActivity orders = controller.get();
        PullToRefreshListView all = tab(orders, 0);
        all.pullUpToRefresh();
        waitUntil(() -> all.getRefreshableView().getAdapter().getCount() == 8);
        // to the third tab, whose page stands far enough to release the first (at once: no scroll animation runs here)
        ((ViewPager) orders.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        idleMainLooper();
        // back on the first tab, its list starts again at the first page
        assertEquals(5, tab(orders, 0).getRefreshableView().getAdapter().getCount());

        tab(orders, 2);
        // Recreating while the third tab shows must bring back that tab with its own list, found
        // through the visible fragment since the pager position may not be read back here.
        controller.recreate();
        PullToRefreshListView paid = shownList(controller.get());
        waitUntil(() -> !paid.isRefreshing() && paid.getRefreshableView().getAdapter().getCount() > 0);
        // The paid tab holds one order, shown with its paid status and buttons.
        assertEquals(1, paid.getRefreshableView().getAdapter().getCount());
        assertEquals("待发货 申请退货 提醒发货", actions(row(paid, 0)));
        // Finishing the recreated screen ends its loads before the next test.
        controller.get().finish();
    }

    /** The list of the tab the order screen shows. */
    private PullToRefreshListView shownList(AllDingdanActivity orders) {
        // Picks the first fragment whose user-visible hint is set and that has a view; a pager
        // sets that hint on the page it shows.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) return f.getView().findViewById(R.id.listview);
        }
        // If no fragment is both visible and built, the test fails here rather than with a null
        // view.
        throw new AssertionError("no tab shown");
    }

    @Test
    public void presaleGoodsKeepTheirLabelInARecycledRow() throws Exception {
        signIn();
        // An order of milk and presale goods, in that order, so its goods list has milk at row 0
        // and presale at row 1.
        DingdanTianxieActivity checkout = checkout(2, inCart(MILK), inCart(PRESALE));
        chooseAddress(checkout);
        submit(checkout);
        // The new order is read from the first row of the unpaid tab.
        PullToRefreshListView unpaid = tab(openOrders(R.id.daifukuan_layout), 1);
        // the new order's goods: the milk's row reused for the presale goods
        TextView label = rebound(row(unpaid, 0).findViewById(R.id.recyclerview), 0, 1).findViewById(R.id.text_ziying);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("预售", label.getText().toString());
    }

    @Test
    public void eachStatusOffersItsActionsAndTheServerRefusesStaleOnes() throws Exception {
        AllDingdanActivity orders = openOrders(R.id.layout_chakangengduodingdan);
        PullToRefreshListView all = tab(orders, 0);
        all.pullUpToRefresh();
        waitUntil(() -> all.getRefreshableView().getAdapter().getCount() == 8);
        List<String> shown = new ArrayList<>();
        // Rows 0–7 cover every status the server returns, from the oldest on the second page to
        // the unpaid one last.
        for (int i = 0; i < 8; i++) shown.add(actions(row(all, i)));
        assertEquals("[订单完成, 退款/售后 删除 详情, 退款/售后 删除 详情, 待评价 取消订单 评价, 待核销, "
                + "待收货 申请退货 确认收货, 待发货 申请退货 提醒发货, 待付款 取消订单 去支付]", shown.toString());

        // Row 6 is paid, and reminding the shop to ship answers with a toast only.
        tap(row(all, 6), R.id.text_fahuo, "已提醒商家尽快发货");
        // Row 1 is under refund, and the server refuses to delete it.
        tap(row(all, 1), R.id.text_shanchu, "退款处理中，不能删除");
        // cancelled on its own tab, the order still shows on the first
        tap(row(tab(orders, 1), 0), R.id.text_quxiao, "订单已取消");
        // Cancelling that same order again from the stale first tab is refused because it no
        // longer exists.
        tap(row(all, 7), R.id.text_quxiao, "订单不存在");
        // Confirming receipt of row 5 makes the first tab reload from its first page, hence the
        // wait for 5 rows.
        tap(row(all, 5), R.id.text_shouhuo, "已确认收货");
        waitUntil(() -> all.getRefreshableView().getAdapter().getCount() == 5);
        // Row 3 of the reloaded list shows the 待评价 buttons; its 取消订单 button deletes the order.
        tap(row(all, 3), R.id.text_quxiao, "订单已删除");
        // the received order moved up in its place
        waitUntil(() -> "待评价 取消订单 评价".equals(actions(row(all, 4))));
    }

    @Test
    public void orderDetailShowsCourierTrackingOrPickupCode() throws Exception {
        AllDingdanActivity orders = openOrders(R.id.daishouhuo_layout);
        // The shipped tab lists the pickup order at row 0 and the courier order at row 1.
        PullToRefreshListView shipped = tab(orders, 3);
        row(shipped, 1).findViewById(R.id.layout).performClick();
        DidanDeatilActivity courier = next(orders, DidanDeatilActivity.class);
        // The order number filling in marks the detail as loaded.
        waitUntil(() -> text(courier, R.id.text_ordersn).length() > 0);
        assertEquals("待收货", text(courier, R.id.title));
        assertEquals("顺丰速运        SF1300000003", text(courier, R.id.express_name));
        assertEquals(View.GONE, courier.findViewById(R.id.image_hexiaoma).getVisibility());
        // The tracking list starts with the delivery address row, then the steps from the newest.
        String tracking = texts(courier.findViewById(R.id.recyclerview_kuaidi));
        assertTrue(tracking, tracking.startsWith("【收货地址】北京市北京市朝阳区建国路88号\n运输中\n快件已到达【北京朝阳集散中心】\n"));
        // scrolled back up, the address row reuses a tracking step's row
        assertEquals("【收货地址】北京市北京市朝阳区建国路88号\n", texts(rebound(courier.findViewById(R.id.recyclerview_kuaidi), 1, 0)));

        // The pickup order's detail shows a check code and its QR image in place of courier
        // tracking.
        row(shipped, 0).findViewById(R.id.layout).performClick();
        DidanDeatilActivity pickup = next(orders, DidanDeatilActivity.class);
        ImageView qr = pickup.findViewById(R.id.image_hexiaoma);
        waitUntil(() -> qr.getDrawable() != null);
        assertEquals("待核销", text(pickup, R.id.title));
        assertEquals("核销码：83920571", text(pickup, R.id.text_hexiaocode));
        assertEquals(View.GONE, pickup.findViewById(R.id.layout_kuaidi).getVisibility());
        // The QR bitmap is 200 pixels wide; the pixel read below assumes at least 200 × 200 and
        // fails otherwise.
        assertEquals(200, qr.getDrawable().getIntrinsicWidth());
        Bitmap image = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[200 * 200];
        // getPixels copies ARGB values row by row with a stride of 200, the layout
        // RGBLuminanceSource takes.
        image.getPixels(pixels, 0, 200, 0, 0, 200, 200);
        // the QR code is the check code
        assertEquals("83920571", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, pixels)))).getText());
    }

    @Test
    public void refundApplicationReloadsTheOrderList() throws Exception {
        AllDingdanActivity orders = openOrders(R.id.daifahuo_layout);
        PullToRefreshListView paid = tab(orders, 2);
        // Row 0 of the paid tab opens the refund application with its order's goods.
        row(paid, 0).findViewById(R.id.text_tuihuo).performClick();
        TuikuanShenqingActivity apply = next(orders, TuikuanShenqingActivity.class);
        RecyclerView goods = apply.findViewById(R.id.recyclerview);
        // One goods row, and the refund amount shown is the order's 36.00.
        waitUntil(() -> goods.getAdapter().getItemCount() == 1);
        assertEquals("￥36.00", text(apply, R.id.text_tuikuanjine));

        // Without a reason the submit only warns.
        apply.findViewById(R.id.text_tijiao).performClick();
        assertEquals("请选择退款原因", latestToast());
        idleMainLooper();
        apply.findViewById(R.id.text_yuanyin).performClick();
        // The reason picker is the newest dialog; its list row 1 holds the reason chosen here.
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView reasons = picker.findViewById(R.id.dpv_chexing);
        assertEquals("商品质量问题\n", texts(row(reasons, 1)));
        row(reasons, 1).performClick();
        // Confirming the picker writes the reason into the field at once, before any idling.
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals("商品质量问题", text(apply, R.id.text_yuanyin));
        idleMainLooper();
        apply.findViewById(R.id.text_tijiao).performClick();
        // Submitting finishes the application screen and shows a toast.
        waitUntil(() -> apply.isFinishing());
        assertEquals("申请已提交，等待商家审核", latestToast());
        // The order leaves the paid tab once its list reloads, so that list ends empty.
        waitUntil(() -> paid.getRefreshableView().getAdapter().getCount() == 0);
    }

    @Test
    public void refundListOpensFromMyAndShowsDetails() throws Exception {
        signIn();
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_my).performClick();
        idleMainLooper();
        // The refund entry on the my tab opens the refund list directly.
        main.findViewById(R.id.tuikuanshouhou_layout).performClick();
        TuikuanListActivity refunds = next(main, TuikuanListActivity.class);
        ListView list = refunds.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // Row 0 is an application not yet approved, row 1 an approved one, each with delete and
        // detail buttons.
        assertEquals("申请退款 删除 详情", actions(list.getAdapter().getView(0, null, list)));
        assertEquals("通过审核 删除 详情", actions(list.getAdapter().getView(1, null, list)));
        list.getAdapter().getView(1, null, list).findViewById(R.id.text_xiangqing).performClick();
        // The approved refund's detail is started with order id "6".
        assertEquals("6", next(refunds, TuikuanDeatilActivity.class).getIntent().getStringExtra("order_id"));
        // not approved yet: no return form
        list.getAdapter().getView(0, null, list).findViewById(R.id.text_xiangqing).performClick();
        TuikuanDeatilActivity applied = next(refunds, TuikuanDeatilActivity.class);
        waitUntil(() -> text(applied, R.id.text_status).length() > 0);
        // An application not yet approved shows no return form, so the tracking-number layout is
        // GONE.
        assertEquals(View.GONE, applied.findViewById(R.id.layout_kuaididanhao).getVisibility());
    }

    @Test
    public void approvedReturnSendsCourierAndTrackingNumber() throws Exception {
        signIn();
        // The approved return's detail, loaded through the refund list each time it is called.
        TuikuanDeatilActivity detail = refundDetail();
        assertEquals("通过审核", text(detail, R.id.text_status));
        assertEquals("退款原因：商品质量问题", text(detail, R.id.text_yuanyin));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_kuaididanhao).getVisibility());

        // Submitting before any courier is chosen only warns.
        detail.findViewById(R.id.text_tijiao).performClick();
        assertEquals("请选择快递公司", latestToast());
        idleMainLooper();
        // The courier picker is held in a private field and is set once the couriers arrive; the
        // test reads it through reflection since nothing on screen marks that.
        java.lang.reflect.Field couriersLoaded = TuikuanDeatilActivity.class.getDeclaredField("kuaidiPicker");
        couriersLoaded.setAccessible(true);
        waitUntil(() -> couriersLoaded.get(detail) != null);
        detail.findViewById(R.id.text_kuaidigongsi).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView couriers = picker.findViewById(R.id.dpv_chexing);
        // Row 0 of the courier picker is chosen and confirmed, and its name fills the field.
        row(couriers, 0).performClick();
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals("顺丰速运", text(detail, R.id.text_kuaidigongsi));
        idleMainLooper();
        // With a courier but no tracking number the submit still only warns.
        detail.findViewById(R.id.text_tijiao).performClick();
        assertEquals("请填写快递单号", latestToast());
        idleMainLooper();
        ((TextView) detail.findViewById(R.id.edit_kuaididanhao)).setText("SF9000000001");
        detail.findViewById(R.id.text_tijiao).performClick();
        // Submitting with both finishes the screen; a fresh detail then shows the return's new
        // status.
        waitUntil(detail::isFinishing);
        assertEquals("退货信息已提交，等待商家签收", latestToast());
        assertEquals("退货中", text(refundDetail(), R.id.text_status));
    }

    @Test
    public void courierFieldTappedBeforeTheCouriersArrive() throws Exception {
        signIn();
        // The refund list is opened directly, without the main screen.
        TuikuanListActivity refunds = start(TuikuanListActivity.class);
        ListView list = refunds.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        list.getAdapter().getView(1, null, list).findViewById(R.id.text_xiangqing).performClick();
        TuikuanDeatilActivity detail;
        // a slow server: the return form shows while the couriers are still on their way
        synchronized (ShopServer.class) {
            detail = next(refunds, TuikuanDeatilActivity.class);
        }
        View courier = detail.findViewById(R.id.text_kuaidigongsi);
        // Polls for up to 10 seconds, failing on timeout, with a 20 ms sleep outside the lock so
        // the detail's own load can make progress.
        long end = System.currentTimeMillis() + 10000;
        for (boolean shown = false; !shown; ) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
            // The visibility check and the click run under the lock, so the couriers cannot arrive
            // between seeing the form and tapping the field.
            synchronized (ShopServer.class) {
                idleMainLooper();
                shown = detail.findViewById(R.id.layout_kuaididanhao).getVisibility() == View.VISIBLE;
                if (shown) courier.performClick();
            }
        }
        // A tap before the couriers arrive must leave the screen open.
        assertTrue(!detail.isFinishing());
        idleMainLooper();
        java.lang.reflect.Field couriersLoaded = TuikuanDeatilActivity.class.getDeclaredField("kuaidiPicker");
        couriersLoaded.setAccessible(true);
        // Once the picker field is set, tapping the courier field again shows the picker dialog
        // with its list.
        waitUntil(() -> couriersLoaded.get(detail) != null);
        courier.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dpv_chexing));
    }

    /** The approved return's detail, from the refund list. */
    private TuikuanDeatilActivity refundDetail() throws Exception {
        // Starts the refund list anew on each call, so a second call shows the state after a
        // submitted return.
        TuikuanListActivity refunds = start(TuikuanListActivity.class);
        ListView list = refunds.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        list.getAdapter().getView(1, null, list).findViewById(R.id.text_xiangqing).performClick();
        TuikuanDeatilActivity detail = next(refunds, TuikuanDeatilActivity.class);
        // Waits for both the status and the application time, so the caller reads a fully loaded
        // detail.
        waitUntil(() -> text(detail, R.id.text_status).length() > 0 && text(detail, R.id.text_shenqingshijian).length() > 0);
        return detail;
    }
}
