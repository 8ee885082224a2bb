/*
 * Base for the app's Robolectric tests: ShopServer starts once per class and is reset before every
 * test, the default EventBus is dropped, and after each test the main looper is drained and every
 * screen it opened is finished. Screens are opened with start or next, which both record the
 * activity in STARTED so finishScreens can reach it. waitUntil alternates draining the main looper
 * with short real sleeps, so replies from server threads can arrive. The other helpers read
 * visible text and toasts, and post straight to the server to set up state as another screen or
 * user would.
 */
package com.lanritor.xdsc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanritor.xdsc.base.MyApplication;
import com.lanritor.xdsc.bean.User;
import com.lanritor.xdsc.stub.ShopServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Runs the app against the stand-in shop server; waits for its requests by idling the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once per class; resetServer then gives every test the same starting data.
        ShopServer.start();
    }

    @Before
    public void resetServer() throws Exception {
        ShopServer.reset();
    }

    /** Screens of earlier tests are never destroyed: a new EventBus keeps them from hearing this test's events. */
    @Before
    public void resetEventBus() throws Exception {
        // The field name must match EventBus's static default; once it is null, getDefault builds
        // a new bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Runs what is posted to the main thread, so ButterKnife's click debouncing never leaks into the next test. */
    @After
    public void idleMainLooper() {
        // Subclasses also call it in the middle of a test, between taps on the same screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screens of a test are finished after it, so answers that come late show them no dialog. */
    @After
    public void finishScreens() {
        // Finished only, not destroyed; the list is then emptied so the next test starts with
        // none.
        for (Activity activity : STARTED) activity.finish();
        STARTED.clear();
    }

    /**
     * Filled only by start and next; activities built with a controller in a test are not in it.
     */
    private static final java.util.List<Activity> STARTED = new java.util.ArrayList<>();

    /** Idles the main looper until the condition holds (10 s at most). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Wall-clock deadline, independent of the looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Draining before the check lets a condition that holds once pending tasks run pass
            // without any sleep; the timeout is asserted after the check, so a condition true at
            // the deadline still passes.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            // The real sleep gives server and network threads time to answer.
            Thread.sleep(20);
        }
    }

    /** Signs in the data file's first user as the login screen leaves it. */
    public static void signIn() {
        // The JSON is shaped like the login reply so Gson fills User as the app would; its keys
        // must match User's serialized names.
        MyApplication.setUserInfo(new Gson().fromJson("{\"data\":{\"id\":\"1\",\"mobile\":\"13800000001\",\"score\":\"500\","
                + "\"is_card\":\"1\",\"end_time\":\"1893427200\",\"sex\":\"1\",\"birthday\":\"1990-05-01\",\"work\":\"工程师\"}}", User.class));
    }

    /** What another screen or user already did, posted to the stand-in as the app posts it; the reply's body. */
    public static String post(String path, String... params) throws Exception {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        // Params come in name, value pairs; an odd count throws ArrayIndexOutOfBoundsException at
        // params[i + 1].
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        // Runs synchronously on the test thread with its own client, outside the main looper; the
        // base URL comes from the xdsc.homeBaseUrl system property, and the body is returned as
        // text.
        return new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(System.getProperty("xdsc.homeBaseUrl") + path)
                .post(form.build()).build()).execute().body().string();
    }

    public static <T extends Activity> T start(Class<T> cls) {
        // setup takes the activity through create, start, resume and visible, so its first
        // requests are already sent.
        T activity = Robolectric.buildActivity(cls).setup().get();
        STARTED.add(activity);
        return activity;
    }

    /** The activity the given one started last, created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken by next only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + cls.getSimpleName() + " but got " + intent, intent != null
                && cls.getName().equals(intent.getComponent().getClassName()));
        // Built with the recorded intent so its extras reach the new screen.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        STARTED.add(activity);
        return activity;
    }

    /** Every shown text under the view, one line each. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // A hidden or gone view adds nothing, not even its visible children.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Empty texts are skipped; a visible row with TextViews "08:00" and "可预约" gives
        // "08:00\n可预约\n", parent text first, then children in order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    public static String latestToast() {
        // Callers compare with "...".equals(latestToast()), so the check does not throw when no
        // toast has been shown.
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    public static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
