/*
 * Drives the customer-service chat end to end: it starts ChatServer, clears ChatManager's cached
 * singleton, signs in and opens ChatAcActivity from the service entry on the "my" tab. Once the
 * chat session has a recId, the test posts two agent messages to that conversation while a
 * KSService is running. It waits for both messages to reach the list, then sends typed text. The
 * sent text is checked both on screen and in the server's stored records.
 */
package com.lanritor.xdsc;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import cn.jalsavel.core.ChatManager;
import cn.jalsavel.core.KSService;
import cn.jalsavel.stub.ChatServer;

import com.lanritor.xdsc.ui.activity.ChatAcActivity;
import com.lanritor.xdsc.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/** Job: the customer-service chat from My's 客服, against the stand-in chat server. */
public class ChatScreenTest extends AppTest {

    @Test
    public void chatShowsAgentMessagesAndSendsText() throws Exception {
        ChatServer.start();
        // The static field is private, so it is reached by reflection; set() gets a null target
        // because the field is static.
        java.lang.reflect.Field instance = ChatManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);   // the SDK keeps the first Application; this test has a new one
        signIn();
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_my).performClick();
        idleMainLooper();
        main.findViewById(R.id.kefu_huang_layout).performClick();
        ChatAcActivity chat = next(main, ChatAcActivity.class);
        // The recId exists only after the chat screen has opened its session, so the test polls
        // for it before addressing any message to it.
        waitUntil(() -> ChatManager.getInstance(app()).getSession().getRecId() != null);
        long recId = ChatManager.getInstance(app()).getSession().getRecId();

        // The service is created before the agent messages are posted and destroyed only at the
        // end, so it stays alive through the whole exchange.
        ServiceController<KSService> service = Robolectric.buildService(KSService.class).create();
        ChatServer.postAgentMessage(recId, 713, "您好，请问有什么可以帮您？");
        ChatServer.postAgentMessage(recId, 701, "客服Amy正在为您服务");
        final ListView list = chat.findViewById(R.id.listview);
        // Each poll advances the main looper by 500 ms so that delayed work delivering the
        // messages gets to run; the list must then hold exactly the two agent entries.
        waitUntil(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return list.getCount() == 2;
        });
        assertEquals("Amy：您好，请问有什么可以帮您？", list.getItemAtPosition(0));
        // a notice has no sender
        assertEquals("客服Amy正在为您服务", list.getItemAtPosition(1));

        ((TextView) chat.findViewById(R.id.edit_message)).setText("洗车卡怎么办理");
        chat.findViewById(R.id.text_tijiao).performClick();
        waitUntil(() -> list.getCount() == 3);
        assertEquals("我：洗车卡怎么办理", list.getItemAtPosition(2));
        // The stored records are read while holding the ChatServer class monitor; index 1 is the
        // record after the one at index 0 and holds the sent text.
        synchronized (ChatServer.class) {
            assertEquals("洗车卡怎么办理", ChatServer.conversation(recId).records.get(1).get("recContent"));
        }
        service.destroy();
    }
}
