/*
 * Drives the shop screens end to end under Robolectric against the stub shop server: the home tab,
 * the categories tab with its sorts and search, goods detail, the spec sheet and both cart views.
 * Each test signs in or stays signed out, starts a screen, taps views and waits for the server's
 * answers to land in the views. The small helpers share one pattern: every tap idles the main
 * looper, and list checks read only the rows the RecyclerView has laid out. Some tests hold the
 * ShopServer class monitor while they tap, so they can check what views do before the answers are
 * applied.
 */
package com.lanritor.xdsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanritor.xdsc.base.MyApplication;
import com.lanritor.xdsc.bean.Cart;
import com.lanritor.xdsc.bean.User;
import com.lanritor.xdsc.stub.ShopServer;
import com.lanritor.xdsc.ui.activity.GoodsActivity;
import com.lanritor.xdsc.ui.activity.GouwucheActivity;
import com.lanritor.xdsc.ui.activity.LoginActivity;
import com.lanritor.xdsc.ui.activity.MainActivity;
import com.lanritor.xdsc.ui.activity.MessageActivity;
import com.lanritor.xdsc.ui.activity.dingdan.DingdanTianxieActivity;
import com.lanritor.xdsc.ui.activity.myactivity.BangdingActivity;
import com.lanritor.xdsc.widget.DialogShowGoodsCart;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Jobs: the home tab, the categories tab, goods detail, the spec and quantity sheet, the cart (tab and screen). */
@Config(qualifiers = "h1600dp")
public class ShopCatalogTest extends AppTest {

    /**
     * Clears the location system properties one test sets, so a later test in the same JVM does
     * not see that city and those coordinates.
     */
    @After
    public void clearLocation() {
        for (String key : new String[]{"lat", "lng", "city"}) System.clearProperty("amap.location." + key);
    }

    /**
     * Clicks the view, then runs every task queued on the main looper, so handlers, dialogs and
     * started activities exist before the next line checks them.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts a fresh MainActivity and taps the given bottom tab. The caller gets the activity even
     * if that tab's data has not arrived yet.
     */
    private static MainActivity tab(int id) {
        MainActivity main = start(MainActivity.class);
        tap(main.findViewById(id));
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads a laid-out child by index, which matches the adapter position only while the list is
     * unscrolled. The 1600dp-tall screen in the config keeps every row of these short lists laid
     * out.
     */
    private static View row(Activity a, int listId, int position) {
        return ((RecyclerView) a.findViewById(listId)).getChildAt(position);
    }

    /** The texts of a list's rows under the given id, each followed by a comma. */
    private static String column(Activity a, int listId, int textId) {
        // Only laid-out children are counted, so a row the list has not laid out is missing from
        // the result. Callers compare against a trailing-comma string such as "a,b,".
        RecyclerView list = a.findViewById(listId);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            sb.append(((TextView) list.getChildAt(i).findViewById(textId)).getText()).append(',');
        }
        return sb.toString();
    }

    /**
     * The goods names in the categories tab's right-hand list, in display order.
     */
    private static String goods(Activity a) {
        return column(a, R.id.right_recylerview, R.id.goods_name);
    }

    /** The categories tab, signed in or not, opens the detail of the goods at the position. */
    private static GoodsActivity openGoods(int position, String name) throws Exception {
        MainActivity main = tab(R.id.tab_fenlei);
        // Rows exist only after the category answer arrives, so the tap waits until the expected
        // name is listed. The caller must pass the position that name has in the current order.
        waitUntil(() -> goods(main).contains(name));
        tap(row(main, R.id.right_recylerview, position));
        GoodsActivity goods = next(main, GoodsActivity.class);
        waitUntil(() -> name.equals(text(goods, R.id.goods_name)));
        return goods;
    }

    /** Taps the item-th tag of the group-th spec group of the sheet. */
    private static void choose(Dialog sheet, int group, int item) {
        // Each child of the sheet's list is one spec group, and each child of its flow layout is
        // one tag. Both indexes are child indexes, not spec ids.
        RecyclerView groups = sheet.findViewById(R.id.recyclerview);
        tap(((ViewGroup) groups.getChildAt(group).findViewById(R.id.id_flowlayout)).getChildAt(item));
    }

