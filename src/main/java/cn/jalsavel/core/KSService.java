/*
 * Runs a self-rescheduling poll loop: onCreate gets the ChatManager singleton, creates a Handler
 * on the thread running onCreate, and posts the poll runnable after 500 ms. Each poll calls
 * receiveMessages and schedules the next one only when its TickCallback fires, so polls never
 * overlap, and a poll whose callback never fires ends the loop. Setting stopped in onUnbind or
 * onDestroy blocks further rescheduling, and nothing in this class clears it again.
 */
package cn.jalsavel.core;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import cn.jalsavel.util.LogUtil;

/**
 * 后台服务，每 500 毫秒轮询一次，直到服务解绑或销毁
 *
 */
public class KSService extends Service {

    private Handler poller;
    private ChatManager chatManager;
    private Runnable runnable;
    private boolean stopped = false;

    public KSService() {
        runnable = new Runnable() {
            public void run() {
                // The callback reposts the same runnable held in the field, so each poll queues
                // exactly one successor.
                chatManager.receiveMessages(new TickCallback() {
                    @Override
                    public void onPollFinished() {
                        if (!stopped) poller.postDelayed(runnable, 500);
                    }
                });
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        LogUtil.log("===KSService onCreate");
        chatManager = ChatManager.getInstance(KSService.this);
        poller = new Handler();
        startPolling();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.log("===KSService onStartCommand handler:" + poller + "  thread:" + runnable);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopped = true;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        stopped = true;
        return super.onUnbind(intent);
    }

    private void startPolling() {
        poller.postDelayed(runnable, 500);
    }

    public interface TickCallback {
        void onPollFinished();
    }

}
