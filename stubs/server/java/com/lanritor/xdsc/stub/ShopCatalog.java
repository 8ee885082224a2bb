// Stand-in shop server (see ShopServer): categories, goods, cart and recommended goods. Tables of
// shop-catalog.json: categories, goods (a multi-spec goods row, spec_type "2", keeps its spec groups in
// spec_attr), goods_spec (one row per spec combination: goods_id, spec_sku_id, newprice, cheap, stock_num)
// and cart (one row per user, goods and spec; goods_price and integral_price are per piece).
package com.lanritor.xdsc.stub;

import static com.lanritor.xdsc.stub.ShopServer.add;
import static com.lanritor.xdsc.stub.ShopServer.fail;
import static com.lanritor.xdsc.stub.ShopServer.find;
import static com.lanritor.xdsc.stub.ShopServer.nextId;
import static com.lanritor.xdsc.stub.ShopServer.ok;
import static com.lanritor.xdsc.stub.ShopServer.row;
import static com.lanritor.xdsc.stub.ShopServer.str;
import static com.lanritor.xdsc.stub.ShopServer.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ShopCatalog {

    static void register() {
        add("Classname/classname", f -> ok(table("categories")));
        // id "" means every category; price 1 cheapest first, 2 dearest first; sales 1 best-selling first
        add("Classname/goodsList", f -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            String keyword = f.empty("keyword") ? "" : f.get("keyword").trim();
            for (Map<String, Object> g : table("goods")) {
                if ((f.empty("id") || f.get("id").equals(str(g.get("category_id")))) && str(g.get("goods_name")).contains(keyword)) {
                    list.add(g);
                }
            }
            if ("1".equals(f.get("price"))) list.sort(Comparator.comparingDouble(g -> num(g.get("newprice"))));
            if ("2".equals(f.get("price"))) list.sort(Comparator.comparingDouble(g -> -num(g.get("newprice"))));
            if ("1".equals(f.get("sales"))) list.sort(Comparator.comparingDouble(g -> -num(g.get("sales"))));
            if (list.isEmpty()) return fail(201, "暂无相关商品");
            List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> g : list) data.add(brief(g, "incheap", "newcheaps"));
            return ok(data);
        });
        add("goods/goods", f -> {
            Map<String, Object> g = find("goods", "id", f.get("goods_id"));
            if (g == null) return fail(201, "商品不存在");
            Map<String, Object> data = new LinkedHashMap<String, Object>(g);
            data.remove("spec_attr");
            Map<String, Object> reply = ok(data);
            if ("2".equals(g.get("spec_type"))) {
                List<Map<String, Object>> skus = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> s : table("goods_spec")) {
                    if (str(g.get("id")).equals(str(s.get("goods_id")))) skus.add(s);
                }
                reply.put("dataSpecList", row("spec_attr", g.get("spec_attr"), "spec_list", skus));
            }
            Map<String, Object> user = ShopAccount.user(f);
            if (user != null) reply.put("userscore", str(user.get("score")));
            return reply;
        });
        // adds to the user's row of the same goods and spec; the server's own prices are kept
        add("Cart/ordergoods", f -> {
            Map<String, Object> g = find("goods", "id", f.get("goods_id"));
            if (g == null || ShopAccount.user(f) == null) return fail(201, "商品或用户不存在");
            String key = "2".equals(g.get("spec_type")) ? str(f.get("spec_value_id")) : "";
            Map<String, Object> sku = sku(g, key);
            if (sku == null) return fail(201, "请选择规格");
            Map<String, Object> item = null;
            for (Map<String, Object> c : table("cart")) {
                if (f.get("user_id").equals(str(c.get("user_id"))) && str(g.get("id")).equals(str(c.get("goods_id")))
                        && key.equals(c.get("spec_value_key_id"))) item = c;
            }
            int total = Integer.parseInt(f.get("goods_num")) + (item == null ? 0 : (int) num(item.get("goods_num")));
            if (total > stock(sku)) return fail(201, "库存不足，仅剩" + stock(sku) + "件");
            if (item == null) {
                item = row("id", nextId("cart"), "user_id", f.get("user_id"), "goods_id", str(g.get("id")),
                        "goods_name", g.get("goods_name"), "goods_price", str(sku.get("newprice")), "goods_num", "",
                        "integral_price", str(sku.get("cheap")), "stock_num", 0, "fm_img", g.get("fm_img"),
                        "good_attr", attrs(g, key), "spec_value_key_id", key, "is_hexiao", g.get("is_hexiao"),
                        "goods_type", g.get("goods_type"));
                table("cart").add(item);
            }
            item.put("goods_num", String.valueOf(total));
            item.put("stock_num", stock(sku));
            return ok(null);
        });
        add("Cart/cart", f -> {
            Map<String, Object> user = ShopAccount.user(f);
            if (user == null) return fail(201, "用户不存在");
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> item : table("cart")) {
                if (str(user.get("id")).equals(str(item.get("user_id")))) {
                    item.put("stock_num", stockOf(item));
                    items.add(item);
                }
            }
            Map<String, Object> reply = ok(items);
            reply.put("score", str(user.get("score")));
            return reply;
        });
        add("Cart/count", f -> {
            Map<String, Object> item = find("cart", "id", f.get("id"));
            if (item == null || !str(item.get("user_id")).equals(f.get("user_id"))) return fail(201, "购物车中没有该商品");
            int stock = stockOf(item);
            if (Integer.parseInt(f.get("goods_num")) > stock) return fail(201, "库存不足，仅剩" + stock + "件");
            item.put("goods_num", f.get("goods_num"));
            return ok(null);
        });
        add("Cart/del", f -> {
            List<String> ids = Arrays.asList(str(f.get("id")).split(","));
            return table("cart").removeIf(item -> ids.contains(str(item.get("id")))) ? ok(null) : fail(201, "没有要删除的商品");
        });
        // the best-selling goods
        add("user/recommend", f -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(table("goods"));
            list.sort(Comparator.comparingDouble(g -> -num(g.get("sales"))));
            List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> g : list.subList(0, Math.min(4, list.size()))) data.add(brief(g, "cheap", "newprice"));
            return ok(data);
        });
    }

    /** A goods row as the lists show it, under the list's names for the points discount and the price. */
    private static Map<String, Object> brief(Map<String, Object> g, String cheapKey, String priceKey) {
        return row("id", g.get("id"), "goods_name", g.get("goods_name"), "price", g.get("price"), cheapKey, str(g.get("cheap")),
                priceKey, str(g.get("newprice")), "fm_img", g.get("fm_img"), "goods_type", g.get("goods_type"));
    }

    /** The goods_spec row of a multi-spec goods for the spec key ("11_22"), the goods row itself otherwise; null if none. */
    static Map<String, Object> sku(Map<String, Object> g, String key) {
        if (!"2".equals(g.get("spec_type"))) return g;
        for (Map<String, Object> s : table("goods_spec")) {
            if (str(g.get("id")).equals(str(s.get("goods_id"))) && key.equals(str(s.get("spec_sku_id")))) return s;
        }
        return null;
    }

    static int stock(Map<String, Object> sku) {
        return (int) num(sku.containsKey("stock_num") ? sku.get("stock_num") : sku.get("stock"));
    }

    /** What is left in stock of a cart row's goods and spec. */
    static int stockOf(Map<String, Object> item) {
        Map<String, Object> g = find("goods", "id", str(item.get("goods_id")));
        Map<String, Object> sku = g == null ? null : sku(g, str(item.get("spec_value_key_id")));
        return sku == null ? 0 : stock(sku);
    }

    /** The spec values the key's item ids name, in the key's order. */
    @SuppressWarnings("unchecked")
    static List<String> attrs(Map<String, Object> g, String key) {
        List<String> names = new ArrayList<String>();
        if (g.get("spec_attr") == null) return names;
        for (String id : key.split("_")) {
            for (Map<String, Object> group : (List<Map<String, Object>>) g.get("spec_attr")) {
                for (Map<String, Object> item : (List<Map<String, Object>>) group.get("spec_items")) {
                    if (id.equals(item.get("item_id"))) names.add(str(item.get("spec_value")));
                }
            }
        }
        return names;
    }

    private static double num(Object value) {
        return Double.parseDouble(str(value));
    }
}
