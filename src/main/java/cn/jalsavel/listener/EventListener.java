/*
 * Callback pair for passing informational and warning text to listeners.
 */
package cn.jalsavel.listener;

public interface EventListener {
    //常规信息通知
    public void onInfo(String msg);
    //警告信息通知
    public void onWarning(String msg);
}
