/*
 * Part of the backend stand-in (see StandInServer): the host of the older screens
 * (com.xs.gumaapp.common.URLs, setting guma.xsurl), answered in the old envelope under the path
 * prefix "xs/": the version check, the splash picture, the article list, and the accounts
 * (registration, password and SMS login, passwords, trade password, nick, avatar, balance and
 * real-name certification), kept in Backend.User.account. Passwords are stored as the app sends
 * them; the trade password's old value comes MD5-encoded (StringCodec). A plain GET under the
 * prefix gets a picture or a page (get).
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

public final class XsEndpoints {

    /** A plain GET's answer: its content type and bytes. */
    static final class Reply {
        final String type;
        final byte[] body;

        Reply(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private XsEndpoints() {
    }

    static void register(Backend b) {
        JsonNode cat = b.catalogue;

        // build 1 is the app's own; a newer version the stand-in offers is the next build
        b.on("xs/version/checknew", c -> {
            ObjectNode n = ((ObjectNode) cat.get("version")).deepCopy();
            if (b.latestVersion != null) {
                n.put("currentversion", b.latestVersion);
            }
            n.put("buildversion", b.latestVersion == null ? "1" : "2");
            n.put("updateflag", b.updateFlag);
            n.put("updateurl", System.getProperty("guma.h5url", "") + "download/app.apk");
            return n;
        });

        // articles, newest first, pagesize rows after the one with rid
        b.on("xs/rank/list", c -> {
            List<JsonNode> rows = new ArrayList<>();
            boolean after = c.get("rid").isEmpty();
            for (JsonNode a : cat.get("articles")) {
                if (after && rows.size() < c.getInt("pagesize", 20)) {
                    rows.add(a);
                }
                after |= a.get("rid").asText().equals(c.get("rid"));
            }
            return rows;
        });

        // --- accounts ---
        b.on("xs/user/sendsmscode", c -> {
            String mobile = c.get("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new Backend.BusinessException("手机号码格式不正确");
            }
            boolean registered = account(b, mobile) != null;
            switch (c.get("type")) {
                case "register":
                    if (registered) {
                        throw new Backend.BusinessException("该手机号已注册，请直接登录");
                    }
                    break;
                case "resetpwd":
                    if (!registered) {
                        throw new Backend.BusinessException("该手机号未注册");
                    }
                    break;
                case "resetdealpwd":
                    if (!c.user().mobile.equals(mobile)) {
                        throw new Backend.BusinessException("请使用登录手机号");
                    }
                    break;
                default:
                    break;
            }
            String code = b.newCode();
            b.smsCodes.put(mobile, code);
            System.out.println("stand-in: SMS code for " + mobile + " is " + code);
            return "";
        });
        b.on("xs/user/register", c -> {
            String mobile = c.get("mobile");
            useCode(b, mobile, c.get("smscode"));
            if (account(b, mobile) != null) {
                throw new Backend.BusinessException("该手机号已注册，请直接登录");
            }
            newAccount(b, mobile, password(c.get("passwd")));
            return "";
        });
        b.on("xs/user/login", c -> {
            ObjectNode a = account(b, c.get("mobile"));
            if (a == null || !a.get("passwd").asText().equals(c.get("passwd"))) {
                throw new Backend.BusinessException("手机号或密码错误");
            }
            return login(b, c.get("mobile"));
        });
        // a new number gets an account with an initial password, shown to the user once
        b.on("xs/user/fastlogin", c -> {
            String mobile = c.get("mobile");
            useCode(b, mobile, c.get("smscode"));
            boolean exist = account(b, mobile) != null;
            String passwd = "";
            if (!exist) {
                passwd = String.valueOf(100000 + b.random.nextInt(900000));
                newAccount(b, mobile, passwd);
            }
            ObjectNode n = login(b, mobile);
            n.put("exist", exist ? "1" : "0");
            n.put("passwd", passwd);
            return n;
        });
        b.on("xs/user/resetloginpassword", c -> {
            String mobile = c.get("mobile");
            ObjectNode a = account(b, mobile);
            if (a == null) {
                throw new Backend.BusinessException("该手机号未注册");
            }
            useCode(b, mobile, c.get("smscode"));
            a.put("passwd", password(c.get("passwd")));
            return "";
        });
        b.on("xs/user/modifyloginpassword", c -> {
            ObjectNode a = c.user().account;
            if (!a.get("passwd").asText().equals(c.get("oldpasswd"))) {
                throw new Backend.BusinessException("原密码错误");
            }
            a.put("passwd", password(c.get("passwd")));
            return "";
        });
        b.on("xs/user/modifydealpassword", c -> {
            ObjectNode a = c.user().account;
            if (!a.has("dealpasswd") || !md5(a.get("dealpasswd").asText()).equals(c.get("olddealpassword"))) {
                throw new Backend.BusinessException("原交易密码错误");
            }
            a.put("dealpasswd", password(c.get("dealpassword")));
            return "";
        });
        b.on("xs/user/resetdealpassword", c -> {
            Backend.User u = c.user();
            if (!u.mobile.equals(c.get("mobile"))) {
                throw new Backend.BusinessException("请使用登录手机号");
            }
            useCode(b, u.mobile, c.get("smscode"));
            u.account.put("dealpasswd", password(c.get("dealpassword")));
            return "";
        });
        // the code was sent to the new number; the user, account and all, moves to it
        b.on("xs/user/modifymobile", c -> {
            Backend.User u = c.user();
            String mobile = c.get("mobile");
            useCode(b, mobile, c.get("smscode"));
            if (b.users.containsKey(mobile)) {
                throw new Backend.BusinessException("该手机号已注册");
            }
            b.users.remove(u.mobile);
            u.mobile = mobile;
            b.users.put(mobile, u);
            return b.obj().put("flag", "1");
        });
        b.on("xs/user/modifynick", c -> {
            if (c.get("nick").isEmpty()) {
                throw new Backend.BusinessException("请输入昵称");
            }
            c.user().account.put("nick", c.get("nick"));
            return "";
        });
        // "ext,base64": the picture is kept and served under the returned path
        b.on("xs/user/modifypict", c -> {
            ObjectNode a = c.user().account;
            String[] pict = c.get("pict").split(",", 2);
            if (pict.length < 2 || pict[1].isEmpty()) {
                throw new Backend.BusinessException("请选择头像");
            }
            try {
                Base64.getMimeDecoder().decode(pict[1]);
            } catch (IllegalArgumentException e) {
                throw new Backend.BusinessException("头像数据无效");
            }
            a.put("pictdata", pict[1]);
            a.put("pict", "user/pict/" + a.get("userid").asText() + "." + pict[0]);
            ObjectNode n = b.obj();
            n.set("pict", a.get("pict"));
            return n;
        });
        b.on("xs/user/getuserinfo", c -> {
            ObjectNode a = c.user().account;
            ObjectNode n = b.obj();
            n.putObject("user").put("authorstate", a.path("certification").path("state").asText("unauthorized"))
                    .set("fortune", a.get("fortune"));
            return n;
        });
        b.on("xs/user/getcertification", c -> {
            ObjectNode cert = cert(c.user().account);
            ObjectNode n = b.obj();
            for (String k : new String[]{"type", "code", "name", "authortime", "remark"}) {
                n.put(k, cert.path(k).asText());
            }
            n.put("state", cert.path("state").asText("unauthorized"));
            return n;
        });
        // submitted for review (review() decides)
        b.on("xs/user/submitcertification", c -> {
            ObjectNode cert = cert(c.user().account);
            String state = cert.path("state").asText();
            if (state.equals("processing") || state.equals("success")) {
                throw new Backend.BusinessException(state.equals("success") ? "已通过实名认证" : "认证资料正在审核中");
            }
            if (c.get("name").isEmpty() || !c.get("code").matches("\\d{15}|\\d{17}[\\dX]")) {
                throw new Backend.BusinessException("请填写真实姓名和正确的证件号码");
            }
            cert.put("type", c.get("type"));
            cert.put("name", c.get("name"));
            cert.put("code", c.get("code"));
            cert.put("state", "processing");
            cert.put("remark", "");
            cert.put("authortime", "");
            return "";
        });
    }

    /**
     * The review of a submitted certification, as the service's staff would do it: passed (remark
     * null) or refused with the remark. A passed user's trade password starts as the last six
     * characters of the certificate's number.
     */
    public static void review(Backend b, String mobile, String remark) {
        synchronized (b) {
            Backend.User u = b.users.get(mobile);
            ObjectNode cert = cert(u.account);
            if (!cert.path("state").asText().equals("processing")) {
                throw new IllegalStateException("no certification awaiting review");
            }
            cert.put("state", remark == null ? "success" : "failed");
            cert.put("remark", remark == null ? "" : remark);
            cert.put("authortime", Backend.now());
            if (remark == null) {
                String code = cert.get("code").asText();
                u.account.put("dealpasswd", code.substring(code.length() - 6));
            }
        }
    }

    /** A plain GET: the splash picture, a user's avatar, or a page the screens open. */
    static Reply get(Backend b, String path, String query) throws Exception {
        if (path.equals("xs/util/flashup")) {
            return new Reply("image/png", flashImage());
        }
        if (path.startsWith("xs/user/pict/")) {
            synchronized (b) {
                for (Backend.User u : b.users.values()) {
                    if (path.equals("xs/" + u.account.path("pict").asText()) && u.account.has("pictdata")) {
                        return new Reply("image/png", Base64.getMimeDecoder().decode(u.account.get("pictdata").asText()));
                    }
                }
            }
            throw new Backend.BusinessException("图片不存在");
        }
        String page;
        switch (path) {
            case "xs/h5/agreement":
                page = "help/deal/1001.html";
                break;
            case "xs/h5/about":
                page = "Home/AboutGuma";
                break;
            case "xs/h5/helpdeal":
                page = "Home/Help";
                break;
            case "xs/h5/takephone":
                return new Reply("text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                        + "<title>手持身份证拍照说明</title></head><body><h1>手持身份证拍照说明</h1>"
                        + "<p>请手持身份证正面，确保脸部和证件信息清晰可见。</p></body></html>").getBytes(StandardCharsets.UTF_8));
            default:
                page = path;
        }
        return new Reply("text/html; charset=utf-8", Pages.page(b, page, query).getBytes(StandardCharsets.UTF_8));
    }

    /** The splash picture: a plain image in the app's colour. */
    static byte[] flashImage() throws IOException {
        BufferedImage img = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, new Color(0x2E, 0xA7, 0xE0).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The account registered with this number, or null. */
    private static ObjectNode account(Backend b, String mobile) {
        Backend.User u = b.users.get(mobile);
        return u == null || !u.account.has("passwd") ? null : u.account;
    }

    private static ObjectNode cert(ObjectNode account) {
        return account.has("certification") ? (ObjectNode) account.get("certification") : account.putObject("certification");
    }

    private static void newAccount(Backend b, String mobile, String passwd) {
        Backend.User u = b.users.computeIfAbsent(mobile, Backend.User::new);
        u.account.put("userid", ++b.seq);
        u.account.put("passwd", passwd);
        u.account.put("nick", "");
        u.account.put("pict", "");
        u.account.put("fortune", "0.00");
    }

    /** A new session: {sessionid, user:{userid, nick, pict}}. */
    private static ObjectNode login(Backend b, String mobile) {
        ObjectNode n = b.obj();
        n.put("sessionid", b.login(mobile));
        ObjectNode a = b.users.get(mobile).account;
        n.putObject("user").put("userid", a.get("userid").asInt()).put("nick", a.get("nick").asText())
                .put("pict", a.get("pict").asText());
        return n;
    }

    /** The SMS code last sent to the number; used once. */
    private static void useCode(Backend b, String mobile, String code) {
        String sent = b.smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            throw new Backend.BusinessException("验证码错误");
        }
        b.smsCodes.remove(mobile);
    }

    private static String password(String p) {
        if (p.length() < 6 || p.length() > 12) {
            throw new Backend.BusinessException("密码长度为6-12位");
        }
        return p;
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
