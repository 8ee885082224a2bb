/*
 * Callback pair notified when a connection is established or lost.
 */
package cn.jalsavel.listener;

public interface LifecycleListener{
    //连接成功
    public void onConnected();
    //断开连接
    public void onDisconnected();
}
