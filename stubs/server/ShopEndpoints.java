/*
 * Part of the backend stand-in (see StandInServer): phones for sale: the shop car, new-phone
 * orders with their payment (fund, Alipay) and their refunds. Old-for-new orders (OrderEndpoints)
 * build on these orders.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ShopEndpoints {

    private ShopEndpoints() {
    }

    static void register(Backend b) {
        JsonNode cat = b.catalogue;

        // --- shop car ---
        b.on("shopcar/add", c -> {
            Backend.User u = c.user();
            for (ObjectNode s : u.shopCar) {
                if (s.get("productid").asText().equals(c.get("productid")) && s.get("attrid").asText().equals(c.get("attrid"))) {
                    s.put("count", String.valueOf(s.get("count").asInt() + 1));
                    u.shopCar.remove(s);
                    u.shopCar.add(s);
                    return s;
                }
            }
            ObjectNode s = b.obj();
            s.put("shopid", b.newId("G"));
            s.put("productid", c.get("productid"));
            s.put("attrid", c.get("attrid"));
            JsonNode used = null;
            for (JsonNode g : cat.get("usedgoods")) {
                if (g.get("productid").asText().equals(c.get("productid")) && g.get("attrid").asText().equals(c.get("attrid"))) {
                    used = g;
                }
            }
            if (used != null) {
                s.set("modelname", used.get("productname"));
                s.set("modelimg", used.get("productimg"));
                s.set("price", used.get("price"));
                s.put("ordertype", "2");
                s.put("ordertypestr", "优品二手");
                s.set("colour", used.get("overall"));
                s.set("ver", used.get("coverage"));
                s.put("ram", "");
                s.put("area", "");
            } else {
                JsonNode p = Endpoints.find(cat.get("newproducts"), "productid", c.get("productid"), "商品不存在");
                JsonNode a = Endpoints.find(p.get("attrs"), "attrid", c.get("attrid"), "请选择商品规格");
                s.set("modelname", p.get("productname"));
                s.set("modelimg", p.get("productimg"));
                s.set("price", a.get("price"));
                s.put("ordertype", "1");
                s.put("ordertypestr", "新机");
                for (String k : new String[]{"colour", "ver", "ram", "area"}) {
                    s.set(k, a.get(k));
                }
            }
            s.set("suppliername", cat.get("supplier").get("suppliername"));
            s.put("count", "1");
            s.put("couponid", "0");
            u.shopCar.add(s);
            return s;
        });
        b.on("shopcar/getlist", c -> {
            ObjectNode n = b.obj();
            ArrayNode news = n.putArray("newlist");
            ArrayNode used = n.putArray("usegoodlist");
            for (ObjectNode s : c.user().shopCar) {
                (s.get("ordertype").asText().equals("1") ? news : used).add(s);
            }
            return n;
        });
        b.on("shopcar/delete", c -> {
            Backend.User u = c.user();
            for (String id : UserEndpoints.ids(c.get("shopids"))) {
                u.shopCar.remove(shopItem(u, id));
            }
            return "";
        });
        // binds a new-phone coupon to the new phone (shopid) or the second-hand one (ypshopid)
        b.on("shopcar/update", c -> {
            Backend.User u = c.user();
            bindShopCoupon(u, c.get("shopid"), c.get("couponid"));
            bindShopCoupon(u, c.get("ypshopid"), c.get("ypcouponid"));
            return "";
        });
        // what the order of the last phone put in the car may use: coupons and points
        b.on("shopcar/getyhlist", c -> {
            Backend.User u = c.user();
            if (u.shopCar.isEmpty()) {
                throw new Backend.BusinessException("购物车为空");
            }
            ObjectNode s = u.shopCar.get(u.shopCar.size() - 1);
            double price = itemPrice(s);
            ObjectNode n = b.obj();
            ArrayNode coupons = n.putArray("couponlist");
            for (ObjectNode coupon : u.coupons) {
                if (coupon.get("couponstatus").asInt() == 0 && coupon.get("scope").asText().equals("1")
                        && UserEndpoints.couponAmount(coupon, price) > 0) {
                    coupons.add(UserEndpoints.couponInfo(b, coupon));
                }
            }
            n.set("integralmodel", UserEndpoints.integralModel(b, u, price));
            n.set("shopcar", s);
            return n;
        });

        // --- new-phone orders and their payment ---
        b.on("neworder/createorder", c -> {
            Backend.User u = c.user();
            ObjectNode address = UserEndpoints.address(u, c.get("addressid"));
            ObjectNode order = null;
            for (String id : UserEndpoints.ids(c.get("shopids"))) {
                int points = id.equals(c.get("integralShopId")) ? c.getInt("integral", 0) : 0;
                order = newOrder(b, u, shopItem(u, id), address, c.get("remark"), points);
            }
            if (order == null) {
                throw new Backend.BusinessException("请选择商品");
            }
            ObjectNode fund = u.funds.get(order.get("fundid").asText());
            ObjectNode n = b.obj();
            for (String k : new String[]{"couponprice", "fundid", "integralprice", "orderid", "payamount", "price"}) {
                n.set(k, fund.get(k));
            }
            return n;
        });
        b.on("neworder/getdetail", c -> newOrder(c.user(), c.get("orderid")));
        b.on("neworder/cancelorder", c -> {
            Backend.User u = c.user();
            cancelNew(b, u, newOrder(u, c.get("orderid")), c.get("cancelmemo"));
            return "";
        });
        b.on("neworder/confirmreceipt", c -> {
            ObjectNode o = newOrder(c.user(), c.get("orderid"));
            if (!o.get("status").asText().equals("2")) {
                throw new Backend.BusinessException("订单尚未发货");
            }
            setStatus(o, "3", "已完成");
            o.put("finishtime", Backend.now());
            OrderEndpoints.log(o, "1", "已确认收货", "");
            return "";
        });
        b.on("neworder/getorderstatusprocess", c -> {
            Backend.User u = c.user();
            ObjectNode o = null;
            for (ObjectNode k : u.combinedOrders) {
                if (k.get("combineorderid").asText().equals(c.get("orderid"))) {
                    o = newOrder(u, k.get("neworderid").asText());
                }
            }
            List<String> types = UserEndpoints.ids(c.get("types"));
            List<JsonNode> steps = new ArrayList<>();
            for (JsonNode l : (o == null ? newOrder(u, c.get("orderid")) : o).get("log")) {
                if (types.isEmpty() || types.contains(l.get("type").asText())) {
                    steps.add(0, l);
                }
            }
            return steps;
        });
        b.on("neworder/getfundinfo", c -> fund(c.user(), c.get("fundid")));
        b.on("alipay/getalipay", c -> {
            ObjectNode fund = fund(c.user(), c.get("fundid"));
            if (fund.get("paid").asBoolean() || fund.get("payamount").asDouble() <= 0) {
                throw new Backend.BusinessException("该订单无需支付");
            }
            ObjectNode biz = b.obj();
            biz.set("out_trade_no", fund.get("fundid"));
            biz.set("total_amount", fund.get("payamount"));
            biz.put("subject", "订单" + fund.get("orderid").asText());
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            String order = "app_id=" + cat.get("alipayappid").asText() + "&biz_content=" + enc(biz.toString())
                    + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + enc(Backend.now()) + "&version=1.0";
            ObjectNode n = b.obj();
            n.put("param", enc(order));
            return n;
        });
        // the app's report of the Alipay result (the whole answer, or only its result part): a paid
        // result (9000, or the trade response's code 10000) settles the fund it names
        b.on("alipay/return/notify", c -> {
            Backend.User u = c.user();
            String result = new String(Base64.getMimeDecoder().decode(c.get("param")), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("out_trade_no\\\\?\"\\s*:\\s*\\\\?\"(\\w+)").matcher(result);
            boolean paid = result.contains("resultStatus={9000}") || result.matches("(?s).*\"code\\\\?\"\\s*:\\s*\\\\?\"10000.*");
            if (paid && m.find() && u.funds.containsKey(m.group(1))) {
                settle(u, u.funds.get(m.group(1)), "支付宝");
            }
            return "";
        });

        // --- refunds of new-phone orders ---
        b.on("refund/userrefund", c -> {
            ObjectNode o = newOrder(c.user(), c.get("orderid"));
            if (!o.get("status").asText().equals("1") || !o.get("refundstatus").asText().equals("-1")) {
                throw new Backend.BusinessException("该订单不能申请退款");
            }
            refund(o, "1", "3", "退款处理中", "2", "申请退款", c.get("refundnote"));
            return "";
        });
        b.on("refund/add", c -> {
            ObjectNode o = newOrder(c.user(), c.get("orderid"));
            String s = o.get("status").asText();
            if (!(s.equals("2") || s.equals("3")) || !o.get("refundstatus").asText().equals("-1")) {
                throw new Backend.BusinessException("该订单不能申请退货");
            }
            refund(o, "2", "1", "请寄回商品", "3", "申请退货", c.get("refundnote"));
            return "";
        });
        b.on("refund/adddelivery", c -> {
            ObjectNode o = newOrder(c.user(), c.get("orderid"));
            if (!o.get("refundtype").asText().equals("2") || !o.get("refundstatus").asText().equals("1")) {
                throw new Backend.BusinessException("该订单不能填写退货物流");
            }
            String name = Endpoints.find(cat.get("deliveries"), "deliveryid", c.get("deliveryid"), "请选择物流公司").get("deliveryname").asText();
            refund(o, "2", "2", "退货中", "3", "已寄回商品", name + " " + c.get("deliveryno"));
            return "";
        });
        b.on("refund/cancel", c -> {
            ObjectNode o = newOrder(c.user(), c.get("orderid"));
            if (o.get("refundtype").asText().equals("0") || o.get("refundstatus").asInt() >= 4) {
                throw new Backend.BusinessException("该订单没有可取消的退款");
            }
            String type = o.get("refundtype").asText();
            refund(o, type, "200", "已取消", type.equals("1") ? "2" : "3", "取消退款", "");
            return "";
        });
    }

    /** A new-phone order (NewOrder keys) for a shop car item, with its fund; the item leaves the car. */
    static ObjectNode newOrder(Backend b, Backend.User u, ObjectNode item, ObjectNode address, String remark, int points) {
        JsonNode supplier = b.catalogue.get("supplier");
        double price = itemPrice(item);
        double coupon = 0;
        ObjectNode o = b.obj();
        o.put("orderid", b.newId("N"));
        for (ObjectNode c : u.coupons) {
            if (c.get("couponid").asText().equals(item.get("couponid").asText()) && c.get("couponstatus").asInt() == 0) {
                coupon = UserEndpoints.couponAmount(c, price);
                o.set("couponname", c.get("couponname"));
                UserEndpoints.useCoupon(c, o.get("orderid").asText());
            }
        }
        if (!o.has("couponname")) {
            o.put("couponname", "");
        }
        int rate = b.catalogue.get("integralperyuan").asInt();
        points = Math.max(0, Math.min(points, Math.min(u.integral, (int) ((price - coupon) * rate))));
        if (points > 0) {
            b.addIntegral(u, -points, 2, "购机抵扣", o.get("orderid").asText(), item.get("ordertype").asText());
        }
        double pay = price - coupon - points / (double) rate;
        for (String k : new String[]{"productid", "attrid", "colour", "ram", "ver", "area"}) {
            o.set(k, item.get(k));
        }
        o.set("productname", item.get("modelname"));
        o.set("productimg", item.get("modelimg"));
        o.put("amount", UserEndpoints.money(pay));
        o.set("ordertype", item.get("ordertype"));
        o.put("price", UserEndpoints.money(price));
        o.put("couponprice", UserEndpoints.money(coupon));
        o.put("integralprice", UserEndpoints.money(points / (double) rate));
        o.put("integral", points);
        o.put("deductionprice", "0.00");
        o.put("actualprice", UserEndpoints.money(pay));
        o.set("contacname", address.get("contactname"));
        o.set("contacphone", address.get("telphone"));
        o.put("addressinfo", address.get("areafullname").asText() + address.get("address").asText());
        o.put("remark", remark);
        o.put("createtime", Backend.now());
        setStatus(o, "0", "待付款");
        o.put("ispay", 0);
        o.put("payway", "");
        o.put("refundtype", "0");
        o.put("refundstatus", "-1");
        o.put("refundstatusstr", "");
        o.put("oldtonewordercancel", 0);
        for (String k : new String[]{"cancelmemo", "deliveryname", "deliveryno", "deliveryurl", "finishtime", "recyclestatus",
                "recyclestatusstr", "sevendaysreturntime"}) {
            o.put(k, "");
        }
        o.set("supplierid", supplier.get("supplierid"));
        o.set("suppliername", supplier.get("suppliername"));
        o.set("logourl", supplier.get("logourl"));
        o.putArray("log");
        OrderEndpoints.log(o, "1", "订单已提交", "等待付款");
        ObjectNode fund = b.obj();
        fund.put("fundid", b.newId("F"));
        fund.set("orderid", o.get("orderid"));
        fund.set("price", o.get("price"));
        fund.set("couponprice", o.get("couponprice"));
        fund.set("integralprice", o.get("integralprice"));
        fund.put("deductionprice", "0.00");
        fund.put("payamount", UserEndpoints.money(pay));
        fund.put("paid", false);
        u.funds.put(fund.get("fundid").asText(), fund);
        o.set("fundid", fund.get("fundid"));
        u.newOrders.add(0, o);
        u.shopCar.remove(item);
        if (pay <= 0) {
            settle(u, fund, "优惠抵扣");
        }
        return o;
    }

    /** A fund paid: its order is paid and waits for delivery. */
    static void settle(Backend.User u, ObjectNode fund, String way) {
        fund.put("paid", true);
        fund.put("payamount", "0.00");
        ObjectNode o = newOrder(u, fund.get("orderid").asText());
        o.put("ispay", 1);
        o.put("payway", way);
        setStatus(o, "1", "待发货");
        OrderEndpoints.log(o, "1", "已付款", way);
    }

    static void cancelNew(Backend b, Backend.User u, ObjectNode o, String memo) {
        if (!o.get("status").asText().equals("0") || o.get("ispay").asInt() == 1) {
            throw new Backend.BusinessException("该订单不能取消");
        }
        setStatus(o, "202", "已取消");
        o.put("cancelmemo", memo);
        OrderEndpoints.restoreCoupon(u, o.get("orderid").asText());
        if (o.get("integral").asInt() > 0) {
            b.addIntegral(u, o.get("integral").asInt(), 3, "取消订单退还", o.get("orderid").asText(), o.get("ordertype").asText());
        }
        OrderEndpoints.log(o, "1", "订单已取消", memo);
    }

    private static void refund(ObjectNode o, String type, String status, String statusText, String logType, String name, String memo) {
        o.put("refundtype", type);
        o.put("refundstatus", status);
        o.put("refundstatusstr", statusText);
        OrderEndpoints.log(o, logType, name, memo);
    }

    static void setStatus(ObjectNode o, String status, String text) {
        o.put("status", status);
        o.put("statusstr", text);
        o.put("newstatus", status);
        o.put("newstatusstr", text);
    }

    static double itemPrice(ObjectNode item) {
        return item.get("price").asDouble() * item.get("count").asInt();
    }

    private static void bindShopCoupon(Backend.User u, String shopid, String couponid) {
        if (shopid.isEmpty() || shopid.equals("0")) {
            return;
        }
        ObjectNode s = shopItem(u, shopid);
        if (!couponid.isEmpty() && !couponid.equals("0")
                && UserEndpoints.couponAmount(UserEndpoints.usableCoupon(u, couponid, "1"), itemPrice(s)) == 0) {
            throw new Backend.BusinessException("未满足优惠券使用条件");
        }
        s.put("couponid", couponid.isEmpty() ? "0" : couponid);
    }

    static ObjectNode newOrder(Backend.User u, String orderid) {
        return OrderEndpoints.byId(u.newOrders, "orderid", orderid);
    }

    static ObjectNode shopItem(Backend.User u, String shopid) {
        for (ObjectNode s : u.shopCar) {
            if (s.get("shopid").asText().equals(shopid)) {
                return s;
            }
        }
        throw new Backend.BusinessException("购物车中没有该商品");
    }

    static ObjectNode fund(Backend.User u, String fundid) {
        ObjectNode fund = u.funds.get(fundid);
        if (fund == null) {
            throw new Backend.BusinessException("支付单不存在");
        }
        return fund;
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }
}
