/*
 * Exercises the signed-in "my" tab and every screen it opens, against ShopServer: profile and
 * badges, settings edits, phone change by SMS code, addresses, invites and messages. Most helpers
 * follow one pattern: tap a view, idle the main looper so the click's work runs, then pick up the
 * started screen with next or poll with waitUntil for a server reply. Views are located by id or
 * by their shown text, and dialogs by a view they contain. Server state is also changed or read
 * directly through post, to set up cases or to confirm what a screen saved.
 */
package com.lanritor.xdsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanritor.xdsc.base.MyApplication;
import com.lanritor.xdsc.bean.AddressListBean;
import com.lanritor.xdsc.bean.User;
import com.lanritor.xdsc.stub.ShopServer;
import com.lanritor.xdsc.ui.activity.ChatAcActivity;
import com.lanritor.xdsc.ui.activity.GouwucheActivity;
import com.lanritor.xdsc.ui.activity.LoginActivity;
import com.lanritor.xdsc.ui.activity.MainActivity;
import com.lanritor.xdsc.ui.activity.MessageActivity;
import com.lanritor.xdsc.ui.activity.dingdan.TuikuanListActivity;
import com.lanritor.xdsc.ui.activity.myactivity.AddaddressActivity;
import com.lanritor.xdsc.ui.activity.myactivity.AddressListActivity;
import com.lanritor.xdsc.ui.activity.myactivity.EnitPhoneActivity;
import com.lanritor.xdsc.ui.activity.myactivity.GenghuanPhoneActivity;
import com.lanritor.xdsc.ui.activity.myactivity.MyChepaiActivity;
import com.lanritor.xdsc.ui.activity.myactivity.MyMessageActivity;
import com.lanritor.xdsc.ui.activity.myactivity.NianlingActivity;
import com.lanritor.xdsc.ui.activity.myactivity.SetingActivity;
import com.lanritor.xdsc.ui.activity.myactivity.UploadMessageActivity;
import com.lanritor.xdsc.ui.activity.myactivity.XicheDingdanActivity;
import com.lanritor.xdsc.ui.activity.myactivity.XingbieActivity;
import com.lanritor.xdsc.ui.activity.myactivity.XiugaimimaActivity;
import com.lanritor.xdsc.ui.activity.myactivity.YaoqingActivity;
import com.lanritor.xdsc.ui.activity.myactivity.ZhiyeActivity;
import com.lanritor.xdsc.ui.fragment.MyFragment;

import org.greenrobot.eventbus.EventBus;
import com.lanritor.xdsc.bean.EventFlag;
import q.rorbin.badgeview.QBadgeView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;


/** Jobs of the "my" tab: profile, settings, phone, addresses, invite, messages. */
public class MyTest extends AppTest {

