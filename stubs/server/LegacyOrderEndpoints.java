/*
 * Part of the backend stand-in (see StandInServer): the orders of the older screens (old
 * envelope): a recycle order made with the contact typed in, optionally with a new phone taken in
 * exchange, its list, detail, update and appraisal, and the exchange products. They share the
 * state of OrderEndpoints and ShopEndpoints (a recycle order, and a new-phone order under "exorderid").
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

final class LegacyOrderEndpoints {

    private LegacyOrderEndpoints() {
    }

    static void register(Backend b) {
        JsonNode cat = b.catalogue;

        b.on("exchangeproduct/getlist", c -> {
            List<ObjectNode> rows = new ArrayList<>();
            for (JsonNode p : cat.get("newproducts")) {
                if ((c.get("brandid").isEmpty() || p.get("brandid").asText().equals(c.get("brandid")))
                        && p.get("productname").asText().toLowerCase().contains(c.get("modelcode").toLowerCase())) {
                    ObjectNode n = product(b, p);
                    n.put("status", "1");
                    rows.add(n);
                }
            }
            return Backend.page(rows, 1, c.getInt("pagesize", 10));
        });
        b.on("order/create", c -> create(b, c));
        b.on("order/getlist", c -> {
            Backend.User u = c.user();
            boolean exchange = c.get("ordertype").equals("2");
            List<ObjectNode> rows = new ArrayList<>();
            for (ObjectNode o : u.orders) {
                if (exchange == o.has("exorderid")) {
                    rows.add(exchange ? exchangeRow(b, u, o) : recycleRow(b, o));
                }
            }
            return new Backend.Result(OrderEndpoints.after(rows, "orderid", c.get("orderid"), c.getInt("pagesize", 15)), "", rows.size());
        });
        b.on("order/getdetail", c -> {
            Backend.User u = c.user();
            ObjectNode o = byAnyId(u, c.get("orderid"));
            ObjectNode n = recycleRow(b, o);
            n.put("ordertype", o.has("exorderid") ? "2" : "1");
            n.set("method", o.get("method"));
            n.set("contacts", o.get("contactname"));
            n.set("contactmobile", o.get("contactphone"));
            n.set("provincialarea", o.get("area"));
            n.set("fulladdress", o.get("address"));
            n.set("remark", o.get("remark"));
            n.set("cancelremark", o.get("cancelmemo"));
            n.put("closeremark", "");
            n.put("account", o.path("account").asText());
            n.put("accounttype", o.path("accounttype").asText());
            if (o.has("exorderid")) {
                ObjectNode e = exchangeRow(b, u, o);
                ObjectNode x = ShopEndpoints.newOrder(u, o.get("exorderid").asText());
                e.set("productid", x.get("productid"));
                e.put("payprot", "ALIPAY");
                e.put("memo", x.get("remark").asText());
                e.set("closeMemo", x.get("cancelmemo"));
                e.put("hasevaluation", x.has("comment") ? "1" : "0");
                n.put("israting", x.has("comment") ? "1" : "0");
                e.set("comment", x.has("comment") ? x.get("comment") : b.arr());
                e.set("mailno", x.get("deliveryno"));
                n.set("exchangeorder", e);
            }
            return n;
        });
        // action cancel: the order (and its exchange) is cancelled; dealed: the exchange is received
        b.on("order/update", c -> {
            Backend.User u = c.user();
            ObjectNode o = byAnyId(u, c.get("orderid"));
            if (c.get("action").equals("cancel")) {
                if (o.has("exorderid")) {
                    ShopEndpoints.cancelNew(b, u, ShopEndpoints.newOrder(u, o.get("exorderid").asText()), c.get("remark"));
                }
                OrderEndpoints.cancelRecycle(u, o, c.get("remark"));
            } else if (c.get("action").equals("dealed") && o.has("exorderid")) {
                ObjectNode x = ShopEndpoints.newOrder(u, o.get("exorderid").asText());
                if (!x.get("status").asText().equals("2")) {
                    throw new Backend.BusinessException("订单尚未发货");
                }
                ShopEndpoints.setStatus(x, "3", "已完成");
                x.put("finishtime", Backend.now());
                OrderEndpoints.log(x, "1", "交易完成", "");
            } else {
                throw new Backend.BusinessException("不支持的操作");
            }
            return "";
        });
        b.on("order/appraise", c -> {
            Backend.User u = c.user();
            ObjectNode x = ShopEndpoints.newOrder(u, c.get("orderid"));
            if (c.get("content").isEmpty()) {
                throw new Backend.BusinessException("请填写评价内容");
            }
            if (x.has("comment")) {
                throw new Backend.BusinessException("该订单已评价");
            }
            x.putArray("comment").addObject().put("content", c.get("content"));
            return new Backend.Result("", "评价成功", 0);
        });
    }

    /** A recycle order from a check and the contact typed in; with a productid also the exchange. */
    private static Object create(Backend b, Backend.Call c) {
        Backend.User u = c.user();
        if (c.get("contacts").isEmpty() || !c.get("contactmobile").matches("1\\d{10}") || c.get("fulladdress").isEmpty()) {
            throw new Backend.BusinessException("请填写完整的联系人、手机号码和地址");
        }
        ObjectNode o = OrderEndpoints.newRecycleOrder(b, u, OrderEndpoints.check(b, c.get("checkid")), c.get("contacts"),
                c.get("contactmobile"), c.get("provincialarea"), c.get("fulladdress"), c.get("remark"));
        o.put("accounttype", c.get("accounttype"));
        o.put("accountchannel", c.get("accountchannel"));
        o.put("account", c.get("account"));
        o.put("aholder", c.get("accountcardholder"));
        o.put("idcard", c.get("idcard"));
        o.put("settleinfo", c.get("accountchannel") + " " + c.get("account"));
        OrderEndpoints.log(o, "1", "订单已提交", "请尽快寄出手机");
        ObjectNode n = b.obj();
        n.set("orderid", o.get("orderid"));
        n.put("exorderid", "");
        if (!c.get("productid").isEmpty()) {
            JsonNode p = Endpoints.find(b.catalogue.get("newproducts"), "productid", c.get("productid"), "商品不存在");
            JsonNode a = Endpoints.cheapest(p);
            ObjectNode item = b.obj();
            item.set("productid", p.get("productid"));
            item.set("modelname", p.get("productname"));
            item.set("modelimg", p.get("productimg"));
            item.put("ordertype", "1");
            item.put("count", "1");
            item.put("couponid", "0");
            for (String k : new String[]{"attrid", "price", "colour", "ram", "ver", "area"}) {
                item.set(k, a.get(k));
            }
            ObjectNode address = b.obj();
            address.set("contactname", o.get("contactname"));
            address.set("telphone", o.get("contactphone"));
            address.set("areafullname", o.get("area"));
            address.set("address", o.get("address"));
            ObjectNode x = ShopEndpoints.newOrder(b, u, item, address, c.get("remark"), 0);
            o.set("exorderid", x.get("orderid"));
            n.set("exorderid", x.get("orderid"));
        }
        return n;
    }

    /** The recycle order under its id, or the one whose exchange has this id. */
    private static ObjectNode byAnyId(Backend.User u, String id) {
        for (ObjectNode o : u.orders) {
            if (o.get("orderid").asText().equals(id) || o.path("exorderid").asText().equals(id)) {
                return o;
            }
        }
        throw new Backend.BusinessException("订单不存在");
    }

    private static ObjectNode recycleRow(Backend b, ObjectNode o) {
        ObjectNode n = b.obj();
        n.set("orderid", o.get("orderid"));
        n.set("checkid", o.get("checkid"));
        n.put("israting", "0");
        n.set("name", o.get("modelname"));
        n.set("pict", o.get("modelimg"));
        n.put("state", state(o));
        n.set("price", o.get("price"));
        n.set("createtime", o.get("createtime"));
        n.put("param", answers(b, o).toString());
        return n;
    }

    /** The exchange of a recycle order as the older list reads it (orderid: the exchange's). */
    private static ObjectNode exchangeRow(Backend b, Backend.User u, ObjectNode o) {
        ObjectNode x = ShopEndpoints.newOrder(u, o.get("exorderid").asText());
        ObjectNode n = b.obj();
        n.set("orderid", x.get("orderid"));
        n.set("modelname", x.get("productname"));
        n.set("payprice", x.get("actualprice"));
        n.set("price", x.get("price"));
        n.put("status", status(x));
        n.set("createtime", x.get("createtime"));
        ArrayNode params = n.putArray("parameters");
        for (String[] k : new String[][]{{"colour", "颜色"}, {"ram", "内存"}, {"area", "存储"}, {"ver", "版本"}}) {
            params.addObject().put("key", k[1]).put("value", x.get(k[0]).asText());
        }
        n.putArray("productimages").addObject().put("imagename", x.get("productimg").asText()).put("imagetype", "1");
        n.set("modelpict", o.get("modelimg"));
        n.set("name", o.get("modelname"));
        n.set("reprice", o.get("price"));
        return n;
    }

    /** The older screens' word for a recycle order's state. */
    private static String state(ObjectNode o) {
        switch (o.get("state").asText()) {
            case "2":
                return "canceled";
            case "3":
                return "dealed";
            default:
                return o.get("processstatus").asInt() < 200 ? "pickup" : "tobesettled";
        }
    }

    /** The older screens' word for a new-phone order's status. */
    private static String status(ObjectNode x) {
        switch (x.get("status").asText()) {
            case "0":
                return "paying";
            case "1":
                return "sending";
            case "2":
                return "sended";
            case "3":
                return "dealed";
            default:
                return "canceled";
        }
    }

    /** The chosen answers of the order's check, question name to answer name. */
    private static ObjectNode answers(Backend b, ObjectNode o) {
        ObjectNode param = b.obj();
        JsonNode chosen = OrderEndpoints.check(b, o.get("checkid").asText()).get("answers");
        for (JsonNode q : b.catalogue.get("questions")) {
            for (JsonNode a : q.get("answers")) {
                for (JsonNode id : chosen) {
                    if (id.asInt() == a.get("id").asInt()) {
                        param.put(q.get("name").asText(), a.get("name").asText());
                    }
                }
            }
        }
        return param;
    }

    private static ObjectNode product(Backend b, JsonNode p) {
        JsonNode a = Endpoints.cheapest(p);
        ObjectNode n = b.obj();
        for (String k : new String[]{"productid", "productname", "brandid", "modelid"}) {
            n.set(k, p.get(k));
        }
        n.set("price", a.get("price"));
        int bought = 0;
        for (Backend.User u : b.users.values()) {
            for (ObjectNode x : u.newOrders) {
                bought += x.get("productid").asText().equals(p.get("productid").asText()) ? 1 : 0;
            }
        }
        n.put("buytimes", String.valueOf(bought));
        ArrayNode params = n.putArray("parameters");
        params.addObject().put("key", "颜色").put("value", a.get("colour").asText());
        params.addObject().put("key", "内存").put("value", a.get("ram").asText());
        n.putArray("productimages").addObject().put("imagename", p.get("productimg").asText()).put("imagetype", "1");
        n.set("modelpict", p.get("productimg"));
        return n;
    }
}
