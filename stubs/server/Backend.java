/*
 * Part of the backend stand-in (see StandInServer): the endpoints the app calls, each doing its
 * work on the state kept in memory for the run and on the catalogue data file.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Backend {

    static class SessionException extends RuntimeException {
    }

    static class BusinessException extends RuntimeException {
        BusinessException(String msg) {
            super(msg);
        }
    }

    /** What an endpoint answers: the model (datainfo), a message and the total row count. */
    static class Result {
        final Object data;
        final String msg;
        final int count;

        Result(Object data, String msg, int count) {
            this.data = data;
            this.msg = msg;
            this.count = count;
        }
    }

    /** One call: the decrypted parameters and, where the endpoint needs it, the logged-in user. */
    class Call {
        final Map<String, String> p;
        final String sessionId;

        Call(Map<String, String> p, String sessionId) {
            this.p = p;
            this.sessionId = sessionId;
        }

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The user of the session; an unknown or missing session is the session error. */
        User user() {
            User u = sessionId == null ? null : sessions.get(sessionId);
            if (u == null) {
                throw new SessionException();
            }
            return u;
        }
    }

    interface Endpoint {
        Object call(Call c) throws Exception;
    }

    /** A user's state. */
    public static class User {
        public String mobile;
        public final List<ObjectNode> addresses = new ArrayList<>();
        public final List<ObjectNode> recycleCar = new ArrayList<>();
        public final List<ObjectNode> orders = new ArrayList<>();
        public final List<ObjectNode> coupons = new ArrayList<>();
        public final List<ObjectNode> shopCar = new ArrayList<>();
        public final List<ObjectNode> newOrders = new ArrayList<>();
        public final List<ObjectNode> combinedOrders = new ArrayList<>();
        public final List<ObjectNode> integralLog = new ArrayList<>();
        /** Payments awaiting Alipay, by fundid: {fundid, orderid, price, couponprice, integralprice, deductionprice, payamount}. */
        public final Map<String, ObjectNode> funds = new LinkedHashMap<>();
        public int integral;
        /** The older screens' account (XsEndpoints): userid, passwords, nick, pict, balance, certification. */
        public final ObjectNode account = StandInServer.JSON.createObjectNode();

        User(String mobile) {
            this.mobile = mobile;
        }
    }

    final JsonNode catalogue;
    final Map<String, Endpoint> endpoints = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    /** Quotes issued, by checkid: {checkid, modelid, answers:[ids], price, createtime}. */
    final Map<String, ObjectNode> checks = new LinkedHashMap<>();
    /** Running number behind the ids the stand-in issues. */
    int seq;
    /** Evaluations priced so far, shown on the home screen with the orders made. */
    int checkCount;
    int orderCount;
    /** The version the update check offers; null: the app's own version (no update). */
    public String latestVersion;
    public String updateFlag = "0";
    /** The offered version's package was taken off the server: its download answers 404. */
    public boolean packageGone;
    /** Feedback the older screens sent (XsCheckEndpoints). */
    final List<ObjectNode> xsFeedback = new ArrayList<>();

    Backend(JsonNode catalogue) {
        this.catalogue = catalogue;
        Endpoints.register(this);
    }

    void on(String path, Endpoint e) {
        endpoints.put(path, e);
    }

    synchronized void reset() {
        users.clear();
        sessions.clear();
        smsCodes.clear();
        checks.clear();
        checkCount = 0;
        orderCount = 0;
        latestVersion = null;
        updateFlag = "0";
        packageGone = false;
        xsFeedback.clear();
    }

    synchronized Result call(String path, String sessionId, Map<String, String> params) throws Exception {
        Endpoint e = endpoints.get(path);
        if (e == null) {
            throw new BusinessException("未知接口 " + path);
        }
        Object out = e.call(new Call(params, sessionId == null || sessionId.isEmpty() ? null : sessionId));
        if (out instanceof Result) {
            return (Result) out;
        }
        return new Result(out, "", out instanceof List ? ((List<?>) out).size() : out instanceof ArrayNode ? ((ArrayNode) out).size() : 0);
    }

    /**
     * The download of the update check's updateurl: a zip with the version it offers (no real
     * build of the app exists here).
     */
    synchronized byte[] appPackage() throws java.io.IOException {
        String version = latestVersion != null ? latestVersion : catalogue.get("version").get("currentversion").asText();
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
            zip.write(("versionName=" + version + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** The service's sessions time out: a call with any of them is the session error. */
    public synchronized void expireSessions() {
        sessions.clear();
    }

    /** The SMS code last sent to this number (the stand-in logs it; tests read it here). */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The user with this number, or null before the first login. */
    public synchronized User user(String mobile) {
        return users.get(mobile);
    }

    String newCode() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    String login(String mobile) {
        User u = users.get(mobile);
        if (u == null) {
            u = new User(mobile);
            users.put(mobile, u);
            welcome(u);
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, u);
        return session;
    }

    /** A new user gets the catalogue's new-user coupons and points. */
    private void welcome(User u) {
        for (JsonNode c : catalogue.get("coupons")) {
            ObjectNode n = ((ObjectNode) c.deepCopy());
            n.put("couponid", newId("C"));
            n.put("couponstatus", 0);
            n.put("couponstatusstr", "未使用");
            n.put("couponcarid", "0");
            n.put("startvaliditytime", date(0));
            n.put("endvaliditytime", date(c.get("days").asInt()));
            n.put("usetime", "");
            n.remove("days");
            u.coupons.add(n);
        }
        addIntegral(u, catalogue.get("newuserintegral").asInt(), 1, "新用户注册", "", "");
    }

    /** Adds (or with a negative amount takes) points and logs the change. */
    void addIntegral(User u, int amount, int type, String remark, String orderid, String ordertype) {
        u.integral += amount;
        ObjectNode n = obj();
        n.put("createtime", now());
        n.put("integral", (amount > 0 ? "+" : "") + amount);
        n.put("integraltype", type);
        n.put("integraltypestr", amount > 0 ? "获得" : "使用");
        n.put("orderid", orderid);
        n.put("ordertype", ordertype);
        n.put("remark", remark);
        n.put("totalintegral", String.valueOf(u.integral));
        n.put("type", amount > 0 ? "1" : "2");
        u.integralLog.add(0, n);
    }

    /** A new id: the prefix, today's date and a running number. */
    String newId(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%05d", ++seq);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The date in days from today, as the app shows validity ("2026年12月31日"). */
    static String date(int days) {
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    ObjectNode obj() {
        return StandInServer.JSON.createObjectNode();
    }

    ArrayNode arr() {
        return StandInServer.JSON.createArrayNode();
    }

    /** Page {page} (from 1) of {pagesize} rows of the list, with the total as the count. */
    static Result page(List<?> all, int page, int pagesize) {
        List<Object> rows = new ArrayList<>();
        for (int i = Math.max(0, (page - 1) * pagesize); i < all.size() && i < page * pagesize; i++) {
            rows.add(all.get(i));
        }
        return new Result(rows, "", all.size());
    }
}
