/*
 * Gives each Robolectric test a fresh ChatManager on a new simulated device, plus helpers that
 * drive the SDK the way an app would against ChatServer. newChat starts the server, clears the
 * singleton and sets a new ANDROID_ID before getInstance, so init and open begin from a new
 * visitor. Waiting is done by await, which checks a condition under ChatServer's class lock and
 * otherwise sleeps and advances the main looper in 10 ms steps. Calls records every listener
 * callback in order, so a test can compare the whole sequence as one string such as "[onSuccess]".
 */
package cn.jalsavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import cn.jalsavel.callback.ResultCallback;
import cn.jalsavel.core.ChatManager;
import cn.jalsavel.core.KSService;
import cn.jalsavel.listener.ConfigListener;
import cn.jalsavel.listener.EventListener;
import cn.jalsavel.listener.LifecycleListener;
import cn.jalsavel.listener.MessageListener;
import cn.jalsavel.listener.ShieldListener;
import cn.jalsavel.stub.ChatServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/** Runs the SDK through ChatManager, as a caller does, against the stand-in chat server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class ChatTestSupport {

    /**
     * Key and company id passed to initSdk by init().
     */
    static final String APP_KEY = "xdsc-key";
    static final String COMP_ID = "1001";
    /**
     * Counts newChat calls; the prefix increment makes the first id "device1", then "device2", so
     * consecutive tests never share a device id.
     */
    private static int devices;

    protected Application app;
    protected ChatManager chat;

    /**
     * ChatManager keeps the first Application it is given, and Robolectric makes one per test: so
     * each test drops the singleton (tests only), and is a new device, so a new visitor with its
     * own conversation.
     */
    @Before
    public void newChat() throws Exception {
        ChatServer.start();
        // The field name must match ChatManager's private static field; if it is renamed,
        // getDeclaredField throws NoSuchFieldException and every test fails in setup.
        Field instance = ChatManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        // Written before getInstance, so anything the new manager reads from ANDROID_ID when it is
        // created is already this test's device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device" + ++devices);
        chat = ChatManager.getInstance(app);
    }

    /** Runs the main looper, its clock moving on, until the condition holds (read under the server's lock). */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, not the looper's clock, so a test stuck on a condition
        // fails after about 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Holding this lock while the condition runs means the check cannot interleave with
            // code that synchronizes on ChatServer.class.
            synchronized (ChatServer.class) {
                if (condition.call()) return;
            }
            // Checked after the condition, so a condition that becomes true right at the deadline
            // still passes; fail throws and ends the loop.
            if (System.currentTimeMillis() > end) fail("timed out");
            idle(10);
        }
    }

    /**
     * Each step sleeps for real so server and network threads can progress, then runs main-thread
     * tasks due within the next 10 ms of looper time. The loop rounds up: idle(15) takes two steps
     * (20 ms), idle(0) takes none.
     */
    protected static void idle(long millis) throws Exception {
        for (long i = 0; i < millis; i += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** request() with the company in chat-companies.json. */
    protected void init() throws Exception {
        Calls calls = new Calls();
        // The same Calls object takes the result; await stops at the first callback of any kind,
        // and the assertion then requires that it was exactly one onSuccess.
        chat.initSdk(APP_KEY, COMP_ID, calls);
        await(calls::got);
        assertEquals("[onSuccess]", calls.toString());
    }

    /** init(), then opens the visitor's conversation. */
    protected ChatServer.Conversation open() throws Exception {
        init();
        Calls calls = new Calls();
        chat.openChatWindow(calls);
        await(calls::got);
        assertEquals("[onConnected]", calls.toString());
        // The session's record id identifies this visitor's conversation on the server.
        return ChatServer.conversation(chat.getSession().getRecId());
    }

    /** Keeps a visitor record locally, as a chat screen does. */
    protected void keep(String localId, String content, String addTime) {
        Map<String, Object> msg = new HashMap<>();
        msg.put("senderName", "me");
        msg.put("recType", 1);
        msg.put("recContent", content);
        msg.put("addTime", addTime);
        msg.put("localId", localId);
        // Asserting true here makes a refused record fail the test at once rather than later, when
        // contents() comes up short.
        assertEquals(true, chat.saveMessage(msg));
    }

    /** The local history's contents, oldest first. */
    protected List<Object> contents() {
        List<Object> contents = new ArrayList<>();
        // Only recContent is kept from each record, in the order getMessages returns them.
        for (Object rec : chat.getMessages("")) contents.add(((Map) rec).get("recContent"));
        return contents;
    }

    /**
     * Actions of every Intent broadcast through the test Application, in send order, as
     * Robolectric's shadow recorded them.
     */
    protected List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) actions.add(intent.getAction());
        return actions;
    }

    /** Every SDK listener at once, noting each call as "name" or "name:argument". */
    static class Calls implements ResultCallback, LifecycleListener, ConfigListener, EventListener, MessageListener,
            ShieldListener, KSService.TickCallback {
        /**
         * A CopyOnWriteArrayList lets SDK threads append while the test thread reads or prints the
         * list, without ConcurrentModificationException.
         */
        final List<String> seen = new CopyOnWriteArrayList<>();
        /**
         * The last map given to onConfig; it is never cleared, so a later call overwrites it.
         */
        Map config;

        /**
         * True after any callback at all, success or failure alike.
         */
        boolean got() {
            return !seen.isEmpty();
        }

        @Override
        public String toString() {
            return seen.toString();
        }

        public void onSuccess() { seen.add("onSuccess"); }
        /**
         * Both onFailure overloads record the same "onFailure:msg" and drop the code, so the
         * recorded calls cannot tell them apart.
         */
        public void onFailure(int code, String msg) { seen.add("onFailure:" + msg); }
        public void onFailure(String msg) { seen.add("onFailure:" + msg); }
        public void onConnected() { seen.add("onConnected"); }
        public void onDisconnected() { seen.add("onDisconnected"); }
        public void onConfig(Map config) { this.config = config; seen.add("onConfig"); }
        public void onInfo(String msg) { seen.add("onInfo:" + msg); }
        public void onWarning(String msg) { seen.add("onWarning:" + msg); }
        public void onMessage(String msg) { seen.add("onMessage:" + msg); }
        public void onError(String msg) { seen.add("onError:" + msg); }
        public void onShieldChanged(boolean shielded) { seen.add("onShieldChanged:" + shielded); }
        public void onPollFinished() { seen.add("onPollFinished"); }
    }
}
