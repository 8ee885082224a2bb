/*
 * Walks the SDK's jobs one per test, from init and opening a conversation through sending,
 * receiving and local history. Most tests start with open, which returns the server-side
 * ChatServer.Conversation so assertions can compare what the SDK reports with what the server
 * recorded. Asynchronous results are awaited on a Calls recorder or a condition. broadcasts() and
 * ShadowToast capture what the SDK shows the app. Local rows are written with keep and read back
 * through getMessages, getMessageById and contents.
 */
package cn.jalsavel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.jalsavel.core.KSService;
import cn.jalsavel.model.ChatMessage;
import cn.jalsavel.stub.ChatServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Each job of the chat SDK, through ChatManager, against the stand-in chat server. */
public class ChatManagerTest extends ChatTestSupport {

    @Test
    public void initialisesWithAppKeyAndCompId() throws Exception {
        // init must leave bsPath set to the server's base URL and compId set to 1001.
        init();
        assertEquals(ChatServer.start(), chat.getSession().getKsConfigValue("bsPath"));
        assertEquals(Integer.valueOf(1001), chat.getSession().getCompId());

        Calls wrong = new Calls();
        // A rejected key reports failure and clears the company config, so a failed re-init leaves
        // no partly valid session.
        chat.initSdk("other-key", COMP_ID, wrong);
        await(wrong::got);
        assertEquals("[onFailure:sdk初始化失败！]", wrong.toString());
        assertNull(chat.getSession().getCompConfig());
    }

    @Test
    public void opensThenResumesAConversation() throws Exception {
        ChatServer.Conversation c = open();
        // The first open creates the conversation, reported as session key "new". The visitor id
        // sent matches the app's, and appEdition travels with the visitor.
        assertEquals("new", chat.getSessionKey());
        assertEquals(c.visitorId, chat.getSession().getVisitorId(app));
        assertEquals("1.5.01", c.visitor.get("appEdition"));
        assertEquals(Integer.valueOf(11), chat.getCurrentCustomerId());
        // Portraits are looked up per customer id; 12 is a different customer from the current 11.
        assertEquals("/ben.png", chat.getPortrait(12));

        Calls again = new Calls();
        // A second open on the same session resumes it: the key is "resumed" and the recId is the
        // server conversation's.
        chat.openChatWindow(again);
        await(again::got);
        assertEquals("resumed", chat.getSessionKey());
        assertEquals(Long.valueOf(c.recId), chat.getSession().getRecId());
    }

    @Test
    public void sendsATextAndKeepsItLocally() throws Exception {
        ChatServer.Conversation c = open();
        Calls sent = new Calls();
        chat.sendMessage("Is it in stock?", sent);
        await(sent::got);
        // A sent text reports once, through onConfig. Its config carries the server's addTime,
        // which keep reuses so the local row matches the record.
        assertEquals("[onConfig]", sent.toString());
        assertEquals("Is it in stock?", c.records.get(0).get("recContent"));

        // The kept row takes recId, compId and customerId from the open session; none of them is
        // passed to keep.
        keep("L1", "Is it in stock?", (String) sent.config.get("addTime"));
        ChatMessage kept = chat.getMessageById("L1");
        assertEquals(Long.valueOf(c.recId), kept.getRecId());
        assertEquals(Integer.valueOf(1001), kept.getCompId());
        assertEquals(Integer.valueOf(11), kept.getCustomerId());
    }

