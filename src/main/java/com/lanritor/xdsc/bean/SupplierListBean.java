/*
 * Parses a list of message categories, each an id and a display name, with getters only; data is
 * null when the reply omits it.
 */
package com.lanritor.xdsc.bean;

import java.util.List;

/**
 * Message categories (suppliers) for the feedback screen.
 */
public class SupplierListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String message_name;

        public String getId() {
            return id;
        }

        public String getMessage_name() {
            return message_name;
        }
    }
}
