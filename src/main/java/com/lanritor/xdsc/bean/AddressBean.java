/*
 * Holds one level of the address picker as a list of id and name pairs; data is null when nothing
 * was filled in.
 */
package com.lanritor.xdsc.bean;

import java.util.List;

/**
 * Provinces, cities or districts of the address picker.
 */
public class AddressBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
