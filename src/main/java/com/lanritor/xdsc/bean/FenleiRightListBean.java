/*
 * Holds the goods listed for one category, each with its id, name, price strings, image and
 * goods_type flag, read through getters only.
 */
package com.lanritor.xdsc.bean;

import java.util.List;

/**
 * Goods of one category (right column of the category screen).
 */
public class FenleiRightListBean {

    /**
     * data is null when the answer has no list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String goods_name;
        /**
         * price, incheap and newcheaps are strings as given, so any arithmetic on them needs
         * parsing first.
         */
        private String price;
        private String incheap;
        private String newcheaps;
        private String fm_img;
        /** "0" or "1" (self-run) */
        private String goods_type;

        public String getId() {
            return id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getPrice() {
            return price;
        }

        public String getIncheap() {
            return incheap;
        }

        public String getNewcheaps() {
            return newcheaps;
        }

        public String getFm_img() {
            return fm_img;
        }

        public String getGoods_type() {
            return goods_type;
        }
    }
}
