/*
 * Holds the vehicle types offered when binding a car, each an id with its type flag and display
 * name, all as strings.
 */
package com.lanritor.xdsc.bean;

import java.util.List;

/**
 * Vehicle types for binding a car.
 */
public class BangdingCheliangBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        /** "1" new energy. */
        private String type;
        private String vehicle_type;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getVehicle_type() {
            return vehicle_type;
        }
    }
}
