/*
 * Holds the cart answer: a list of items plus the score and goodsScore strings. Each DataBean
 * carries its price fields as strings, a stock count as an int and a checked flag that only the
 * client sets. A hand-built "buy now" item can set most fields through setters, but not stock_num
 * or goods_type, so those stay 0 and null.
 */
package com.lanritor.xdsc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The cart. Its DataBean is also built by hand for "buy now".
 */
public class Cart {

    /**
     * data is null when the answer has no list, so check it before iterating.
     */
    private List<DataBean> data;
    private String score;
    private String goodsScore;

    public List<DataBean> getData() {
        return data;
    }

    public String getScore() {
        return score;
    }

    public String getGoodsScore() {
        return goodsScore;
    }

    /** Passed to the order screen as an extra, hence Serializable. checked is client state only. */
    public static class DataBean implements Serializable {
        private String id;
        private String goods_name;
        /**
         * Prices and the quantity are kept as strings exactly as given, so any total has to parse
         * them first.
         */
        private String goods_price;
        private String goods_num;
        private String integral_price;
        private String final_price;
        /**
         * stock_num is an int, unlike the string stock counts in Goods; absent means 0.
         */
        private int stock_num;
        private String fm_img;
        /**
         * Serializing the item also serializes this list, so it must hold a serializable List
         * implementation such as ArrayList.
         */
        private List<String> good_attr;
        private String goods_type;
        private String spec_value_key_id;
        private String is_hexiao;
        /**
         * Defaults to false, so a freshly loaded or hand-built item starts unselected.
         */
        private boolean checked;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public String getIntegral_price() {
            return integral_price;
        }

        public void setIntegral_price(String integral_price) {
            this.integral_price = integral_price;
        }

        public void setFinal_price(String final_price) {
            this.final_price = final_price;
        }

        public int getStock_num() {
            return stock_num;
        }

        public String getFm_img() {
            return fm_img;
        }

        public void setFm_img(String fm_img) {
            this.fm_img = fm_img;
        }

        public List<String> getGood_attr() {
            return good_attr;
        }

        public void setGood_attr(List<String> good_attr) {
            this.good_attr = good_attr;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public String getSpec_value_key_id() {
            return spec_value_key_id;
        }

        public void setSpec_value_key_id(String spec_value_key_id) {
            this.spec_value_key_id = spec_value_key_id;
        }

        public String getIs_hexiao() {
            return is_hexiao;
        }

        public void setIs_hexiao(String is_hexiao) {
            this.is_hexiao = is_hexiao;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
