/*
 * Parses a list of car-wash bookings, each with an id, carnum, washer name, two second-based times
 * and an int cancel flag.
 */
package com.lanritor.xdsc.bean;

import java.util.List;

/**
 * Car-wash booking records.
 */
public class YuyuejiluBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String carnum;
        /** Seconds. */
        private String create_time;
        /**
         * The field name keeps the spelling of the reply's key; renaming it would break the
         * mapping.
         */
        private String wesher_car_name;
        /** Seconds. */
        private String wesher_car_time;
        /** 1 when the booking can still be cancelled. */
        private int quxiao;

        public String getId() {
            return id;
        }

        public String getCarnum() {
            return carnum;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getWesher_car_name() {
            return wesher_car_name;
        }

        public String getWesher_car_time() {
            return wesher_car_time;
        }

        public int getQuxiao() {
            return quxiao;
        }
    }
}
