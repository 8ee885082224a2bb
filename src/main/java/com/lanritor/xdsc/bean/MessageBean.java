/*
 * Holds the system messages, each a title, content and creation time, all kept as strings.
 */
package com.lanritor.xdsc.bean;

import java.util.List;

/**
 * System messages.
 */
public class MessageBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;
        /** Seconds. */
        private String create_time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        /**
         * Multiply by 1000 for millisecond time: "60" becomes 60000.
         */
        public String getCreate_time() {
            return create_time;
        }
    }
}
