// Stand-in shop server (see ShopServer): checkout, pickup communities, payment, orders and refunds.
// Order status: 1 unpaid, 2 paid, 3 shipped (or waiting at the pickup community), 4 received, 5 refund,
// -1 done; a refund's pay_status: 2 applied, 3 approved, 4 refused, 5 refunded, 6 goods on their way back.
package com.lanritor.xdsc.stub;

import static com.lanritor.xdsc.stub.ShopServer.add;
import static com.lanritor.xdsc.stub.ShopServer.db;
import static com.lanritor.xdsc.stub.ShopServer.fail;
import static com.lanritor.xdsc.stub.ShopServer.find;
import static com.lanritor.xdsc.stub.ShopServer.nextId;
import static com.lanritor.xdsc.stub.ShopServer.ok;
import static com.lanritor.xdsc.stub.ShopServer.row;
import static com.lanritor.xdsc.stub.ShopServer.str;
import static com.lanritor.xdsc.stub.ShopServer.table;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanritor.xdsc.stub.ShopServer.Form;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class ShopOrders {

    /** Orders per page of Order/allorder. */
    static final int PAGE = 5;
    /** The shop's merchant accounts, as the payment services know them. */
    static final String ALIPAY_APP_ID = "2021000000000000", WX_APP_ID = "YOUR_WECHAT_APP_ID", WX_MCH_ID = "1900000109";
    static final String SIGN_KEY = "xdsc-stand-in-key";

    /** For tests: adds a row (JSON) that another area's screens would have made, e.g. a cart or goods row. */
    public static void insertForTest(String table, String json) {
        synchronized (ShopServer.class) {
            table(table).add(new Gson().<Map<String, Object>>fromJson(json, new TypeToken<LinkedHashMap<String, Object>>() {
            }.getType()));
        }
    }

    static void register() {
        add("Order/jifen", f -> {
            Map<String, Object> user = ShopAccount.user(f);
            if (user == null) return fail(201, "用户不存在");
            Map<String, Object> reply = ok(str(user.get("score")));
            reply.put("scorebili", str(db.get("scorebili")));
            return reply;
        });
        add("Order/order", ShopOrders::order);
        add("Order/shequ", f -> {
            double lat = Double.parseDouble(f.get("lat")), lng = Double.parseDouble(f.get("lng"));
            List<String> picked = new ArrayList<>();
            for (Map<String, Object> o : orders(f.get("user_id"))) picked.add(str(o.get("shequ")));
            List<Map<String, Object>> near = new ArrayList<>(), own = new ArrayList<>();
            for (Map<String, Object> c : table("communities")) {
                Map<String, Object> r = new LinkedHashMap<>(c);
                r.put("distance", String.format("%.2f", metres(lat, lng, c)));
                (picked.contains(str(c.get("id"))) ? own : near).add(r);
            }
            near.sort((a, b) -> Double.compare(Double.parseDouble(str(a.get("distance"))), Double.parseDouble(str(b.get("distance")))));
            Map<String, Object> reply = ok(near);
            reply.put("userCommunity", own);
            return reply;
        });
        add("Order/allorder", f -> {
            int keyword = Integer.parseInt(f.get("keyword")), from = Integer.parseInt(f.get("page")) * PAGE;
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> o : orders(f.get("user_id"))) {
                if (keyword == 0 || keyword == status(o)) rows.add(view(o));
            }
            return ok(new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE, rows.size()))));
        });
        add("Order/detail", f -> {
            Map<String, Object> o = find("orders", "id", f.get("order_id"));
            if (o == null) return fail(201, "订单不存在");
            Map<String, Object> reply = ok(view(o));
            reply.put("express", row("data", o.get("traces")));
            return reply;
        });
        add("Order/orderstatus", ShopOrders::changeStatus);
        add("user/odindex", f -> {
            int[] n = new int[7]; // by status -1..5
            List<Map<String, Object>> mine = orders(f.get("user_id"));
            for (Map<String, Object> o : mine) n[status(o) + 1]++;
            int car = 0;
            for (Map<String, Object> c : table("card_orders")) if (str(c.get("user_id")).equals(f.get("user_id"))) car++;
            return ok(row("all", mine.size(), "fukuan", n[2], "fahuo", n[3], "shouhuo", n[4], "pingjia", n[5], "tuikuan", n[6], "car", car));
        });
        add("pay/alipayAppPay", f -> {
            Map<String, Object> o = payable(f);
            String refusal = payRefusal(o, f);
            if (refusal != null) return fail(201, refusal);
            String biz = "{\"out_trade_no\":\"" + o.get("order_sn") + "\",\"total_amount\":\"" + o.get("order_amount")
                    + "\",\"subject\":\"订单" + o.get("order_sn") + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            // the payment service posts its notice of the payment to notify_url (pay/notify)
            String info = "app_id=" + ALIPAY_APP_ID + "&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&notify_url=" + URLEncoder.encode(ShopServer.siteUrl + "home/pay/notify", "UTF-8")
                    + "&sign_type=RSA2&timestamp=" + now() + "&version=1.0";
            o.put("pay_way", "支付宝");
            // Alipay expects the order string to be signed as its sign_type RSA2 says: an RSA
            // signature over SHA-256, made with the app's private key and base64-encoded. This
            // stub puts an MD5 hex of the string plus SIGN_KEY there instead. Its timestamp is
            // also epoch seconds, where Alipay takes "yyyy-MM-dd HH:mm:ss".
            return ok(info + "&sign=" + md5(info + SIGN_KEY));
        });
        add("pay/wxAPPPay", f -> {
            Map<String, Object> o = payable(f);
            String refusal = payRefusal(o, f);
            if (refusal != null) return fail(201, refusal);
            // WeChat Pay issues prepayid from its unified-order call. This stub makes one up
            // locally from the current time and the order id.
            Map<String, Object> p = new TreeMap<>(row("appid", WX_APP_ID, "partnerid", WX_MCH_ID, "prepayid", "wx" + now() + o.get("id"),
                    "noncestr", md5(o.get("order_sn") + now()).substring(0, 16), "timestamp", now(), "package", "Sign=WXPay"));
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, Object> e : p.entrySet()) signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
            p.put("sign", md5(signed + "key=" + SIGN_KEY).toUpperCase());
            o.put("pay_way", "微信支付");
            return ok(p);
        });
        // the payment service's notice (out_trade_no, trade_status): the order is paid through the service it was signed for
        add("pay/notify", f -> {
            // The notice is read by its Alipay-style fields for both pay ways, and no sign is
            // checked. Alipay's real notices carry a sign that the receiver verifies with Alipay's
            // public key. WeChat Pay posts its notice as XML with return_code and result_code
            // rather than trade_status.
            String sn = str(f.get("out_trade_no"));
            Map<String, Object> o = find(sn.startsWith("XC") ? "card_orders" : "orders", "order_sn", sn);
            if (o == null) return fail(201, "订单不存在");
            if (!"TRADE_SUCCESS".equals(f.get("trade_status")) || status(o) != 1) return fail(201, "订单未支付或已支付");
            o.putAll(row("status", "2", "pay_status", "1", "pay_name", o.get("pay_way"), "update_time", now()));
            if (sn.startsWith("XC")) ShopCarWash.cardPaid(o);
            // Alipay expects the plain text "success" in reply to a notice. This stub answers with
            // a JSON body whose msg is "success".
            return fail(200, "success");
        });
        add("order/refund", f -> {
            Map<String, Object> o = find("orders", "id", f.get("order_id"));
            if (o == null) return fail(201, "订单不存在");
            Map<String, Object> reply = ok(o.get("order_goods"));
            reply.put("refund", table("refund_reasons"));
            return reply;
        });
        add("order/shenqing", f -> {
            Map<String, Object> o = find("orders", "id", f.get("order_id"));
            if (o == null || !str(o.get("user_id")).equals(f.get("user_id"))) return fail(201, "订单不存在");
            int status = status(o);
            if (status != 2 && status != 3 || "1".equals(str(o.get("hexiao")))) return fail(201, "该订单不能申请退款");
            Map<String, Object> reason = find("refund_reasons", "id", f.get("reason_id"));
            if (reason == null) return fail(201, "请选择退款原因");
            // goods already shipped have to come back before the money does
            o.putAll(row("status", "5", "pay_status", "2", "type_id", status == 3 ? "2" : "1", "refund_name", reason.get("refund_name"),
                    "refund_desc", f.get("description"), "refund_money", f.get("money"), "update_time", now()));
            return fail(200, "申请已提交，等待商家审核");
        });
        add("order/tuikuan", f -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> o : orders(f.get("user_id"))) if (status(o) == 5) rows.add(view(o));
            return ok(rows);
        });
        add("order/tuihuo", f -> ok(table("couriers")));
        add("order/tuinum", f -> {
            Map<String, Object> o = find("orders", "id", f.get("order_id"));
            if (o == null || !"3".equals(str(o.get("pay_status"))) || !"2".equals(str(o.get("type_id")))) return fail(201, "该订单无需退货");
            Map<String, Object> courier = find("couriers", "id", f.get("tuidi"));
            if (courier == null) return fail(201, "请选择快递公司");
            if (f.empty("tuihuo")) return fail(201, "请填写快递单号");
            o.putAll(row("pay_status", "6", "return_express", courier.get("name"), "return_num", f.get("tuihuo"), "update_time", now()));
            return fail(200, "退货信息已提交，等待商家签收");
        });
    }

    /** Order/order: the order from the cart rows (cart_id) or one goods (buy now: goods_id, goods_num). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> order(Form f) {
        Map<String, Object> user = ShopAccount.user(f);
        if (user == null) return fail(201, "用户不存在");
        String uid = str(user.get("id"));
        List<Map<String, Object>> goods = new ArrayList<>(), cart = new ArrayList<>();
        if (f.empty("cart_id")) {
            Map<String, Object> g = find("goods", "id", f.get("goods_id"));
            if (g == null) return fail(201, "商品不存在");
            // priced as the cart add prices it: the spec's (or single-spec goods') sale price and points
            String key = "2".equals(g.get("spec_type")) ? str(f.get("spec_value_id")) : "";
            Map<String, Object> sku = ShopCatalog.sku(g, key);
            if (sku == null) return fail(201, "请选择规格");
            goods.add(row("goods_name", g.get("goods_name"), "goods_num", f.get("goods_num"), "final_price", str(sku.get("newprice")),
                    "fm_img", g.get("fm_img"), "good_attr", String.join(" ", ShopCatalog.attrs(g, key)), "goods_type", str(g.get("goods_type")),
                    "is_hexiao", str(g.get("is_hexiao")), "integral_price", str(sku.get("cheap"))));
        } else {
            for (String id : f.get("cart_id").split(",")) {
                Map<String, Object> c = find("cart", "id", id);
                if (c == null || !uid.equals(str(c.get("user_id")))) return fail(201, "购物车商品不存在");
                cart.add(c);
                Object attr = c.get("good_attr");
                goods.add(row("goods_name", c.get("goods_name"), "goods_num", str(c.get("goods_num")), "final_price", str(c.get("goods_price")),
                        "fm_img", c.get("fm_img"), "good_attr", attr instanceof List ? String.join(" ", (List<String>) attr) : str(attr),
                        "goods_type", str(c.get("goods_type")), "is_hexiao", str(c.get("is_hexiao")), "integral_price", str(c.get("integral_price"))));
            }
        }
        double total = 0, deductible = 0;
        boolean pickup = false;
        for (Map<String, Object> g : goods) {
            total += Double.parseDouble(str(g.get("final_price"))) * Double.parseDouble(str(g.get("goods_num")));
            deductible += g.get("integral_price") == null ? 0 : Double.parseDouble(str(g.get("integral_price")));
            pickup |= "1".equals(g.get("is_hexiao"));
        }
        // points: scorebili of them make one yuan; they cover at most the goods' integral_price
        double rate = Double.parseDouble(str(db.get("scorebili"))), score = Double.parseDouble(str(user.get("score")));
        double payScore = "1".equals(f.get("is_integral")) && !f.empty("pay_score") ? Double.parseDouble(f.get("pay_score")) : 0;
        if (payScore > Math.min(deductible, score / rate) + 0.005) return fail(201, "积分不足");
        if (f.empty("address")) return fail(201, "请选择收货地址");
        Map<String, Object> community = pickup ? find("communities", "id", f.get("shequ")) : null;
        if (pickup && community == null) return fail(201, "请选择自提社区");
        // the region names, from the user's address the ids belong to
        Object[] names = {f.get("sheng"), f.get("shi"), f.get("qu")};
        for (Map<String, Object> a : table("addresses")) {
            if (uid.equals(str(a.get("user_id"))) && Arrays.asList(str(a.get("province")), str(a.get("city")), str(a.get("street"))).equals(
                    Arrays.asList(names))) names = new Object[]{a.get("sheng"), a.get("shi"), a.get("qu")};
        }
        String id = nextId("orders");
        Map<String, Object> order = row("id", id, "order_sn", new SimpleDateFormat("yyyyMMddHHmm").format(new Date()) + String.format("%03d", Integer.parseInt(id)),
                "user_id", uid, "status", "1", "pay_status", "0", "type_id", "0", "shequ", pickup ? str(community.get("id")) : "0",
                "hexiao", pickup ? "1" : "0", "is_succ", "0", "hx_code", pickup ? String.format("%08d", new Random().nextInt(100000000)) : "",
                "total", money(total), "pay_score", money(payScore), "order_amount", money(total - payScore), "freight", "0.00",
                "sheng", f.get("sheng"), "shi", f.get("shi"), "qu", f.get("qu"), "shengs", names[0], "shis", names[1], "qus", names[2],
                "shouhuo", f.get("address"), "express_name", "", "express_num", "", "refund_name", "", "create_time", now(),
                "update_time", now(), "traces", new ArrayList<>(), "order_goods", goods);
        table("orders").add(order);
        user.put("score", String.valueOf(Math.round(score - payScore * rate)));
        table("cart").removeAll(cart);
        Map<String, Object> reply = fail(200, "下单成功");
        reply.put("order_id", id);
        reply.put("order_sn", order.get("order_sn"));
        return reply;
    }

    /** Order/orderstatus: 1 cancels an unpaid order or deletes a finished one, 3 reminds to ship, 4 confirms receipt. */
    static Map<String, Object> changeStatus(Form f) {
        Map<String, Object> o = find("orders", "id", f.get("order_id"));
        if (o == null) return fail(201, "订单不存在");
        int status = status(o);
        switch (f.get("status")) {
            case "1":
                if (status == 1) {
                    Map<String, Object> user = find("users", "id", str(o.get("user_id")));
                    double rate = Double.parseDouble(str(db.get("scorebili")));
                    user.put("score", String.valueOf(Math.round(Double.parseDouble(str(user.get("score")))
                            + Double.parseDouble(str(o.get("pay_score"))) * rate)));
                    table("orders").remove(o);
                    return fail(200, "订单已取消");
                }
                if (status == 4 || status == -1 || status == 5 && Arrays.asList("4", "5", "-2").contains(str(o.get("pay_status")))) {
                    table("orders").remove(o);
                    return fail(200, "订单已删除");
                }
                return fail(201, status == 5 ? "退款处理中，不能删除" : "订单进行中，不能删除");
            case "3":
                return status == 2 ? fail(200, "已提醒商家尽快发货") : fail(201, "该订单不在待发货状态");
            case "4":
                if (status != 3) return fail(201, "该订单不在待收货状态");
                o.putAll(row("status", "4", "update_time", now()));
                return fail(200, "已确认收货");
        }
        return fail(201, "未知操作");
    }

    /** The order to pay: a shop order, or a wash-card order (order_sn "XC…", see ShopCarWash). */
    static Map<String, Object> payable(Form f) {
        return find(String.valueOf(f.get("order_sn")).startsWith("XC") ? "card_orders" : "orders", "id", f.get("order_id"));
    }

    /** Why the order can't be paid, or null. */
    static String payRefusal(Map<String, Object> o, Form f) {
        if (o == null || !str(o.get("order_sn")).equals(f.get("order_sn"))) return "订单不存在";
        return status(o) == 1 ? null : "订单已支付";
    }

    /** The user's orders, newest first. */
    static List<Map<String, Object>> orders(String userId) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> o : table("orders")) if (str(o.get("user_id")).equals(userId)) mine.add(0, o);
        return mine;
    }

    /** An order as the app's beans read it. */
    static Map<String, Object> view(Map<String, Object> o) {
        Map<String, Object> v = new LinkedHashMap<>(o);
        v.remove("traces");
        v.put("order_id", str(o.get("id")));
        v.put("status", status(o));
        v.put("hexiao", Integer.parseInt(str(o.get("hexiao"))));
        return v;
    }

    static int status(Map<String, Object> o) {
        return Integer.parseInt(str(o.get("status")));
    }

    /** Great-circle distance from (lat, lng) to a community, in metres. */
    static double metres(double lat, double lng, Map<String, Object> c) {
        double lat2 = Math.toRadians(Double.parseDouble(str(c.get("latitude")))), lat1 = Math.toRadians(lat);
        double dLng = Math.toRadians(Double.parseDouble(str(c.get("longitude"))) - lng);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    static String money(double yuan) {
        return String.format("%.2f", yuan);
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
    }
}
