/*
 * Registers this device's alias and tags with JPush. setupPush resumes push, installs notification
 * builder 1 and posts message 1001 carrying an AliasTags to a static handler. The handler deletes
 * the alias and tags when the alias is the empty string. Otherwise it calls setAliasAndTags, and
 * on timeout codes 6002 or 6014 it re-posts the callback's alias and tags six seconds later. This
 * repeats for as long as timeouts keep coming back.
 */
package com.lanritor.xdsc.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lanritor.xdsc.base.MyApplication;

import java.util.Set;

/**
 * 极光推送推送助手
 */
public class PushHelper {

    /**
     * 处理别名、标签设置的handler
     */
    @SuppressLint("HandlerLeak")
    private static final Handler handler = new Handler(){
        // The no-argument Handler constructor binds to the looper of the thread that first loads
        // this class, so that thread must have a looper.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The cast runs before the switch, so every message sent here must carry an AliasTags
            // (or null) in obj, even one with an unhandled what code.
            AliasTags tags = (AliasTags) msg.obj;

            switch (msg.what){
                case 1001:
                    Log.d("JPush", "在处理程序中设置别名.");

                    // Only the exact empty string clears the alias and tags. A null alias goes to
                    // setAliasAndTags.
                    if("".equals(tags.getAlias())){
                        //删除别名
                        JPushInterface.deleteAlias(MyApplication.getInstance(), 1);

                        //删除标签
                        JPushInterface.deleteTags(MyApplication.getInstance(), 1, null);
                    }else{
                        JPushInterface.setAliasAndTags(MyApplication.getInstance(), tags.getAlias(), tags.getTags(), new TagAliasCallback() {
                            @Override
                            public void gotResult(int code, String s, Set<String> set) {
                                Log.d("JPush", "别名设置回调****" + code);
                                switch (code){
                                    case 0:
                                        //code==0 表示设置成功
                                        Log.i("JPush", "设置标记和别名成功");
                                        break;
                                    case 6002:
                                    case 6014:
                                        //6002 6014表示超时
                                        // 延迟设置标签、别名
                                        AliasTags delayTags = new AliasTags();
                                        // The retry is rebuilt from the alias and tags reported in
                                        // the callback. There is no retry counter, so a run of
                                        // timeouts re-posts every 6000 ms (1000 * 6) indefinitely.
                                        delayTags.setAlias(s);
                                        delayTags.setTags(set);
                                        Log.i("JPush", "由于超时，无法设置别名和标记。6秒后再试一次。" + code);
                                        // 6秒后再次设置标签、别名
                                        handler.sendMessageDelayed(handler.obtainMessage(1001, delayTags),
                                                1000 * 6);
                                        break;
                                    default:
                                        Log.e("JPush", "失败，错误代码为 = " + code);
                                }
                            }
                        });
                    }
                    break;
                default:
                Log.i("JPush", "未处理的消息 - "+msg.what);
            }

        }
    };

    public static void setupPush(Context context, String newAlias, Set<String> newTags) {

        // Push is resumed first, so a previously stopped push service is running again before the
        // alias and tags are sent.
        JPushInterface.resumePush(MyApplication.getInstance());

        AliasTags aliasTags = new AliasTags();
        aliasTags.setAlias(newAlias);
        aliasTags.setTags(newTags);

        // Push push Notification Builder可以被修改
        // This is the notification Builder which will be used when display notification
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(MyApplication.getInstance());
        builder.notificationFlags = 1;
        // The builder is registered under id 1, so notifications that ask for builder 1 are
        // displayed with it.
        JPushInterface.setPushNotificationBuilder(1, builder);

        // 执行异步操作以设置标记.
        handler.sendMessage(handler.obtainMessage(1001, aliasTags));
    }

    /**
     * A holder pairing an alias with its tags, passed between setupPush, the handler and the retry
     * path as msg.obj.
     */
    private static class AliasTags{
        /**
         * 别名
         */
        private String alias;

        /**
         * 标签
         */
        private Set<String> tags;

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public Set<String> getTags() {
            return tags;
        }

        public void setTags(Set<String> tags) {
            this.tags = tags;
        }
    }
}