    /** The main screen on the "my" tab, the profile loaded. */
    private static MainActivity myTab() throws Exception {
        // signIn must come first so MainActivity starts with a stored user; the username text
        // stays empty until the profile reply arrives, which is what the wait keys on.
        signIn();
        final MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_my).performClick();
        waitUntil(() -> text(main, R.id.text_username).length() > 0);
        return main;
    }

    /** Taps the view and returns the screen it opened. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        // This relies on tap idling the main looper, so the click's activity start is recorded
        // before next looks for it.
        tap(from.findViewById(id));
        return next(from, cls);
    }

    private static void tap(View view) {
        view.performClick();
        // Idling runs whatever the click posted to the main thread, such as a dialog or a started
        // activity, before the caller inspects state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row or button that shows the text. */
    private static void tapText(View root, String text) throws Exception {
        // texts(root) is expected to end each shown text with a newline, so matching text plus
        // "\n" asks for a whole text rather than the start of a longer one.
        waitUntil(() -> texts(root).contains(text + "\n"));
        // The matched TextView may be a plain label inside a clickable row, so the loop climbs
        // through parents until one has a click listener.
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        tap(v);
    }

    /**
     * Depth-first search in child order: the first TextView whose whole text equals the target
     * wins, so with duplicates the one earliest in the tree is returned; null when nothing
     * matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        // Putting the instanceof test in the loop condition makes a leaf View end the loop at
        // once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * This throws if the id is absent or the view is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The last shown dialog that holds the view. */
    private static Dialog dialogWith(int id) {
        // Scans every dialog recorded as shown and keeps the last one that is still showing and
        // holds the id; the result is null when none qualifies, which
        // signedOutSettingsTakeNoAvatarTap relies on.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) found = d;
        return found;
    }

    /** Taps "done" and waits for the screen to close. */
    private static void save(Activity a) throws Exception {
        // Saves reach the server asynchronously, so the test polls until the screen finishes
        // instead of checking right after the tap.
        tap(a.findViewById(R.id.wancheng));
        waitUntil(a::isFinishing);
    }

    /** Registers a new user on the server, invited by the code; returns the reply's user. */
    private static User register(String phone, String invite) throws Exception {
        // The verification request comes first so that ShopServer holds an SMS code for the phone;
        // zhuce then sends that code with two matching passwords, and the JSON reply is parsed
        // straight into a User.
        post("Login/yanzheng", "phone", phone);
        return new Gson().fromJson(post("Login/zhuce", "phone", phone, "code", ShopServer.smsCode(phone),
                "password", "abc123", "passwords", "abc123", "invite", invite), User.class);
    }

    @Test
    public void myTabShowsProfileAndOpensEachEntry() throws Exception {
        MainActivity main = myTab();
        // The expected values are those of the signed-in account as the server returns them.
        assertEquals("13800000001", text(main, R.id.text_username));
        assertEquals("我的积分：500", text(main, R.id.text_jifen));
        assertEquals("已开通洗车卡", text(main, R.id.text_kaitongxicheka));
        // Both sides format the same epoch milliseconds with the same pattern and the default time
        // zone, so the comparison holds in any zone.
        assertEquals("到期：" + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(1893427200000L)),
                text(main, R.id.text_xichekariqi));

        // Pairs of a view id and the activity its tap should start, read two entries at a time by
        // the loop below.
        Object[] entries = {R.id.image_liuyan, MyMessageActivity.class, R.id.cheliang_layout, MyChepaiActivity.class,
                R.id.kefu_huang_layout, ChatAcActivity.class, R.id.image_shezhi, SetingActivity.class,
                R.id.tuikuanshouhou_layout, TuikuanListActivity.class, R.id.dizhi_layout, AddressListActivity.class,
                R.id.gouwuche_layout, GouwucheActivity.class, R.id.liuyan_lan_layout, UploadMessageActivity.class,
                R.id.xichedingdan_layout, XicheDingdanActivity.class, R.id.tuijian_layout, YaoqingActivity.class};
        // getNextStartedActivity consumes each recorded start, so every tap is checked against its
        // own Intent and not an older one.
        for (int i = 0; i < entries.length; i += 2) {
            tap(main.findViewById((Integer) entries[i]));
            assertEquals(((Class<?>) entries[i + 1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // the recommended goods: a row that showed a plain goods is reused for the presale one
        RecyclerView grid = myFragment(main).getView().findViewById(R.id.recyclerview);
        // Four recommended goods are expected; position 0 is a plain item and position 2 the
        // presale one.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        RecyclerView.Adapter adapter = grid.getAdapter();
        // A single holder is created and bound twice, which proves that binding position 2 turns
        // the label back on after position 0 hid it.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(grid, 0);
        TextView label = row.itemView.findViewById(R.id.text_ziying);
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.GONE, label.getVisibility());
        adapter.onBindViewHolder(row, 2);
        assertEquals("预售", label.getText().toString());
        assertEquals(View.VISIBLE, label.getVisibility());
    }

    private static MyFragment myFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MyFragment) return (MyFragment) f;
        return null;
    }

    @Test
    public void leavingBeforeTheMyTabIsLoadedIsSafe() throws Exception {
        signIn();
        // setup runs create, start and resume, so the tab click fires real loads before the
        // controller tears the activity down.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tab_my).performClick();
        controller.get().finish();
        controller.pause().stop().destroy();
        // the profile, the order counts and the recommendations answer after the views are gone
        waitUntil(() -> MyApplication.getUserInfo().getData().getAvatar() != null);
        Thread.sleep(500);
        idleMainLooper();
    }

    @Test
    public void updateOrderReloadsTheOrderBadges() throws Exception {
        MainActivity main = myTab();
        View review = main.findViewById(R.id.daipingjia_layout);
        View pay = main.findViewById(R.id.daifukuan_layout);
        // Both badges start at 1 with the server's initial orders.
        waitUntil(() -> "1".equals(badge(review)) && "1".equals(badge(pay)));
        post("Order/orderstatus", "order_id", "3", "status", "4");   // a shipped order received elsewhere
        // the only order awaiting payment is paid
        post("pay/notify", "out_trade_no", "202506010900001", "trade_status", "TRADE_SUCCESS");
        // After this event the tab is expected to refetch its counts: review goes from 1 to 2 with
        // the received order, and the pay badge disappears because its one order was paid.
        EventBus.getDefault().post(new EventFlag("updateOrder"));
        waitUntil(() -> "2".equals(badge(review)));
        assertEquals("", badge(pay));
    }

    /** The number on the target's shown badge, "" when it has none. */
    private static String badge(View target) {
        // Badges are looked for among the target's siblings; the text of the first visible
        // QBadgeView is returned.
        ViewGroup box = (ViewGroup) target.getParent();
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof QBadgeView && box.getChildAt(i).getVisibility() == View.VISIBLE) {
                return ((TextView) box.getChildAt(i)).getText().toString();
            }
        }
        return "";
    }

    @Test
    public void myTabShowsNoWashCardForNewUser() throws Exception {
        // Registering with an empty invite code gives a fresh account, and its reply becomes the
        // stored user, so the tab shows 0 points and no wash card.
        MyApplication.setUserInfo(register("13700000002", ""));
        final MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_my).performClick();
        waitUntil(() -> text(main, R.id.text_username).equals("13700000002"));
        assertEquals("我的积分：0", text(main, R.id.text_jifen));
        assertEquals("未开通", text(main, R.id.text_kaitongxicheka));
        assertEquals("洗车卡", text(main, R.id.text_xichekariqi));
    }

    @Test
    public void settingsShowProfileAndChangeAvatarFromGallery() throws Exception {
        SetingActivity settings = open(myTab(), R.id.image_shezhi, SetingActivity.class);
        assertEquals("男", text(settings, R.id.text_sex));
        assertEquals("1990-05-01", text(settings, R.id.text_nianling));

        // Tapping the avatar opens a chooser dialog; its pick option starts ACTION_PICK for a
        // result, which the test answers with a content Uri.
        tap(settings.findViewById(R.id.image_touxiang));
        tap(dialogWith(R.id.tv_pick).findViewById(R.id.tv_pick));
        IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(settings).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(photo));

        // The picked Uri is handed on to a crop request, and the cropped result is later read from
        // a fixed file on external storage.
        IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(photo, crop.intent.getData());
        // the crop app writes its square where it was told
        FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "sdjcheaderImage.jpg"));
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(settings).callOnActivityResult(crop.requestCode, Activity.RESULT_OK, new Intent());

        // A completed crop uploads the image, updates the stored user's avatar and closes
        // settings.
        waitUntil(settings::isFinishing);
        waitUntil(() -> MyApplication.getUserInfo().getData().getAvatar().endsWith("sdjcheaderImage.jpg"));
    }

    @Test
    public void signedOutSettingsTakeNoAvatarTap() {
        // No signIn here, so no user is stored when settings starts.
        SetingActivity settings = start(SetingActivity.class);
        tap(settings.findViewById(R.id.image_touxiang));
        assertEquals(null, dialogWith(R.id.tv_pick));
        assertFalse(settings.isFinishing());
    }

    @Test
    public void cameraPhotoIsCroppedAndACancelledCropUploadsNothing() throws Exception {
        signIn();
        SetingActivity settings = start(SetingActivity.class);
        // the camera wrote its photo where the "take" choice told it (request code 1)
        shadowOf(settings).callOnActivityResult(1, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
        // The crop request carries the file Uri of that fixed path, not anything taken from the
        // result Intent.
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "sdjcheaderImage.jpg")), crop.intent.getData());
        // A cancelled crop shows the failure toast and leaves settings open; the direct server
        // query then confirms the avatar is unchanged.
        shadowOf(settings).callOnActivityResult(crop.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals("获取失败", latestToast());
        idleMainLooper();
        assertFalse(settings.isFinishing());
        assertEquals("avatar1.png", new Gson().fromJson(post("user/user", "user_id", "1"), User.class).getData().getAvatar());
    }

    @Test
    public void sexBirthdayJobAndPasswordSaveOnServer() throws Exception {
        MainActivity main = myTab();
        SetingActivity settings = open(main, R.id.image_shezhi, SetingActivity.class);

        XingbieActivity sex = open(settings, R.id.xingbie_layout, XingbieActivity.class);
        assertTrue(((RadioButton) sex.findViewById(R.id.radio_nan)).isChecked());
        ((RadioButton) sex.findViewById(R.id.radio_nv)).setChecked(true);
        // Each save closes its editor, after which the same settings screen opens the next one.
        save(sex);
        NianlingActivity birthday = open(settings, R.id.nianling_layout, NianlingActivity.class);
        ((DatePicker) birthday.findViewById(R.id.date_picker)).updateDate(1992, 2, 15);
        save(birthday);
        ZhiyeActivity work = open(settings, R.id.zhiye_layout, ZhiyeActivity.class);
        assertEquals("工程师", text(work, R.id.edit_zhiye));
        type(work, R.id.edit_zhiye, "设计师");
        save(work);
        // the "my" tab reloads the profile after each save; settings opened again show it
        waitUntil(() -> "设计师".equals(MyApplication.getUserInfo().getData().getWork()));
        // Settings is opened again from main so that it reads the reloaded profile rather than the
        // values it showed when it first started.
        settings = open(main, R.id.image_shezhi, SetingActivity.class);
        assertEquals("女", text(settings, R.id.text_sex));
        assertEquals("1992-03-15", text(settings, R.id.text_nianling));

        XiugaimimaActivity password = open(settings, R.id.layout_xiugai, XiugaimimaActivity.class);
        type(password, R.id.edit_password, "new789");
        type(password, R.id.edit_passwords, "new789");
        save(password);
        // Clearing the stored user and then logging in with the new password proves the change
        // reached the server; the wait succeeds only if login stores a user.
        MyApplication.setUserInfo(null);
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edit_phone, "13800000001");
        type(login, R.id.edit_password, "new789");
        tap(login.findViewById(R.id.login_btn));
        waitUntil(() -> MyApplication.getUserInfo() != null);
    }

    @Test
    public void profileEditsRefuseEmptyAndMismatchedInput() throws Exception {
        signIn();
        ZhiyeActivity work = start(ZhiyeActivity.class);
        type(work, R.id.edit_zhiye, "");
        tap(work.findViewById(R.id.wancheng));
        // Empty fields are refused with a toast at once, checked in field order; the password
        // mismatch answer comes later, so it is polled.
        assertEquals("请输入职业", latestToast());

        XiugaimimaActivity password = start(XiugaimimaActivity.class);
        tap(password.findViewById(R.id.wancheng));
        assertEquals("请输入密码", latestToast());
        type(password, R.id.edit_password, "new789");
        tap(password.findViewById(R.id.wancheng));
        assertEquals("请确认密码", latestToast());
        type(password, R.id.edit_passwords, "new780");
        tap(password.findViewById(R.id.wancheng));
        waitUntil(() -> "两次输入的密码不一致".equals(latestToast()));
        assertFalse(password.isFinishing());
    }

    @Test
    public void changePhoneWithSmsCode() throws Exception {
        MainActivity main = myTab();
        SetingActivity settings = open(main, R.id.image_shezhi, SetingActivity.class);
        GenghuanPhoneActivity bound = open(settings, R.id.layout_shoujihao, GenghuanPhoneActivity.class);
        assertEquals("绑定的手机号：13800000001", text(bound, R.id.phone));
        tap(bound.findViewById(R.id.genghuan));
        IntentForResult started = shadowOf(bound).getNextStartedActivityForResult();
        // The edit screen is built from the exact Intent the bound-phone screen started, so
        // whatever extras it passed are kept.
        EnitPhoneActivity edit = Robolectric.buildActivity(EnitPhoneActivity.class, started.intent).setup().get();

        // A 10-digit number is refused locally before any code is requested; the 11-digit one
        // below gets a code.
        type(edit, R.id.edit_phone, "1391234567");
        tap(edit.findViewById(R.id.te_security));
        assertEquals("请输入正确的电话号码", latestToast());
        type(edit, R.id.edit_phone, "13912345678");
        tap(edit.findViewById(R.id.te_security));
        waitUntil(() -> "验证码已发送".equals(latestToast()));
        // The "x" prefix makes the code wrong, so the refusal shows as a toast and the screen
        // stays open.
        type(edit, R.id.ed_ryanzheng, "x" + ShopServer.smsCode("13912345678"));
        tap(edit.findViewById(R.id.wancheng));
        waitUntil(() -> "验证码错误".equals(latestToast()));

        type(edit, R.id.ed_ryanzheng, ShopServer.smsCode("13912345678"));
        save(edit);
        // edit was built on its own controller, so its result is not linked to bound; the test
        // passes edit's result code and Intent back by hand.
        shadowOf(bound).callOnActivityResult(started.requestCode, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("绑定的手机号：13912345678", text(bound, R.id.phone));
        waitUntil(() -> text(main, R.id.text_username).equals("13912345678"));
    }

    @Test
    public void smsCodeButtonCountsDownSixtySeconds() throws Exception {
        signIn();
        EnitPhoneActivity edit = start(EnitPhoneActivity.class);
        TextView button = edit.findViewById(R.id.te_security);
        type(edit, R.id.edit_phone, "13912345678");
        tap(button);
        waitUntil(() -> "验证码已发送".equals(latestToast()));
        // Right after sending, the button reads 60 s and is disabled; after 59 s it shows a single
        // digit and is still disabled; 3 s more passes 60 and restores it.
        assertEquals("已发送(60s)", button.getText().toString());
        assertFalse(button.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertTrue(button.getText().toString().matches("已发送\\(\\ds\\)"));
        assertFalse(button.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isClickable());
    }

    @Test
    public void addEditAndDeleteAnAddressFromMyTab() throws Exception {
        AddressListActivity list = open(myTab(), R.id.dizhi_layout, AddressListActivity.class);
        View rows = list.findViewById(R.id.recyclerview);
        // The address from the server is shown with province, city, district and street run
        // together in one text.
        waitUntil(() -> texts(rows).contains("北京市北京市朝阳区建国路88号"));

        AddaddressActivity add = open(list, R.id.text_tianjia, AddaddressActivity.class);
        type(add, R.id.edit_shouhuiren, "李娜");
        type(add, R.id.edit_phone, "13700000000");
        type(add, R.id.edit_xiangxi, "天河路1号");
        // The region picker is a dialog with three lists (province, city and district), and each
        // entry is picked by its text.
        tap(add.findViewById(R.id.layout_diqu));
        Dialog picker = dialogWith(R.id.dpv_sheng);
        tapText(picker.findViewById(R.id.dpv_sheng), "广东省");
        tapText(picker.findViewById(R.id.dpv_shi), "广州市");
        tapText(picker.findViewById(R.id.dpv_qu), "天河区");
        tap(picker.findViewById(R.id.tv_confirm));
        assertEquals("广东省广州市天河区", text(add, R.id.text_diqu));
        ((CheckBox) add.findViewById(R.id.checkbox_moren)).setChecked(true);
        save(add);
        // the new default comes first, the old one loses the flag
        waitUntil(() -> texts(rows).startsWith("李娜\n13700000000\n默认\n广东省广州市天河区天河路1号\n张伟\n13800000001\n北京市"));

        // The edit control in the first row opens the form again, filled with the saved values.
        tap(((ViewGroup) rows).getChildAt(0).findViewById(R.id.bianji));
        AddaddressActivity edit = next(list, AddaddressActivity.class);
        assertEquals("广东省广州市天河区", text(edit, R.id.text_diqu));
        assertTrue(((CheckBox) edit.findViewById(R.id.checkbox_moren)).isChecked());
        type(edit, R.id.edit_xiangxi, "天河路2号");
        save(edit);
        waitUntil(() -> texts(rows).contains("广东省广州市天河区天河路2号"));

        tap(((ViewGroup) rows).getChildAt(0).findViewById(R.id.bianji));
        AddaddressActivity delete = next(list, AddaddressActivity.class);
        // Delete is offered on the same form that opens for an existing address; after it only the
        // original row remains.
        tap(delete.findViewById(R.id.del_layout));
        waitUntil(delete::isFinishing);
        waitUntil(() -> !texts(rows).contains("李娜"));
        assertEquals(1, ((ViewGroup) rows).getChildCount());
    }

    @Test
    public void checkoutPicksAnAddressPlainListDoesNot() throws Exception {
        signIn();
        AddressListActivity plain = start(AddressListActivity.class);
        waitUntil(() -> ((ViewGroup) plain.findViewById(R.id.recyclerview)).getChildCount() == 1);
        // Without the extra, tapping a row leaves the list open.
        tap(((ViewGroup) plain.findViewById(R.id.recyclerview)).getChildAt(0));
        assertFalse(plain.isFinishing());

        // The Dingdantianxieactivity extra marks the list as opened from checkout, so a tap
        // returns the row's bean with RESULT_OK and closes the list.
        Intent fromCheckout = new Intent(app(), AddressListActivity.class).putExtra("Dingdantianxieactivity", 1);
        AddressListActivity pick = Robolectric.buildActivity(AddressListActivity.class, fromCheckout).setup().get();
        waitUntil(() -> ((ViewGroup) pick.findViewById(R.id.recyclerview)).getChildCount() == 1);
        tap(((ViewGroup) pick.findViewById(R.id.recyclerview)).getChildAt(0));
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        AddressListBean.DataBean bean = (AddressListBean.DataBean) shadowOf(pick).getResultIntent().getSerializableExtra("addressBean");
        // The three fields are joined so that a single assertion shows them all on failure.
        assertEquals("张伟 201 建国路88号", bean.getUser_name() + " " + bean.getStreet() + " " + bean.getAddress());
    }

    @Test
    public void addressFormAndRegionPickerRefuseMissingParts() throws Exception {
        signIn();
        AddaddressActivity add = start(AddaddressActivity.class);
        tap(add.findViewById(R.id.wancheng));
        assertEquals("请填写收货人", latestToast());
        type(add, R.id.edit_shouhuiren, "李娜");
        tap(add.findViewById(R.id.wancheng));
        assertEquals("请填写手机号码", latestToast());
        // A short number passes the empty check; the format check runs only after all the address
        // checks and answers asynchronously, hence the later wait.
        type(add, R.id.edit_phone, "1370000");
        tap(add.findViewById(R.id.wancheng));
        assertEquals("请选择所在地区", latestToast());

        tap(add.findViewById(R.id.layout_diqu));
        Dialog picker = dialogWith(R.id.dpv_sheng);
        // The picker refuses to confirm until a province and then a city have been chosen.
        tap(picker.findViewById(R.id.tv_confirm));
        assertEquals("请选择省份", latestToast());
        tapText(picker.findViewById(R.id.dpv_sheng), "广东省");
        tap(picker.findViewById(R.id.tv_confirm));
        assertEquals("请选择市区", latestToast());
        tapText(picker.findViewById(R.id.dpv_shi), "广州市");
        // A city with districts fills the district list; switching to a city without any hides
        // that list, and confirm then takes only the province and the city.
        waitUntil(() -> texts(picker.findViewById(R.id.dpv_qu)).contains("天河区"));
        // a city without districts needs none, and the other city's are no longer offered
        tapText(picker.findViewById(R.id.dpv_shi), "东莞市");
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.dpv_qu).getVisibility());
        tap(picker.findViewById(R.id.tv_confirm));
        assertEquals("广东省东莞市", text(add, R.id.text_diqu));

        tap(add.findViewById(R.id.wancheng));
        assertEquals("请填写详细地址", latestToast());
        type(add, R.id.edit_xiangxi, "南城路3号");
        tap(add.findViewById(R.id.wancheng));
        waitUntil(() -> "手机号格式不正确".equals(latestToast()));
        type(add, R.id.edit_phone, "13700000000");
        save(add);
        assertEquals("添加成功", latestToast());
    }

    @Test
    public void inviteShowsCodeCountsRulesAndQrCode() throws Exception {
        // Two users join with code X1001, so by the rules shown, 20 points for the first invite
        // plus 5 for the second gives the expected 25.
        register("13700000003", "X1001");
        register("13700000004", "X1001");
        YaoqingActivity invite = open(myTab(), R.id.tuijian_layout, YaoqingActivity.class);
        waitUntil(() -> text(invite, R.id.invite).length() > 0);
        assertEquals("X1001", text(invite, R.id.invite));
        assertEquals("2", text(invite, R.id.invite_num));
        assertEquals("25", text(invite, R.id.score_num));
        assertEquals("1、新注册会员可得10积分\n\n2、首次邀请新会员再次奖励20积分\n\n3、每多邀请一位好友，奖励5积分，积分总额无限制",
                text(invite, R.id.guize));
        // The QR image is filled in after the code arrives, so it is polled separately.
        waitUntil(() -> ((ImageView) invite.findViewById(R.id.erweima)).getDrawable() != null);
    }

    @Test
    public void leaveAMessageOfAType() throws Exception {
        MainActivity main = myTab();
        UploadMessageActivity form = open(main, R.id.liuyan_lan_layout, UploadMessageActivity.class);
        tap(form.findViewById(R.id.text_tijiao));
        assertEquals("请选择留言类型", latestToast());
        // The click is repeated until a popup is recorded, because the type list may not be ready
        // on the first tap.
        waitUntil(() -> {
            form.findViewById(R.id.layout_leixing).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapText(types.getContentView(), "投诉建议");
        // Choosing a type closes the popup and shows the chosen type on the form.
        assertFalse(types.isShowing());
        assertEquals("投诉建议", text(form, R.id.text_leixing));
        tap(form.findViewById(R.id.text_tijiao));
        assertEquals("请输入留言内容", latestToast());
        type(form, R.id.edit_message, "周六排队太久");
        tap(form.findViewById(R.id.text_tijiao));
        waitUntil(() -> "留言成功".equals(latestToast()));

        MyMessageActivity mine = open(main, R.id.image_liuyan, MyMessageActivity.class);
        // The new message heads the list, under the account's phone number.
        waitUntil(() -> texts(mine.findViewById(R.id.recyclerview)).startsWith("13800000001\n周六排队太久\n"));
    }

    @Test
    public void newsFromHomeAndMyMessagesWithReplies() throws Exception {
        MainActivity main = myTab();
        // The news entry sits on the home tab, so the test switches tabs before opening it.
        main.findViewById(R.id.tab_home).performClick();
        idleMainLooper();
        MessageActivity news = open(main, R.id.message, MessageActivity.class);
        waitUntil(() -> texts(news.findViewById(R.id.recyclerview)).startsWith("新店开业，洗车八折\n本周内到店洗车一律八折。\n"));
        assertTrue(texts(news.findViewById(R.id.recyclerview)).contains("周末排队较多，请提前预约"));

        MyMessageActivity mine = open(main, R.id.image_liuyan, MyMessageActivity.class);
        View rows = mine.findViewById(R.id.recyclerview);
        // Replies appear in the same list under the 客服 sender, after the user's own message.
        waitUntil(() -> texts(rows).startsWith("13800000001\n周末几点开门？\n"));
        assertTrue(texts(rows).contains("客服\n周末早八点到晚六点营业。\n"));
    }
}
