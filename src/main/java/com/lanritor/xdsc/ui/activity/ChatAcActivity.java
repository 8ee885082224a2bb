/*
 * Shows a customer-service conversation as plain text lines in a ListView. onCreate registers a
 * broadcast receiver for incoming messages and then initialises the chat SDK. Only after a
 * successful init is the conversation opened. Once connected, the stored history is listed and the
 * polling service is started. A send that succeeds saves the visitor's message locally and appends
 * it to the list. All paths turn records into lines through line(), and onDestroy unregisters the
 * receiver and stops the service.
 */
package com.lanritor.xdsc.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.lanritor.xdsc.R;
import com.lanritor.xdsc.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.jalsavel.callback.ResultCallback;
import cn.jalsavel.core.ChatManager;
import cn.jalsavel.core.KSService;
import cn.jalsavel.listener.ConfigListener;
import cn.jalsavel.listener.LifecycleListener;
import cn.jalsavel.model.ChatMessage;
import cn.jalsavel.util.LogUtil;

/**
 * The customer-service chat, through the chat SDK: initialise with the app's chat account, open
 * the conversation, poll for messages (KSService), show the local history and what arrives, send
 * texts.
 */
public class ChatAcActivity extends BaseActivity{
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.edit_message)
    EditText editMessage;

    private ChatManager chat;
    private ArrayAdapter<String> adapter;

    // Messages stored and broadcast by the SDK as they arrive.
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra is a serialized list whose items are cast to ChatMessage; each becomes one
            // appended line.
            for (Object msg : (List) intent.getSerializableExtra(LogUtil.EXTRA_DATA)) {
                adapter.add(line(((ChatMessage) msg).getSenderName(), ((ChatMessage) msg).getRecContent()));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_ac);
        ButterKnife.bind(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listview.setAdapter(adapter);
        // Registered before the SDK starts, so broadcasts from the service reach the list as soon
        // as polling begins.
        registerReceiver(receiver, new IntentFilter("ksaction.receiveMessages"));

        chat = ChatManager.getInstance(this);
        // App key and company id come from string resources; on failure the user sees only the
        // SDK's error text and no conversation is opened.
        chat.initSdk(getString(R.string.ks_app_key), getString(R.string.ks_comp_id), new ResultCallback() {
            @Override
            public void onSuccess() {
                openConversation();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    private void openConversation() {
        chat.openChatWindow(new LifecycleListener() {
            @Override
            public void onConnected() {
                // History records are maps read by their senderName and recContent keys; they are
                // listed before the service starts, so the history comes before new messages.
                for (Object rec : chat.getMessages("")) {
                    adapter.add(line(((Map) rec).get("senderName"), ((Map) rec).get("recContent")));
                }
                // Polling starts only after a successful connection; onDestroy stops it.
                chat.startService();
            }

            @Override
            public void onDisconnected() {
                showToast("客服连接失败");
            }
        });
    }

    @OnClick(R.id.text_tijiao)
    public void onViewClicked() {
        final String text = editMessage.getText().toString();
        // An empty box sends nothing; whitespace-only text is still sent.
        if (text.isEmpty()) return;
        chat.sendMessage(text, new ConfigListener() {
            @Override
            public void onConfig(Map config) {
                // The visitor's own message is kept locally, so the history shows it next time.
                Map<String, Object> msg = new HashMap<>();
                msg.put("senderName", "我");
                msg.put("recType", 1);
                msg.put("recContent", text);
                // Formats the local time as, for example, 2000-01-02 03:04:05 under the China
                // locale.
                msg.put("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                msg.put("localId", UUID.randomUUID().toString());
                chat.saveMessage(msg);
                // The line and the cleared input happen only in the success callback, so a failed
                // send keeps the typed text.
                adapter.add(line("我", text));
                editMessage.setText("");
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    /** A record without a sender (a notice) shows its content alone. */
    private static String line(Object sender, Object content) {
        // line("我", "hi") gives "我：hi" with a full-width colon, while line(null, "hi") or line("",
        // "hi") gives "hi".
        return sender == null || "".equals(sender) ? String.valueOf(content) : sender + "：" + content;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        // Stops the KSService started in onConnected; the receiver is unregistered first so no
        // broadcast reaches a finished activity.
        stopService(new Intent(this, KSService.class));
        super.onDestroy();
    }
}