    @Test
    public void homeShowsLampActivityCityAndWashNowAnswer() throws Exception {
        // These properties are set before the activity starts, because the location they supply is
        // read when the home tab loads.
        System.setProperty("amap.location.lat", "39.9");
        System.setProperty("amap.location.lng", "116.4");
        System.setProperty("amap.location.city", "北京市");
        signIn();
        MainActivity main = start(MainActivity.class);
        waitUntil(() -> "北京市".equals(text(main, R.id.text_address)) && ((ImageView) main.findViewById(R.id.image)).getDrawable() != null
                && main.findViewById(R.id.image_huiyuan).getVisibility() == View.VISIBLE);
        // Mode 0 is MODE_PRIVATE. The checks show that the home tab stores the located coordinates
        // as strings under these keys.
        SharedPreferences prefs = app().getSharedPreferences("share_lh", 0);
        assertEquals("39.9", prefs.getString("locationLat", null));
        assertEquals("116.4", prefs.getString("locationLng", null));

        // With a signed-in user who has a car, the wash-now tap makes the server's answer show in
        // the message view.
        tap(main.findViewById(R.id.image_lijixiche));
        waitUntil(() -> "请直接前往洗车点，扫码开始洗车".equals(text(main, R.id.text_message)));
        tap(main.findViewById(R.id.message));
        next(main, MessageActivity.class);
    }

    @Test
    public void homeTapsRouteByTheServersCode() throws Exception {
        MainActivity out;
        // Everything in this block runs while this thread holds the ShopServer class monitor. The
        // asserts inside describe the screen before the code answer is applied, and waitUntil
        // after the block sees it arrive.
        synchronized (ShopServer.class) {
            // before the server answers, the code taps do nothing and the activity image is not shown
            out = start(MainActivity.class);
            tap(out.findViewById(R.id.text_car_message));
            tap(out.findViewById(R.id.text_message));
            assertNull(shadowOf(out).getNextStartedActivity());
            assertEquals(View.GONE, out.findViewById(R.id.image_huiyuan).getVisibility());
        }
        // No signIn was done, so the server answers with its signed-out code, and both the car
        // message and the message icon lead to login.
        waitUntil(() -> "登录后查看您的洗车信息".equals(text(out, R.id.text_car_message)));
        tap(out.findViewById(R.id.text_car_message));
        next(out, LoginActivity.class);
        tap(out.findViewById(R.id.message));
        next(out, LoginActivity.class);

        // a user with no car
        post("Login/yanzheng", "phone", "13900000009");
        // Registers a new phone number with the code the stub server issued for it, then signs in
        // as that user from the returned JSON. The fresh account has no car, which gives the two
        // no-car answers below.
        String user = post("Login/zhuce", "phone", "13900000009", "password", "a1", "passwords", "a1", "code", ShopServer.smsCode("13900000009"));
        MyApplication.setUserInfo(new Gson().fromJson(user, User.class));
        MainActivity main = start(MainActivity.class);
        waitUntil(() -> "您还没有绑定车辆，点击绑定".equals(text(main, R.id.text_car_message)));
        tap(main.findViewById(R.id.text_car_message));
        next(main, BangdingActivity.class);
        tap(main.findViewById(R.id.image_lijixiche));
        waitUntil(() -> "您还没有绑定车辆".equals(text(main, R.id.text_message)));
    }

    @Test
    public void categoriesShowTheChosenCategorysGoodsAndOpenOne() throws Exception {
        signIn();
        MainActivity main = tab(R.id.tab_fenlei);
        // The first category is selected by default, so its three goods fill the right-hand list
        // once both answers arrive.
        waitUntil(() -> column(main, R.id.left_recylerview, R.id.name).equals("汽车用品,厨房用品,卫浴用品,")
                && goods(main).equals("车载香薰,洗车毛巾,车载空气净化器,"));
        tap(row(main, R.id.left_recylerview, 1));
        waitUntil(() -> goods(main).equals("不粘炒锅,厨房纸巾,"));
        // The row shows name, sale price, original price, points deduction and saving, one text
        // per line.
        assertEquals("不粘炒锅\n￥129\n￥199\n积分可抵10\n/省10\n", texts(row(main, R.id.right_recylerview, 0)));
        tap(row(main, R.id.right_recylerview, 0));
        next(main, GoodsActivity.class);
    }

