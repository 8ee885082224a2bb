/*
 * Parses a list of refund orders, each with its id, amount, pay status and goods lines. The goods
 * type here is its own nested class with goods_num and final_price added, so it cannot be swapped
 * for the goods type in OrderDeatilBean.
 */
package com.lanritor.xdsc.bean;

import java.util.List;

/**
 * Refund orders.
 */
public class TuikuanListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String order_id;
        private String order_amount;
        private String pay_status;
        private List<OrderGoodsBean> order_goods;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getPay_status() {
            return pay_status;
        }

        public List<OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }

        public static class OrderGoodsBean {
            private String goods_name;
            private String fm_img;
            private String good_attr;
            /**
             * Quantity and price arrive as strings, e.g. goods_num "2" and final_price "9.90" must
             * be parsed before computing a line total of 19.80.
             */
            private String goods_num;
            private String final_price;

            public String getGoods_name() {
                return goods_name;
            }

            public String getFm_img() {
                return fm_img;
            }

            public String getGood_attr() {
                return good_attr;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public String getFinal_price() {
                return final_price;
            }
        }
    }
}
