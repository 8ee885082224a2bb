/*
 * Provides one process-wide entry point over three collaborators built in its constructor: a
 * SessionData holding conversation and config state, a KsApiClient that talks to the server using
 * that same session, and a ChatDatabaseHelper for local chat records. Most public methods pass
 * straight through to the client or the store. The methods with their own logic convert between
 * ChatMessage objects and plain maps, fill new records from current session values, or schedule
 * work on the main thread. startService launches the KSService poller, which repeatedly calls
 * receiveMessages here.
 */
package cn.jalsavel.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.jalsavel.KsApiClient;
import cn.jalsavel.SessionData;
import cn.jalsavel.listener.EventListener;
import cn.jalsavel.listener.LifecycleListener;
import cn.jalsavel.listener.MessageListener;
import cn.jalsavel.listener.RecordListener;
import cn.jalsavel.db.ChatDatabaseHelper;
import cn.jalsavel.callback.ResultCallback;
import cn.jalsavel.util.LogUtil;
import cn.jalsavel.util.ValueParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 连接API管理类，负责会话数据、服务器连接与本地聊天记录
 *
 */
public class ChatManager {

    /**
     * Lazily created shared instance; every caller of getInstance gets this same object and
     * therefore the same session, client and store.
     */
    private static ChatManager instance;
    private Context context;
    private SessionData session;
    private KsApiClient connector;
    private ChatDatabaseHelper store;
    private Handler handler;

