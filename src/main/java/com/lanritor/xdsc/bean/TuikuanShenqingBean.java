/*
 * Parses one refund-application reply into two independent lists: data with the goods being
 * refunded, and refund with the reasons to choose from. Either list is null when its key is
 * absent.
 */
package com.lanritor.xdsc.bean;

import java.util.List;

/**
 * Refund application: the order's goods and the refund reasons.
 */
public class TuikuanShenqingBean {

    private List<DataBean> data;
    /**
     * Not tied to data by index; the two lists may differ in length.
     */
    private List<RefundBean> refund;

    public List<DataBean> getData() {
        return data;
    }

    public List<RefundBean> getRefund() {
        return refund;
    }

    public static class DataBean {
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

    public static class RefundBean {
        /**
         * Each reason pairs an id with the display text in refund_name.
         */
        private String id;
        private String refund_name;

        public String getId() {
            return id;
        }

        public String getRefund_name() {
            return refund_name;
        }
    }
}
