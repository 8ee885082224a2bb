/*
 * Covers the car-wash flows end to end against ShopServer: booking a wash on YuyueXicheActivity,
 * the booking records pages, binding and editing cars, buying a wash card with payment, card
 * orders and the member activity. The booking screen is a chain of five lists (cars, bays, days,
 * ranges, times), and the tests check that each pick clears the later ones and reloads their
 * lists. State the user would not create on the screen under test is set up by posting straight to
 * the server with postJson, and outcomes are checked on screen and by reading the server back.
 * Lists are read after a forced layout pass, and taps through a screen wait until no
 * ProgressDialog is showing, so each step starts once the screen's requests have finished.
 */
package com.lanritor.xdsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lanritor.xdsc.bean.BannerBean;
import com.lanritor.xdsc.bean.ChepaiListBean;
import com.lanritor.xdsc.bean.YuyuejiluBean;
import com.lanritor.xdsc.ui.activity.GoodsActivity;
import com.lanritor.xdsc.ui.activity.HuiyuanHuodongActivity;
import com.lanritor.xdsc.ui.activity.MainActivity;
import com.lanritor.xdsc.ui.activity.YuyueXicheActivity;
import com.lanritor.xdsc.ui.activity.YuyuejiluActivity;
import com.lanritor.xdsc.ui.activity.myactivity.BangdingActivity;
import com.lanritor.xdsc.ui.activity.myactivity.GoumaikaActivity;
import com.lanritor.xdsc.ui.activity.myactivity.MyChepaiActivity;
import com.lanritor.xdsc.ui.activity.myactivity.XicheDingdanActivity;
import com.lanritor.xdsc.ui.adapter.ChepaiListAdapter;
import com.lanritor.xdsc.ui.adapter.MyFragmentPagerAdapter;
import com.lanritor.xdsc.ui.adapter.YuyuejiluAdapter;
import com.lanritor.xdsc.ui.adapter.yuyuexiche.CarWesherAdapter;
import com.lanritor.xdsc.ui.adapter.yuyuexiche.MonthDayAdapter;
import com.lanritor.xdsc.ui.adapter.yuyuexiche.StartEndTimeAdapter;
import com.lanritor.xdsc.ui.adapter.yuyuexiche.TimeListAdapter;
import com.lanritor.xdsc.util.DateUtils;
import com.lanritor.xdsc.util.PrefsUtils;
import com.lanritor.xdsc.widget.DialogNocarWesher;
import com.lanritor.xdsc.widget.DialogShowPay;
import com.lanritor.xdsc.widget.PayErrorDialog;
import com.lanritor.xdsc.widget.PaySuccessDialog;
import com.lanritor.xdsc.widget.DialogWeigoumai;
import com.lanritor.xdsc.widget.Dialogyuyuechenggong;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;


/** Jobs: book a wash, booking records, bind a car, my cars, buy a wash card, wash-card orders, member activity. */
public class CarWashTest extends AppTest {

    /** The booking screen's lists. */
    private static final int CARS = R.id.recyclerview_chepai, BAYS = R.id.recyclerview_jiwei, DAYS = R.id.recyclerview_riqi,
            RANGES = R.id.recyclerview_shijianduan, TIMES = R.id.recyclerview_shijian;

    /**
     * System properties are shared across the JVM, so a location set by located() would otherwise
     * reach every later test.
     */
    @After
    public void clearLocation() {
        System.clearProperty("amap.location.lat");
        System.clearProperty("amap.location.lng");
    }

    /**
     * The reply must be a JSON object; anything else throws JSONException.
     */
    private static JSONObject postJson(String path, String... params) throws Exception {
        return new JSONObject(post(path, params));
    }

    /** A second car of the signed-in user, without a wash card (vehicle type 2, wash point 1 or 2). */
    private static void addCar(String word, String number, String point) throws Exception {
        // Asserting code 200 makes a refused setup fail here rather than in a later screen check.
        assertEquals(200, postJson("Carnum/addcar", "user_id", "1", "start", "沪", "word", word, "carnum", number,
                "vehicle_type", "2", "address", point).getInt("code"));
    }

    /** Waits until no request of the screen is in flight. */
    private static void settle() throws Exception {
        waitUntil(() -> {
            // Any showing ProgressDialog counts as a request in flight; a request that shows none
            // is not waited for.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return false;
            return true;
        });
    }

