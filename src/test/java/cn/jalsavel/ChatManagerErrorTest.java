/*
 * Drives ChatManager through its failure branches using the shared chat instance and helpers of
 * ChatTestSupport. Each result is checked through a Calls recorder, whose toString lists callbacks
 * as [name:argument], or through the latest toast. Tests that need a working session call init or
 * open first, then break one thing: no init, no open conversation, a wrong appSecret, or a closed
 * port. The last test changes the ks.baseUrl system property and restores it in finally.
 */
package cn.jalsavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.jalsavel.stub.ChatServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Collections;

/** The error paths the SDK checks, once each where they differ. */
public class ChatManagerErrorTest extends ChatTestSupport {

    @Test
    public void beforeInitEachCallStopsEarly() throws Exception {
        Calls open = new Calls();
        chat.openChatWindow(open);
        Calls goods = new Calls();
        chat.fetchGoodsHtml(goods);
        Calls card = new Calls();
        chat.sendGoodsInfo("42", card);
        // These are asserted with no await, so before init each call reports synchronously before
        // it returns.
        assertEquals("[onDisconnected]", open.toString());
        assertEquals("[onInfo:SDK初始化失败]", goods.toString());
        assertEquals("[onFailure:SDK初始化失败]", card.toString());
        chat.sendLeaveWord(Collections.singletonMap("content", "Hello?"));
        assertEquals("sdk用户反馈失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAConversationNothingIsSent() throws Exception {
        init();
        // Hits are counted before sending, so the later check measures only this test's sends.
        int sends = ChatServer.hits("/app/sendMessage.do");
        Calls text = new Calls();
        chat.sendMessage("Hello?", text);
        // the poll has nothing to ask for: it reports back after a 3 s pause
        Calls poll = new Calls();
        chat.receiveMessages(poll);
        // Awaiting the poll also gives any send time to reach the server before hits are counted
        // again.
        await(poll::got);
        assertEquals(sends, ChatServer.hits("/app/sendMessage.do"));
        assertTrue(text.seen.isEmpty());

        // the goods call sends recId "null", which the server does not know
        Calls goods = new Calls();
        chat.fetchGoodsHtml(goods);
        await(goods::got);
        assertEquals("[onWarning:unknown conversation]", goods.toString());
    }

    @Test
    public void refusedCredentials() throws Exception {
        open();
        // Changing the secret in the live config means the next requests carry a secret the server
        // refuses.
        chat.getSession().getCompConfig().put("appSecret", "wrong");
        Calls text = new Calls();
        chat.sendMessage("Hello?", text);
        await(text::got);
        assertEquals("[onFailure:发送消息失败]", text.toString());

        // a refused open shows a toast and still calls onConnected
        Calls open = new Calls();
        chat.openChatWindow(open);
        await(open::got);
        assertEquals("[onConnected]", open.toString());
        assertEquals("sdk窗口打开失败【3】", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServer() throws Exception {
        open();
        // Binding port 0 and closing at once yields a port that nothing listens on, so connections
        // to it are refused.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        chat.getSession().addKsConfig(Collections.singletonMap("bsPath", "http://127.0.0.1:" + socket.getLocalPort()));
        Calls text = new Calls();
        chat.sendMessage("Hello?", text);
        await(text::got);
        assertEquals("[onFailure:发送消息失败]", text.toString());

        Calls open = new Calls();
        chat.openChatWindow(open);
        await(open::got);
        assertEquals("[onDisconnected]", open.toString());

        // init on a server that can't be reached reports the failure
        System.setProperty("ks.baseUrl", "http://127.0.0.1:" + socket.getLocalPort());
        try {
            newChat();
            Calls init = new Calls();
            chat.initSdk(APP_KEY, COMP_ID, init);
            await(init::got);
            assertEquals("[onFailure:sdk初始化失败！]", init.toString());
        } finally {
            // ChatServer.start() returns the server's base URL, the same value bsPath holds after
            // init. Restoring it in finally keeps later tests pointed at the server even when the
            // assert fails.
            System.setProperty("ks.baseUrl", ChatServer.start());
        }
    }
}
