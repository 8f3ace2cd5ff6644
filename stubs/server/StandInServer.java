/*
 * Stand-in for the service's backend, which cannot be had here: a small working server on the
 * loopback interface (JDK com.sun.net.httpserver) that answers the app's form POSTs.
 * It decrypts every request (cipherkey: RSA/ECB/PKCS1 with the private key beside this file;
 * cipherdata: AES/CBC with the seek and the IV the app uses), keeps its state in memory for the
 * run and takes its catalogue from catalogue.json beside this file.
 * Paths under /old/ answer in the envelope {result,msg,totalcount,errCode,datainfo} (URLs.baseURL),
 * paths under /new/ in {errcode,errmsg,pagecount,model} (URLs.newBaseURL); /h5/ serves the plain
 * pages the app opens in a WebView. The older screens' host is /old/xs/ (XsEndpoints).
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {

    /** errcode of the new envelope that means "session expired", as GumaHttpApi reads it. */
    public static final String SESSION_ERROR = com.yx.guma.api.remote.GumaHttpApi.SESSION_ERROR_CODE;
    private static final String IV = "HZXSDZSWECCOLTDH";
    static final File DIR = new File(System.getProperty("guma.stubs", "stubs") + "/server");
    static final ObjectMapper JSON = new ObjectMapper();

    private static StandInServer shared;

    private final HttpServer http;
    private final PrivateKey privateKey;
    final JsonNode catalogue;
    final Backend backend;

    /** One server for the JVM (the app's URL constants are bound once); state is cleared by reset(). */
    public static synchronized StandInServer shared() throws Exception {
        if (shared == null) {
            shared = new StandInServer();
            String base = "http://127.0.0.1:" + shared.port();
            System.setProperty("guma.baseurl", base + "/old/");
            System.setProperty("guma.newbaseurl", base + "/new/");
            System.setProperty("guma.h5url", base + "/h5/");
            System.setProperty("guma.xsurl", base + "/old/xs/");
        }
        return shared;
    }

    public StandInServer() throws Exception {
        privateKey = readPrivateKey(new File(DIR, "private_key.pem"));
        catalogue = JSON.readTree(new File(DIR, "catalogue.json"));
        backend = new Backend(catalogue);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Backend backend() {
        return backend;
    }

    /** Forgets users, sessions, orders and the rest of the run's state. */
    public void reset() {
        backend.reset();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (path.equals("/h5/download/app.apk") && backend.packageGone) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        try {
            if (path.equals("/h5/download/app.apk")) {
                body = backend.appPackage();
                type = "application/vnd.android.package-archive";
            } else if (path.startsWith("/h5/") || path.endsWith(".html")) {
                body = Pages.page(backend, path.substring(4), ex.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else if (path.startsWith("/old/xs/") && ex.getRequestMethod().equals("GET")) {
                // the older screens' pictures and pages
                XsEndpoints.Reply got = XsCheckEndpoints.image(path.substring(5), ex.getRequestURI().getQuery());
                got = got != null ? got : XsEndpoints.get(backend, path.substring(5), ex.getRequestURI().getQuery());
                type = got.type;
                body = got.body;
            } else if (path.startsWith("/old/") || path.startsWith("/new/")) {
                boolean old = path.startsWith("/old/");
                Map<String, String> form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                Object reply;
                try {
                    Map<String, String> params = decrypt(form);
                    Backend.Result r = backend.call(path.substring(5), form.get("sessionid"), params);
                    reply = old ? oldEnvelope("ResponseSuccess", r.msg, r.count, 0, r.data)
                            : newEnvelope("0", r.msg, r.count, r.data);
                } catch (Backend.SessionException e) {
                    reply = old ? oldEnvelope("SessionErr", "未登录或登录失效", 0, -2, "")
                            : newEnvelope(SESSION_ERROR, "未登录或登录失效", 0, null);
                } catch (Backend.BusinessException e) {
                    reply = old ? oldEnvelope("ParamsErr", e.getMessage(), 0, -1, "")
                            : newEnvelope("-1", e.getMessage(), 0, null);
                }
                // the catalogue's pictures and pages are paths on this server
                body = JSON.writeValueAsString(reply).replace("\"/h5/", "\"http://127.0.0.1:" + port() + "/h5/")
                        .getBytes(StandardCharsets.UTF_8);
            } else {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            body = ("{\"errcode\":\"-1\",\"errmsg\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, Object> oldEnvelope(String result, String msg, int total, int errCode, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        m.put("msg", msg == null ? "" : msg);
        m.put("totalcount", String.valueOf(total));
        m.put("errCode", errCode);
        m.put("datainfo", data == null ? "" : data);
        return m;
    }

    private static Map<String, Object> newEnvelope(String code, String msg, int total, Object model) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errcode", code);
        m.put("errmsg", msg == null ? "" : msg);
        m.put("pagecount", String.valueOf(total));
        m.put("model", model);
        return m;
    }

    /** The business parameters: cipherkey holds the AES seek, cipherdata the JSON of the map. */
    Map<String, String> decrypt(Map<String, String> form) throws Exception {
        if (form.get("cipherkey") == null || form.get("cipherdata") == null) {
            throw new Backend.BusinessException("请求数据不完整");
        }
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] seek = rsa.doFinal(Base64.getMimeDecoder().decode(form.get("cipherkey")));
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(seek, "AES"), new IvParameterSpec(IV.getBytes()));
        byte[] plain = aes.doFinal(Base64.getMimeDecoder().decode(form.get("cipherdata")));
        Map<String, String> params = new HashMap<>();
        JSON.readTree(plain).fields().forEachRemaining(e ->
                params.put(e.getKey(), e.getValue().isNull() ? null : e.getValue().asText()));
        return params;
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static PrivateKey readPrivateKey(File pem) throws Exception {
        String text = new String(Files.readAllBytes(pem.toPath()), StandardCharsets.US_ASCII)
                .replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(text)));
    }
}
