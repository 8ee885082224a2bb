/*
 * Carries one reply of seven int order counters under data, read through getters only and filled
 * by reflection from JSON keys that match the field names.
 */
package com.lanritor.xdsc.bean;

/**
 * Order counts per tab, shown as badges on the "Me" tab.
 */
public class OrderIndexBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Counts are ints, so a key missing from the reply reads as 0 rather than null.
         */
        private int all;
        private int fukuan;
        private int fahuo;
        private int shouhuo;
        private int tuikuan;
        private int pingjia;
        private int car;

        public int getAll() {
            return all;
        }

        public int getFukuan() {
            return fukuan;
        }

        public int getFahuo() {
            return fahuo;
        }

        public int getShouhuo() {
            return shouhuo;
        }

        public int getTuikuan() {
            return tuikuan;
        }

        public int getPingjia() {
            return pingjia;
        }

        public int getCar() {
            return car;
        }
    }
}
