// Stand-in shop server (see ShopServer): accounts, sign-up codes, the home screen and news.
package com.lanritor.xdsc.stub;

import static com.lanritor.xdsc.stub.ShopServer.add;
import static com.lanritor.xdsc.stub.ShopServer.fail;
import static com.lanritor.xdsc.stub.ShopServer.find;
import static com.lanritor.xdsc.stub.ShopServer.nextId;
import static com.lanritor.xdsc.stub.ShopServer.ok;
import static com.lanritor.xdsc.stub.ShopServer.row;
import static com.lanritor.xdsc.stub.ShopServer.str;
import static com.lanritor.xdsc.stub.ShopServer.table;

import com.lanritor.xdsc.stub.ShopServer.Endpoint;
import com.lanritor.xdsc.stub.ShopServer.Form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class ShopAccount {

    /** The last code "sent" to each phone. */
    static final Map<String, String> SMS_CODES = new HashMap<String, String>();

    static void register() {
        add("Login/yanzheng", new Endpoint() {
            public Map<String, Object> handle(Form f) {
                String phone = f.get("phone");
                if (phone == null || !phone.matches("1[3-9]\\d{9}")) return info(202, "手机号格式不正确");
                String code = String.format("%06d", new Random().nextInt(1000000));
                SMS_CODES.put(phone, code);
                System.out.println("[shop] SMS to " + phone + ": " + code);
                return info(200, "验证码已发送");
            }
        });
        add("Login/zhuce", new Endpoint() {
            public Map<String, Object> handle(Form f) {
                String phone = f.get("phone");
                if (f.empty("phone") || f.empty("password") || f.empty("code")) return fail(201, "请填写完整信息");
                if (!f.get("code").equals(SMS_CODES.get(phone))) return fail(201, "验证码错误");
                if (!f.get("password").equals(f.get("passwords"))) return fail(201, "两次输入的密码不一致");
                if (find("users", "mobile", phone) != null) return fail(202, "该手机号已注册");
                Map<String, Object> inviter = f.empty("invite") ? null : find("users", "invite", f.get("invite"));
                if (!f.empty("invite") && inviter == null) return fail(201, "邀请码不存在");
                SMS_CODES.remove(phone);
                String id = nextId("users");
                Map<String, Object> user = row("id", id, "mobile", phone, "password", f.get("password"), "avatar", "",
                        "score", "0", "is_card", "0", "end_time", "0", "sex", "0", "birthday", "", "work", "0",
                        "invite", "X" + id + phone.substring(7), "p_invite", inviter == null ? "" : str(inviter.get("id")));
                table("users").add(user);
                return ok(publicUser(user));
            }
        });
        add("Login/login", new Endpoint() {
            public Map<String, Object> handle(Form f) {
                Map<String, Object> user = find("users", "mobile", f.get("phone"));
                if (user == null || !str(user.get("password")).equals(f.get("password"))) {
                    return fail(201, "手机号或密码错误");
                }
                return ok(publicUser(user));
            }
        });
        add("login/xieyi", new Endpoint() {
            public Map<String, Object> handle(Form f) {
                String key = "1".equals(f.get("type")) ? "agree" : "yinsi";
                return ok(row(key, ShopServer.db.get(key)));
            }
        });
        add("user/user", new Endpoint() {
            public Map<String, Object> handle(Form f) {
                Map<String, Object> user = user(f);
                return user == null ? fail(201, "用户不存在") : ok(publicUser(user));
            }
        });
        add("index/index", new Endpoint() {
            public Map<String, Object> handle(Form f) {
                Map<String, Object> user = user(f);
                Map<String, Object> data;
                if (user == null) {
                    data = row("code", 201, "msg", "登录后查看您的洗车信息", "type", 0);
                } else if (cars(user).isEmpty()) {
                    data = row("code", 202, "msg", "您还没有绑定车辆，点击绑定", "type", 0);
                } else {
                    boolean card = "1".equals(str(user.get("is_card")));
                    data = row("code", 200, "msg", card ? "您的洗车卡可以使用" : "您还没有办理洗车卡", "type", card ? 1 : 0);
                }
                int waiting = table("bookings").size();
                Map<String, Object> reply = ok(data);
                reply.put("saymsg", "当前排队" + waiting + "辆，点击预约洗车");
                reply.put("lamp", waiting < 3 ? 1 : waiting < 6 ? 2 : 3);
                reply.put("activity", table("activity"));
                return reply;
            }
        });
        add("news/news", new Endpoint() {
            public Map<String, Object> handle(Form f) {
                return ok(table("news"));
            }
        });
        add("index/time", new Endpoint() {
            public Map<String, Object> handle(Form f) {
                Map<String, Object> user = user(f);
                if (user == null) return fail(201, "请先登录");
                if (cars(user).isEmpty()) return fail(201, "您还没有绑定车辆");
                if ("2".equals(f.get("status"))) return fail(200, "去预约");
                if (!"1".equals(str(user.get("is_card")))) return fail(205, "您还没有办理洗车卡，点击预约洗车");
                return fail(200, "请直接前往洗车点，扫码开始洗车");
            }
        });
    }

    static Map<String, Object> user(Form f) {
        return find("users", "id", f.get("user_id"));
    }

    static List<Map<String, Object>> cars(Map<String, Object> user) {
        List<Map<String, Object>> cars = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> car : table("cars")) {
            if (str(user.get("id")).equals(str(car.get("user_id")))) cars.add(car);
        }
        return cars;
    }

    /** The user as the app sees it: no password. */
    static Map<String, Object> publicUser(Map<String, Object> user) {
        Map<String, Object> data = new LinkedHashMap<String, Object>(user);
        data.remove("password");
        for (Map.Entry<String, Object> e : data.entrySet()) e.setValue(str(e.getValue()));
        return data;
    }

    private static Map<String, Object> info(int code, String info) {
        return row("code", code, "info", info);
    }
}
