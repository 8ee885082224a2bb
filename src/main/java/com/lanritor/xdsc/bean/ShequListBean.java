/*
 * Parses a community-list reply into two lists that share the same six string fields: data for
 * nearby entries and userCommunity for earlier picks. Only DataBean has setters, so its entries
 * can be edited after parsing while UserCommunityBean entries stay as read. The two nested types
 * are distinct, so an entry of one cannot be placed in a list of the other without copying its
 * fields.
 */
package com.lanritor.xdsc.bean;

import java.util.List;

/**
 * Communities near the user, plus the ones the user picked before (userCommunity).
 */
public class ShequListBean {

    private List<DataBean> data;
    /**
     * Independent of data; either list is null when its key is absent.
     */
    private List<UserCommunityBean> userCommunity;

    public List<DataBean> getData() {
        return data;
    }

    public List<UserCommunityBean> getUserCommunity() {
        return userCommunity;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String community_name;
        /** Metres, with a decimal part. */
        private String distance;
        /**
         * Coordinates are strings; Double.parseDouble throws on null or on non-numeric text.
         */
        private String latitude;
        private String longitude;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCommunity_name() {
            return community_name;
        }

        public void setCommunity_name(String community_name) {
            this.community_name = community_name;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }

    public static class UserCommunityBean {
        private String id;
        private String name;
        private String community_name;
        private String distance;
        private String latitude;
        private String longitude;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCommunity_name() {
            return community_name;
        }

        public String getDistance() {
            return distance;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