    @Test
    public void receivesWhatTheAgentPostsWhileTheServiceRuns() throws Exception {
        ChatServer.Conversation c = open();
        chat.startService();
        // startService only asks Android to start KSService. Robolectric records the intent, and
        // building the service from that same intent creates it so it starts polling.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(KSService.class.getName(), started.getComponent().getClassName());
        ServiceController<KSService> service = Robolectric.buildService(KSService.class, started).create();

        // The agent sends two empty events and one text event. The broadcast list is compared
        // whole, so a missing, extra or reordered broadcast fails.
        ChatServer.postAgentMessage(c.recId, 711, "");
        ChatServer.postAgentMessage(c.recId, 713, "Hello, how can I help?");
        ChatServer.postAgentMessage(c.recId, 712, "");
        await(() -> broadcasts().contains("ksaction.receiveMessages"));
        assertEquals(Arrays.asList("ksaction.inputStart", "ksaction.inputStop", "ksaction.receiveMessages",
                "ksaction_messageNotification"), broadcasts());
        // getMessages("") returns every local row as a map; the agent's text comes back with
        // recType 2 and the agent's name.
        Map rec = (Map) chat.getMessages("").get(0);
        assertEquals("Hello, how can I help?", rec.get("recContent"));
        assertEquals("Amy", rec.get("senderName"));
        assertEquals(2, rec.get("recType"));

        // the loop stops once the service is destroyed (a tick already posted polls once more)
        service.destroy();
        idle(1000);
        // The count is taken after one idle second, so a tick posted before destroy has already
        // run; a second idle second must then add no poll.
        int polls = ChatServer.hits("/app/requestMessage.do");
        idle(1000);
        assertEquals(polls, ChatServer.hits("/app/requestMessage.do"));

        // one poll, as each tick makes: shielding ends the conversation
        ChatServer.postAgentMessage(c.recId, 706, "");
        // With the service gone, receiveMessages is called directly to run exactly one poll.
        Calls poll = new Calls();
        chat.receiveMessages(poll);
        await(poll::got);
        assertTrue(chat.isShielded());
        assertNull(chat.getSession().getRecId());
        assertTrue(broadcasts().contains("ksaction.visitorSubInfo"));
    }

    @Test
    public void readsAndUpdatesLocalHistory() throws Exception {
        open();
        // The two times are one second apart, so contents lists the rows in keep order.
        keep("L1", "first", "2024-01-01 10:00:00");
        keep("L2", "second", "2024-01-01 10:00:01");
        assertEquals(Arrays.asList("first", "second"), contents());
        // A time argument narrows the list: given the second row's own time, one row comes back.
        assertEquals(1, chat.getMessages("2024-01-01 10:00:01").size());

        ChatMessage msg = chat.getMessageById("L2");
        msg.setRecContent("second, edited");
        // updateMessage writes by local id and reports true. compId is checked so the edit is seen
        // not to drop the session fields.
        assertTrue(chat.updateMessage(msg, "L2"));
        assertEquals("second, edited", chat.getMessageById("L2").getRecContent());
        assertEquals(Integer.valueOf(1001), chat.getMessageById("L2").getCompId());
    }

    @Test
    public void syncsHistoryFromTheServer() throws Exception {
        ChatServer.Conversation c = open();
        // This time is older than any the server assigns, so after the sync this row must still
        // come first.
        keep("L1", "earlier", "2000-01-01 00:00:00");
        Calls sent = new Calls();
        chat.sendMessage("Where is my order?", sent);
        await(sent::got);
        // the agent answers over HTTP, as a chat screen's try would
        FormBody reply = new FormBody.Builder().add("recId", "" + c.recId).add("msgType", "713").add("content", "On its way.").build();
        new OkHttpClient().newCall(new Request.Builder().url(ChatServer.start() + "/agent/sendMessage").post(reply).build()).execute().close();

        Calls synced = new Calls();
        chat.loadHistory(synced);
        await(synced::got);
        // The only callback loadHistory makes here is onShieldChanged with true. The merged
        // history holds the local row and both server records, each once.
        assertEquals("[onShieldChanged:true]", synced.toString());
        assertEquals(Arrays.asList("earlier", "Where is my order?", "On its way."), contents());
    }

    @Test
    public void sendsTheTypingPreviewHalfASecondLater() throws Exception {
        final ChatServer.Conversation c = open();
        chat.sendLater("Do you ship to");
        // 490 ms is just under half a second, so the preview must not have arrived yet; the await
        // then lets the rest of the delay pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(490));
        assertNull(c.preview);
        await(() -> "Do you ship to".equals(c.preview));
    }

    @Test
    public void ratesTheService() throws Exception {
        ChatServer.Conversation c = open();
        // sendServiceEvaluate takes no callback, so the test waits for the receiveMessages
        // broadcast that follows the local record.
        chat.sendServiceEvaluate("5", "quick and kind");
        await(() -> broadcasts().contains("ksaction.receiveMessages"));
        assertEquals("quick and kind", c.rating.get("serviceEvaluateDesc"));
        Map rec = (Map) chat.getMessages("").get(0);
        assertEquals(3, rec.get("recType"));
        // The score 5 sits inside this marker string in a recType 3 row, and addTime must equal
        // the rating's time on the server.
        assertEquals("┣sdk_content_valuate_success§5┫", rec.get("recContent"));
        assertEquals(c.rating.get("addTime"), rec.get("addTime"));
    }

