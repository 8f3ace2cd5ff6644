/*
 * Part of the backend stand-in (see StandInServer): the user's own state: user info, addresses,
 * recycle car, coupons and points.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

final class UserEndpoints {

    private UserEndpoints() {
    }

    static void register(Backend b) {
        JsonNode cat = b.catalogue;

        // the session probe
        b.on("usercenter/getuserinfo", c -> {
            Backend.User u = c.user();
            ObjectNode n = b.obj();
            n.put("account", u.mobile);
            n.put("integral", String.valueOf(u.integral));
            return n;
        });

        // --- addresses: the first one, or one saved with isDefault 1, becomes the default ---
        b.on("user/address/add", c -> {
            Backend.User u = c.user();
            ObjectNode a = b.obj();
            a.put("id", b.newId("D"));
            saveAddress(b, c, u, a);
            u.addresses.add(a);
            return a;
        });
        b.on("user/address/update", c -> {
            Backend.User u = c.user();
            return saveAddress(b, c, u, address(u, c.get("id")));
        });
        b.on("user/address/getdefaultaddress", c -> defaultAddress(c.user()));
        // older screens: the default address as a contact
        b.on("user/contact/get", c -> {
            ObjectNode a = defaultAddress(c.user());
            if (a == null) {
                return "";
            }
            ObjectNode n = b.obj();
            n.set("id", a.get("id"));
            n.set("provincecode", a.get("provincecode"));
            n.set("citycode", a.get("citycode"));
            n.set("countycode", a.get("countycode"));
            n.set("fulladdress", a.get("address"));
            n.set("contactmobile", a.get("telphone"));
            n.set("contacts", a.get("contactname"));
            n.put("isdefault", "1");
            n.set("provincialarea", a.get("areafullname"));
            return n;
        });

        // --- recycle car: the quotes the user keeps for an order ---
        b.on("recyclecar/add", c -> {
            Backend.User u = c.user();
            ObjectNode check = b.checks.get(c.get("checkid"));
            if (check == null) {
                throw new Backend.BusinessException("估价记录不存在，请重新估价");
            }
            for (ObjectNode r : u.recycleCar) {
                if (r.get("checkid").asText().equals(c.get("checkid"))) {
                    return r;
                }
            }
            JsonNode m = Endpoints.modelById(cat, check.get("modelid").asText());
            ObjectNode r = b.obj();
            r.put("recycleid", b.newId("R"));
            r.set("modelname", m.get("modelname"));
            r.set("modelimg", m.get("modelimg"));
            r.set("brandimg", Endpoints.brand(cat, m.get("brandid").asText()).get("brandimg"));
            r.put("price", check.get("price").asText());
            r.put("integral", String.valueOf(Endpoints.integralFor(check.get("price").asText())));
            r.put("checkid", c.get("checkid"));
            u.recycleCar.add(r);
            return r;
        });
        b.on("recyclecar/getlist", c -> c.user().recycleCar);
        b.on("recyclecar/delete", c -> {
            Backend.User u = c.user();
            for (String id : ids(c.get("recycleids"))) {
                ObjectNode r = carItem(u, id);
                unbindCoupon(u, id);
                u.recycleCar.remove(r);
            }
            return "";
        });
        b.on("recyclecar/clear", c -> {
            Backend.User u = c.user();
            for (ObjectNode r : u.recycleCar) {
                unbindCoupon(u, r.get("recycleid").asText());
            }
            u.recycleCar.clear();
            return "";
        });
        // binds a recycle coupon to one phone of the car ("0" or empty: none)
        b.on("recyclecar/update", c -> {
            Backend.User u = c.user();
            ObjectNode r = carItem(u, c.get("recycleid"));
            unbindCoupon(u, c.get("recycleid"));
            if (!c.get("couponid").isEmpty() && !c.get("couponid").equals("0")) {
                ObjectNode coupon = usableCoupon(u, c.get("couponid"), "0");
                if (couponAmount(coupon, r.get("price").asDouble()) == 0) {
                    throw new Backend.BusinessException("未满足优惠券使用条件");
                }
                coupon.put("couponcarid", c.get("recycleid"));
            }
            return "";
        });
        // the chosen phones with the best recycle coupon for their total
        b.on("recyclecar/getlistbycoupon", c -> {
            Backend.User u = c.user();
            List<ObjectNode> cars = new ArrayList<>();
            double total = 0;
            for (String id : ids(c.get("recycleids"))) {
                ObjectNode r = carItem(u, id);
                cars.add(r);
                total += r.get("price").asDouble();
            }
            ObjectNode best = null;
            for (ObjectNode coupon : u.coupons) {
                if (coupon.get("couponstatus").asInt() == 0 && coupon.get("scope").asText().equals("0")
                        && couponAmount(coupon, total) > (best == null ? 0 : couponAmount(best, total))) {
                    best = coupon;
                }
            }
            ObjectNode n = b.obj();
            n.set("coupon", best == null ? null : couponInfo(b, best));
            n.set("carlist", StandInServer.JSON.valueToTree(cars));
            return n;
        });

        // --- coupons ---
        b.on("user/wallet/getnousecoupon", c -> {
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode coupon : c.user().coupons) {
                if (coupon.get("couponstatus").asInt() == 0 && coupon.get("scope").asText().equals(c.get("coupontype"))) {
                    list.add(couponInfo(b, coupon));
                }
            }
            return list;
        });
        b.on("user/wallet/getmycoupon", c -> {
            int status = c.getInt("couponStatus", -1);
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode coupon : c.user().coupons) {
                if (status == -1 || coupon.get("couponstatus").asInt() == status) {
                    ObjectNode n = b.obj();
                    for (String k : new String[]{"couponcondition", "couponid", "couponmemo", "couponname", "couponprice",
                            "couponpricetype", "couponstatus", "endvaliditytime", "startvaliditytime", "usetime", "couponstatusstr"}) {
                        n.set(k, coupon.get(k));
                    }
                    n.set("coupontype", coupon.get("coupontypestr"));
                    list.add(n);
                }
            }
            return Backend.page(list, c.getInt("page", 1), c.getInt("pagesize", 10));
        });

        // --- points ---
        // the wallet reads integral as the usable points and disintegral as the points still held;
        // the stand-in credits points at once, so none are held
        b.on("user/balance/getintegral", c -> {
            ObjectNode n = integralModel(b, c.user(), Double.MAX_VALUE);
            n.put("disintegral", "0");
            return n;
        });
        b.on("user/balance/getintegrallist", c -> Backend.page(c.user().integralLog, c.getInt("page", 1), c.getInt("pagesize", 10)));
    }

    private static ObjectNode saveAddress(Backend b, Backend.Call c, Backend.User u, ObjectNode a) {
        if (c.get("contactName").isEmpty() || !c.get("telphone").matches("1\\d{10}") || c.get("address").isEmpty()) {
            throw new Backend.BusinessException("请填写完整的联系人、手机号码和详细地址");
        }
        JsonNode regions = b.catalogue.get("regions");
        String area = Endpoints.find(regions.get("Province"), "provinceCode", c.get("provinceCode"), "请选择省份").get("provinceName").asText()
                + Endpoints.find(regions.get("City"), "cityCode", c.get("cityCode"), "请选择城市").get("cityName").asText()
                + Endpoints.find(regions.get("County"), "countyCode", c.get("countyCode"), "请选择区县").get("countyName").asText();
        a.put("contactname", c.get("contactName"));
        a.put("telphone", c.get("telphone"));
        a.put("address", c.get("address"));
        a.put("areafullname", area);
        a.put("provincecode", c.get("provinceCode"));
        a.put("citycode", c.get("cityCode"));
        a.put("countycode", c.get("countyCode"));
        if (c.get("isDefault").equals("1") || u.addresses.isEmpty()) {
            for (ObjectNode other : u.addresses) {
                other.put("isdefault", "0");
            }
            a.put("isdefault", "1");
        } else if (!a.has("isdefault")) {
            a.put("isdefault", "0");
        }
        return a;
    }

    static ObjectNode address(Backend.User u, String id) {
        for (ObjectNode a : u.addresses) {
            if (a.get("id").asText().equals(id)) {
                return a;
            }
        }
        throw new Backend.BusinessException("地址不存在");
    }

    static ObjectNode defaultAddress(Backend.User u) {
        for (ObjectNode a : u.addresses) {
            if (a.get("isdefault").asText().equals("1")) {
                return a;
            }
        }
        return null;
    }

    /** Ids as the app joins them (comma or other separators). */
    static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        for (String id : joined.split("[,|;\\s]+")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }

    static ObjectNode carItem(Backend.User u, String recycleid) {
        for (ObjectNode r : u.recycleCar) {
            if (r.get("recycleid").asText().equals(recycleid)) {
                return r;
            }
        }
        throw new Backend.BusinessException("回收车中没有该手机");
    }

    /** The coupon bound to this phone of the car, or null. */
    static ObjectNode boundCoupon(Backend.User u, String recycleid) {
        for (ObjectNode coupon : u.coupons) {
            if (coupon.get("couponstatus").asInt() == 0 && coupon.get("couponcarid").asText().equals(recycleid)) {
                return coupon;
            }
        }
        return null;
    }

    static void unbindCoupon(Backend.User u, String recycleid) {
        ObjectNode coupon = boundCoupon(u, recycleid);
        if (coupon != null) {
            coupon.put("couponcarid", "0");
        }
    }

    /** An unused coupon of the user for this scope ("0" recycle, "1" new phones). */
    static ObjectNode usableCoupon(Backend.User u, String couponid, String scope) {
        for (ObjectNode coupon : u.coupons) {
            if (coupon.get("couponid").asText().equals(couponid) && coupon.get("couponstatus").asInt() == 0
                    && coupon.get("scope").asText().equals(scope)) {
                return coupon;
            }
        }
        throw new Backend.BusinessException("优惠券不可用");
    }

    /** What the coupon is worth on this price: nothing below its condition; type 1 is a rate. */
    static double couponAmount(JsonNode coupon, double price) {
        if (price < coupon.get("couponcondition").asDouble()) {
            return 0;
        }
        double value = coupon.get("couponprice").asDouble();
        return coupon.get("couponpricetype").asInt() == 1 ? Math.round(value * price * 100) / 100.0 : value;
    }

    static void useCoupon(ObjectNode coupon, String orderid) {
        coupon.put("couponstatus", 1);
        coupon.put("couponstatusstr", "已使用");
        coupon.put("usetime", Backend.now());
        coupon.put("orderid", orderid);
    }

    static ObjectNode couponInfo(Backend b, ObjectNode coupon) {
        ObjectNode n = b.obj();
        for (String k : new String[]{"couponcondition", "couponcarid", "couponid", "couponname", "couponprice", "coupontypestr", "coupontype"}) {
            n.set(k, coupon.get(k));
        }
        n.put("couponpricetype", coupon.get("couponpricetype").asText());
        return n;
    }

    /** The user's points, what they are worth, and how many may go to a price (catalogue rate). */
    static ObjectNode integralModel(Backend b, Backend.User u, double price) {
        int rate = b.catalogue.get("integralperyuan").asInt();
        int usable = (int) Math.min(u.integral, price * rate);
        ObjectNode n = b.obj();
        n.put("integral", u.integral);
        n.put("integralprice", money(usable / (double) rate));
        n.put("disintegral", String.valueOf(usable));
        return n;
    }

    static String money(double value) {
        return String.format("%.2f", value);
    }
}
