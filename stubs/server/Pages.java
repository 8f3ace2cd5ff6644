/*
 * Part of the backend stand-in (see StandInServer): the service's web front-end, as plain pages.
 * Each path the app opens in a WebView gets a page with its title and, where the app expects one,
 * a link with the app's own gumamas:// URL. The web evaluation prices through the same quote as
 * spu/quoted/get and links to the app with the checkid it issued.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Pages {

    private Pages() {
    }

    static String page(Backend b, String path, String query) throws Exception {
        path = path.replaceAll("^/+", "");
        Map<String, List<String>> q = parse(query);
        JsonNode cat = b.catalogue;
        String title;
        StringBuilder body = new StringBuilder();
        switch (path) {
            case "Recycle/Home/Product":
            case "Recycle/Home/Brand":
                title = "在线估价";
                synchronized (b) {
                    evaluation(b, path, q, body);
                }
                break;
            case "New/Home/Detail":
            case "UseGood/Home/Detail":
                title = "商品详情";
                product(cat, path.startsWith("New") ? cat.get("newproducts") : cat.get("usedgoods"), first(q, "productid"), body);
                break;
            case "Recycle/Store/Index":
                title = "以旧换新";
                for (JsonNode s : cat.get("stores")) {
                    body.append("<p>").append(s.get("StoreName").asText()).append("：").append(s.get("StoreAddress").asText()).append("</p>");
                }
                link(body, "gumamas://storerecycle", "到店回收");
                break;
            case "Home/N_Activity":
            case "Home/Activity":
                title = "优惠活动";
                body.append("<p>新用户登录即送回收加价券和新机抵用券。</p>");
                boolean loggedIn;
                synchronized (b) {
                    loggedIn = b.sessions.containsKey(first(q, "sessionid"));
                }
                if (loggedIn) {
                    link(body, "gumamas://ticketback?flag=mytikect", "查看我的优惠券");
                } else {
                    link(body, "gumamas://ticketback?flag=sessionerr&path="
                            + enc(System.getProperty("guma.h5url", "") + path + "?fromtype=app"), "登录后查看");
                }
                link(body, "gumamas://ticketback?flag=close", "关闭");
                break;
            case "NewOrder/Home/ExceptionReport":
                title = "异常报告";
                body.append("<p>订单 ").append(esc(first(q, "oid"))).append(" 检测结果与估价一致，无异常。</p>");
                break;
            case "help/deal/1001.html":
                title = "用户服务协议";
                body.append("<p>用户在本平台估价、回收、购机，即表示同意本协议。回收价格以收到手机后的检测结果为准。</p>");
                break;
            case "Home/AboutGuma":
                title = "关于我们";
                body.append("<p>二手手机回收与以旧换新服务。</p>");
                break;
            case "User/Login/Feedback":
                title = "意见反馈";
                body.append("<form><textarea name=\"content\"></textarea><input type=\"submit\" value=\"提交\"></form>");
                if (!first(q, "content").isEmpty()) {
                    body.append("<p>感谢您的反馈！</p>");
                }
                break;
            case "Home/Help":
                title = "帮助中心";
                for (JsonNode n : cat.get("pricequestions")) {
                    body.append("<h3>").append(n.get("question").asText()).append("</h3><p>").append(n.get("answer").asText()).append("</p>");
                }
                break;
            case "Recycle/Home/GmWallet":
                title = "钱包说明";
                body.append("<p>回收款可打入钱包，随时提现或购机抵扣。</p>");
                break;
            case "Home/ScreenDisblock":
                title = "屏幕外观检测";
                body.append("<p>请对照示意判断屏幕是否有划痕、碎裂。</p>");
                break;
            default:
                title = "页面不存在";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    /**
     * Brand id (id, 0 = all) -> its models -> the questions of one model (modelid) -> on submit the
     * quote, whose checkid goes to the app as gumamas://recyclecarparams?checkid=.
     */
    private static void evaluation(Backend b, String path, Map<String, List<String>> q, StringBuilder body) throws Exception {
        JsonNode cat = b.catalogue;
        String keep = "&fromtype=app&sessionid=" + enc(first(q, "sessionid"));
        String page = path.substring(path.lastIndexOf('/') + 1);
        String modelid = first(q, "modelid");
        if (modelid.isEmpty()) {
            for (JsonNode m : cat.get("models")) {
                String id = first(q, "id");
                if (id.isEmpty() || id.equals("0") || m.get("brandid").asText().equals(id)) {
                    link(body, page + "?modelid=" + m.get("modelid").asText() + keep, m.get("modelname").asText());
                }
            }
        } else if (q.containsKey("quote")) {
            StringBuilder ids = new StringBuilder();
            for (Map.Entry<String, List<String>> e : q.entrySet()) {
                if (e.getKey().matches("q\\d+")) {
                    e.getValue().forEach(v -> ids.append(v).append(','));
                }
            }
            try {
                JsonNode check = Endpoints.quote(b, modelid, ids.toString());
                body.append("<p>估价：¥").append(check.get("price").asText()).append("</p>");
                link(body, "gumamas://recyclecarparams?checkid=" + check.get("checkid").asText(), "加入回收车");
            } catch (Backend.BusinessException e) {
                body.append("<p>").append(e.getMessage()).append("</p>");
                link(body, page + "?modelid=" + enc(modelid) + keep, "重新估价");
            }
        } else {
            JsonNode m = Endpoints.modelById(cat, modelid);
            body.append("<h2>").append(m.get("modelname").asText()).append("</h2><form action=\"").append(page).append("\">");
            body.append("<input type=\"hidden\" name=\"modelid\" value=\"").append(esc(modelid)).append("\">");
            body.append("<input type=\"hidden\" name=\"fromtype\" value=\"app\">");
            body.append("<input type=\"hidden\" name=\"sessionid\" value=\"").append(esc(first(q, "sessionid"))).append("\">");
            for (JsonNode question : cat.get("questions")) {
                boolean several = question.get("accessoriestype").asInt() == 1;
                body.append("<fieldset><legend>").append(question.get("name").asText()).append("</legend>");
                for (JsonNode a : question.get("answers")) {
                    body.append("<label><input type=\"").append(several ? "checkbox" : "radio").append("\" name=\"q")
                            .append(question.get("id").asText()).append("\" value=\"").append(a.get("id").asText()).append("\">")
                            .append(a.get("name").asText()).append("</label> ");
                }
                body.append("</fieldset>");
            }
            body.append("<input type=\"submit\" name=\"quote\" value=\"立即估价\"></form>");
        }
        link(body, "gumamas://recyclehomeback", "返回");
    }

    /** A product with one gumamas://params link per attribute (the app puts it in its shop car). */
    private static void product(JsonNode cat, JsonNode products, String productid, StringBuilder body) {
        JsonNode p = Endpoints.find(products, "productid", productid, "商品不存在");
        body.append("<h2>").append(p.get("productname").asText()).append("</h2>");
        for (JsonNode a : p.has("attrs") ? p.get("attrs") : StandInServer.JSON.createArrayNode().add(p)) {
            String text = p.has("attrs") ? a.get("colour").asText() + " " + a.get("ram").asText() + " " + a.get("area").asText()
                    : a.get("overall").asText();
            link(body, "gumamas://params?productid=" + p.get("productid").asText() + "&attrid=" + a.get("attrid").asText(),
                    text + " ¥" + a.get("price").asText() + " 立即购买");
        }
    }

    private static void link(StringBuilder body, String href, String text) {
        body.append("<p><a href=\"").append(esc(href)).append("\">").append(text).append("</a></p>");
    }

    private static Map<String, List<String>> parse(String query) throws UnsupportedEncodingException {
        Map<String, List<String>> q = new LinkedHashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.computeIfAbsent(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), k -> new ArrayList<>())
                        .add(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static String first(Map<String, List<String>> q, String key) {
        return q.containsKey(key) ? q.get(key).get(0) : "";
    }

    private static String enc(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s, "UTF-8");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
