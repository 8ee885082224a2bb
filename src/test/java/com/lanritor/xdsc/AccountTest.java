/*
 * Walks account flows through real activities against ShopServer: registering with an SMS code,
 * logging in with a password, the agreement and privacy dialogs, and logging out from settings.
 * Each test drives views by id, waits for server replies with waitUntil, and follows screen
 * changes with next, which also asserts which activity was started. Sign-in state is read from
 * MyApplication.getUserInfo, where null means signed out.
 */
package com.lanritor.xdsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.lanritor.xdsc.base.MyApplication;
import com.lanritor.xdsc.stub.ShopServer;
import com.lanritor.xdsc.ui.activity.LoginActivity;
import com.lanritor.xdsc.ui.activity.MainActivity;
import com.lanritor.xdsc.ui.activity.RegisterActivity;
import com.lanritor.xdsc.ui.activity.myactivity.SetingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs: register, log in, read the agreement and the privacy text, log out. */
public class AccountTest extends AppTest {

    /** From the main screen, the "my" tab asks a signed-out user to log in. */
    private LoginActivity openLogin() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_my).performClick();
        // Passes only if the tab click started LoginActivity, which is what a signed-out user
        // gets.
        return next(main, LoginActivity.class);
    }

    /**
     * setText fires the field's TextWatchers as typing would, but sends no key events.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void registerWithSmsCodeArrivesSignedIn() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.go_register).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);

        // Tapped with every field empty, so the first check the screen makes, the phone number,
        // reports.
        register.findViewById(R.id.register_btn).performClick();
        assertEquals("请输入手机号", latestToast());
        // Runs the posted work left by the first tap, so the click debouncing it set cannot
        // swallow the next tap.
        idleMainLooper();

        type(register, R.id.ed_phone_register, "13900000002");
        register.findViewById(R.id.te_security).performClick();
        waitUntil(() -> "验证码已发送".equals(latestToast()));
        idleMainLooper();
        // The code is read from ShopServer for that number, so the test types the one the server
        // just issued.
        type(register, R.id.ed_ryanzheng, ShopServer.smsCode("13900000002"));
        type(register, R.id.ed_pwd_register, "abc123");
        type(register, R.id.ed_querenpwd_register, "abc123");
        register.findViewById(R.id.register_btn).performClick();
        // Registration counts as done only once the user is stored, which happens after the server
        // replies.
        waitUntil(() -> MyApplication.getUserInfo() != null);

        assertEquals("注册成功", latestToast());
        assertEquals("13900000002", MyApplication.getUserInfo().getData().getMobile());
        // Registration ends by starting the main screen.
        next(register, MainActivity.class);
    }

    @Test
    public void loginRefusesWrongPasswordThenSignsIn() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.edit_phone, "13800000001");
        type(login, R.id.edit_password, "wrong");
        login.findViewById(R.id.login_btn).performClick();
        // The refusal arrives as a toast, and the user must still be signed out afterwards.
        waitUntil(() -> "手机号或密码错误".equals(latestToast()));
        assertNull(MyApplication.getUserInfo());
        idleMainLooper();

        type(login, R.id.edit_password, "123456");
        login.findViewById(R.id.login_btn).performClick();
        waitUntil(() -> MyApplication.getUserInfo() != null);
        // Id "1" and the number above are the same first user that signIn sets up.
        assertEquals("1", MyApplication.getUserInfo().getData().getId());
        next(login, MainActivity.class);
    }

    @Test
    public void agreementAndPrivacyShowServerText() throws Exception {
        RegisterActivity register = start(RegisterActivity.class);
        register.findViewById(R.id.zhuce_xieyi).performClick();
        // The dialog appears only after the agreement text has come from the server.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) agreement.findViewById(R.id.text)).getText().toString().startsWith("用户协议"));
        agreement.dismiss();
        idleMainLooper();

        register.findViewById(R.id.zhuce_yinsi).performClick();
        // Compared by identity, so the wait ends only when a new dialog is shown, not on the
        // dismissed agreement.
        waitUntil(() -> ShadowDialog.getLatestDialog() != agreement);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString().startsWith("隐私政策"));
    }

    @Test
    public void logOutFromSettingsReturnsToMainSignedOut() {
        // Sets the user directly, skipping the login screen.
        signIn();
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_my).performClick();
        // Lets the tab switch finish its posted work before the settings image is tapped.
        idleMainLooper();
        main.findViewById(R.id.image_shezhi).performClick();
        SetingActivity settings = next(main, SetingActivity.class);
        settings.findViewById(R.id.layout_tuichu).performClick();
        // Checked right after the tap, without waiting, so logging out must clear the user
        // synchronously.
        assertNull(MyApplication.getUserInfo());
        next(settings, MainActivity.class);
    }
}
