/*
 * Part of the backend stand-in (see StandInServer): recycle orders (by mail, at a store) and
 * old-for-new orders that combine them with a new-phone order (ShopEndpoints).
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OrderEndpoints {

    private OrderEndpoints() {
    }

    static void register(Backend b) {
        JsonNode cat = b.catalogue;

        // --- recycle orders by mail: one order per phone of the car, with its coupon ---
        b.on("order/createorder", c -> {
            Backend.User u = c.user();
            for (ObjectNode o : recycleFromCar(b, c, u)) {
                log(o, "1", "订单已提交", "请尽快寄出手机");
            }
            return "";
        });
        b.on("order/getorderlist", c -> {
            Backend.User u = c.user();
            List<ObjectNode> all = new ArrayList<>(u.orders);
            for (ObjectNode n : u.newOrders) {
                all.add(newOrderItem(b, n));
            }
            all.sort((x, y) -> y.get("createtime").asText().compareTo(x.get("createtime").asText()));
            List<ObjectNode> rows = after(all, "createtime", c.get("lastTime"), c.getInt("pagesize", 10));
            Map<String, ObjectNode> days = new LinkedHashMap<>();
            for (ObjectNode o : rows) {
                ObjectNode day = days.computeIfAbsent(o.get("times").asText(), t -> {
                    ObjectNode d = b.obj();
                    d.putArray("orderlist");
                    d.put("times", t);
                    return d;
                });
                ((ArrayNode) day.get("orderlist")).add(o);
            }
            return new Backend.Result(new ArrayList<>(days.values()), "", all.size());
        });
        b.on("order/recycleorderdetail", c -> recycleOrder(c.user(), c.get("orderid")));
        b.on("order/cancelorder", c -> {
            Backend.User u = c.user();
            cancelRecycle(u, recycleOrder(u, c.get("orderid")), c.get("memo"));
            return "";
        });
        b.on("order/recycleexpress", c -> {
            ObjectNode o = recycleOrder(c.user(), c.get("orderid"));
            if (!o.get("state").asText().equals("1") || !o.get("mailno").asText().isEmpty()) {
                throw new Backend.BusinessException("该订单不能填写物流");
            }
            if (c.get("mailno").isEmpty()) {
                throw new Backend.BusinessException("请填写快递单号");
            }
            String mail = Endpoints.find(cat.get("deliveries"), "deliveryid", c.get("mailid"), "请选择快递公司").get("deliveryname").asText();
            o.put("mailname", mail);
            o.put("mailno", c.get("mailno"));
            o.put("pushtime", Backend.now());
            o.put("processstatus", "150");
            o.put("processstatusstr", "已寄出");
            log(o, "1", "手机已寄出", mail + " " + c.get("mailno"));
            return "";
        });
        b.on("order/orderstatusprocess", c -> {
            ObjectNode o = recycleOrder(c.user(), c.get("orderid"));
            ObjectNode p = b.obj();
            boolean canceled = o.get("state").asText().equals("2");
            p.put("createtime", o.get("createtime").asText());
            p.put("price", o.get("price").asText());
            p.put("changeprice", o.get("changprice").asText());
            // the step the order is at, as the progress screen names it
            p.put("status", canceled ? "Canceled" : o.get("mailno").asText().isEmpty() ? "Create" : "MailNo");
            p.put("deliveryname", o.get("mailname").asText());
            p.put("deliveryno", o.get("mailno").asText());
            p.put("pushtime", o.path("pushtime").asText());
            p.put("canceledtime", o.path("canceledtime").asText());
            for (String k : new String[]{"checkordertime", "closetime", "evaluationtime", "finishtime", "pickupordertime"}) {
                p.put(k, "");
            }
            p.put("iscanceled", canceled ? 1 : 0);
            p.put("ismailno", o.get("mailno").asText().isEmpty() ? 0 : 1);
            for (String k : new String[]{"ischeckorder", "isclose", "isevaluation", "isfinish", "ispickuporder"}) {
                p.put(k, 0);
            }
            return p;
        });
        b.on("order/neworderstatusprocess", c -> {
            List<ObjectNode> steps = new ArrayList<>();
            for (JsonNode l : recycleOrder(c.user(), c.get("orderid")).get("log")) {
                ObjectNode s = b.obj();
                s.set("createtime", l.get("createtime"));
                s.set("name", l.get("logname"));
                s.set("memo", l.get("logmemo"));
                steps.add(0, s);
            }
            return steps;
        });
        // the quote is tied to the user who logged in after making it
        b.on("order/updatecheck", c -> {
            ObjectNode check = check(b, c.get("checkid"));
            check.put("mobile", c.user().mobile);
            return "";
        });

        // --- recycle orders at a store ---
        b.on("store/createstoreorder", c -> {
            Backend.User u = c.user();
            JsonNode store = Endpoints.store(cat, c.get("storeCode"));
            if (c.get("contactName").isEmpty() || !c.get("contactPhone").matches("1\\d{10}")) {
                throw new Backend.BusinessException("请填写联系人和手机号码");
            }
            ObjectNode o = newRecycleOrder(b, u, check(b, c.get("checkId")), c.get("contactName"), c.get("contactPhone"),
                    store.get("StoreName").asText(), store.get("StoreAddress").asText(), "");
            o.put("method", "门店回收");
            o.put("storecode", c.get("storeCode"));
            o.put("idcard", c.get("param1"));
            o.put("processstatus", "120");
            o.put("processstatusstr", "待到店交易");
            o.put("settleinfo", "到店结算");
            log(o, "1", "门店订单已提交", store.get("StoreName").asText());
            ObjectNode n = b.obj();
            n.set("orderid", o.get("orderid"));
            return n;
        });

        // --- old for new: new phones from the shop car paid partly with the phones of the recycle car ---
        b.on("oldtoneworder/createorder", c -> {
            Backend.User u = c.user();
            ObjectNode address = UserEndpoints.address(u, c.get("addressid"));
            List<ObjectNode> olds = recycleFromCar(b, c, u);
            ObjectNode order = null;
            for (String id : UserEndpoints.ids(c.get("shopids"))) {
                order = ShopEndpoints.newOrder(b, u, ShopEndpoints.shopItem(u, id), address, c.get("remark"), 0);
            }
            if (order == null) {
                throw new Backend.BusinessException("请选择新机");
            }
            order.put("oldtonewordercancel", 1);
            ObjectNode k = b.obj();
            k.put("combineorderid", b.newId("Z"));
            k.set("neworderid", order.get("orderid"));
            k.putArray("oldorderids");
            k.put("createtime", Backend.now());
            setCombined(k, 1, "进行中");
            double oldPrice = 0;
            double oldCoupons = 0;
            int oldPoints = 0;
            for (ObjectNode o : olds) {
                ((ArrayNode) k.get("oldorderids")).add(o.get("orderid").asText());
                o.set("combineorderid", k.get("combineorderid"));
                oldPrice += o.get("price").asDouble();
                oldCoupons += o.get("couponprice").asDouble();
                oldPoints += Endpoints.integralFor(o.get("checkprice").asText());
                log(o, "1", "以旧换新订单已提交", "请尽快寄出旧机");
            }
            ObjectNode fund = u.funds.get(order.get("fundid").asText());
            fund.set("combineorderid", k.get("combineorderid"));
            u.combinedOrders.add(0, k);
            ObjectNode n = b.obj();
            n.set("fundid", fund.get("fundid"));
            n.set("neworderid", order.get("orderid"));
            n.set("neworderprice", fund.get("price"));
            n.set("newordercouponprice", fund.get("couponprice"));
            n.set("neworderpayamount", fund.get("payamount"));
            n.put("oldorderprice", UserEndpoints.money(oldPrice));
            n.put("oldordercouponprice", UserEndpoints.money(oldCoupons));
            n.put("oldorderintegral", oldPoints);
            n.set("oldorderidlist", k.get("oldorderids"));
            return n;
        });
        // pays the new phone with the value of the old ones: 1 paid in full, 2 still to pay, 0 nothing to deduct
        b.on("oldtoneworder/deductionorder", c -> {
            Backend.User u = c.user();
            ObjectNode fund = ShopEndpoints.fund(u, c.get("fundid"));
            double deduct = deductible(u, fund, combined(u, fund.path("combineorderid").asText()));
            if (fund.get("paid").asBoolean() || deduct <= 0) {
                return 0;
            }
            fund.put("deductionprice", UserEndpoints.money(fund.get("deductionprice").asDouble() + deduct));
            fund.put("payamount", UserEndpoints.money(fund.get("payamount").asDouble() - deduct));
            ObjectNode order = ShopEndpoints.newOrder(u, fund.get("orderid").asText());
            order.set("deductionprice", fund.get("deductionprice"));
            order.set("amount", fund.get("payamount"));
            log(order, "1", "旧机款抵扣", "抵扣" + fund.get("deductionprice").asText() + "元");
            if (fund.get("payamount").asDouble() <= 0) {
                ShopEndpoints.settle(u, fund, "旧机款抵扣");
                return 1;
            }
            return 2;
        });
        b.on("oldtoneworder/gettelecomlist", c -> {
            Backend.User u = c.user();
            int status = c.getInt("status", -1);
            List<ObjectNode> all = new ArrayList<>();
            for (ObjectNode k : u.combinedOrders) {
                ObjectNode n = b.obj();
                for (String f : new String[]{"combineorderid", "combinestatus", "combinestatusstr", "createtime"}) {
                    n.set(f, k.get(f));
                }
                n.put("ordertype", 3);
                ObjectNode both = n.putObject("oldtoneworder");
                both.set("neworder", ShopEndpoints.newOrder(u, k.get("neworderid").asText()));
                ObjectNode old = both.putObject("recycleorder");
                double price = 0;
                double actual = 0;
                for (JsonNode id : k.get("oldorderids")) {
                    ObjectNode o = recycleOrder(u, id.asText());
                    price += o.get("checkprice").asDouble();
                    actual += o.get("price").asDouble();
                    old.set("productimg", o.get("productimg"));
                    old.set("productname", o.get("productname"));
                }
                old.put("count", k.get("oldorderids").size());
                old.put("price", UserEndpoints.money(price));
                old.put("actualprice", UserEndpoints.money(actual));
                all.add(n);
            }
            for (ObjectNode o : u.orders) {
                if (!o.has("combineorderid")) {
                    ObjectNode n = b.obj();
                    n.set("combineorderid", o.get("orderid"));
                    // state 1 in progress, 2 canceled, 3 finished
                    String state = o.get("state").asText();
                    int s = state.equals("2") ? 200 : state.equals("3") ? 2 : 1;
                    n.put("combinestatus", s);
                    n.set("combinestatusstr", o.get("statestr"));
                    n.set("createtime", o.get("createtime"));
                    n.put("ordertype", 30);
                    n.set("recycleorder", recycleRow(b, o));
                    all.add(n);
                }
            }
            all.removeIf(n -> status == -1 ? n.get("combinestatus").asInt() == 2 || n.get("combinestatus").asInt() == 200
                    : n.get("combinestatus").asInt() != status);
            all.sort((x, y) -> y.get("createtime").asText().compareTo(x.get("createtime").asText()));
            for (int i = 0; i < all.size(); i++) {
                all.get(i).put("lasttime", all.get(i).get("createtime").asText() + "#" + all.get(i).get("combineorderid").asText());
            }
            return new Backend.Result(after(all, "lasttime", c.get("lastTime"), 10), "", all.size());
        });
        b.on("oldtoneworder/getdetail", c -> {
            Backend.User u = c.user();
            ObjectNode k = combined(u, c.get("combineorderid"));
            ObjectNode order = ShopEndpoints.newOrder(u, k.get("neworderid").asText());
            ObjectNode n = b.obj();
            ObjectNode head = n.putObject("combineorder");
            head.set("createtime", k.get("createtime"));
            head.set("orderid", k.get("combineorderid"));
            head.set("status", k.get("combinestatus"));
            head.set("statusstr", k.get("combinestatusstr"));
            head.put("neworderstatus", order.get("status").asInt());
            // the deduction the old phones' value gives, once they are recycled (shown after deducting)
            ObjectNode fund = u.funds.get(order.get("fundid").asText());
            n.set("neworder", order.deepCopy().put("deductionprice",
                    UserEndpoints.money(fund.get("deductionprice").asDouble() + Math.max(0, deductible(u, fund, k)))));
            ArrayNode olds = n.putArray("recycleorderlist");
            for (JsonNode id : k.get("oldorderids")) {
                ObjectNode o = recycleOrder(u, id.asText());
                head.put("oldorderstatus", o.get("state").asInt());
                olds.add(recycleRow(b, o));
            }
            if (!head.has("oldorderstatus")) {
                head.put("oldorderstatus", 0);
            }
            return n;
        });
        b.on("oldtoneworder/cancelorder", c -> {
            Backend.User u = c.user();
            ObjectNode k = combined(u, c.get("combineorderid"));
            ObjectNode order = ShopEndpoints.newOrder(u, k.get("neworderid").asText());
            if (order.get("ispay").asInt() == 1 || k.get("combinestatus").asInt() != 1) {
                throw new Backend.BusinessException("该订单不能取消");
            }
            ShopEndpoints.cancelNew(b, u, order, c.get("cancelmemo"));
            for (JsonNode id : k.get("oldorderids")) {
                cancelRecycle(u, recycleOrder(u, id.asText()), c.get("cancelmemo"));
            }
            setCombined(k, 200, "已取消");
            return "";
        });

        ShopEndpoints.register(b);
        LegacyOrderEndpoints.register(b);
    }

    /** What the value of the trade's old phones (orders not canceled) can still deduct from the fund. */
    static double deductible(Backend.User u, ObjectNode fund, ObjectNode k) {
        double value = 0;
        for (JsonNode id : k.get("oldorderids")) {
            ObjectNode o = recycleOrder(u, id.asText());
            if (!o.get("state").asText().equals("2")) {
                value += o.get("price").asDouble();
            }
        }
        return Math.min(value - fund.get("deductionprice").asDouble(), fund.get("payamount").asDouble());
    }

    /** Recycle orders for the phones recycleids of the car, delivered from the address. */
    static List<ObjectNode> recycleFromCar(Backend b, Backend.Call c, Backend.User u) {
        ObjectNode address = UserEndpoints.address(u, c.get("addressid"));
        if (!c.get("invitationcode").isEmpty()) {
            Endpoints.checkInvitation(b.catalogue, c.get("invitationcode"));
        }
        List<ObjectNode> orders = new ArrayList<>();
        for (String id : UserEndpoints.ids(c.get("recycleids"))) {
            ObjectNode car = UserEndpoints.carItem(u, id);
            ObjectNode o = newRecycleOrder(b, u, check(b, car.get("checkid").asText()), address.get("contactname").asText(),
                    address.get("telphone").asText(), address.get("areafullname").asText(), address.get("address").asText(), c.get("remark"));
            ObjectNode coupon = UserEndpoints.boundCoupon(u, id);
            if (coupon != null) {
                double amount = UserEndpoints.couponAmount(coupon, car.get("price").asDouble());
                o.set("couponname", coupon.get("couponname"));
                o.put("couponprice", UserEndpoints.money(amount));
                o.put("price", UserEndpoints.money(o.get("checkprice").asDouble() + amount));
                UserEndpoints.useCoupon(coupon, o.get("orderid").asText());
            }
            String channel = c.get("accountchannel");
            o.put("accounttype", c.get("accounttype"));
            o.put("accountchannel", channel);
            o.put("account", c.get("account"));
            o.put("aholder", c.get("aholder"));
            o.put("reservationtime", c.get("reservationTime"));
            o.put("settleinfo", (channel.equals("GUMAWALLET") ? "钱包" : channel.equals("UnicomCalls") ? "话费" : "支付宝")
                    + " " + c.get("account"));
            u.recycleCar.remove(car);
            orders.add(o);
        }
        if (orders.isEmpty()) {
            throw new Backend.BusinessException("请选择要回收的手机");
        }
        return orders;
    }

    /** A recycle order (OrderItem keys) for a priced check, kept with the user's orders. */
    static ObjectNode newRecycleOrder(Backend b, Backend.User u, ObjectNode check, String contact, String phone,
                                      String area, String address, String remark) {
        JsonNode m = Endpoints.modelById(b.catalogue, check.get("modelid").asText());
        ObjectNode o = b.obj();
        String now = Backend.now();
        o.put("orderid", b.newId("H"));
        o.put("ordertype", "30");
        o.put("ordertypestr", "旧机回收");
        o.set("checkid", check.get("checkid"));
        o.set("modelname", m.get("modelname"));
        o.set("productname", m.get("modelname"));
        o.set("modelimg", m.get("modelimg"));
        o.set("productimg", m.get("modelimg"));
        o.put("checkprice", check.get("price").asText());
        o.put("productprice", check.get("price").asText());
        o.put("price", check.get("price").asText());
        o.put("changprice", "0");
        o.put("couponname", "");
        o.put("couponprice", "0");
        o.put("contactname", contact);
        o.put("contactphone", phone);
        o.put("area", area);
        o.put("address", address);
        o.put("remark", remark);
        o.put("method", "邮寄回收");
        o.put("createtime", now);
        o.put("createtimestr", now.substring(0, 10));
        o.put("times", now.substring(0, 10));
        o.put("state", "1");
        o.put("statestr", "进行中");
        o.put("processstatus", "100");
        o.put("processstatusstr", "待寄出");
        o.put("recyclestatus", "1");
        o.put("recyclestatusstr", "进行中");
        for (String k : new String[]{"cancelmemo", "colour", "fundid", "mailname", "mailno", "newstatus", "newstatusstr", "ver", "settleinfo"}) {
            o.put(k, "");
        }
        o.put("ischeckreport", "0");
        o.put("iszhimacredit", "0");
        o.putArray("log");
        u.orders.add(0, o);
        b.orderCount++;
        return o;
    }

    static void cancelRecycle(Backend.User u, ObjectNode o, String memo) {
        if (!o.get("state").asText().equals("1") || o.get("processstatus").asInt() >= 200) {
            throw new Backend.BusinessException("该订单不能取消");
        }
        o.put("state", "2");
        o.put("statestr", "已取消");
        o.put("recyclestatus", "2");
        o.put("recyclestatusstr", "已取消");
        o.put("cancelmemo", memo);
        o.put("canceledtime", Backend.now());
        restoreCoupon(u, o.get("orderid").asText());
        log(o, "1", "订单已取消", memo);
    }

    static void restoreCoupon(Backend.User u, String orderid) {
        for (ObjectNode c : u.coupons) {
            if (c.path("orderid").asText().equals(orderid)) {
                c.put("couponstatus", 0);
                c.put("couponstatusstr", "未使用");
                c.put("couponcarid", "0");
                c.put("usetime", "");
                c.remove("orderid");
            }
        }
    }

    private static void setCombined(ObjectNode k, int status, String text) {
        k.put("combinestatus", status);
        k.put("combinestatusstr", text);
    }

    /** Adds a step to an order's progress (type 1 order, 2 refund, 3 return). */
    static void log(ObjectNode o, String type, String name, String memo) {
        ObjectNode l = ((ArrayNode) o.get("log")).addObject();
        l.put("type", type);
        l.put("createtime", Backend.now());
        l.put("logname", name);
        l.put("logmemo", memo == null ? "" : memo);
    }

    /** A new-phone order as a row of the order list (OrderItem keys). */
    private static ObjectNode newOrderItem(Backend b, ObjectNode o) {
        ObjectNode n = b.obj();
        for (String k : new String[]{"orderid", "ordertype", "productname", "productimg", "price", "createtime", "colour", "ver",
                "area", "couponname", "couponprice", "fundid", "newstatus", "newstatusstr", "remark", "cancelmemo"}) {
            n.set(k, o.get(k));
        }
        n.put("ordertypestr", o.get("ordertype").asText().equals("1") ? "新机" : "优品二手");
        n.set("modelname", o.get("productname"));
        n.set("modelimg", o.get("productimg"));
        n.set("productprice", o.get("price"));
        n.set("state", o.get("status"));
        n.set("statestr", o.get("statusstr"));
        n.set("contactname", o.get("contacname"));
        n.set("contactphone", o.get("contacphone"));
        n.set("address", o.get("addressinfo"));
        n.put("createtimestr", o.get("createtime").asText().substring(0, 10));
        n.put("times", o.get("createtime").asText().substring(0, 10));
        return n;
    }

    /** A recycle order as RecycleOrder keys. */
    private static ObjectNode recycleRow(Backend b, ObjectNode o) {
        ObjectNode n = b.obj();
        for (String k : new String[]{"orderid", "price", "checkprice", "changprice", "productimg", "productname", "state", "statestr",
                "processstatus", "processstatusstr", "createtime"}) {
            n.set(k, o.get(k));
        }
        n.put("status", o.get("state").asInt());
        n.set("statusstr", o.get("statestr"));
        n.set("actualprice", o.get("price"));
        return n;
    }

    /** The rows after the one whose key equals the cursor (empty cursor: from the start). */
    static List<ObjectNode> after(List<ObjectNode> all, String key, String cursor, int size) {
        int from = 0;
        for (int i = 0; i < all.size() && !cursor.isEmpty(); i++) {
            if (all.get(i).get(key).asText().equals(cursor)) {
                from = i + 1;
            }
        }
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    static ObjectNode check(Backend b, String checkid) {
        ObjectNode check = b.checks.get(checkid);
        if (check == null) {
            throw new Backend.BusinessException("估价记录不存在，请重新估价");
        }
        return check;
    }

    static ObjectNode recycleOrder(Backend.User u, String orderid) {
        return byId(u.orders, "orderid", orderid);
    }

    private static ObjectNode combined(Backend.User u, String id) {
        return byId(u.combinedOrders, "combineorderid", id);
    }

    static ObjectNode byId(List<ObjectNode> list, String key, String id) {
        for (ObjectNode o : list) {
            if (o.get(key).asText().equals(id)) {
                return o;
            }
        }
        throw new Backend.BusinessException("订单不存在");
    }
}