    /**
     * Runs signed out throughout, which the last step relies on.
     */
    @Test
    public void categorySortsCycleAndSearchFindsAnyCategory() throws Exception {
        MainActivity main = tab(R.id.tab_fenlei);
        waitUntil(() -> goods(main).equals("车载香薰,洗车毛巾,车载空气净化器,"));
        // price: 0 → 1 (cheapest first) → 2 (dearest first) → 1
        for (String order : new String[]{"洗车毛巾,车载香薰,车载空气净化器,", "车载空气净化器,车载香薰,洗车毛巾,", "洗车毛巾,车载香薰,车载空气净化器,"}) {
            // Each tap on the price sort moves to the next state of the cycle. One tap from the
            // default gives cheapest first, the next gives dearest first, and the third goes back
            // to cheapest first.
            tap(main.findViewById(R.id.layout_jiage));
            waitUntil(() -> goods(main).equals(order));
        }
        // Sales order and then the all order each replace the price order.
        tap(main.findViewById(R.id.layout_xiaoliang));
        waitUntil(() -> goods(main).equals("车载香薰,车载空气净化器,洗车毛巾,"));
        tap(main.findViewById(R.id.layout_quanbu));
        waitUntil(() -> goods(main).equals("车载香薰,洗车毛巾,车载空气净化器,"));

        EditText search = main.findViewById(R.id.edit_search);
        search.setText("毛巾");
        // The search is triggered through the IME search action, not a button. "毛巾" matches goods
        // in two different categories.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> goods(main).equals("洗车毛巾,浴巾毛巾套装,"));
        search.setText("雨伞");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With no match the list is hidden, not emptied, and a toast reports it.
        waitUntil(() -> main.findViewById(R.id.right_recylerview).getVisibility() == View.GONE);
        assertEquals("暂无相关商品", latestToast());

        // signed out, a goods tap asks for a login
        tap(main.findViewById(R.id.layout_quanbu));
        // The all tap reloads the first category; the wait makes sure row 0 is loaded before the
        // tap that should lead to login.
        waitUntil(() -> goods(main).startsWith("车载香薰,"));
        tap(row(main, R.id.right_recylerview, 0));
        next(main, LoginActivity.class);
    }