    /**
     * Only the first call uses its context, and it keeps the application context so the singleton
     * does not hold on to an activity; later calls ignore their argument.
     */
    public static ChatManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ChatManager.class) {
                if (instance == null) {
                    instance = new ChatManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * The session is created before the connector because the connector is given that session, so
     * server replies and these getters read and write one shared state. The handler is bound to
     * the main looper so delayed work runs on the UI thread whichever thread calls sendLater.
     */
    private ChatManager(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
        session = new SessionData();
        connector = new KsApiClient(context, session);
        store = new ChatDatabaseHelper(context);
    }

    /**
     * Starting the service triggers KSService.onCreate, which begins the 500 ms polling loop that
     * calls receiveMessages.
     */
    public void startService() {
        context.startService(new Intent(context, KSService.class));
    }

    public String getSessionKey() {
        return session.getConversationResult();
    }

    /***获取配置值*/
    public Object getSessionValue(String configCode) {
        return session.getKsConfigValue(configCode);
    }

    /***获取文件服务器路径*/
    public String getFilePath() {
        return ValueParser.toStr(getSessionValue("filePath"));
    }

    public String getCompLogo() {
        return ValueParser.toStr(getSessionValue("compLogo"));
    }

    public boolean isShielded() {
        return session.isShielded();
    }

    /***获取客服头像，出错时返回空字符串*/
    public String getPortrait(Integer csId) {
        try {
            if (csId == null) return "";
            Map customerInfo = session.findCustomer(csId);
            return ValueParser.toStr(customerInfo.get("portrait"));
        } catch (Exception ex) {
            return "";
        }
    }

    public String getVisitorName() {
        return session.getNickName();
    }

    public Integer getCurrentCustomerId() {
        return session.getCurCsId();
    }

    /***获取本地聊天记录*/
    public List getMessages(String lastTime) {
        List result = new ArrayList();
        try {
            String visitorId = session.getVisitorId(context);
            List<cn.jalsavel.model.ChatMessage> list = store.queryRecords(visitorId, lastTime);
            for (cn.jalsavel.model.ChatMessage msg : list) {
                Map map = new HashMap();
                map.put("recId", msg.getRecId());
                map.put("customerId", msg.getCustomerId());
                map.put("senderName", msg.getSenderName());
                map.put("recType", msg.getRecType());
                map.put("recContent", msg.getRecContent());
                map.put("addTime", msg.getAddTime());
                map.put("localId", msg.getLocalId());
                result.add(map);
            }
        } catch (Exception ex) {
        }
        return result;
    }

    /***获取某一条聊天信息，通过本地Id*/
    public cn.jalsavel.model.ChatMessage getMessageById(String localId) {
        return store.findRecordByLocalId(localId);
    }

    /***更新聊天信息*/
    public boolean updateMessage(cn.jalsavel.model.ChatMessage msgModel, String localId) {
        return store.updateRecord(msgModel, localId);
    }

    /***保存聊天信息*/
    public boolean saveMessages(List<cn.jalsavel.model.ChatMessage> list) {
        // An empty list returns false without touching the store; a null list throws.
        if (list.size() == 0) return false;
        return store.insertRecords(list);
    }

    /***保存聊天信息*/
    public boolean saveMessage(Map msg) {
        try {
            cn.jalsavel.model.ChatMessage model = new cn.jalsavel.model.ChatMessage();
            model.setRecId(session.getRecId());
            model.setVisitorId(session.getVisitorId(context));
            model.setCompId(session.getCompId());
            model.setCustomerId(session.getCurCsId());
            model.setSenderName(ValueParser.toStr(msg.get("senderName")));
            model.setRecType(ValueParser.toInteger(msg.get("recType")));
            model.setRecContent(ValueParser.toStr(msg.get("recContent")));
            model.setAddTime(ValueParser.toStr(msg.get("addTime")));
            model.setLocalId(ValueParser.toStr(msg.get("localId")));
            return store.insertRecord(model);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /***初始化连接*/
    public void initSdk(String appKey, String compId, ResultCallback callback) {
        connector.initSdk(appKey, compId, callback);
    }

    public void openChatWindow(LifecycleListener listener) {
        connector.openChatWindow(listener);
    }

    public void sendMessage(String msgJson, cn.jalsavel.listener.ConfigListener listener) {
        connector.sendMessage(msgJson, listener);
    }

    /***轮询回调*/
    public void receiveMessages(KSService.TickCallback callback) {
        connector.receiveMessages(callback);
    }

    /***加载历史记录，本地没有记录时间时不加载*/
    public void loadHistory(cn.jalsavel.listener.ShieldListener callback) {
        // With no stored last add time, no request is made and the callback is never invoked, so
        // callers must not wait on it.
        String lastAddTime = store.getLastAddTime();
        if (ValueParser.isEmpty(lastAddTime)) return;
        connector.queryVisitorRecords(lastAddTime, callback);
    }

    public void fetchGoodsHtml(EventListener callback) {
        String recId = String.valueOf(session.getRecId());
        connector.fetchGoodsHtml(recId, callback);
    }

    public void sendLeaveWord(Map form) {
        connector.sendLeaveWord(form);
    }

    /***发送图片*/
    public void sendImage(String filePath, cn.jalsavel.listener.ConfigListener callback) {
        // Images and voice clips use the same upload call and differ only in the type label passed
        // ("image" or "voice").
        connector.uploadFile("image", filePath, callback);
    }

    /***发送语音*/
    public void sendVoice(String filePath, cn.jalsavel.listener.ConfigListener callback) {
        connector.uploadFile("voice", filePath, callback);
    }

    public boolean isConnected() {
        return connector.isReady();
    }

    /***延迟 500 毫秒发送消息*/
    public void sendLater(final String msg) {
        // Each call schedules its own send on the main thread 500 ms later; nothing cancels or
        // merges pending sends.
        handler.postDelayed(new Runnable() {
            public void run() {
                connector.sendPredictMessage(msg);
            }
        }, 500);
    }

    /***收到的消息保存到本地并广播*/
    public void sendServiceEvaluate(String serviceEvaluate, String serviceEvaluateDesc) {
        // On success the returned record is stored and then broadcast as a one-element list under
        // the same action MessageProcessor uses for received messages, so listeners handle it like
        // any incoming record. Failures are ignored.
        connector.sendServiceEvaluate(serviceEvaluate, serviceEvaluateDesc, new RecordListener() {
            @Override
            public void onRecord(cn.jalsavel.model.ChatMessage msg) {
                store.insertRecord(msg);
                List list = new ArrayList();
                list.add(msg);
                LogUtil.sendBroadcast(context, "ksaction.receiveMessages", list);
            }

            @Override
            public void onFailure(String res) {
            }
        });
    }

    /***发送商品到服务器*/
    public void sendGoodsInfo(String goodsId, cn.jalsavel.listener.ConfigListener listener) {
        connector.sendGoodsInfo(goodsId, listener);
    }

    /***下载客服端发送的文件*/
    public void downloadFile(String url, String destFileDir, String destFileName) {
        connector.downloadFile(url, destFileDir, destFileName);
    }

    public void submitRobotFeedback(String faqId, String type, String localId, MessageListener callback) {
        connector.submitRobotFeedback(faqId, type, localId, callback);
    }

    /***获取当前Session*/
    public SessionData getSession() {
        // Returns the live shared session, so changes made through it are seen by the connector
        // and by every other caller.
        return session;
    }

    public void transferToManual() {
        connector.transferToManual();
    }

}
