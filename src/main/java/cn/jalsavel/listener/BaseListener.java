package cn.jalsavel.listener;

/**
 * Failure side shared by the SDK's async listeners; each listener's own method is the success side.
 */
public interface BaseListener {
    //失败通知
    public void onFailure(String msg);
}
