/*
 * Turns one batch of raw server message maps into local chat records and broadcasts when run. Each
 * map's msgType picks a branch. Some types become ChatMessage records with recType 2, 3 or 4,
 * while others only change the shared SessionData and send a broadcast. Collected records are
 * saved in one call through ChatManager and broadcast as a list, and those with recType 2 are also
 * summarised into short notification entries. Any exception in run ends processing of the whole
 * batch without reporting.
 */
package cn.jalsavel.message;

import android.content.Context;

import cn.jalsavel.SessionData;
import cn.jalsavel.core.ChatManager;
import cn.jalsavel.util.JsonParser;
import cn.jalsavel.util.LogUtil;
import cn.jalsavel.util.ValueParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 处理收到的消息：按类型转换、保存到本地并发出广播
 *
 */
public class MessageProcessor implements Runnable {

    private Context context;
    private SessionData session;
    private List<Map> messages;

    public MessageProcessor(Context context, SessionData session, List<Map> messages) {
        this.context = context;
        this.session = session;
        this.messages = messages;
    }

    public void run() {
        try {
            List<cn.jalsavel.model.ChatMessage> recs = new ArrayList<cn.jalsavel.model.ChatMessage>();
            for (Map msgMap : messages) {
                cn.jalsavel.model.ChatMessage msgModel = new cn.jalsavel.model.ChatMessage();
                Long receiverIds = ValueParser.toLong(msgMap.get("receiverIds"));
                String senderName = ValueParser.toStr(msgMap.get("senderName"));
                Integer senderId = ValueParser.toInteger(msgMap.get("senderId"));
                Integer msgType = ValueParser.toInteger(msgMap.get("msgType"));
                String content = ValueParser.toStr(msgMap.get("msgContent"));
                String sendTime = ValueParser.toStr(msgMap.get("sendTime"));
                String localId = ValueParser.toStr(msgMap.get("languageType"));

                // msgType is unboxed here. If toInteger yields null, this throws, and the outer
                // catch drops the whole batch, including records already collected.
                if (msgType == 713 || msgType == 716) {
                    // Types 713 and 716 are the only records stored with a sender name and recType
                    // 2, and that recType is what later puts them in the notification list.
                    msgModel.setRecId(receiverIds);
                    msgModel.setSenderName(senderName);
                    msgModel.setVisitorId(session.getVisitorId(context));
                    msgModel.setCompId(session.getCompId());
                    msgModel.setCustomerId(senderId);
                    msgModel.setRecType(2);
                    msgModel.setRecContent(content);
                    msgModel.setAddTime(sendTime);
                    msgModel.setLocalId(localId);
                    recs.add(msgModel);
                } else if (msgType == 701 || msgType == 703 || msgType == 715 || msgType == 705) {
                    // These types are stored as recType 3 with no sender name, so they never reach
                    // the notification list.
                    msgModel.setRecId(receiverIds);
                    msgModel.setVisitorId(session.getVisitorId(context));
                    msgModel.setCompId(session.getCompId());
                    msgModel.setCustomerId(senderId);
                    msgModel.setRecType(3);
                    msgModel.setRecContent(content);
                    msgModel.setAddTime(sendTime);
                    msgModel.setLocalId(localId);
                    recs.add(msgModel);
                    if (msgType == 705) {
                        // Type 705 also resets the conversation in the session: it clears recId
                        // and curCsId, sets curStatus to 6, and then broadcasts visitorSubInfo so
                        // listeners reread it.
                        Map userMap = new HashMap();
                        userMap.put("recId", null);
                        userMap.put("curStatus", 6);
                        userMap.put("curCsId", null);
                        session.updateConversationInfo(userMap);
                        broadcast("ksaction.visitorSubInfo", null);
                    }
                } else if (msgType == 711) {
                    broadcast("ksaction.inputStart", null);
                } else if (msgType == 712) {
                    broadcast("ksaction.inputStop", null);
                } else if (msgType == 721) {
                    // Here the content itself is JSON that is merged into the conversation info.
                    // Malformed content throws to the outer catch, which drops the whole batch.
                    JSONObject json = new JSONObject(content);
                    Map<String, Object> resMap = JsonParser.parseObject(json);
                    session.updateConversationInfo(resMap);
                    broadcast("ksaction.visitorSubInfo", null);
                } else if (msgType == 717) {
                    msgModel.setRecId(receiverIds);
                    msgModel.setVisitorId(session.getVisitorId(context));
                    msgModel.setCompId(session.getCompId());
                    msgModel.setCustomerId(senderId);
                    msgModel.setRecType(4);
                    // Type 717 stores a fixed marker string as recType 4 in place of the server
                    // content.
                    msgModel.setRecContent("\u2523sdk_content_valuate\u252b");
                    msgModel.setAddTime(sendTime);
                    msgModel.setLocalId(localId);
                    recs.add(msgModel);
                } else if (msgType == 706) {
                    // Sets the flag that ChatManager.isShielded reports, then resets the
                    // conversation the same way as type 705.
                    session.setShielded(true);
                    Map userMap = new HashMap();
                    userMap.put("recId", null);
                    userMap.put("curStatus", 6);
                    userMap.put("curCsId", null);
                    session.updateConversationInfo(userMap);
                    broadcast("ksaction.visitorSubInfo", null);
                }
            }
            // Records are saved only after the loop ends, while session updates and broadcasts
            // from types 705, 706, 711, 712 and 721 have already taken effect even if a later
            // message aborts the batch.
            dispatchMessages(recs);
        } catch (Exception ex) {

        }
    }