    private static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    private static int count(Activity a, int id) {
        return count(list(a, id));
    }

    private static String shown(Activity a, int id) {
        return shown(list(a, id));
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static int count(RecyclerView list) {
        // The adapter's count, so it includes rows that are not laid out or are off-screen.
        return list.getAdapter().getItemCount();
    }

    /** The list's rows as shown, after a layout pass. */
    private static String shown(RecyclerView list) {
        // RecyclerView creates row views only during layout; an exact 1080 by 1920 pass lays out
        // the rows that fit in that area, and texts reads only those.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return texts(list);
    }

    private static View row(RecyclerView list, int row) {
        // Scrolling and then laying out gives the row a ViewHolder; without it
        // findViewHolderForAdapterPosition returns null and itemView throws.
        list.scrollToPosition(row);
        shown(list);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    /** Binds the holder of a shown row again with the item at another position, as the list does when it recycles the row. */
    private static View rebind(RecyclerView list, int row, int item) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        // Calls onBindViewHolder directly with another item, so any view state the adapter sets in
        // only one branch stays from the earlier item; the tests use this to check that both
        // branches set it.
        list.getAdapter().onBindViewHolder(holder, item);
        return holder.itemView;
    }

    private static void tap(RecyclerView list, int row) {
        row(list, row).performClick();
        // Runs the work the click posted, such as a list refresh or a dialog.
        idle();
    }

    private static void tap(Activity a, int id, int row) throws Exception {
        tap(list(a, id), row);
        // Tapping a row of the screen can send a request, so this waits for it to finish.
        settle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Opens the screen's picker, taps its row and confirms. */
    private static void pick(Activity a, int field, int row) throws Exception {
        a.findViewById(field).performClick();
        Dialog picker = getLatestDialog();
        RecyclerView rows = picker.findViewById(R.id.dpv_chexing);
        // Waits until the picker's list has loaded past the row: tapping row 3 needs at least 4
        // rows.
        waitUntil(() -> count(rows) > row);
        tap(rows, row);
        // The pick takes effect only on confirm, as the bind-screen checks rely on.
        picker.findViewById(R.id.tv_confirm).performClick();
    }

    private static void submit(Activity a, int id, String toast) throws Exception {
        a.findViewById(id).performClick();
        waitUntil(() -> toast.equals(latestToast()));
    }

    /** Where the location stand-in puts the user: 70 m from wash point 1. */
    private static void located() {
        System.setProperty("amap.location.lat", "39.9105");
        System.setProperty("amap.location.lng", "116.4005");
    }

    /** The wash time the stand-in offers tomorrow at bay 1 in the first range, at the given row. */
    private static String tomorrow(int row) throws Exception {
        // Reads the time string as the server gives it, so bookings posted with it match the row
        // the screen shows.
        return postJson("carwesher/screen", "user_id", "1", "id", "1", "washer_id", "1", "num", "1", "time_num", "1")
                .getJSONArray("timeList").getJSONObject(row).getString("time");
    }

    /** Picks tomorrow, the range and the time at that row (-1: none) on the booking screen. */
    private static void pickTomorrow(Activity b, int range, int time) throws Exception {
        // Row 1 of the days list is tomorrow, row 0 being today.
        tap(b, DAYS, 1);
        tap(b, RANGES, range);
        // With -1 the times list stays unpicked, and the booking screen keeps its selection at -1.
        if (time >= 0) tap(b, TIMES, time);
    }

    private static YuyueXicheActivity openBooking() throws Exception {
        YuyueXicheActivity booking = start(YuyueXicheActivity.class);
        // Seven day rows show that the screen's first load has landed.
        waitUntil(() -> count(booking, DAYS) == 7);
        return booking;
    }

    @Test
    public void bookWashFromHomeTab() throws Exception {
        signIn();
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.image_yuyuexiche).performClick();
        // The booking screen starts only after something asynchronous, so the test waits for the
        // start; peek leaves the intent for next to take.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        YuyueXicheActivity booking = next(main, YuyueXicheActivity.class);
        waitUntil(() -> count(booking, DAYS) == 7);
        // Only the first user's single car, from the server's starting data.
        assertEquals("京A12345\n", shown(booking, CARS));

        // Range 0 and time row 1 give the 08:30 slot, the second line pair shown below.
        pickTomorrow(booking, 0, 1);
        assertTrue(shown(booking, TIMES).startsWith("08:00\n可预约\n08:30\n可预约\n"));
        booking.findViewById(R.id.yuyue).performClick();
        waitUntil(() -> getLatestDialog() instanceof Dialogyuyuechenggong);

        Dialog done = getLatestDialog();
        // Tomorrow's date, formatted as the dialog shows it: now plus 86400000 ms, one day.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 86400000L));
        assertEquals("预约时间：" + day + " 08:30", text(done, R.id.text_yuyueshijian));
        assertTrue(text(done, R.id.text_wifi).endsWith("密码：yg12345678"));
        done.findViewById(R.id.layout_queding).performClick();
        idle();
        // Confirming the success dialog finishes the booking screen.
        assertTrue(booking.isFinishing());
    }

    @Test
    public void eachPickClearsLaterStepsAndReloads() throws Exception {
        signIn();
        // A second car with no card at wash point 2.
        addCar("B", "67890", "2");
        YuyueXicheActivity b = openBooking();
        CarWesherAdapter bays = (CarWesherAdapter) list(b, BAYS).getAdapter();
        MonthDayAdapter days = (MonthDayAdapter) list(b, DAYS).getAdapter();
        StartEndTimeAdapter ranges = (StartEndTimeAdapter) list(b, RANGES).getAdapter();
        TimeListAdapter times = (TimeListAdapter) list(b, TIMES).getAdapter();
        // first car, its first working bay and today; the times wait for a range
        assertEquals("1号机位\n2号机位\n3号机位\n", shown(b, BAYS));
        // Today's first bay offers four ranges, and times stay empty until a range is picked.
        assertEquals(4, ranges.getItemCount());
        assertEquals(0, times.getItemCount());

        pickTomorrow(b, 1, 0);
        assertEquals(4, times.getItemCount());
        // Picking time row 0 leaves times selected at position 0.
        assertEquals(0, times.getSelectedPosition());

        // another day clears the range and the time
        tap(b, DAYS, 2);
        assertEquals(2, days.getSelectedPosition());
        assertEquals(-1, ranges.getSelectedPosition());
        assertEquals(-1, times.getSelectedPosition());
        assertEquals(0, times.getItemCount());

        // another bay clears the day, so no ranges are offered
        tap(b, BAYS, 1);
        assertEquals(-1, days.getSelectedPosition());
        assertEquals(0, ranges.getItemCount());

        // a stopped bay is not picked
        tap(list(b, BAYS), 2);
        assertEquals("该机位已停用", text(getLatestDialog(), R.id.text));
        assertEquals(1, bays.getSelectedPosition());

        // another car brings the bays of its wash point, none picked
        tap(b, CARS, 1);
        // Car row 1 is at wash point 2, which has a single bay, and none is picked.
        assertEquals(1, bays.getItemCount());
        assertEquals(-1, bays.getSelectedPosition());
        // Booking without a bay is refused by the screen itself, before any request.
        submit(b, R.id.yuyue, "请选择机位");
    }

    @Test
    public void serverRefusesTakenBayBookedCarAndCarWithoutCard() throws Exception {
        signIn();
        // A car at wash point 1 without a wash card.
        addCar("C", "54321", "1");
        YuyueXicheActivity b = openBooking();
        // Tomorrow, range 0, time row 0; the screen still shows that slot free.
        pickTomorrow(b, 0, 0);

        // meanwhile an earlier booking takes that bay at that time: 207
        assertEquals(200, postJson("carwesher/weshercar", "user_id", "1", "id", "1", "wesher_car_id", "1", "time", tomorrow(0)).getInt("code"));
        b.findViewById(R.id.yuyue).performClick();
        waitUntil(() -> getLatestDialog() instanceof DialogNocarWesher);
        Dialog busy = getLatestDialog();
        assertEquals("该机位此时间已被预约，请选择其他机位或时间", text(busy, R.id.text));
        busy.findViewById(R.id.queren).performClick();
        // The confirm button closes the dialog.
        assertFalse(busy.isShowing());

        // that car is booked now: another time is refused (201)
        tap(b, RANGES, 0);
        assertTrue(shown(b, TIMES).startsWith("08:00\n已预约\n08:30\n可预约\n"));
        tap(b, TIMES, 1);
        submit(b, R.id.yuyue, "该车辆已有预约，请先取消原预约");

        // a car without a wash card (203): the dialog's button opens the card purchase
        tap(b, CARS, 1);
        tap(b, BAYS, 0);
        pickTomorrow(b, 0, 1);
        b.findViewById(R.id.yuyue).performClick();
        waitUntil(() -> getLatestDialog() instanceof DialogWeigoumai);
        Dialog noCard = getLatestDialog();
        assertEquals("您的车辆沪C54321还没有办理洗车卡，购买后即可预约", text(noCard, R.id.text));
        noCard.findViewById(R.id.layout_queding).performClick();
        // The dialog's button starts the card purchase screen.
        next(b, GoumaikaActivity.class);
    }

    @Test
    public void bookingRecordsCancelReloadsBookingScreen() throws Exception {
        signIn();
        // Books car 1 for tomorrow's third slot before the screen opens.
        postJson("carwesher/weshercar", "user_id", "1", "id", "1", "wesher_car_id", "1", "time", tomorrow(2));
        YuyueXicheActivity b = openBooking();
        pickTomorrow(b, 0, -1);
        // With no time picked, tomorrow's range 0 still lists its four times.
        assertEquals(4, count(b, TIMES));
        b.findViewById(R.id.right).performClick();
        YuyuejiluActivity records = next(b, YuyuejiluActivity.class);
        MyFragmentPagerAdapter tabs = (MyFragmentPagerAdapter) ((ViewPager) records.findViewById(R.id.viewpager)).getAdapter();
        // Tab 0 lists current bookings and tab 1 past ones.
        RecyclerView booked = tabs.getItem(0).getView().findViewById(R.id.recyclerview);
        RecyclerView history = tabs.getItem(1).getView().findViewById(R.id.recyclerview);
        waitUntil(() -> count(booked) == 1);
        settle();
        assertEquals(0, count(history));
        String row = shown(booked);
        // The row is given as the assertion message, so a failure shows what was listed.
        assertTrue(row, row.startsWith("京A12345\n") && row.contains("洗车地点：1号机位\n") && row.endsWith("取消预约\n"));

        row(booked, 0).findViewById(R.id.text_quxiao).performClick();
        waitUntil(() -> "取消成功".equals(latestToast()));
        // A cancel finishes the records screen and has the booking screen reload, which the wait
        // below sees.
        assertTrue(records.isFinishing());
        // the booking screen loads afresh: today and no range picked, so no times
        waitUntil(() -> count(b, TIMES) == 0);
        assertEquals(0, ((MonthDayAdapter) list(b, DAYS).getAdapter()).getSelectedPosition());
        assertEquals(-1, ((StartEndTimeAdapter) list(b, RANGES).getAdapter()).getSelectedPosition());

        // A new records screen: the cancelled booking is now in the past tab, without a cancel
        // button.
        tabs = (MyFragmentPagerAdapter) ((ViewPager) start(YuyuejiluActivity.class).findViewById(R.id.viewpager)).getAdapter();
        RecyclerView past = tabs.getItem(1).getView().findViewById(R.id.recyclerview);
        waitUntil(() -> count(past) == 1);
        assertFalse(shown(past).contains("取消预约"));
    }

    /** The list of the records screen's page, as the pager shows it. */
    private static RecyclerView page(YuyuejiluActivity records, int i) {
        ViewPager pager = records.findViewById(R.id.viewpager);
        // Goes through instantiateItem rather than getItem, so after a recreate it reaches the
        // fragment the pager actually holds.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView().findViewById(R.id.recyclerview);
    }

    @Test
    public void bookingRecordsKeepTheirTabsOnRecreateAndRowsOnRecycle() throws Exception {
        signIn();
        // One booking is made and cancelled and a second made, so tab 0 and tab 1 each hold one
        // record.
        postJson("carwesher/weshercar", "user_id", "1", "id", "1", "wesher_car_id", "1", "time", tomorrow(1));
        postJson("Carwesher/quxiao", "id", postJson("Carwesher/record", "user_id", "1", "act", "1").getJSONArray("data").getJSONObject(0).getString("id"));
        postJson("carwesher/weshercar", "user_id", "1", "id", "1", "wesher_car_id", "1", "time", tomorrow(2));
        ActivityController<YuyuejiluActivity> screen = Robolectric.buildActivity(YuyuejiluActivity.class).setup();
        waitUntil(() -> count(page(screen.get(), 0)) == 1 && count(page(screen.get(), 1)) == 1);
        settle();

        // rotated: each tab still lists its own records
        screen.recreate();
        RecyclerView booked = page(screen.get(), 0), past = page(screen.get(), 1);
        waitUntil(() -> count(booked) == 1 && count(past) == 1);
        settle();
        assertTrue(shown(booked).endsWith("取消预约\n"));
        assertFalse(shown(past).contains("取消预约"));

        // a list holding both: the row that offered a cancel, recycled for the cancelled record, offers none
        YuyuejiluBean both = new Gson().fromJson(post("Carwesher/record", "user_id", "1", "act", "1"), YuyuejiluBean.class);
        both.getData().addAll(new Gson().fromJson(post("Carwesher/record", "user_id", "1", "act", "0"), YuyuejiluBean.class).getData());
        ((YuyuejiluAdapter) booked.getAdapter()).setData(both.getData());
        booked.getAdapter().notifyDataSetChanged();
        shown(booked);
        // Row 0's holder, rebound with the cancelled record, must hide its cancel button.
        assertEquals(View.GONE, rebind(booked, 0, 1).findViewById(R.id.text_quxiao).getVisibility());
        // This controller's screen is not in STARTED, so it is torn down here.
        screen.pause().stop().destroy();
    }

    @Test
    public void cancelAnsweredAfterRecordsAreLeft() throws Exception {
        signIn();
        postJson("carwesher/weshercar", "user_id", "1", "id", "1", "wesher_car_id", "1", "time", tomorrow(2));
        YuyueXicheActivity b = openBooking();
        pickTomorrow(b, 0, -1);
        b.findViewById(R.id.right).performClick();
        // Built through a controller from the intent the booking screen started, so the test can
        // destroy it while a request is pending.
        ActivityController<YuyuejiluActivity> screen = Robolectric.buildActivity(YuyuejiluActivity.class, shadowOf(b).getNextStartedActivity()).setup();
        RecyclerView booked = page(screen.get(), 0);
        waitUntil(() -> count(booked) == 1);
        settle();

        // the user taps cancel and leaves before the answer comes
        row(booked, 0).findViewById(R.id.text_quxiao).performClick();
        // Destroyed before the cancel's reply has been handled.
        screen.pause().stop().destroy();
        // the booking is cancelled and the booking screen loads afresh
        waitUntil(() -> count(b, TIMES) == 0);
        // The server holds no current booking afterwards.
        assertEquals(0, postJson("Carwesher/record", "user_id", "1", "act", "1").getJSONArray("data").length());
    }

    @Test
    public void bindCarFromHomeTab() throws Exception {
        located();
        signIn();
        // Deletes the user's only car, so the home tab offers binding.
        postJson("Carnum/delcart", "id", "1");
        MainActivity main = start(MainActivity.class);
        TextView status = main.findViewById(R.id.text_car_message);
        waitUntil(() -> "您还没有绑定车辆，点击绑定".equals(status.getText().toString()));
        status.performClick();
        BangdingActivity bind = next(main, BangdingActivity.class);
        RecyclerView points = bind.findViewById(R.id.recyclerview);
        // The two wash points near the set location.
        waitUntil(() -> count(points) == 2);
        // Nearest first, with its distance shown.
        assertTrue(shown(points).startsWith("阳光社区洗车点\n70m\n阳光社区\n绿地花园洗车点\n"));

        pick(bind, R.id.text_sheng, 0);
        pick(bind, R.id.text_shi, 1);
        // With province row 0 and letter row 1, "d12345" is saved as 京BD12345, as the check below
        // shows: the typed letter is stored upper-case.
        type(bind, R.id.edit_carnum, "d12345");
        pick(bind, R.id.text_chexing, 3);
        tap(points, 0);
        submit(bind, R.id.text_tijiao, "绑定成功");
        assertTrue(bind.isFinishing());
        JSONObject car = postJson("Carnum/index", "user_id", "1").getJSONArray("data").getJSONObject(0);
        // A new car has no card (is_card 0) and keeps the picked wash point.
        assertEquals("京BD12345 0 阳光社区", car.getString("start") + car.getString("word") + car.getString("carnum") + " "
                + car.getString("is_card") + " " + car.getString("address"));
    }

    @Test
    public void bindCarRefusesMissingPartsAndBadPlates() throws Exception {
        signIn();
        start(BangdingActivity.class);
        // Without location properties or stored coordinates, the screen asks for location and
        // lists nothing.
        waitUntil(() -> "未获取到您的位置，请开启定位".equals(latestToast()));

        // Stored coordinates let the next screen find the wash points without a location fix.
        PrefsUtils.putValue(app(), "locationLat", "39.9105");
        PrefsUtils.putValue(app(), "locationLng", "116.4005");
        BangdingActivity bind = start(BangdingActivity.class);
        RecyclerView points = bind.findViewById(R.id.recyclerview);
        waitUntil(() -> count(points) == 2);
        // Each submit fails on the first missing part, in the order province, letter, number, car
        // type, wash point, then format and duplicate checks.
        submit(bind, R.id.text_tijiao, "请选择省份");
        pick(bind, R.id.text_sheng, 0);
        submit(bind, R.id.text_tijiao, "请选择字母");
        pick(bind, R.id.text_shi, 0);
        submit(bind, R.id.text_tijiao, "请输入车牌号");
        type(bind, R.id.edit_carnum, "1234");
        submit(bind, R.id.text_tijiao, "请选择车型");
        pick(bind, R.id.text_chexing, 0);
        submit(bind, R.id.text_tijiao, "请选择洗车点");
        tap(points, 1);
        // "1234" has four characters, so the format check refuses it.
        submit(bind, R.id.text_tijiao, "车牌号应为5位字母或数字");
        type(bind, R.id.edit_carnum, "12345");
        // Province row 0, letter row 0 and "12345" make the user's existing plate, so the server
        // refuses it.
        submit(bind, R.id.text_tijiao, "该车牌已被绑定");
        assertFalse(bind.isFinishing());
    }

    /** My cars, from the my tab, located near wash point 1. */
    private static ActivityController<MyChepaiActivity> openMyCars() {
        located();
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_my).performClick();
        idle();
        main.findViewById(R.id.cheliang_layout).performClick();
        // Returned as a controller so tests can pause and resume the screen to make it reload.
        return Robolectric.buildActivity(MyChepaiActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    @Test
    public void myCarsFromMyTabEditAndDelete() throws Exception {
        signIn();
        addCar("B", "67890", "1");
        ActivityController<MyChepaiActivity> screen = openMyCars();
        MyChepaiActivity cars = screen.get();
        RecyclerView list = cars.findViewById(R.id.recyclerview);
        waitUntil(() -> count(list) == 2);
        String shown = shown(list);
        // The message is the whole list, so a failure shows what was listed.
        assertTrue(shown, shown.startsWith("京A12345\n尊贵的车主，您已办理洗车卡\n有效期至") && shown.contains("沪B67890\n尊贵的车主，您未办理洗车卡\n"));

        // change its number and wash point
        row(list, 1).findViewById(R.id.xiangqing).performClick();
        BangdingActivity edit = next(cars, BangdingActivity.class);
        RecyclerView points = edit.findViewById(R.id.recyclerview);
        waitUntil(() -> count(points) == 2);
        assertEquals("67890", ((TextView) edit.findViewById(R.id.edit_carnum)).getText().toString());
        type(edit, R.id.edit_carnum, "67891");
        pick(edit, R.id.text_chexing, 1);
        tap(points, 1);
        submit(edit, R.id.text_tijiao, "修改成功");
        // Pausing and resuming the list screen has it load the cars again.
        screen.pause().resume();
        waitUntil(() -> shown(list).contains("沪B67891\n"));

        row(list, 1).findViewById(R.id.shanchu).performClick();
        // Waits for both the toast and the shorter list.
        waitUntil(() -> "删除成功".equals(latestToast()) && count(list) == 1);
    }

    @Test
    public void carWithCardChangesItsWashPointFromMyCars() throws Exception {
        signIn();
        ActivityController<MyChepaiActivity> screen = openMyCars();
        RecyclerView list = screen.get().findViewById(R.id.recyclerview);
        waitUntil(() -> shown(list).contains("洗车点：阳光社区\n"));
        // Tapping a car that has a card opens the bind screen, where only the wash point is
        // changed here.
        tap(list, 0);
        BangdingActivity point = next(screen.get(), BangdingActivity.class);
        RecyclerView points = point.findViewById(R.id.recyclerview);
        waitUntil(() -> count(points) == 2);
        tap(points, 1);
        submit(point, R.id.text_tijiao, "修改成功");
        screen.pause().resume();
        waitUntil(() -> shown(list).contains("洗车点：绿地花园\n"));
    }

    @Test
    public void myCarsShowAnExpiredCard() throws Exception {
        signIn();
        MyChepaiActivity cars = start(MyChepaiActivity.class);
        RecyclerView list = cars.findViewById(R.id.recyclerview);
        waitUntil(() -> count(list) == 1);
        // the server's answer once the car's card has run out (type "1")
        JSONObject answer = postJson("Carnum/index", "user_id", "1");
        answer.getJSONArray("data").getJSONObject(0).put("type", "1").put("end_time", "1600000000");
        ((ChepaiListAdapter) list.getAdapter()).setDataList(new Gson().fromJson(answer.toString(), ChepaiListBean.class).getData());
        list.getAdapter().notifyDataSetChanged();
        // end_time is in seconds, so the expected date is formatted from 1600000000 times 1000 ms.
        assertEquals("京A12345\n尊贵的车主，您的洗车卡已过期\n有效期至" + DateUtils.formatDate(1600000000000L, false) + "\n洗车点：阳光社区\n详情\n删除\n",
                shown(list));
    }

    /** Picks Alipay on the showing pay sheet and pays. */
    private void payWithAlipay() {
        // Each click is preceded by draining the looper so the sheet is shown and the previous
        // tap's debounce has cleared.
        idleMainLooper();
        getLatestDialog().findViewById(R.id.layout_zhifubao).performClick();
        idleMainLooper();
        getLatestDialog().findViewById(R.id.text_tijiao).performClick();
    }

    @Test
    public void buyWashCardFromMyCars() throws Exception {
        signIn();
        addCar("B", "67890", "1");
        MyChepaiActivity cars = start(MyChepaiActivity.class);
        RecyclerView list = cars.findViewById(R.id.recyclerview);
        waitUntil(() -> count(list) == 2);
        row(list, 1).findViewById(R.id.banlixicheka).performClick();
        GoumaikaActivity buy = next(cars, GoumaikaActivity.class);
        // Two car rows mean both the cards and the cars have loaded.
        waitUntil(() -> count(buy, R.id.recyclerview_car) == 2);
        assertTrue(shown(buy, R.id.recyclerview_ka).startsWith("月卡（30天）\n￥99\n季卡（90天）\n￥269\n"));
        assertTrue(shown(buy, R.id.recyclerview_car).contains("车牌号：沪B67890\n您的车型：SUV\n洗车地址：阳光社区\n"));

        // The screen checks for a card before a car.
        submit(buy, R.id.text_tijiao, "请选择洗车卡");
        tap(list(buy, R.id.recyclerview_ka), 1);
        // The total follows the picked card, here the second one.
        assertEquals("￥269", ((TextView) buy.findViewById(R.id.text_money)).getText().toString());
        submit(buy, R.id.text_tijiao, "请选择车辆");
        tap(list(buy, R.id.recyclerview_car), 1);
        buy.findViewById(R.id.text_tijiao).performClick();
        // the order waits for payment (alipayUrl / wechatPayUrl) on the pay sheet
        waitUntil(() -> getLatestDialog() instanceof DialogShowPay && getLatestDialog().isShowing());
        // The new order is unpaid (pay_status 0) and belongs to the second car, id 2.
        JSONObject order = postJson("user/carorder", "user_id", "1").getJSONArray("data").getJSONObject(0);
        assertEquals("季卡（90天） 269 2 0", order.getString("card_name") + " " + order.getString("order_amount") + " "
                + order.getString("car_id") + " " + order.getString("pay_status"));

        // paid with Alipay as the orders are: the billing stand-in answers unpaid
        payWithAlipay();
        waitUntil(() -> getLatestDialog() instanceof PayErrorDialog);

        // paid (a test's own answer): the payment service's notice gives the car its card, so it books
        getLatestDialog().findViewById(R.id.queren).performClick();
        // Set before the second order so the next Alipay call returns this result.
        PayTask.setNextResultForTest("9000");
        buy.findViewById(R.id.text_tijiao).performClick();
        waitUntil(() -> getLatestDialog() instanceof DialogShowPay && getLatestDialog().isShowing());
        payWithAlipay();
        waitUntil(() -> getLatestDialog() instanceof PaySuccessDialog);
        // The paid card lets the second car book the same slot it was refused before.
        YuyueXicheActivity b = openBooking();
        tap(b, CARS, 1);
        tap(b, BAYS, 0);
        pickTomorrow(b, 0, 1);
        b.findViewById(R.id.yuyue).performClick();
        waitUntil(() -> getLatestDialog() instanceof Dialogyuyuechenggong);
    }

    @Test
    public void cardOrdersFromMyTab() throws Exception {
        signIn();
        // Creates an unpaid month-card order directly.
        assertEquals(200, postJson("washcard/washcard", "user_id", "1", "card_id", "1", "car_id", "1").getInt("code"));
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_my).performClick();
        idle();
        main.findViewById(R.id.xichedingdan_layout).performClick();
        XicheDingdanActivity orders = next(main, XicheDingdanActivity.class);
        waitUntil(() -> count(orders, R.id.recyclerview) == 1);
        String row = shown(orders, R.id.recyclerview);
        assertTrue(row, row.contains("月卡（30天）\n") && row.contains("付款方式：未支付\n") && row.contains("￥99\n"));
        assertFalse(row, row.contains("已支付"));

        // a paid order above it: the paid row, recycled for the unpaid order, shows it unpaid
        JSONObject paid = postJson("washcard/washcard", "user_id", "1", "card_id", "2", "car_id", "1");
        // The pay request and then the success notice mark the second order as paid by Alipay.
        postJson("pay/alipayAppPay", "order_id", paid.getString("order_id"), "order_sn", paid.getString("order_sn"));
        postJson("pay/notify", "out_trade_no", paid.getString("order_sn"), "trade_status", "TRADE_SUCCESS");
        XicheDingdanActivity again = start(XicheDingdanActivity.class);
        RecyclerView list = again.findViewById(R.id.recyclerview);
        waitUntil(() -> count(list) == 2);
        // Newest first: the paid season-card order is above the unpaid one.
        assertTrue(shown(list).startsWith("季卡（90天）\n") && shown(list).contains("\n付款方式：支付宝\n已支付\n￥269\n月卡（30天）\n"));
        // Row 0's holder, rebound with the unpaid order, must not keep the paid label.
        assertFalse(texts(rebind(list, 0, 1)).contains("已支付"));
    }

    @Test
    public void memberActivityFromHomeTab() throws Exception {
        signIn();
        MainActivity main = start(MainActivity.class);
        View image = main.findViewById(R.id.image_huiyuan);
        // The image becomes visible only once the home data has loaded.
        waitUntil(() -> image.getVisibility() == View.VISIBLE);
        image.performClick();
        HuiyuanHuodongActivity activity = next(main, HuiyuanHuodongActivity.class);
        // Opened from the home tab, the activity offers no buy button.
        assertEquals(View.GONE, activity.findViewById(R.id.text_goumai).getVisibility());
        submit(activity, R.id.text_tijiao, "参与成功");
        idle();
        // A second join is refused by the server.
        submit(activity, R.id.text_tijiao, "您已参与过该活动");
    }

    @Test
    public void memberActivityOffersItsGoodsAtActivityPrice() {
        // An intent made by hand with type 1 and a goods id, so the screen shows its buy button.
        Intent intent = new Intent(app(), HuiyuanHuodongActivity.class)
                .putExtra("activity", new Gson().fromJson("{\"id\":\"1\",\"fm_img\":\"a.png\",\"goods_id\":\"7\",\"price\":\"9.9\"}", BannerBean.ActivityBean.class))
                .putExtra("type", 1);
        HuiyuanHuodongActivity activity = Robolectric.buildActivity(HuiyuanHuodongActivity.class, intent).setup().get();
        activity.findViewById(R.id.text_goumai).performClick();
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
        // The goods id, the activity price and the activity flag reach the goods screen as extras.
        assertEquals("7 9.9 true", goods.getStringExtra("goods_id") + " " + goods.getStringExtra("goods_price") + " "
                + goods.getBooleanExtra("isActivity", false));
    }
}
