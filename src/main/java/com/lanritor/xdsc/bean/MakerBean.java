/*
 * Holds the communities near a point, each with its id, names and its distance as a string.
 */
package com.lanritor.xdsc.bean;

import java.util.List;

/**
 * Communities near a point.
 */
public class MakerBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String community_name;
        /** Metres, with a decimal part. */
        private String distance;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCommunity_name() {
            return community_name;
        }

        /**
         * Parse as a double before use: "1234.5" metres is 1.2345 km.
         */
        public String getDistance() {
            return distance;
        }
    }
}