    private void dispatchMessages(List<cn.jalsavel.model.ChatMessage> list) {
        if (list.size() == 0) return;
        // If the save fails, neither the record list nor any notification is broadcast.
        boolean isOk = ChatManager.getInstance(context).saveMessages(list);
        if (isOk) {
            broadcast("ksaction.receiveMessages", list);
            List newMsg = new ArrayList();
            for (cn.jalsavel.model.ChatMessage msg : list) {
                Map map = new HashMap();
                // Each entry keeps the send time and a preview: structured image, voice, goods or
                // order content is replaced by a fixed label, while text and unknown types keep
                // their content. For example, content {"type":"image",...} becomes "[图片]".
                String content = stripHiddenDiv(msg.getRecContent());
                String type = getMessageType(content);
                map.put("addTime", msg.getAddTime());
                if ("text".equals(type)) {
                    map.put("content", content);
                } else if ("image".equals(type)) {
                    map.put("content", "[图片]");
                } else if ("voice".equals(type)) {
                    map.put("content", "[语音]");
                } else if ("goods".equals(type)) {
                    map.put("content", "[商品]");
                } else if ("order".equals(type)) {
                    map.put("content", "[订单]");
                } else {
                    map.put("content", content);
                }
                // Only recType 2 records, from message types 713 and 716, become notifications.
                if (msg.getRecType().intValue() == 2) {
                    newMsg.add(map);
                }
            }
            if (newMsg.size() > 0) {
                broadcast("ksaction_messageNotification", newMsg);
            }
        }
    }

    /**
     * Returns the text between the first hidden-div opening tag and the last closing div tag. For
     * example, a<div style="display:none">x</div> gives x. Text without the opening tag is
     * returned unchanged.
     */
    public String stripHiddenDiv(String msg) {
        String divStyle = "<div style=\"display:none\">";
        String divStyleClose = "</div>";
        int start = msg.indexOf(divStyle);
        if (start < 0) return msg;
        return msg.substring(start + divStyle.length(), msg.lastIndexOf(divStyleClose));
    }

    public String getMessageType(String content) {
        // Only content that starts with { and ends with } is parsed. A parse error or a missing
        // "type" key is caught, so the result stays "text".
        if (content == null) return "text";
        String msgType = "text";
        try {
            if (content.startsWith("{") && content.endsWith("}")) {
                JSONObject json = new JSONObject(content);
                msgType = json.getString("type");
            }
        } catch (Exception ex) {
        }
        return msgType;
    }

    private void broadcast(String action, Object obj) {
        LogUtil.sendBroadcast(context, action, obj);
    }

}
