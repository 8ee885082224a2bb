/*
 * Holds the user's car records, each a set of string fields read through getters only; the class
 * does no parsing or checking.
 */
package com.lanritor.xdsc.bean;

import java.util.List;

/**
 * The user's cars (plates) and their wash cards.
 */
public class ChepaiListBean {

    /**
     * data is null when nothing was filled in, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String start;
        private String word;
        private String carnum;
        private String is_card;
        private String type;
        /**
         * end_time is kept as the given text with no conversion.
         */
        private String end_time;
        private String address;

        public String getId() {
            return id;
        }

        public String getStart() {
            return start;
        }

        public String getWord() {
            return word;
        }

        public String getCarnum() {
            return carnum;
        }

        public String getIs_card() {
            return is_card;
        }

        public String getType() {
            return type;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getAddress() {
            return address;
        }
    }
}
