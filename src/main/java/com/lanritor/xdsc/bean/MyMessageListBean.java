/*
 * Holds the user's messages and the replies, each with nickname, text, avatar and creation time,
 * all as strings read through getters only.
 */
package com.lanritor.xdsc.bean;

import java.util.List;

/**
 * Messages left by the user and the replies.
 */
public class MyMessageListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String user_nickname;
        private String message;
        /** Seconds. */
        private String create_time;
        private String avatar;

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getMessage() {
            return message;
        }

        public String getCreate_time() {
            // Seconds as text, so parse and multiply by 1000 for millisecond time, for example
            // "90" becomes 90000.
            return create_time;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
