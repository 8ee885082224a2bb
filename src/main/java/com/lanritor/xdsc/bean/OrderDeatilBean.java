/*
 * Models one order-detail reply: data holds the order itself with its address parts, courier
 * fields, money and goods lines, and express holds the courier trace as a list of status, text and
 * time entries. Fields are private with getters only, so they are filled by reflection when JSON
 * is parsed into the class, and each field name must equal its JSON key. Any key missing from the
 * reply leaves its field null, or zero for the int status.
 */
package com.lanritor.xdsc.bean;

import java.util.List;

/**
 * Order detail, with the courier trace (express).
 */
public class OrderDeatilBean {

    /**
     * Null when the reply has no data object, so callers must check it before reading any order
     * field.
     */
    private DataBeanX data;
    /**
     * Parsed separately from data, so a reply without a trace leaves this null even when data is
     * present.
     */
    private ExpressBean express;

    public DataBeanX getData() {
        return data;
    }

    public ExpressBean getExpress() {
        return express;
    }

    public static class DataBeanX {
        /**
         * An int, unlike pay_status, so a missing key reads as 0 and cannot be told apart from a
         * real 0.
         */
        private int status;
        private String pay_status;
        private String type_id;
        /** "0" when delivered by courier. */
        private String shequ;
        private String shengs;
        private String shis;
        private String qus;
        private String shouhuo;
        private String express_name;
        private String express_num;
        private String hx_code;
        private String order_sn;
        /** Seconds. */
        private String create_time;
        /** Seconds. */
        private String update_time;
        /**
         * Amounts arrive as strings, so they must be parsed before any sum such as amount plus
         * freight.
         */
        private String order_amount;
        private String freight;
        private String refund_name;
        private List<OrderGoodsBean> order_goods;

        public int getStatus() {
            return status;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getType_id() {
            return type_id;
        }

        public String getShequ() {
            return shequ;
        }

        public String getShengs() {
            return shengs;
        }

        public String getShis() {
            return shis;
        }

        public String getQus() {
            return qus;
        }

        public String getShouhuo() {
            return shouhuo;
        }

        public String getExpress_name() {
            return express_name;
        }

        public String getExpress_num() {
            return express_num;
        }

        public String getHx_code() {
            return hx_code;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getFreight() {
            return freight;
        }

        public String getRefund_name() {
            return refund_name;
        }

        public List<OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }

        public static class OrderGoodsBean {
            private String goods_name;
            private String fm_img;
            private String good_attr;

            public String getGoods_name() {
                return goods_name;
            }

            public String getFm_img() {
                return fm_img;
            }

            public String getGood_attr() {
                return good_attr;
            }
        }
    }

    public static class ExpressBean {
        /**
         * Entries keep the order of the reply; nothing here sorts them by time.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String status;
            private String context;
            private String time;

            public String getStatus() {
                return status;
            }

            /**
             * The only setter in this file, so a trace entry's status is the one value callers can
             * replace after parsing.
             */
            public void setStatus(String status) {
                this.status = status;
            }

            public String getContext() {
                return context;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
