/*
 * Part of the backend stand-in (see StandInServer): the endpoints, by path, each working on the
 * Backend's state and catalogue.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class Endpoints {

    private Endpoints() {
    }

    static void register(Backend b) {
        JsonNode cat = b.catalogue;

        // --- home ---
        b.on("public/getgumaadlist", c -> {
            ArrayNode list = b.arr();
            for (JsonNode n : cat.get("banners")) {
                // A missing typeid reads as "", so no banner matches and the list is empty. Each
                // match is deep-copied before typeid is dropped, so the catalogue rows stay
                // unchanged.
                if (n.get("typeid").asText().equals(c.get("typeid"))) {
                    list.add(((ObjectNode) n.deepCopy()).without("typeid"));
                }
            }
            return list;
        });
        // These catalogue nodes are returned as they are, not copied. Backend.call takes an
        // ArrayNode's size as the total count.
        b.on("public/getgumapartnerlist", c -> cat.get("partners"));
        b.on("product/getbrandlist", c -> cat.get("brands"));
        b.on("product/getsum", c -> {
            ObjectNode n = b.obj();
            // Both counters go out as strings. checkCount grows by one with each successful quote
            // in this run.
            n.put("checkcount", String.valueOf(b.checkCount));
            n.put("ordercount", String.valueOf(b.orderCount));
            return n;
        });
        b.on("util/version/checknew", c -> {
            // The node is copied so the overrides below leave the catalogue's version node
            // unchanged. A set latestVersion replaces the offered version, and buildversion always
            // repeats whatever currentversion is sent.
            ObjectNode n = ((ObjectNode) cat.get("version")).deepCopy();
            if (b.latestVersion != null) {
                n.put("currentversion", b.latestVersion);
            }
            n.put("buildversion", n.get("currentversion").asText());
            n.put("updateflag", b.updateFlag);
            // The guma.h5url system property defaults to "", in which case the url is just
            // "download/app.apk".
            n.put("updateurl", System.getProperty("guma.h5url", "") + "download/app.apk");
            return n;
        });

        // --- models: detection of this device's model by brand and model code ---
        b.on("spu/model/getlist", c -> {
            ArrayNode list = b.arr();
            for (JsonNode m : cat.get("models")) {
                JsonNode brand = brand(cat, m.get("brandid").asText());
                // Both codes compare without case, so brandcode "HUAWEI" matches "huawei". A model
                // whose brandid is not among the brands makes brand throw, which fails the whole
                // call.
                if (brand.get("brandcode").asText().equalsIgnoreCase(c.get("brandcode"))
                        && m.get("modelcode").asText().equalsIgnoreCase(c.get("modelcode"))) {
                    list.add(model(b, m, brand));
                }
            }
            return list;
        });

        // --- regions ---
        b.on("user/address/provincecitylist", c -> cat.get("regions"));

        // --- login by SMS code ---
        b.on("login/sendsms", c -> {
            String mobile = c.get("account");
            // The number must be a 1 followed by ten digits, as in 13800000000. A new code
            // replaces any earlier one for that number. Returning null gives a Result with null
            // data and count 0.
            if (!mobile.matches("1\\d{10}")) {
                throw new Backend.BusinessException("手机号码格式不正确");
            }
            String code = b.newCode();
            b.smsCodes.put(mobile, code);
            System.out.println("stand-in: SMS code for " + mobile + " is " + code);
            return null;
        });
        b.on("login/userlogin", c -> {
            String mobile = c.get("account");
            String code = b.smsCodes.get(mobile);
            // A wrong code leaves the stored code in place for another try. A match removes it, so
            // each code signs in only once. login creates the user, with welcome coupons and
            // points, on the first sign-in.
            if (code == null || !code.equals(c.get("code"))) {
                throw new Backend.BusinessException("验证码错误");
            }
            b.smsCodes.remove(mobile);
            ObjectNode n = b.obj();
            n.put("sessionid", b.login(mobile));
            n.put("account", mobile);
            return n;
        });

        // --- models: search by brand and keywords (old envelope, errCode 0) ---
        b.on("spu/page/getlist", c -> {
            List<JsonNode> found = new ArrayList<>();
            for (JsonNode m : cat.get("models")) {
                JsonNode brand = brand(cat, m.get("brandid").asText());
                // An empty brandcode accepts every brand. keywords match as a substring ignoring
                // case, so empty keywords match every model. This listing drops propids and price.
                if ((c.get("brandcode").isEmpty() || brand.get("brandcode").asText().equalsIgnoreCase(c.get("brandcode")))
                        && m.get("modelname").asText().toLowerCase().contains(c.get("keywords").toLowerCase())) {
                    ObjectNode n = model(b, m, brand);
                    n.remove("propids");
                    n.remove("price");
                    found.add(n);
                }
            }
            // page and pagesize default to 1 and 10. Page 2 of 10 takes rows 10 to 19, and the
            // count is the total number of matches.
            return Backend.page(found, c.getInt("page", 1), c.getInt("pagesize", 10));
        });
        // the check questions of a model, with only the fields CheckItemInfo declares
        b.on("spu/prop/get", c -> {
            // The model id is only validated here, throwing 机型不存在 when unknown. Every model gets
            // the same catalogue questions.
            modelById(cat, c.get("modelid"));
            ObjectNode info = b.obj();
            ArrayNode questions = info.putArray("questions");
            for (JsonNode q : cat.get("questions")) {
                ObjectNode qn = questions.addObject();
                for (String k : new String[]{"id", "code", "name", "accessoriestype", "tips"}) {
                    qn.set(k, q.get(k));
                }
                ArrayNode answers = qn.putArray("answers");
                for (JsonNode a : q.get("answers")) {
                    ObjectNode an = answers.addObject();
                    an.set("id", a.get("id"));
                    an.set("code", a.get("code"));
                    an.set("name", a.get("name"));
                    // path returns a missing node when exclude is absent, and a missing node reads
                    // as false. So banned is true only where exclude is true. excludeids defaults
                    // to an empty array.
                    an.put("banned", a.path("exclude").asBoolean());
                    an.set("excludeids", a.has("excludeids") ? a.get("excludeids") : b.arr());
                }
            }
            return info;
        });
        b.on("manualoption/getlist", c -> {
            modelById(cat, c.get("modelid"));
            return cat.get("manualoptions");
        });
        b.on("hardcode/verify", c -> {
            // The request's brandid must equal the model's brandid as text, otherwise the model
            // and brand are refused as mismatched.
            if (!modelById(cat, c.get("modelid")).get("brandid").asText().equals(c.get("brandid"))) {
                throw new Backend.BusinessException("机型与品牌不符");
            }
            return "";
        });
        // the quote: the model's price less the deductions of the chosen answers
        b.on("spu/quoted/get", c -> {
            // quote stores the check and raises checkCount, so the same answers quoted twice give
            // two checkids. fuwufei and redprice are always zero.
            ObjectNode check = quote(b, c.get("modelid"), c.get("checkids"));
            ObjectNode n = b.obj();
            n.put("price", check.get("price").asText());
            n.put("checkid", check.get("checkid").asText());
            n.put("fuwufei", "0");
            n.put("redprice", 0);
            return n;
        });
        b.on("product/getquotestat", c -> {
            JsonNode m = modelById(cat, c.get("productid"));
            List<ObjectNode> months = new ArrayList<>();
            for (JsonNode s : cat.get("quotestat")) {
                ObjectNode n = b.obj();
                n.put("month", s.get("month").asText());
                // productid is looked up as a model id. Each catalogue month's average is the
                // model price times its ratio, rounded: price 1000 with ratio 0.95 gives "950".
                // Inserting at index 0 reverses the catalogue order.
                n.put("checkaverageprice", String.valueOf(Math.round(m.get("price").asInt() * s.get("ratio").asDouble())));
                months.add(0, n);
            }
            // this month: the average of the quotes made in this run for the model
            int sum = 0;
            int count = 0;
            // Only this run's checks for the model count. The sum uses integer division, so quotes
            // of 1000 and 999 give 999. That row is labelled with the current "yyyy-MM" and goes
            // first; with no quotes there is no such row.
            for (ObjectNode k : b.checks.values()) {
                if (k.get("modelid").asText().equals(c.get("productid"))) {
                    sum += k.get("price").asInt();
                    count++;
                }
            }
            if (count > 0) {
                ObjectNode n = b.obj();
                n.put("month", Backend.now().substring(0, 7));
                n.put("checkaverageprice", String.valueOf(sum / count));
                months.add(0, n);
            }
            return months;
        });
        b.on("news/gettop5questionlist", c -> cat.get("pricequestions"));

        // --- public ---
        b.on("public/time/get", c -> {
            ObjectNode n = b.obj();
            n.put("time", Backend.now());
            n.put("timestamp", String.valueOf(System.currentTimeMillis()));
            return n;
        });
        b.on("public/checkinvitation", c -> {
            checkInvitation(cat, c.get("invitationcode"));
            return "";
        });
        b.on("public/checkpricelogin", c -> {
            ObjectNode n = b.obj();
            n.put("checkpricelogin", cat.get("checkpricelogin").asText());
            return n;
        });
        b.on("public/conversionintegral", c -> {
            ObjectNode n = b.obj();
            // The price goes through integralFor, one point per whole yuan.
            n.put("integral", integralFor(c.get("orderprice")));
            return n;
        });
        b.on("public/getdeliverylist", c -> {
            ObjectNode n = b.obj();
            n.set("deliverylist", cat.get("deliveries"));
            return n;
        });

        // --- new phones (group-buy period) and second-hand phones ---
        b.on("newproduct/getproductexpires", c -> cat.get("expires"));
        b.on("newproduct/getlist", c -> {
            // The catalogue holds one period. Any other non-empty expiresid gives an empty page
            // with total 0, while an empty expiresid lists the products.
            if (!c.get("expiresid").isEmpty() && !c.get("expiresid").equals(cat.get("expires").get("expiresid").asText())) {
                return Backend.page(new ArrayList<>(), 1, 1);
            }
            List<ObjectNode> rows = new ArrayList<>();
            for (JsonNode p : cat.get("newproducts")) {
                ObjectNode n = b.obj();
                for (String k : new String[]{"productid", "productname", "productimg", "marketprice"}) {
                    n.set(k, p.get(k));
                }
                // minprice and the min fields below come from the product's cheapest attribute,
                // the first one when prices tie.
                n.put("minprice", cheapest(p).get("price").asText());
                rows.add(n);
            }
            return Backend.page(rows, c.getInt("page", 1), c.getInt("pagesize", 10));
        });
        b.on("newproduct/getdetail", c -> {
            JsonNode p = find(cat.get("newproducts"), "productid", c.get("productid"), "商品不存在");
            JsonNode a = cheapest(p);
            ObjectNode n = b.obj();
            for (String k : new String[]{"productid", "productname", "productimg", "marketprice"}) {
                n.set(k, p.get(k));
            }
            n.put("minprice", a.get("price").asText());
            n.put("minattrid", a.get("attrid").asText());
            n.put("mincolour", a.get("colour").asText());
            n.put("minram", a.get("ram").asText());
            n.put("minver", a.get("ver").asText());
            n.put("minarea", a.get("area").asText());
            n.putArray("productimgshow").add(p.get("productimg").asText());
            n.putArray("productimgdetail").add(p.get("productimg").asText());
            return n;
        });
        b.on("usedgood/getlist", c -> {
            List<JsonNode> rows = new ArrayList<>();
            for (JsonNode g : cat.get("usedgoods")) {
                // The key matches as a substring ignoring case, so an empty productkey lists every
                // used good.
                if (g.get("productname").asText().toLowerCase().contains(c.get("productkey").toLowerCase())) {
                    rows.add(g);
                }
            }
            return Backend.page(rows, c.getInt("page", 1), c.getInt("pagesize", 10));
        });
        b.on("usedgood/getdetail", c -> {
            JsonNode g = find(cat.get("usedgoods"), "productid", c.get("productid"), "商品不存在");
            // attrId, spelled with a capital I, is optional. When it is given it must equal the
            // good's single attrid.
            if (!c.get("attrId").isEmpty() && !g.get("attrid").asText().equals(c.get("attrId"))) {
                throw new Backend.BusinessException("商品规格不存在");
            }
            ObjectNode n = g.deepCopy();
            n.putArray("productimgshow").add(g.get("productimg").asText());
            n.putArray("productimgdetail").add(g.get("productimg").asText());
            return n;
        });

        // --- stores (old envelope) ---
        b.on("store/getlist", c -> {
            List<ObjectNode> rows = new ArrayList<>();
            // A missing or unparsable lat or lng reads as 0. With no position at (0,0), each
            // store's distance is 0, so any distance limit passes and the stable sort keeps
            // catalogue order.
            double lat = parse(c.get("lat"));
            double lng = parse(c.get("lng"));
            for (JsonNode s : cat.get("stores")) {
                double d = distance(lat, lng, s.get("Lat").asDouble(), s.get("Lng").asDouble());
                if ((c.get("province").isEmpty() || s.get("province").asText().equals(c.get("province")))
                        && (c.get("city").isEmpty() || s.get("city").asText().equals(c.get("city")))
                        && s.get("StoreName").asText().contains(c.get("storeName"))
                        && (c.get("storeType").isEmpty() || c.get("storeType").equals("0") // "0": 全部门店
                                || s.get("StoreType").asText().equals(c.get("storeType")))
                        && (c.get("distance").isEmpty() || d <= parse(c.get("distance")))) {
                    ObjectNode n = b.obj();
                    for (String k : new String[]{"StoreId", "StoreName", "ContactName", "ContactPhone", "Lat", "Lng", "StoreAddress", "StoreType"}) {
                        n.set(k, s.get(k));
                    }
                    // Distance goes out in whole metres as a string, and the sort below compares
                    // it parsed back as a long.
                    n.put("Distance", String.valueOf(Math.round(d)));
                    n.put("HasPromotion", s.get("promotions").size() > 0 ? "1" : "0");
                    rows.add(n);
                }
            }
            rows.sort((x, y) -> Long.compare(x.get("Distance").asLong(), y.get("Distance").asLong()));
            // This endpoint reads pageSize with a capital S, unlike the other list endpoints.
            return Backend.page(rows, c.getInt("page", 1), c.getInt("pageSize", 10));
        });
        b.on("store/getpromotionlist", c -> find(cat.get("stores"), "StoreId", c.get("storeId"), "门店不存在").get("promotions"));
        b.on("store/checkstorecode", c -> {
            // user() throws the session error when there is no valid session, and that check runs
            // before the store code is looked up.
            c.user();
            store(cat, c.get("storecode"));
            return "";
        });

        // These register after the paths above. on uses put, so a path registered again replaces
        // the earlier endpoint.
        UserEndpoints.register(b);
        OrderEndpoints.register(b);
        XsEndpoints.register(b);
        XsCheckEndpoints.register(b);
    }

    /**
     * Prices a model by the chosen answers (ids in any separator) and keeps the check under a new
     * checkid. An answer marked exclude, or a required question left unanswered, is refused.
     */
    static ObjectNode quote(Backend b, String modelid, String checkids) {
        JsonNode m = modelById(b.catalogue, modelid);
        Set<Integer> chosen = new LinkedHashSet<>();
        // Any run of non-digits separates ids, so "12,15|20" gives 12, 15 and 20. The set drops
        // repeats and keeps their order.
        for (String id : checkids.split("[^0-9]+")) {
            if (!id.isEmpty()) {
                chosen.add(Integer.valueOf(id));
            }
        }
        // This pass covers every question before any pricing. An excluded answer is therefore
        // reported even when a required question is also unanswered.
        for (JsonNode q : b.catalogue.get("questions")) {
            for (JsonNode a : q.get("answers")) {
                if (chosen.contains(a.get("id").asInt()) && a.path("exclude").asBoolean()) {
                    throw new Backend.BusinessException("该机型" + a.get("name").asText() + "暂不支持回收");
                }
            }
        }
        int price = m.get("price").asInt();
        ArrayNode answers = b.arr();
        int known = 0;
        for (JsonNode q : b.catalogue.get("questions")) {
            boolean answered = false;
            for (JsonNode a : q.get("answers")) {
                if (chosen.contains(a.get("id").asInt())) {
                    answered = true;
                    known++;
                    // Each chosen answer subtracts its deduct, or 0 when deduct is absent. Price
                    // 1000 with deductions of 100 and 50 gives 850.
                    price -= a.path("deduct").asInt();
                    answers.add(a.get("id").asInt());
                }
            }
            // Questions with accessoriestype 0 must have at least one chosen answer; the others
            // may be skipped.
            if (!answered && q.get("accessoriestype").asInt() == 0) {
                throw new Backend.BusinessException("请选择检测项：" + q.get("name").asText());
            }
        }
        // known counts the chosen ids that matched an answer. An id found in no question leaves
        // known short of the set size, and the check is refused.
        if (known != chosen.size()) {
            throw new Backend.BusinessException("检测项有误，请重新检测");
        }
        ObjectNode check = b.obj();
        check.put("checkid", b.newId("K"));
        check.put("modelid", modelid);
        check.set("answers", answers);
        // The price never goes below 0. The check is kept under a new "K" id for later lookups by
        // checkid.
        check.put("price", Math.max(price, 0));
        check.put("createtime", Backend.now());
        b.checks.put(check.get("checkid").asText(), check);
        b.checkCount++;
        return check;
    }

    static void checkInvitation(JsonNode cat, String code) {
        for (JsonNode n : cat.get("invitationcodes")) {
            // Codes match the catalogue's invitation codes without case.
            if (n.asText().equalsIgnoreCase(code)) {
                return;
            }
        }
        throw new Backend.BusinessException("邀请码无效");
    }

    /** Points a recycle price earns: one per yuan. */
    static int integralFor(String price) {
        // Unparsable input reads as 0 and negatives give 0. The cast drops the fraction, so "99.9"
        // earns 99.
        return (int) Math.max(0, parse(price));
    }

    static double parse(String number) {
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonNode store(JsonNode cat, String code) {
        return find(cat.get("stores"), "StoreCode", code, "门店编码不存在");
    }

    /** The row of the array whose key has the value, else the business error. */
    static JsonNode find(JsonNode array, String key, String value, String error) {
        for (JsonNode n : array) {
            // Values compare as text and the first matching row wins.
            if (n.get(key).asText().equals(value)) {
                return n;
            }
        }
        throw new Backend.BusinessException(error);
    }

    static JsonNode cheapest(JsonNode product) {
        JsonNode min = null;
        for (JsonNode a : product.get("attrs")) {
            // Only a strictly lower price replaces the current minimum, so the first of equal
            // prices is kept. A product with no attrs yields null.
            if (min == null || a.get("price").asDouble() < min.get("price").asDouble()) {
                min = a;
            }
        }
        return min;
    }

    /** Metres between two points (no position given: 0). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        // (0,0) stands for no position given, whatever the second point is.
        if (lat1 == 0 && lng1 == 0) {
            return 0;
        }
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // This is the haversine distance on a sphere of radius 6371000 m. One degree of latitude
        // apart on the same meridian gives about 111195 m.
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    static JsonNode brand(JsonNode cat, String brandid) {
        for (JsonNode n : cat.get("brands")) {
            if (n.get("brandid").asText().equals(brandid)) {
                return n;
            }
        }
        throw new Backend.BusinessException("品牌不存在");
    }

    static JsonNode modelById(JsonNode cat, String modelid) {
        for (JsonNode n : cat.get("models")) {
            if (n.get("modelid").asText().equals(modelid)) {
                return n;
            }
        }
        throw new Backend.BusinessException("机型不存在");
    }

    /** A model row as the app's model lists read it; propids are the ids of every answer (strings). */
    static ObjectNode model(Backend b, JsonNode m, JsonNode brand) {
        ObjectNode n = b.obj();
        n.put("modelid", m.get("modelid").asText());
        n.put("brandid", brand.get("brandid").asText());
        n.put("modelname", m.get("modelname").asText());
        n.put("brandname", brand.get("brandname").asText());
        n.put("modelimg", m.get("modelimg").asText());
        n.put("price", m.get("price").asText());
        ArrayNode propids = n.putArray("propids");
        // Every answer of every question is included, as strings, so the propids are the same for
        // every model.
        for (JsonNode q : b.catalogue.get("questions")) {
            for (JsonNode a : q.get("answers")) {
                propids.add(a.get("id").asText());
            }
        }
        return n;
    }

    static List<JsonNode> list(JsonNode array) {
        // The elements go into a new mutable list in array order. The nodes themselves are shared,
        // not copied.
        List<JsonNode> out = new ArrayList<>();
        array.forEach(out::add);
        return out;
    }
}
