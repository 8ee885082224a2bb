/*
 * Holds the categories for the left column, each an id and the name shown for it; data is null
 * until filled.
 */
package com.lanritor.xdsc.bean;

import java.util.List;

/**
 * Category list (left column of the category screen).
 */
public class FenleiLeftListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String class_name;

        public String getId() {
            return id;
        }

        public String getClass_name() {
            return class_name;
        }
    }
}
