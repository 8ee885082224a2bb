/*
 * Holds the car-wash home answer: a nested status object, a status text, the queue lamp and a list
 * of activities, all read through getters only.
 */
package com.lanritor.xdsc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Car-wash home state: the booking status message, the queue lamp and the member activities.
 */
public class BannerBean {

    private DataBean data;
    private String saymsg;
    /** 1 green, 2 yellow, 3 red. */
    private int lamp;
    private List<ActivityBean> activity;

    public DataBean getData() {
        return data;
    }

    public String getSaymsg() {
        return saymsg;
    }

    public int getLamp() {
        return lamp;
    }

    public List<ActivityBean> getActivity() {
        return activity;
    }

    public static class DataBean {
        private String msg;
        /**
         * code and type are ints too and read as 0 when absent.
         */
        private int code;
        private int type;

        public String getMsg() {
            return msg;
        }

        public int getCode() {
            return code;
        }

        public int getType() {
            return type;
        }
    }

    /** Passed on in a Bundle, hence Serializable. */
    public static class ActivityBean implements Serializable {
        /**
         * Every field is a String, which keeps the Serializable promise when it is put in a
         * Bundle.
         */
        private String id;
        private String fm_img;
        /** Set when the activity sells a goods item at the activity price. */
        private String goods_id;
        private String price;

        public String getId() {
            return id;
        }

        public String getFm_img() {
            return fm_img;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getPrice() {
            return price;
        }
    }
}