    @Test
    public void leavesAWord() throws Exception {
        // Leaving a word needs only init, not an open conversation.
        init();
        Map<String, String> form = new HashMap<>();
        form.put("linkman", "13800000000");
        form.put("content", "Please call me back.");
        chat.sendLeaveWord(form);
        // The only result is a toast, so the test waits until one appears.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("提交成功，感谢您的反馈！", ShadowToast.getTextOfLatestToast());
        // leaveWords keeps every submission; the last one is this test's.
        Map<String, String> word = ChatServer.leaveWords.get(ChatServer.leaveWords.size() - 1);
        assertEquals("Please call me back.", word.get("content"));
        assertEquals(chat.getSession().getVisitorId(app), word.get("visitorId"));
    }

    @Test
    public void sendsAnImageAndAVoiceClipThenDownloadsOne() throws Exception {
        ChatServer.Conversation c = open();
        // The same short file is sent as an image and as voice. Both sends run together, and each
        // adds one server record.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 13, 10, (byte) 0xff};
        File image = new File(app.getCacheDir(), "photo.png");
        Files.write(image.toPath(), bytes);
        Calls sentImage = new Calls();
        chat.sendImage(image.getPath(), sentImage);
        Calls sentVoice = new Calls();
        chat.sendVoice(image.getPath(), sentVoice);
        await(() -> sentImage.got() && sentVoice.got());
        assertEquals("image", sentImage.config.get("type"));
        assertEquals("voice", sentVoice.config.get("type"));
        assertEquals(2, c.records.size());

        File dir = new File(app.getCacheDir(), "received");
        // The download URL is the file path joined with the path the image send reported. Waiting
        // until the length matches and then comparing every byte checks the round trip.
        chat.downloadFile(chat.getFilePath() + sentImage.config.get("path"), dir.getPath(), "got.png");
        File got = new File(dir, "got.png");
        await(() -> got.length() == bytes.length);
        assertArrayEquals(bytes, Files.readAllBytes(got.toPath()));
    }

    @Test
    public void sendsAGoodsCardAndReadsTheGoodsViewed() throws Exception {
        open();
        Calls card = new Calls();
        chat.sendGoodsInfo("42", card);
        await(card::got);
        // The goods card is sent as this JSON text in recContent.
        assertEquals("{\"type\":\"goods\",\"goodsId\":\"42\"}", card.config.get("recContent"));

        Calls viewed = new Calls();
        chat.fetchGoodsHtml(viewed);
        await(viewed::got);
        // fetchGoodsHtml reports the last goods card through onWarning.
        assertEquals("[onWarning:{\"type\":\"goods\",\"goodsId\":\"42\"}]", viewed.toString());
    }

    @Test
    public void sendsRobotFeedbackAndTransfersToAHuman() throws Exception {
        final ChatServer.Conversation c = open();
        Calls feedback = new Calls();
        chat.submitRobotFeedback("faq7", "1", "L9", feedback);
        await(feedback::got);
        // the SDK reports any reply through onError("success")
        assertEquals("[onError:success]", feedback.toString());
        // The server receives solveStatus 0 along with the given faqId, type and local id.
        assertEquals("{faqId=faq7, type=1, solveStatus=0, localId=L9}", c.feedback.get(0).toString());

        // transferToManual has no callback, so the test waits on the server's manual flag.
        chat.transferToManual();
        await(() -> c.manual);
    }

    @Test
    public void sessionGettersForAChatScreen() throws Exception {
        open();
        assertEquals("new", chat.getSessionKey());
        // getFilePath is the base URL plus /files, the prefix the image download above relies on.
        assertEquals(ChatServer.start() + "/files", chat.getFilePath());
        assertEquals("/logo.png", chat.getCompLogo());
        assertEquals("/amy.png", chat.getPortrait(11));
        assertEquals("Amy", chat.getVisitorName());
        assertEquals(Integer.valueOf(11), chat.getCurrentCustomerId());
        assertTrue(chat.isConnected());
        assertFalse(chat.isShielded());
    }
}
