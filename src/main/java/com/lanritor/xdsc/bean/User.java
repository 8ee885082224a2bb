/*
 * Wraps the current user's profile under data, with getters only; the same class serves login,
 * registration and profile replies. Fields are filled by reflection, so each name must equal its
 * JSON key.
 */
package com.lanritor.xdsc.bean;

/**
 * Login/register/user-info reply. Stored as JSON in the prefs by MyApplication.setUserInfo.
 */
public class User {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Renaming a field changes the key it maps to, both for new replies and for copies already
     * stored as JSON.
     */
    public static class DataBean {
        private String id;
        private String mobile;
        private String avatar;
        private String score;
        /** "1" when the user holds a car-wash card. */
        private String is_card;
        /** Card expiry in seconds, or "0". */
        private String end_time;
        /** "1" male, "2" female. */
        private String sex;
        private String birthday;
        private String work;

        public String getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getScore() {
            return score;
        }

        public String getIs_card() {
            return is_card;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getWork() {
            return work;
        }
    }
}
