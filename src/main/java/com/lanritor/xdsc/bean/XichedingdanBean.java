/*
 * Parses a list of wash-card orders, each with its time, card name, payment name, pay status and
 * amount as strings.
 */
package com.lanritor.xdsc.bean;

import java.util.List;

/**
 * Wash card orders.
 */
public class XichedingdanBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** Seconds. */
        private String create_time;
        private String card_name;
        private String pay_name;
        /** "1" paid. */
        private String pay_status;
        private String order_amount;

        public String getCreate_time() {
            return create_time;
        }

        public String getCard_name() {
            return card_name;
        }

        public String getPay_name() {
            return pay_name;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getOrder_amount() {
            return order_amount;
        }
    }
}
