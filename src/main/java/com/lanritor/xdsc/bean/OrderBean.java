/*
 * Holds one page of orders; each order has its status and hexiao as ints, its id, number, amount
 * and is_succ as strings, and a list of ordered goods. The goods rows carry good_attr as one
 * string, unlike the cart, where it is a list.
 */
package com.lanritor.xdsc.bean;

import java.util.List;

/**
 * One page of the order list.
 */
public class OrderBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** -1 closed, 1..5 the order tabs. */
        private int status;
        private String order_id;
        private String order_sn;
        private String order_amount;
        /**
         * hexiao is an int, so a missing value reads as 0.
         */
        private int hexiao;
        private String is_succ;
        /**
         * order_goods is null when an order has no goods list; check before iterating.
         */
        private List<OrderGoodsBean> order_goods;

        /**
         * An absent status reads as 0, which lies outside -1 and the tabs 1 to 5.
         */
        public int getStatus() {
            return status;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public int getHexiao() {
            return hexiao;
        }

        public String getIs_succ() {
            return is_succ;
        }

        public List<OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }

        public static class OrderGoodsBean {
            private String goods_name;
            private String goods_num;
            private String final_price;
            private String fm_img;
            private String good_attr;
            private String goods_type;

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public String getFinal_price() {
                return final_price;
            }

            public String getFm_img() {
                return fm_img;
            }

            public String getGood_attr() {
                return good_attr;
            }

            public String getGoods_type() {
                return goods_type;
            }
        }
    }
}
