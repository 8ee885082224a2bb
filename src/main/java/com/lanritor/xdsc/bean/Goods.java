/*
 * Holds the goods detail and, for multi-spec goods, the spec data used to pick a variant.
 * SpecAttrBean keeps the client's choice per group in spec_value and spec_id, and the chosen item
 * ids, joined with "_", match one SpecListBean's spec_sku_id, whose newprice, cheap and stock_num
 * apply to that variant. newprice and price are the only detail fields with setters, so they can
 * be overwritten after loading.
 */
package com.lanritor.xdsc.bean;

import java.util.List;

/**
 * Goods detail, with its specs (dataSpecList, null for goods without specs).
 */
public class Goods {

    private DataBean data;
    /**
     * Check for null before reading spec_attr or spec_list.
     */
    private DataSpecListBean dataSpecList;
    private String userscore;
    private String goodsScore;

    public DataBean getData() {
        return data;
    }

    public DataSpecListBean getDataSpecList() {
        return dataSpecList;
    }

    public String getUserscore() {
        return userscore;
    }

    public String getGoodsScore() {
        return goodsScore;
    }

    public static class DataBean {
        private String id;
        private String goods_name;
        private String fm_img;
        private List<String> lb_img;
        /**
         * newprice and cheap are doubles, unlike price and stock, which are strings; absent
         * doubles read as 0.0.
         */
        private double newprice;
        private String price;
        private double cheap;
        /** "1" single spec, "2" multiple specs. */
        private String spec_type;
        /**
         * stock is a string here, as is SpecListBean's stock_num, while Cart's stock_num is an
         * int.
         */
        private String stock;
        private String goods_type;
        /** Seconds. */
        private String end_time;
        private String content;
        private String is_hexiao;

        public String getId() {
            return id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getFm_img() {
            return fm_img;
        }

        public List<String> getLb_img() {
            return lb_img;
        }

        public double getNewprice() {
            return newprice;
        }

        public void setNewprice(double newprice) {
            this.newprice = newprice;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public double getCheap() {
            return cheap;
        }

        public String getSpec_type() {
            return spec_type;
        }

        public String getStock() {
            return stock;
        }

        public String getGoods_type() {
            return goods_type;
        }

        /**
         * Seconds, so multiply by 1000 for Java's millisecond time: 60 becomes 60000.
         */
        public String getEnd_time() {
            return end_time;
        }

        public String getContent() {
            return content;
        }

        public String getIs_hexiao() {
            return is_hexiao;
        }
    }

    public static class DataSpecListBean {
        private List<SpecAttrBean> spec_attr;
        private List<SpecListBean> spec_list;

        public List<SpecAttrBean> getSpec_attr() {
            return spec_attr;
        }

        public List<SpecListBean> getSpec_list() {
            return spec_list;
        }

        /** A spec group. spec_value/spec_id hold the client's choice; "" means none chosen. */
        public static class SpecAttrBean {
            private String group_name;
            private List<SpecItemsBean> spec_items;
            /**
             * Starts as "" while spec_id starts null, so an unchosen group is recognised by
             * spec_value being empty.
             */
            private String spec_value = "";
            private String spec_id;

            public String getGroup_name() {
                return group_name;
            }

            public List<SpecItemsBean> getSpec_items() {
                return spec_items;
            }

            public String getSpec_value() {
                return spec_value;
            }

            /**
             * spec_value and spec_id are set separately, so nothing here keeps them in step.
             */
            public void setSpec_value(String spec_value) {
                this.spec_value = spec_value;
            }

            public String getSpec_id() {
                return spec_id;
            }

            public void setSpec_id(String spec_id) {
                this.spec_id = spec_id;
            }

            public static class SpecItemsBean {
                /**
                 * item_id is what goes into the joined spec_sku_id; spec_value is the item's text.
                 */
                private String item_id;
                private String spec_value;

                public String getItem_id() {
                    return item_id;
                }

                public String getSpec_value() {
                    return spec_value;
                }
            }
        }

        public static class SpecListBean {
            /** Chosen item ids joined with "_". */
            private String spec_sku_id;
            private double newprice;
            private double cheap;
            /**
             * stock_num is a string; parse it before comparing with a quantity.
             */
            private String stock_num;

            /**
             * With item ids 12 and 34 chosen, the joined key is "12_34".
             */
            public String getSpec_sku_id() {
                return spec_sku_id;
            }

            public double getNewprice() {
                return newprice;
            }

            public double getCheap() {
                return cheap;
            }

            public String getStock_num() {
                return stock_num;
            }
        }
    }
}
