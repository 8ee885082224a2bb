/*
 * Parses a list of recommended goods, each with an id, name, image path, type and three price
 * strings.
 */
package com.lanritor.xdsc.bean;

import java.util.List;

/**
 * Recommended goods.
 */
public class TuijianBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String goods_name;
        /**
         * price, cheap and newprice are separate strings taken straight from the reply; nothing
         * here derives one from another, and each must be parsed before arithmetic.
         */
        private String price;
        private String cheap;
        private String newprice;
        private String fm_img;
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

        public String getCheap() {
            return cheap;
        }

        public String getNewprice() {
            return newprice;
        }

        public String getFm_img() {
            return fm_img;
        }

        public String getGoods_type() {
            return goods_type;
        }
    }
}
