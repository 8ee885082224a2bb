/*
 * Callback pair delivering incoming message strings and error text to listeners.
 */
package cn.jalsavel.listener;

public interface MessageListener{
    //消息到达
    public void onMessage(String message);
    //错误通知
    public void onError(String msg);
}