    @Test
    public void goodsDetailShowsTheGoodsAndOpensTheCart() throws Exception {
        signIn();
        GoodsActivity goods = openGoods(2, "车载空气净化器");
        // The banner builds one child per goods image, three here.
        assertEquals(3, ((ViewGroup) goods.findViewById(R.id.xbanner)).getChildCount());
        assertEquals("399.0", text(goods, R.id.goods_price));
        assertEquals("499", text(goods, R.id.goods_yuan_price));
        assertEquals("/积分抵扣20.0", text(goods, R.id.goods_zhekou));
        assertEquals("2030-01-01结束", text(goods, R.id.goods_endtime));
        assertEquals("预售", text(goods, R.id.text_ziying));
        // The description HTML is loaded through loadDataWithBaseURL, so the shadow's last load
        // holds it.
        assertTrue(shadowOf((WebView) goods.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("负离子空气净化器"));

        // The cart title counts the two goods already in the signed-in user's cart.
        tap(goods.findViewById(R.id.layout_gouwuche));
        GouwucheActivity cart = next(goods, GouwucheActivity.class);
        waitUntil(() -> "购物车（2）".equals(text(cart, R.id.text_title)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void specSheetAddsToCartAndBuysNow() throws Exception {
        signIn();
        // The cart tab is opened first so the later checks can see it reload after an add. Its
        // title starts at two goods.
        MainActivity main = tab(R.id.tab_gouwuche);
        waitUntil(() -> "购物车（2）".equals(text(main, R.id.text_title)));
        tap(main.findViewById(R.id.tab_fenlei));
        waitUntil(() -> goods(main).contains("洗车毛巾"));
        tap(row(main, R.id.right_recylerview, 1));
        GoodsActivity goods = next(main, GoodsActivity.class);
        waitUntil(() -> "洗车毛巾".equals(text(goods, R.id.goods_name)));

        tap(goods.findViewById(R.id.text_jiarugouwuche));
        // The add-to-cart tap opens the spec sheet, and it stays open for the buy-now tap further
        // down.
        Dialog sheet = ShadowDialog.getLatestDialog();
        choose(sheet, 0, 0);
        choose(sheet, 1, 1);
        // Choosing tags in both groups writes the combined spec back to the detail screen, in
        // group order.
        assertEquals("蓝色,大号", text(goods, R.id.text_guige));
        assertTrue(texts(sheet.getWindow().getDecorView()).contains("15.0/\n省1.0\n仅剩3件\n"));
        // Raises the quantity from 1 to 2, which is why the cart item below carries 2 and the
        // order total is 15 × 2 = 30.
        tap(sheet.findViewById(R.id.jia));
        tap(sheet.findViewById(R.id.text_jiarugouwuche));
        waitUntil(() -> "添加成功".equals(latestToast()));
        // the cart tab reloads
        waitUntil(() -> "购物车（3）".equals(text(main, R.id.text_title)));

        // Buy now passes the chosen goods straight to the order form without going through the
        // cart.
        tap(sheet.findViewById(R.id.text_lijigoumai));
        Intent buy = shadowOf(goods).peekNextStartedActivity();
        // Type 1 marks a buy-now order; the cart checkout below passes type 2.
        assertEquals(1, buy.getIntExtra("type", 0));
        Cart.DataBean item = ((List<Cart.DataBean>) buy.getSerializableExtra("cartgoods")).get(0);
        assertEquals("2 11_22 [蓝色, 大号]", item.getGoods_num() + " " + item.getSpec_value_key_id() + " " + item.getGood_attr());
        // the order form and the order charge the spec's sale price, 15 a piece
        DingdanTianxieActivity order = next(goods, DingdanTianxieActivity.class);
        waitUntil(() -> "￥30.0".equals(text(order, R.id.order_price)) && text(order, R.id.text_name).length() > 0);
        tap(order.findViewById(R.id.text_tijiao));
        // Placing an order is asynchronous, so the test polls the server's order list until a
        // total of 30.00 appears.
        waitUntil(() -> post("Order/allorder", "user_id", "1", "keyword", "1", "page", "0").contains("\"total\":\"30.00\""));
        assertTrue(post("Order/allorder", "user_id", "1", "keyword", "1", "page", "0").contains("\"good_attr\":\"蓝色 大号\""));
    }

    @Test
    public void specSheetNeedsASpecAndStock() throws Exception {
        signIn();
        GoodsActivity goods = openGoods(1, "洗车毛巾");
        tap(goods.findViewById(R.id.text_jiarugouwuche));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // With no tag chosen the sheet refuses to add and names the first missing group.
        tap(sheet.findViewById(R.id.text_jiarugouwuche));
        assertEquals("请选择颜色", latestToast());

        // This color and size pair has no stock, so buy now is refused before the server is asked.
        choose(sheet, 0, 1);
        choose(sheet, 1, 0);
        tap(sheet.findViewById(R.id.text_lijigoumai));
        assertEquals("暂无库存", latestToast());

        // 灰色 大号: 2 left; the server refuses 3, then 2 more beside the 2 in the cart
        choose(sheet, 1, 1);
        // Two taps take the quantity from 1 to 3, one more than the 2 left.
        tap(sheet.findViewById(R.id.jia));
        tap(sheet.findViewById(R.id.jia));
        tap(sheet.findViewById(R.id.text_jiarugouwuche));
        waitUntil(() -> "库存不足，仅剩2件".equals(latestToast()));
        tap(sheet.findViewById(R.id.jian));
        tap(sheet.findViewById(R.id.text_jiarugouwuche));
        waitUntil(() -> "添加成功".equals(latestToast()));
        // The sheet still asks for 2. That would make 4 with the 2 just added, so the server
        // refuses on the combined amount.
        tap(sheet.findViewById(R.id.text_jiarugouwuche));
        waitUntil(() -> "库存不足，仅剩2件".equals(latestToast()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cartTabTotalsChangesDeletesAndChecksOut() throws Exception {
        signIn();
        MainActivity main = tab(R.id.tab_gouwuche);
        waitUntil(() -> column(main, R.id.recyclerview, R.id.goods_name).equals("车载香薰,浴巾毛巾套装,"));
        // Checking row 0 alone gives the totals for its quantity of 2 at 28 each, 56. The one
        // checked item also shows in the checkout label.
        tap(row(main, R.id.recyclerview, 0).findViewById(R.id.checkbox));
        assertEquals("￥56.0 积分可兑换￥4.0 结算（1）", text(main, R.id.text_sum) + " " + text(main, R.id.text_integral) + " " + text(main, R.id.text_ok));
        // Plus raises the quantity to 3, and the total grows by one piece, 56 + 28 = 84.
        tap(row(main, R.id.recyclerview, 0).findViewById(R.id.jia));
        waitUntil(() -> "￥84.0".equals(text(main, R.id.text_sum)));

        // manage mode: delete the sold-out goods
        assertEquals("管理", text(main, R.id.text_right));
        // This tap switches to manage mode, where the ok button deletes the checked rows instead
        // of checking out; the second tap below leaves it.
        tap(main.findViewById(R.id.text_right));
        tap(row(main, R.id.recyclerview, 1).findViewById(R.id.checkbox));
        tap(main.findViewById(R.id.text_ok));
        waitUntil(() -> "购物车（1）".equals(text(main, R.id.text_title)));
        // The remaining row keeps the quantity 3 set by the plus tap.
        assertEquals("3,", column(main, R.id.recyclerview, R.id.goods_num));
        tap(main.findViewById(R.id.text_right));

        // Select all now covers only the one remaining in-stock goods, so checkout is allowed.
        tap(main.findViewById(R.id.checkbox_quanxuan));
        tap(main.findViewById(R.id.text_ok));
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(DingdanTianxieActivity.class.getName(), order.getComponent().getClassName());
        // Type 2 marks an order built from cart goods.
        assertEquals(2, order.getIntExtra("type", 0));
        assertEquals("车载香薰", ((List<Cart.DataBean>) order.getSerializableExtra("cartgoods")).get(0).getGoods_name());

        // The recommendation list loads on its own answer. Its first row opens goods detail with
        // the goods id as a string extra.
        waitUntil(() -> column(main, R.id.recyclerview_tuijian, R.id.goods_name).startsWith("厨房纸巾,"));
        tap(row(main, R.id.recyclerview_tuijian, 0));
        assertEquals("5", next(main, GoodsActivity.class).getIntent().getStringExtra("goods_id"));
    }

    @Test
    public void cartScreenTotalsPointsOncePerItemAndRefusesCheckout() throws Exception {
        signIn();
        // The standalone cart screen loads the same two cart goods as the cart tab.
        GouwucheActivity cart = start(GouwucheActivity.class);
        waitUntil(() -> ((RecyclerView) cart.findViewById(R.id.recyclerview)).getChildCount() == 2);
        assertEquals("管理", text(cart, R.id.text_right));
        // Checkout with nothing selected is refused with a toast and starts nothing.
        tap(cart.findViewById(R.id.text_ok));
        assertEquals("您还没选择宝贝哦", latestToast());
        // The points are subtracted once per item, not per piece: 119 − 7 = 112.
        tap(cart.findViewById(R.id.checkbox_quanxuan));
        // 30 × 2 + 59 less points 2 + 5, once per item
        assertEquals("￥112.0 积分可兑换￥7.0", text(cart, R.id.text_sum) + " " + text(cart, R.id.text_integral));
        // Select all includes the sold-out goods, so checkout is refused.
        tap(cart.findViewById(R.id.text_ok));
        assertEquals("您选择了暂无库存的商品，请先移除", latestToast());
    }

    @Test
    public void cartAndGoodsTapsBeforeTheServerAnswersDoNothing() throws Exception {
        signIn();
        MainActivity main;
        // While the monitor is held, the cart tab has no goods yet, so select all and checkout
        // start nothing.
        synchronized (ShopServer.class) {
            main = tab(R.id.tab_gouwuche);
            tap(main.findViewById(R.id.checkbox_quanxuan));
            tap(main.findViewById(R.id.text_ok));
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        waitUntil(() -> column(main, R.id.recyclerview_tuijian, R.id.goods_name).startsWith("厨房纸巾,")
                && "购物车（2）".equals(text(main, R.id.text_title)));
        tap(row(main, R.id.recyclerview_tuijian, 0));
        GoodsActivity goods;
        GouwucheActivity cart;
        synchronized (ShopServer.class) {
            goods = next(main, GoodsActivity.class);
            // Before the goods answer arrives, none of the three spec taps may open the spec
            // sheet.
            for (int id : new int[]{R.id.layout_guige, R.id.text_jiarugouwuche, R.id.text_lijigoumai}) {
                tap(goods.findViewById(id));
                assertFalse(ShadowDialog.getLatestDialog() instanceof DialogShowGoodsCart);
            }
            tap(goods.findViewById(R.id.layout_gouwuche));
            cart = next(goods, GouwucheActivity.class);
            tap(cart.findViewById(R.id.checkbox_quanxuan));
            tap(cart.findViewById(R.id.text_ok));
            assertNull(shadowOf(cart).getNextStartedActivity());
        }
        waitUntil(() -> "厨房纸巾".equals(text(goods, R.id.goods_name))
                && ((RecyclerView) cart.findViewById(R.id.recyclerview)).getChildCount() == 2);
        // Once the goods detail and the cart have loaded, the same tap does open the sheet.
        tap(goods.findViewById(R.id.text_jiarugouwuche));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogShowGoodsCart);
    }

    /** Binds the list's row at the position again to the item at the other, as the list does when it recycles the row. */
    @SuppressWarnings("unchecked")
    private static View rebind(Activity a, int listId, int position, int item) {
        // Calls the adapter's bind directly on a row that already shows another item. This way the
        // check sees whether the bind resets labels left over from the previous item.
        RecyclerView list = a.findViewById(listId);
        RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(position));
        // The adapter is raw here, hence the unchecked warning on the method.
        list.getAdapter().onBindViewHolder(holder, item);
        return holder.itemView;
    }

    @Test
    public void recycledRowsShowTheirOwnItemsLabels() throws Exception {
        signIn();
        // Adds goods 3 to the cart before the tab loads, giving the cart a third, presale item to
        // rebind row 1 to.
        post("Cart/ordergoods", "goods_id", "3", "user_id", "1", "goods_num", "1");
        MainActivity main = tab(R.id.tab_gouwuche);
        waitUntil(() -> column(main, R.id.recyclerview, R.id.goods_name).equals("车载香薰,浴巾毛巾套装,车载空气净化器,")
                && column(main, R.id.recyclerview_tuijian, R.id.goods_name).equals("厨房纸巾,车载香薰,车载空气净化器,洗车毛巾,"));
        // the sold-out towel set's row, with no label, now holds the presale purifier, which is in stock
        String cartRow = texts(rebind(main, R.id.recyclerview, 1, 2));
        // The message names the row's texts if the check fails. The sold-out note must go and the
        // presale label must appear.
        assertTrue(cartRow, cartRow.contains("预售\n") && !cartRow.contains("库存不足"));
        assertTrue(texts(rebind(main, R.id.recyclerview_tuijian, 0, 2)).contains("预售\n"));

        tap(main.findViewById(R.id.tab_fenlei));
        waitUntil(() -> goods(main).equals("车载香薰,洗车毛巾,车载空气净化器,"));
        assertTrue(texts(rebind(main, R.id.right_recylerview, 0, 2)).contains("预售\n"));
    }

    @Test
    public void tabsLeftWhileTheirAnswersAreOnTheWayDropThem() throws Exception {
        signIn();
        // Built through a controller so the test can later deliver a new intent to this same
        // running activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitUntil(() -> "您的洗车卡可以使用".equals(text(main, R.id.text_car_message)));
        tap(main.findViewById(R.id.tab_fenlei));
        waitUntil(() -> goods(main).equals("车载香薰,洗车毛巾,车载空气净化器,"));
        // While answers are held back, the test leaves each tab after triggering its request:
        // home's wash-now, the categories' price sort and the cart load. A new intent is also
        // delivered.
        synchronized (ShopServer.class) {
            tap(main.findViewById(R.id.tab_home));
            tap(main.findViewById(R.id.image_lijixiche));
            tap(main.findViewById(R.id.tab_fenlei));
            tap(main.findViewById(R.id.layout_jiage));
            tap(main.findViewById(R.id.tab_gouwuche));
            // a screen that opens the main screen again (sign-out, a placed order) builds new tabs
            controller.newIntent(new Intent(app(), MainActivity.class));
        }
        // After the monitor is released the home car message still reads as before. The activity
        // is then finished.
        waitUntil(() -> "您的洗车卡可以使用".equals(text(main, R.id.text_car_message)));
        main.finish();
    }
}
