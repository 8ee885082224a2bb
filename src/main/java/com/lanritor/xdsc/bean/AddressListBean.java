/*
 * Holds the user's delivery addresses, each with both display names and ids for province, city and
 * district. Only getters exist, so nothing here changes a value once it is set; data is null until
 * filled.
 */
package com.lanritor.xdsc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's delivery addresses.
 */
public class AddressListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** Passed between screens as an extra, hence Serializable. */
    public static class DataBean implements Serializable {
        /**
         * Serializable works because every field is a String; a field of a non-serializable type
         * would make writing it into an extra fail.
         */
        private String id;
        private String user_name;
        private String phone;
        /** Province name. */
        private String sheng;
        /** City name. */
        private String shi;
        /** District name. */
        private String qu;
        /** Province id. */
        private String province;
        /** City id. */
        private String city;
        /** District id. */
        private String street;
        private String address;
        /** "1" for the default address. */
        private String is_status;

        public String getId() {
            return id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getPhone() {
            return phone;
        }

        public String getSheng() {
            return sheng;
        }

        public String getShi() {
            return shi;
        }

        public String getQu() {
            return qu;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getStreet() {
            return street;
        }

        public String getAddress() {
            return address;
        }

        public String getIs_status() {
            return is_status;
        }
    }
}
