// Stand-in shop server (see ShopServer): the "my" tab: profile edits, addresses, invites and messages.
package com.lanritor.xdsc.stub;

import static com.lanritor.xdsc.stub.ShopServer.add;
import static com.lanritor.xdsc.stub.ShopServer.fail;
import static com.lanritor.xdsc.stub.ShopServer.find;
import static com.lanritor.xdsc.stub.ShopServer.nextId;
import static com.lanritor.xdsc.stub.ShopServer.ok;
import static com.lanritor.xdsc.stub.ShopServer.row;
import static com.lanritor.xdsc.stub.ShopServer.str;
import static com.lanritor.xdsc.stub.ShopServer.table;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanritor.xdsc.stub.ShopServer.Endpoint;
import com.lanritor.xdsc.stub.ShopServer.Form;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class ShopMy {

    /** The address form's fields, stored as sent. */
    private static final String[] ADDRESS = {"user_name", "phone", "address", "sheng", "province", "shi", "city", "qu", "street", "is_status"};

    static void register() {
        profileField("user/sex", "sex");
        profileField("user/birthday", "birthday");
        profileField("user/work", "work");
        add("user/password", new UserEndpoint() {
            Map<String, Object> handle(Form f, Map<String, Object> user) {
                if (f.empty("password")) return fail(201, "请输入密码");
                if (!f.get("password").equals(f.get("passwords"))) return fail(201, "两次输入的密码不一致");
                user.put("password", f.get("password"));
                return done("密码修改成功");
            }
        });
        add("user/phone", new UserEndpoint() {
            Map<String, Object> handle(Form f, Map<String, Object> user) {
                String phone = f.get("phone");
                if (phone == null || !phone.matches("1[3-9]\\d{9}")) return fail(201, "手机号格式不正确");
                if (!String.valueOf(f.get("code")).equals(ShopAccount.SMS_CODES.get(phone))) return fail(201, "验证码错误");
                Map<String, Object> owner = find("users", "mobile", phone);
                if (owner != null && owner != user) return fail(202, "该手机号已被绑定");
                ShopAccount.SMS_CODES.remove(phone);
                user.put("mobile", phone);
                return done("手机号修改成功");
            }
        });
        add("user/avatar", new UserEndpoint() {
            Map<String, Object> handle(Form f, Map<String, Object> user) {
                File file = f.files.get("file");
                if (file == null || file.length() == 0) return fail(201, "请选择头像");
                user.put("avatar", file.getName());
                return ok(file.getName());
            }
        });
        add("user/invite", new UserEndpoint() {
            @SuppressWarnings("unchecked")
            Map<String, Object> handle(Form f, Map<String, Object> user) throws Exception {
                Map<String, Object> rules = (Map<String, Object>) ShopServer.db.get("invite_rules");
                int invited = 0;
                for (Map<String, Object> u : table("users")) {
                    if (str(user.get("id")).equals(str(u.get("p_invite")))) invited++;
                }
                int score = invited == 0 ? 0 : Integer.parseInt(str(rules.get("invitationFrist_integral")))
                        + (invited - 1) * Integer.parseInt(str(rules.get("invitation_integral")));
                Map<String, Object> inviter = find("users", "id", str(user.get("p_invite")));
                String code = str(user.get("invite"));
                // the QR code of the user's invite code, served from the uploads
                BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
                BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 200; x++) {
                    for (int y = 0; y < 200; y++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
                }
                ImageIO.write(image, "png", new File(ShopServer.uploads, "invite-" + code + ".png"));
                Map<String, Object> data = row("invite", code, "invite_num", String.valueOf(invited),
                        "score_num", String.valueOf(score), "p_invite", inviter == null ? "" : str(inviter.get("invite")),
                        "erweima", "upload/invite-" + code + ".png");
                for (Map.Entry<String, Object> e : rules.entrySet()) data.put(e.getKey(), str(e.getValue()));
                return ok(data);
            }
        });

        add("address/index", new UserEndpoint() {
            Map<String, Object> handle(Form f, Map<String, Object> user) {
                List<Map<String, Object>> rows = rows("addresses", str(user.get("id")));
                // the default address first: the checkout takes the first row
                Collections.sort(rows, new Comparator<Map<String, Object>>() {
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return str(b.get("is_status")).compareTo(str(a.get("is_status")));
                    }
                });
                return ok(rows);
            }
        });
        add("address/add", new UserEndpoint() {
            Map<String, Object> handle(Form f, Map<String, Object> user) {
                for (String key : ADDRESS) {
                    if (f.empty(key) && !"qu".equals(key) && !"street".equals(key)) return fail(201, "请填写完整的收货信息");
                }
                if (!f.get("phone").matches("1[3-9]\\d{9}")) return fail(201, "手机号格式不正确");
                Map<String, Object> address;
                if ("1".equals(f.get("act"))) {
                    address = address(user, f.get("id"));
                    if (address == null) return fail(201, "地址不存在");
                } else {
                    address = row("id", nextId("addresses"), "user_id", str(user.get("id")));
                    table("addresses").add(address);
                }
                if ("1".equals(f.get("is_status"))) {
                    for (Map<String, Object> other : rows("addresses", str(user.get("id")))) other.put("is_status", "0");
                }
                for (String key : ADDRESS) address.put(key, f.get(key));
                return done("1".equals(f.get("act")) ? "修改成功" : "添加成功");
            }
        });
        add("address/del", new UserEndpoint() {
            Map<String, Object> handle(Form f, Map<String, Object> user) {
                Map<String, Object> address = address(user, f.get("id"));
                if (address == null) return fail(201, "地址不存在");
                table("addresses").remove(address);
                return done("删除成功");
            }
        });
        add("address/getregion", new Endpoint() {
            public Map<String, Object> handle(Form f) {
                List<Map<String, Object>> regions = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> r : table("regions")) {
                    if (str(r.get("p_id")).equals(f.get("p_id"))) regions.add(row("id", str(r.get("id")), "name", r.get("name")));
                }
                return regions.isEmpty() ? fail(201, "没有下级地区") : ok(regions);
            }
        });

        add("message/index", new Endpoint() {
            public Map<String, Object> handle(Form f) {
                return ok(table("message_types"));
            }
        });
        add("message/message", new UserEndpoint() {
            Map<String, Object> handle(Form f, Map<String, Object> user) {
                if (find("message_types", "id", f.get("message_type")) == null) return fail(201, "请选择留言类型");
                if (f.empty("message")) return fail(201, "请输入留言内容");
                table("messages").add(row("id", nextId("messages"), "user_id", str(user.get("id")),
                        "message_type", f.get("message_type"), "message", f.get("message"),
                        "create_time", String.valueOf(System.currentTimeMillis() / 1000), "reply", ""));
                return done("留言成功");
            }
        });
        add("message/mymessage", new UserEndpoint() {
            Map<String, Object> handle(Form f, Map<String, Object> user) {
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                List<Map<String, Object>> mine = rows("messages", str(user.get("id")));
                Collections.reverse(mine);
                // each message, newest first, followed by the service's reply when there is one
                for (Map<String, Object> m : mine) {
                    list.add(row("user_nickname", str(user.get("mobile")), "message", m.get("message"),
                            "create_time", str(m.get("create_time")), "avatar", str(user.get("avatar"))));
                    if (!"".equals(str(m.get("reply")))) {
                        list.add(row("user_nickname", "客服", "message", m.get("reply"),
                                "create_time", str(m.get("reply_time")), "avatar", "kefu.png"));
                    }
                }
                return ok(list);
            }
        });
    }

    /** An endpoint for the signed-in user (user_id), refused when there is none. */
    private abstract static class UserEndpoint implements Endpoint {
        public Map<String, Object> handle(Form f) throws Exception {
            Map<String, Object> user = ShopAccount.user(f);
            return user == null ? fail(201, "用户不存在") : handle(f, user);
        }

        abstract Map<String, Object> handle(Form f, Map<String, Object> user) throws Exception;
    }

    /** Saves one field of the user's profile, sent under its own name. */
    private static void profileField(String path, final String field) {
        add(path, new UserEndpoint() {
            Map<String, Object> handle(Form f, Map<String, Object> user) {
                if (f.empty(field)) return fail(201, "请填写完整信息");
                user.put(field, f.get(field));
                return done("修改成功");
            }
        });
    }

    /** A success that only says so. */
    private static Map<String, Object> done(String msg) {
        Map<String, Object> reply = ok(null);
        reply.put("msg", msg);
        return reply;
    }

    /** The rows of a table that belong to the user. */
    private static List<Map<String, Object>> rows(String table, String userId) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : table(table)) {
            if (userId.equals(str(r.get("user_id")))) rows.add(r);
        }
        return rows;
    }

    private static Map<String, Object> address(Map<String, Object> user, String id) {
        Map<String, Object> address = find("addresses", "id", id);
        return address != null && str(user.get("id")).equals(str(address.get("user_id"))) ? address : null;
    }
}
