// Stand-in shop server (see ShopServer): cars, wash bookings and wash cards. Cars and the bookings
// waiting to be washed live in the accounts' tables "cars" and "bookings"; cancelled and past
// bookings move to "booking_history".
package com.lanritor.xdsc.stub;

import static com.lanritor.xdsc.stub.ShopServer.add;
import static com.lanritor.xdsc.stub.ShopServer.fail;
import static com.lanritor.xdsc.stub.ShopServer.find;
import static com.lanritor.xdsc.stub.ShopServer.nextId;
import static com.lanritor.xdsc.stub.ShopServer.ok;
import static com.lanritor.xdsc.stub.ShopServer.row;
import static com.lanritor.xdsc.stub.ShopServer.str;
import static com.lanritor.xdsc.stub.ShopServer.table;

import com.lanritor.xdsc.stub.ShopServer.Form;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ShopCarWash {

    /** Days ahead that can be booked, and minutes between two wash times. */
    private static final int DAYS = 7, SLOT = 30;

    static void register() {
        // cars
        add("Carnum/index", f -> {
            Map<String, Object> user = ShopAccount.user(f);
            if (user == null) return fail(201, "请先登录");
            List<Map<String, Object>> cars = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : ShopAccount.cars(user)) {
                // type: "0" while the card is valid, "1" once it has run out
                cars.add(row("id", c.get("id"), "start", c.get("start"), "word", c.get("word"), "carnum", c.get("carnum"),
                        "is_card", c.get("is_card"), "type", carded(c) ? "0" : "1", "end_time", str(c.get("end_time")),
                        "address", c.get("address")));
            }
            return ok(cars);
        });
        add("Carnum/carnum", f -> ok(table("vehicle_types")));
        add("Carnum/community", f -> {
            if (f.empty("lat") || f.empty("lng")) return fail(201, "未获取到您的位置，请开启定位");
            double lat = Double.parseDouble(f.get("lat")), lng = Double.parseDouble(f.get("lng"));
            List<Map<String, Object>> points = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : table("wash_points")) {
                double metres = metres(lat, lng, (Double) c.get("lat"), (Double) c.get("lng"));
                points.add(row("id", c.get("id"), "name", c.get("name"), "community_name", c.get("community_name"),
                        "distance", String.format(Locale.US, "%.2f", metres)));
            }
            Collections.sort(points, (a, b) -> Double.compare(Double.parseDouble(str(a.get("distance"))), Double.parseDouble(str(b.get("distance")))));
            return ok(points);
        });
        add("Carnum/addcar", f -> saveCar(f, null));
        add("Carnum/editcarnum", f -> {
            Map<String, Object> car = car(f, f.get("id"));
            return car == null ? fail(201, "车辆不存在") : saveCar(f, car);
        });
        add("Carnum/editaddress", f -> {
            Map<String, Object> car = car(f, f.get("id"));
            Map<String, Object> point = find("wash_points", "id", f.get("address"));
            if (car == null || point == null) return fail(201, car == null ? "车辆不存在" : "请选择洗车点");
            car.put("address", point.get("community_name"));
            return msg(ok(null), "修改成功");
        });
        add("Carnum/delcart", f -> {
            Map<String, Object> car = find("cars", "id", f.get("id"));
            if (car == null) return fail(201, "车辆不存在");
            if (find("bookings", "car_id", f.get("id")) != null) return fail(201, "该车辆还有预约，请先取消预约");
            table("cars").remove(car);
            return msg(ok(null), "删除成功");
        });

        // bookings
        add("Carwesher/wash", f -> {
            Map<String, Object> user = ShopAccount.user(f);
            if (user == null) return fail(201, "缺少参数user_id");
            List<Map<String, Object>> cars = ShopAccount.cars(user);
            if (cars.isEmpty()) return fail(202, "您还没有绑定车辆");
            // defaults as the app picks them: the first car, its first working bay, the first day
            String car = str(cars.get(0).get("id")), washer = "";
            for (Map<String, Object> w : washers(car)) {
                if ("1".equals(w.get("is_state"))) {
                    washer = str(w.get("id"));
                    break;
                }
            }
            return lists(user, car, washer, "0", "");
        });
        add("carwesher/screen", f -> {
            Map<String, Object> user = ShopAccount.user(f);
            if (user == null) return fail(101, "缺少参数user_id");
            return lists(user, f.get("id"), f.get("washer_id"), f.get("num"), f.get("time_num"));
        });
        add("carwesher/weshercar", f -> {
            Map<String, Object> car = car(f, f.get("id"));
            Map<String, Object> washer = find("washers", "id", f.get("wesher_car_id"));
            if (car == null || washer == null || f.empty("time")) return fail(201, "预约信息不完整");
            long time = Long.parseLong(f.get("time"));
            if (time <= now()) return fail(201, "该时间已过，请重新选择");
            if (!"1".equals(washer.get("is_state")) || taken(str(washer.get("id")), time)) {
                return fail(207, "该机位此时间已被预约，请选择其他机位或时间");
            }
            if (!carded(car)) return fail(203, "您的车辆" + plate(car) + "还没有办理洗车卡，购买后即可预约");
            if (find("bookings", "car_id", str(car.get("id"))) != null) return fail(201, "该车辆已有预约，请先取消原预约");
            int id = Math.max(Integer.parseInt(nextId("bookings")), Integer.parseInt(nextId("booking_history")));
            table("bookings").add(row("id", String.valueOf(id), "user_id", f.get("user_id"), "car_id", str(car.get("id")),
                    "carnum", plate(car), "wesher_car_id", str(washer.get("id")), "wesher_car_name", washer.get("wesher_car_name"),
                    "wesher_car_time", String.valueOf(time), "create_time", String.valueOf(now())));
            Map<String, Object> reply = ok(null);
            reply.put("dataTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time * 1000)));
            reply.put("wife", washer.get("wife"));
            return reply;
        });
        add("Carwesher/record", f -> {
            archive();
            boolean waiting = "1".equals(f.get("act"));
            List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> b : table(waiting ? "bookings" : "booking_history")) {
                if (!str(b.get("user_id")).equals(f.get("user_id"))) continue;
                Map<String, Object> record = new LinkedHashMap<String, Object>(b);
                record.put("quxiao", waiting ? 1 : 0);
                records.add(0, record);
            }
            return ok(records);
        });
        add("Carwesher/quxiao", f -> {
            Map<String, Object> booking = find("bookings", "id", f.get("id"));
            if (booking == null) return fail(201, "预约不存在或已结束");
            table("bookings").remove(booking);
            table("booking_history").add(booking);
            return msg(ok(null), "取消成功");
        });

        // wash cards
        add("Washcard/index", f -> {
            Map<String, Object> user = ShopAccount.user(f);
            if (user == null) return fail(201, "请先登录");
            List<Map<String, Object>> cars = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : ShopAccount.cars(user)) {
                cars.add(row("id", c.get("id"), "start", c.get("start"), "word", c.get("word"), "carnum", c.get("carnum"),
                        "vehicle_type", c.get("vehicle_type"), "address", c.get("address")));
            }
            Map<String, Object> reply = ok(table("wash_cards"));
            reply.put("car", cars);
            return reply;
        });
        add("washcard/washcard", f -> {
            Map<String, Object> card = find("wash_cards", "id", f.get("card_id"));
            Map<String, Object> car = car(f, f.get("car_id"));
            if (card == null || car == null) return fail(201, "请选择洗车卡和车辆");
            String id = nextId("card_orders");
            String sn = "XC" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(now() * 1000)) + id;
            // paid like a shop order: the payment service's notice (pay/notify) sets pay_status and pay_name, then cardPaid
            table("card_orders").add(row("id", id, "order_sn", sn, "user_id", f.get("user_id"), "car_id", str(car.get("id")),
                    "card_id", str(card.get("id")), "card_name", card.get("card_time"), "order_amount", card.get("card_money"),
                    "pay_name", "未支付", "pay_status", "0", "status", "1", "create_time", String.valueOf(now())));
            Map<String, Object> reply = ok(null);
            reply.put("order_sn", sn);
            reply.put("order_id", id);
            return reply;
        });
        add("user/carorder", f -> {
            List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : table("card_orders")) {
                if (str(o.get("user_id")).equals(f.get("user_id"))) orders.add(0, o);
            }
            return ok(orders);
        });

        // member activity
        add("Activity/tijiao", f -> {
            Map<String, Object> user = ShopAccount.user(f);
            if (user == null) return fail(201, "请先登录");
            if (find("activity", "id", f.get("id")) == null) return fail(201, "活动不存在");
            if (!"1".equals(str(user.get("is_card")))) return fail(203, "办理洗车卡的会员才能参与本活动");
            for (Map<String, Object> e : table("activity_entries")) {
                if (f.get("id").equals(e.get("activity_id")) && f.get("user_id").equals(e.get("user_id"))) {
                    return fail(202, "您已参与过该活动");
                }
            }
            table("activity_entries").add(row("activity_id", f.get("id"), "user_id", f.get("user_id"), "create_time", String.valueOf(now())));
            return msg(ok(null), "参与成功");
        });
    }

    /** A paid card order: its car's card runs the card's days on from today or from the card's end, and the user's as far. */
    static void cardPaid(Map<String, Object> order) {
        Map<String, Object> car = find("cars", "id", str(order.get("car_id")));
        Map<String, Object> user = find("users", "id", str(order.get("user_id")));
        long days = Long.parseLong(str(find("wash_cards", "id", str(order.get("card_id"))).get("days")));
        long end = (carded(car) ? Long.parseLong(str(car.get("end_time"))) : now()) + days * 86400;
        car.putAll(row("is_card", "1", "end_time", String.valueOf(end)));
        user.putAll(row("is_card", "1", "end_time", String.valueOf(Math.max(end, Long.parseLong(str(user.get("end_time")))))));
    }

    /** Adds a car (car null) or changes it, from the plate, vehicle type id and wash point id sent. */
    private static Map<String, Object> saveCar(Form f, Map<String, Object> car) {
        Map<String, Object> type = find("vehicle_types", "id", f.get("vehicle_type"));
        Map<String, Object> point = find("wash_points", "id", f.get("address"));
        if (ShopAccount.user(f) == null || f.empty("start") || f.empty("word") || f.empty("carnum") || type == null || point == null) {
            return fail(201, "请填写完整的车辆信息");
        }
        String number = f.get("carnum").trim().toUpperCase();
        // a new-energy plate has 6 characters after the letter, others 5
        boolean green = "1".equals(type.get("type"));
        if (!number.matches(green ? "[A-Z0-9]{6}" : "[A-Z0-9]{5}")) {
            return fail(201, green ? "新能源车牌号应为6位字母或数字" : "车牌号应为5位字母或数字");
        }
        for (Map<String, Object> c : table("cars")) {
            if (c != car && (f.get("start") + f.get("word") + number).equals(plate(c))) return fail(202, "该车牌已被绑定");
        }
        boolean added = car == null;
        if (added) {
            car = row("id", nextId("cars"), "user_id", f.get("user_id"), "is_card", "0", "end_time", "0");
            table("cars").add(car);
        }
        car.put("start", f.get("start"));
        car.put("word", f.get("word"));
        car.put("carnum", number);
        car.put("type", type.get("id"));
        car.put("vehicle_type", type.get("vehicle_type"));
        car.put("address", point.get("community_name"));
        return msg(ok(null), added ? "绑定成功" : "修改成功");
    }

    /**
     * The booking lists: the user's cars, the bays at the car's wash point and the days, then the
     * time ranges once a bay and a day are chosen and the times once a range is chosen too.
     */
    private static Map<String, Object> lists(Map<String, Object> user, String carId, String washerId, String day, String rangeId) {
        archive();
        Map<String, Object> reply = ok(null);
        List<Map<String, Object>> cars = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : ShopAccount.cars(user)) cars.add(row("id", c.get("id"), "carnum", plate(c)));
        reply.put("userCar", cars);
        reply.put("carWesher", washers(carId));
        List<Map<String, Object>> days = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < DAYS; i++) {
            days.add(row("num", String.valueOf(i), "time", i == 0 ? "今天" : new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(dayStart(i) * 1000))));
        }
        reply.put("monthDay", days);
        List<Map<String, Object>> ranges = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> times = new ArrayList<Map<String, Object>>();
        if (washerId != null && !washerId.isEmpty() && day != null && !day.isEmpty()) {
            for (Map<String, Object> r : table("wash_ranges")) {
                List<Map<String, Object>> slots = slots(washerId, Integer.parseInt(day), r);
                boolean free = false;
                for (Map<String, Object> s : slots) free |= (Integer) s.get("is_status") == 1;
                ranges.add(row("id", r.get("id"), "start", r.get("start"), "end", r.get("end"), "is_status", free ? 1 : 0));
                if (str(r.get("id")).equals(rangeId)) times = slots;
            }
        }
        reply.put("start_end_time", ranges);
        reply.put("timeList", times);
        return reply;
    }

    /** The wash times of a range on a day at a bay: past, booked or free. */
    private static List<Map<String, Object>> slots(String washerId, int day, Map<String, Object> range) {
        List<Map<String, Object>> slots = new ArrayList<Map<String, Object>>();
        int from = minutes(str(range.get("start"))), to = minutes(str(range.get("end")));
        for (int m = from; m < to; m += SLOT) {
            long time = dayStart(day) + m * 60L;
            int status = time <= now() ? 0 : taken(washerId, time) ? 2 : 1;
            slots.add(row("time", String.valueOf(time), "timeTrue", String.format("%02d:%02d", m / 60, m % 60),
                    "is_status", status, "is_status_name", status == 0 ? "已过期" : status == 2 ? "已预约" : "可预约"));
        }
        return slots;
    }

    private static boolean taken(String washerId, long time) {
        for (Map<String, Object> b : table("bookings")) {
            if (washerId.equals(b.get("wesher_car_id")) && String.valueOf(time).equals(b.get("wesher_car_time"))) return true;
        }
        return false;
    }

    /** Bookings whose time has passed leave the queue for the history. */
    private static void archive() {
        for (Iterator<Map<String, Object>> it = table("bookings").iterator(); it.hasNext(); ) {
            Map<String, Object> b = it.next();
            if (Long.parseLong(str(b.get("wesher_car_time"))) <= now()) {
                table("booking_history").add(b);
                it.remove();
            }
        }
    }

    /** The bays at the wash point of the car. */
    private static List<Map<String, Object>> washers(String carId) {
        Map<String, Object> car = find("cars", "id", carId);
        List<Map<String, Object>> washers = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> w : table("washers")) {
            if (car != null && str(car.get("address")).equals(w.get("community"))) {
                washers.add(row("id", w.get("id"), "wesher_car_name", w.get("wesher_car_name"), "is_state", w.get("is_state")));
            }
        }
        return washers;
    }

    /** The signed-in user's car with that id, or null. */
    private static Map<String, Object> car(Form f, String id) {
        Map<String, Object> car = find("cars", "id", id);
        return car != null && str(car.get("user_id")).equals(f.get("user_id")) ? car : null;
    }

    private static boolean carded(Map<String, Object> car) {
        return "1".equals(str(car.get("is_card"))) && Long.parseLong(str(car.get("end_time"))) > now();
    }

    private static String plate(Map<String, Object> car) {
        return str(car.get("start")) + str(car.get("word")) + str(car.get("carnum"));
    }

    private static Map<String, Object> msg(Map<String, Object> reply, String msg) {
        reply.put("msg", msg);
        return reply;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Seconds at midnight, the given number of days from today. */
    private static long dayStart(int day) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now() * 1000);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, day);
        return c.getTimeInMillis() / 1000;
    }

    private static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
    }

    /** Distance in metres between two points (haversine). */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
