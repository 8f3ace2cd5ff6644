/*
 * Part of the backend stand-in (see StandInServer): the older screens' phone check and recycle
 * jobs, under the same host and envelope as XsEndpoints: brands and models of the catalogue, this
 * phone's model, the condition options (the catalogue's required questions, whose answers deduct
 * from the model's price, and its manual options), the price of a model with the picked options, recycle
 * orders, addresses, the balance and its withdrawals (kept in Backend.User.account), feedback, and
 * the label pictures of an order (plain GETs). settle() is the service's staff paying an order.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public final class XsCheckEndpoints {

    /** Withdrawal limits: per application and applications a day. */
    static final BigDecimal MIN_CASH = new BigDecimal("10.00");
    static final BigDecimal MAX_CASH = new BigDecimal("5000.00");
    static final int DAILY_COUNT = 3;

    private XsCheckEndpoints() {
    }

    static void register(Backend b) {
        JsonNode cat = b.catalogue;

        b.on("xs/phone/brandlist", c -> {
            List<JsonNode> rows = new ArrayList<>();
            for (JsonNode br : cat.get("brands")) {
                rows.add(brand(b, br));
            }
            return rows;
        });
        // brands with their models whose brand or model name holds the keyword (or of brandid)
        b.on("xs/phone/searchlist", c -> {
            String key = c.get("keyword").toLowerCase();
            ArrayNode out = b.arr();
            for (JsonNode br : cat.get("brands")) {
                boolean brandHit = c.get("brandid").equals(br.get("brandid").asText())
                        || !key.isEmpty() && (br.get("brandname").asText().toLowerCase().contains(key)
                        || br.get("brandcode").asText().equals(key));
                ArrayNode sub = b.arr();
                for (JsonNode m : cat.get("models")) {
                    if (m.get("brandid").equals(br.get("brandid")) && (brandHit
                            || !key.isEmpty() && m.get("modelname").asText().toLowerCase().contains(key))) {
                        sub.add(model(b, m));
                    }
                }
                if (sub.size() > 0) {
                    out.add(brand(b, br).set("sublist", sub));
                }
            }
            // the app reads an empty result as an empty datainfo
            return out.size() == 0 ? "" : out;
        });
        // this phone's model, by its brand and model code; none found: empty
        b.on("xs/phone/phoneinfo", c -> {
            JsonNode m = modelByCode(cat, c.get("brandname"), c.get("modelname"));
            if (m == null) {
                return "";
            }
            ObjectNode n = b.obj();
            n.put("modelpict", m.get("modelimg").asText());
            n.put("modelname", m.get("modelname").asText());
            n.put("systemtype", "android");
            n.put("color", "");
            n.put("disksize", m.get("modelname").asText().replaceAll(".* ", ""));
            n.put("brandid", m.get("brandid").asText());
            n.put("modelid", m.get("modelid").asText());
            n.put("madedate", "");
            n.put("warrantystatus", "");
            n.put("madearea", "");
            return n;
        });
        // whether the checked model code is the chosen model's
        b.on("xs/phone/verifyphoneinfo", c -> {
            JsonNode m = model(cat, c.get("modelid"));
            String typecode = c.get("typecode");
            ObjectNode n = b.obj();
            n.put("flag", m != null && (typecode.isEmpty() || m.get("modelcode").asText().equalsIgnoreCase(typecode)) ? "1" : "0");
            return n;
        });
        b.on("xs/phone/manualoption", c -> options(b));
        // the model's price less the deductions of the picked answers; every question needs a pick
        b.on("xs/phone/evaluateprice", c -> {
            c.user();
            JsonNode m = model(cat, c.get("modelid"));
            if (m == null) {
                throw new Backend.BusinessException("请选择机型");
            }
            int price = m.get("price").asInt();
            ArrayNode answers = b.arr();
            for (JsonNode q : cat.get("questions")) {
                String picked = c.get(q.get("code").asText());
                if (picked.isEmpty()) {
                    if (q.get("accessoriestype").asInt() == 1) {
                        continue;
                    }
                    throw new Backend.BusinessException("请选择" + q.get("name").asText());
                }
                for (String level : picked.split(",")) {
                    JsonNode a = answer(q, level);
                    if (a == null) {
                        throw new Backend.BusinessException("选项无效：" + level);
                    }
                    if (a.path("exclude").asBoolean()) {
                        throw new Backend.BusinessException(a.get("name").asText() + "的手机暂不支持回收");
                    }
                    price -= a.path("deduct").asInt();
                    answers.add(a.get("id").asInt());
                }
            }
            price = Math.max(price, 0);
            ObjectNode check = b.obj();
            check.put("checkid", b.newId("X"));
            check.put("modelid", m.get("modelid").asText());
            check.set("answers", answers);
            check.put("price", price);
            check.put("createtime", Backend.now());
            b.checks.put(check.get("checkid").asText(), check);
            ObjectNode n = b.obj();
            n.put("cateid", m.get("brandid").asText());
            n.put("price", String.valueOf(price));
            n.put("method", "express");
            n.put("remark", m.get("modelname").asText() + " 回收价");
            n.put("checkid", check.get("checkid").asText());
            List<JsonNode> rows = new ArrayList<>();
            rows.add(n);
            return rows;
        });

        // --- addresses (level "1": the default) ---
        b.on("xs/address/list", c -> new ArrayList<>(c.user().addresses));
        b.on("xs/address/default", c -> {
            List<JsonNode> rows = new ArrayList<>();
            for (ObjectNode a : c.user().addresses) {
                if (a.get("level").asText().equals("1")) {
                    rows.add(a);
                }
            }
            return rows.isEmpty() ? "" : rows;
        });
        b.on("xs/address/create", c -> {
            Backend.User u = c.user();
            for (String k : new String[]{"receiver", "mobile", "country", "additional"}) {
                if (c.get(k).isEmpty()) {
                    throw new Backend.BusinessException("请填写完整的收货地址");
                }
            }
            if (!c.get("mobile").matches("1\\d{10}")) {
                throw new Backend.BusinessException("手机号码格式不正确");
            }
            boolean first = u.addresses.isEmpty();
            ObjectNode a = b.obj();
            a.put("addrid", b.newId("A"));
            for (String k : new String[]{"receiver", "mobile", "country", "additional", "postal"}) {
                a.put(k, c.get(k));
            }
            a.put("level", first || c.get("level").equals("1") ? "1" : "0");
            if (a.get("level").asText().equals("1")) {
                for (ObjectNode o : u.addresses) {
                    o.put("level", "0");
                }
            }
            u.addresses.add(a);
            return "";
        });
        // operate "delete" removes it (a deleted default passes to the first one left), "default" makes it the default
        b.on("xs/address/update", c -> {
            Backend.User u = c.user();
            ObjectNode a = address(u, c.get("addrid"));
            switch (c.get("operate")) {
                case "delete":
                    u.addresses.remove(a);
                    if (a.get("level").asText().equals("1") && !u.addresses.isEmpty()) {
                        u.addresses.get(0).put("level", "1");
                    }
                    break;
                case "default":
                    for (ObjectNode o : u.addresses) {
                        o.put("level", o == a ? "1" : "0");
                    }
                    break;
                default:
                    throw new Backend.BusinessException("未知操作");
            }
            return "";
        });

        // --- recycle orders, newest first ---
        b.on("xs/order/create", c -> {
            Backend.User u = c.user();
            ObjectNode check = b.checks.get(c.get("checkid"));
            if (check == null || !check.get("checkid").asText().startsWith("X")) {
                throw new Backend.BusinessException("估价已失效，请重新估价");
            }
            ObjectNode a = address(u, c.get("addrid"));
            JsonNode m = model(cat, check.get("modelid").asText());
            ObjectNode o = b.obj();
            o.put("orderid", b.newId("R"));
            o.put("checkid", check.get("checkid").asText());
            o.put("scancode", o.get("orderid").asText().substring(1));
            o.put("name", m.get("modelname").asText());
            o.put("pict", m.get("modelimg").asText());
            o.put("param", param(cat, check));
            o.put("state", "pickup");
            o.put("price", check.get("price").asText());
            o.put("method", c.get("method"));
            o.put("remark", c.get("remark"));
            o.put("createtime", Backend.now());
            o.put("israting", "0");
            o.put("cancelremark", "");
            o.put("closeremark", "");
            o.put("evaluation", "");
            o.put("address", a.get("country").asText() + a.get("additional").asText());
            u.orders.add(0, o);
            b.orderCount++;
            ObjectNode n = b.obj();
            n.put("orderid", o.get("orderid").asText());
            return n;
        });
        b.on("xs/order/list", c -> after(xsOrders(c.user()), "orderid", c.get("orderid"), c.getInt("pagesize", 20)));
        b.on("xs/order/info", c -> order(c.user(), c.get("orderid")));
        b.on("xs/order/update", c -> {
            ObjectNode o = order(c.user(), c.get("orderid"));
            switch (c.get("operate")) {
                case "cancel":
                    if (!o.get("state").asText().equals("pickup")) {
                        throw new Backend.BusinessException("订单已不能取消");
                    }
                    o.put("state", "canceled");
                    o.put("cancelremark", c.get("cancelremark"));
                    break;
                case "appraise":
                    if (!o.get("state").asText().equals("dealed") || o.get("israting").asText().equals("1")) {
                        throw new Backend.BusinessException("该订单不能评价");
                    }
                    ObjectNode e = b.obj();
                    e.put("content", c.get("content"));
                    e.put("courierlevel", c.get("expresslevel"));
                    e.put("expresslevel", c.get("expresslevel"));
                    e.put("servicelevel", c.get("servicelevel"));
                    e.put("createtime", Backend.now());
                    o.put("evaluation", e.toString());
                    o.put("israting", "1");
                    break;
                default:
                    throw new Backend.BusinessException("未知操作");
            }
            return "";
        });

        // --- balance and withdrawals ---
        b.on("xs/withdraw/balanceinfo", c -> {
            ObjectNode a = c.user().account;
            BigDecimal cash = fortune(a);
            ObjectNode n = b.obj();
            n.put("cash", cash.toPlainString());
            n.put("cashbalance", cash.toPlainString());
            n.put("mincash", MIN_CASH.toPlainString());
            n.put("maxcash", MAX_CASH.toPlainString());
            n.put("remaincount", String.valueOf(DAILY_COUNT - today(a)));
            n.put("remark", "每日最多提现" + DAILY_COUNT + "次，单笔" + MIN_CASH.toPlainString() + "-" + MAX_CASH.toPlainString() + "元");
            n.put("authorstate", a.path("certification").path("state").asText("unauthorized"));
            return n;
        });
        b.on("xs/withdraw/createapply", c -> {
            Backend.User u = c.user();
            ObjectNode a = u.account;
            if (!a.path("certification").path("state").asText().equals("success")) {
                throw new Backend.BusinessException("请先完成实名认证");
            }
            if (c.get("account").isEmpty()) {
                throw new Backend.BusinessException("请输入提现账号");
            }
            if (!a.has("dealpasswd") || !a.get("dealpasswd").asText().equals(c.get("dealpassword"))) {
                throw new Backend.BusinessException("交易密码错误");
            }
            String sent = b.smsCodes.get(u.mobile);
            if (sent == null || !sent.equals(c.get("smscode"))) {
                throw new Backend.BusinessException("验证码错误");
            }
            BigDecimal cash;
            try {
                cash = new BigDecimal(c.get("cash")).setScale(2, BigDecimal.ROUND_DOWN);
            } catch (NumberFormatException e) {
                throw new Backend.BusinessException("请输入提现金额");
            }
            if (cash.compareTo(MIN_CASH) < 0 || cash.compareTo(MAX_CASH) > 0) {
                throw new Backend.BusinessException("单笔提现金额为" + MIN_CASH.toPlainString() + "-" + MAX_CASH.toPlainString() + "元");
            }
            if (cash.compareTo(fortune(a)) > 0) {
                throw new Backend.BusinessException("余额不足");
            }
            if (today(a) >= DAILY_COUNT) {
                throw new Backend.BusinessException("今日提现次数已用完");
            }
            b.smsCodes.remove(u.mobile);
            a.put("fortune", fortune(a).subtract(cash).toPlainString());
            ObjectNode w = b.obj();
            w.put("cid", b.newId("W"));
            w.put("cash", cash.toPlainString());
            w.put("account", c.get("account"));
            w.put("state", "processing");
            w.put("remark", "提现申请已提交，预计1-3个工作日到账");
            w.put("createtime", Backend.now());
            withdrawals(a).insert(0, w);
            ObjectNode n = b.obj();
            n.putObject("user").put("fortune", a.get("fortune").asText());
            return new Backend.Result(n, w.get("remark").asText(), 0);
        });
        b.on("xs/withdraw/applylist", c -> {
            List<JsonNode> all = new ArrayList<>();
            withdrawals(c.user().account).forEach(all::add);
            return after(all, "cid", c.get("cid"), c.getInt("pagesize", 20));
        });

        b.on("xs/util/feedback", c -> {
            if (c.get("content").trim().isEmpty()) {
                throw new Backend.BusinessException("请输入反馈内容");
            }
            ObjectNode f = b.obj();
            f.put("content", c.get("content"));
            f.put("appversion", c.get("appversion"));
            f.put("createtime", Backend.now());
            b.xsFeedback.add(f);
            return "";
        });
    }

    /**
     * The service's staff paying an order: dealed, its price added to the user's balance (the
     * tests' stand-in for the pickup and inspection that happen off the app).
     */
    public static void settle(Backend b, String mobile, String orderid) {
        synchronized (b) {
            Backend.User u = b.users.get(mobile);
            ObjectNode o = order(u, orderid);
            o.put("state", "dealed");
            u.account.put("fortune", fortune(u.account).add(new BigDecimal(o.get("price").asText())).setScale(2).toPlainString());
        }
    }

    /** The withdrawals of the user with this number, newest first. */
    public static List<JsonNode> withdrawals(Backend b, String mobile) {
        synchronized (b) {
            List<JsonNode> all = new ArrayList<>();
            withdrawals(b.users.get(mobile).account).forEach(all::add);
            return all;
        }
    }

    /** The feedback the stand-in received. */
    public static List<JsonNode> feedback(Backend b) {
        synchronized (b) {
            List<JsonNode> all = new ArrayList<>();
            all.addAll(b.xsFeedback);
            return all;
        }
    }

    /** A plain GET of an order's label: a barcode or QR picture of the requested size, or null. */
    static XsEndpoints.Reply image(String path, String query) throws Exception {
        if (!path.equals("xs/util/barcode") && !path.equals("xs/util/qrcode")) {
            return null;
        }
        String code = "";
        int w = 0;
        int h = 0;
        for (String kv : (query == null ? "" : query).split("&")) {
            String[] p = kv.split("=", 2);
            if (p.length == 2) {
                if (p[0].equals("code")) {
                    code = p[1];
                } else if (p[0].equals("w")) {
                    w = Integer.parseInt(p[1]);
                } else if (p[0].equals("h")) {
                    h = Integer.parseInt(p[1]);
                }
            }
        }
        if (code.isEmpty() || w <= 0 || h <= 0 || w > 1000 || h > 1000) {
            throw new Backend.BusinessException("参数错误");
        }
        // stripes (barcode) or cells (QR) from the code's bits; only the size and the code matter here
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        byte[] bits = code.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        boolean qr = path.endsWith("qrcode");
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                int i = qr ? (x / 10 + y / 10 * 7) : x / 3;
                boolean dark = (bits[i / 8 % bits.length] >> (i % 8) & 1) == 1;
                img.setRGB(x, y, dark ? Color.BLACK.getRGB() : Color.WHITE.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new XsEndpoints.Reply("image/png", out.toByteArray());
    }

    private static ObjectNode brand(Backend b, JsonNode br) {
        ObjectNode n = b.obj();
        n.put("brandname", br.get("brandname").asText());
        n.put("brandid", br.get("brandid").asText());
        n.put("brandlogo", br.get("brandimg").asText());
        return n;
    }

    private static ObjectNode model(Backend b, JsonNode m) {
        ObjectNode n = b.obj();
        n.put("modelname", m.get("modelname").asText());
        n.put("modelid", m.get("modelid").asText());
        n.put("modellogo", m.get("modelimg").asText());
        n.put("insplit", "0");
        n.put("systemtype", m.get("brandid").asText().equals("1") ? "ios" : "android");
        return n;
    }

    private static JsonNode model(JsonNode cat, String modelid) {
        for (JsonNode m : cat.get("models")) {
            if (m.get("modelid").asText().equals(modelid)) {
                return m;
            }
        }
        return null;
    }

    private static JsonNode modelByCode(JsonNode cat, String brand, String code) {
        for (JsonNode br : cat.get("brands")) {
            if (br.get("brandcode").asText().equalsIgnoreCase(brand) || br.get("brandname").asText().equals(brand)) {
                for (JsonNode m : cat.get("models")) {
                    if (m.get("brandid").equals(br.get("brandid")) && m.get("modelcode").asText().equalsIgnoreCase(code)) {
                        return m;
                    }
                }
            }
        }
        return null;
    }

    /** The condition groups: the questions (priced) and the catalogue's manual options. */
    private static ArrayNode options(Backend b) {
        ArrayNode out = b.arr();
        for (JsonNode q : b.catalogue.get("questions")) {
            // the older screens need a pick in every group: the optional (accessory) questions are not asked
            if (q.get("accessoriestype").asInt() == 1) {
                continue;
            }
            ObjectNode n = b.obj();
            n.put("disname", q.get("name").asText());
            n.put("checkname", q.get("code").asText());
            n.put("multsel", "0");
            n.put("needtest", "0");
            ArrayNode values = n.putArray("value");
            for (JsonNode a : q.get("answers")) {
                values.addObject().put("vdisname", a.get("name").asText()).put("vlevelname", a.get("code").asText());
            }
            out.add(n);
        }
        for (JsonNode o : b.catalogue.get("manualoptions")) {
            out.add(o.deepCopy());
        }
        return out;
    }

    private static JsonNode answer(JsonNode q, String code) {
        for (JsonNode a : q.get("answers")) {
            if (a.get("code").asText().equals(code)) {
                return a;
            }
        }
        return null;
    }

    /** The picked answers as the order's parameters: {"question":"answer",...}. */
    private static String param(JsonNode cat, ObjectNode check) {
        ObjectNode p = StandInServer.JSON.createObjectNode();
        for (JsonNode q : cat.get("questions")) {
            for (JsonNode a : q.get("answers")) {
                for (JsonNode id : check.get("answers")) {
                    if (id.asInt() == a.get("id").asInt()) {
                        p.put(q.get("name").asText(), a.get("name").asText());
                    }
                }
            }
        }
        return p.toString();
    }

    private static ObjectNode address(Backend.User u, String addrid) {
        for (ObjectNode a : u.addresses) {
            if (a.get("addrid").asText().equals(addrid)) {
                return a;
            }
        }
        throw new Backend.BusinessException("收货地址不存在");
    }

    /** The older screens' orders of the user (the main line keeps its own orders in the same list). */
    private static List<JsonNode> xsOrders(Backend.User u) {
        List<JsonNode> rows = new ArrayList<>();
        for (ObjectNode o : u.orders) {
            if (o.get("orderid").asText().startsWith("R") && o.has("scancode") && o.has("israting")) {
                rows.add(o);
            }
        }
        return rows;
    }

    private static ObjectNode order(Backend.User u, String orderid) {
        for (JsonNode o : xsOrders(u)) {
            if (o.get("orderid").asText().equals(orderid)) {
                return (ObjectNode) o;
            }
        }
        throw new Backend.BusinessException("订单不存在");
    }

    /** pagesize rows after the one whose key is cursor (from the first without one). */
    private static List<JsonNode> after(List<JsonNode> all, String key, String cursor, int pagesize) {
        List<JsonNode> rows = new ArrayList<>();
        boolean on = cursor.isEmpty();
        for (JsonNode n : all) {
            if (on && rows.size() < pagesize) {
                rows.add(n);
            }
            on |= n.get(key).asText().equals(cursor);
        }
        return rows;
    }

    private static BigDecimal fortune(ObjectNode account) {
        return new BigDecimal(account.path("fortune").asText("0.00")).setScale(2);
    }

    private static ArrayNode withdrawals(ObjectNode account) {
        return account.has("withdrawals") ? (ArrayNode) account.get("withdrawals") : account.putArray("withdrawals");
    }

    /** Withdrawals applied for today. */
    private static int today(ObjectNode account) {
        int n = 0;
        String day = Backend.now().substring(0, 10);
        for (JsonNode w : withdrawals(account)) {
            if (w.get("createtime").asText().startsWith(day)) {
                n++;
            }
        }
        return n;
    }
}
