/*
 * Parses one reply into two independent lists: data with the wash cards on offer, each an id,
 * card_time and card_money, and car with the user's cars, each holding six string fields. Either
 * list is null when its key is absent, and their lengths are unrelated.
 */
package com.lanritor.xdsc.bean;

import java.util.List;

/**
 * Wash cards on sale and the user's cars.
 */
public class XichekaBean {

    private List<DataBean> data;
    private List<CarBean> car;

    public List<DataBean> getData() {
        return data;
    }

    public List<CarBean> getCar() {
        return car;
    }

    public static class DataBean {
        private String id;
        private String card_time;
        /**
         * card_time and card_money are strings; parse them before any comparison or arithmetic.
         */
        private String card_money;

        public String getId() {
            return id;
        }

        public String getCard_time() {
            return card_time;
        }

        public String getCard_money() {
            return card_money;
        }
    }

    public static class CarBean {
        /**
         * Each car has its own id, separate from a card's id in DataBean.
         */
        private String id;
        private String start;
        private String word;
        private String carnum;
        private String vehicle_type;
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

        public String getVehicle_type() {
            return vehicle_type;
        }

        public String getAddress() {
            return address;
        }
    }
}
