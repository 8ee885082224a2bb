/*
 * Parses one booking-form reply into five independent top-level lists of cars, washers, days and
 * time slots. Each list is null when its key is absent, and their lengths are unrelated. Status
 * codes differ in type between the nested classes: is_state is a string while both is_status
 * fields are ints, so they need different comparisons.
 */
package com.lanritor.xdsc.bean;

import java.util.List;

/**
 * Booking form data: the user's cars, the washers, the days and the time slots.
 */
public class YuyuexicheListBean {

    private List<UserCarBean> userCar;
    private List<CarWesherBean> carWesher;
    private List<MonthDayBean> monthDay;
    /**
     * This field keeps the JSON key with underscores, unlike the camel-case lists beside it; both
     * forms must match their keys exactly.
     */
    private List<StartEndTimeBean> start_end_time;
    private List<TimeListBean> timeList;

    public List<UserCarBean> getUserCar() {
        return userCar;
    }

    public List<CarWesherBean> getCarWesher() {
        return carWesher;
    }

    public List<MonthDayBean> getMonthDay() {
        return monthDay;
    }

    public List<StartEndTimeBean> getStart_end_time() {
        return start_end_time;
    }

    public List<TimeListBean> getTimeList() {
        return timeList;
    }

    public static class UserCarBean {
        private String id;
        private String carnum;

        public String getId() {
            return id;
        }

        public String getCarnum() {
            return carnum;
        }
    }

    public static class CarWesherBean {
        private String id;
        private String wesher_car_name;
        /** "1" working, "2" stopped, "3" broken. */
        private String is_state;

        public String getId() {
            return id;
        }

        public String getWesher_car_name() {
            return wesher_car_name;
        }

        public String getIs_state() {
            return is_state;
        }
    }

    public static class MonthDayBean {
        private String time;
        /**
         * num is a string and needs parsing before use as a number.
         */
        private String num;

        public String getTime() {
            return time;
        }

        public String getNum() {
            return num;
        }
    }

    public static class StartEndTimeBean {
        private String id;
        private String start;
        private String end;
        /** 0 full, 1 free. */
        private int is_status;

        public String getId() {
            return id;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public int getIs_status() {
            return is_status;
        }
    }

    public static class TimeListBean {
        private String time;
        /**
         * time and timeTrue are separate strings from the reply; nothing here converts one into
         * the other.
         */
        private String timeTrue;
        /** 0 or 2 not bookable, 1 free. */
        private int is_status;
        private String is_status_name;

        public String getTime() {
            return time;
        }

        public String getTimeTrue() {
            return timeTrue;
        }

        public int getIs_status() {
            return is_status;
        }

        public String getIs_status_name() {
            return is_status_name;
        }
    }
}
