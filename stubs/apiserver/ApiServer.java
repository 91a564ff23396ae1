// Stand-in for the app's API server at HttpServerUrl: checks the sign (403 if bad), decrypts data sent with a token,
// answers {"action","data"}, encrypted back if it came so.
package apiserver;

import com.prisalin.bsapp.common.utils.CommonUtil;
import com.prisalin.bsapp.common.utils.ConfigReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.yundasys.appset.security.EncryptionFactory;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {
    public static HttpServer start() throws IOException {
        URI url = URI.create(ConfigReader.getConfig("HttpServerUrl"));
        // Binds loopback at the port and path of HttpServerUrl, ignoring the host that URL names.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
        server.createContext(url.getPath(), ApiServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        String token = form.get("token"), data = form.get("data");
        String content = "sign_method=" + form.get("sign_method") + "&req_time=" + form.get("req_time") + "&data=" + data
                + "&action=" + form.get("action") + "&appver=" + form.get("appver") + "&version=" + form.get("version")
                + (token == null || token.isEmpty() ? "" : "&token=" + token);
        String reply = "";
        int status = 403;
        try {
            if (EncryptionFactory.getEncryption(form.get("sign_method")).encodeRequest(content, null, "UTF-8")
                    .equals(content + "&sign=" + form.get("sign"))) {
                // Every action gets the same reply: the request's own data echoed back under its
                // action name.
                reply = new JSONObject().put("action", form.get("action"))
                        .put("data", new JSONObject(token == null ? data : CommonUtil.decrypt(data))).toString();
                reply = token == null ? reply : CommonUtil.encrypt(reply);
                status = 200;
            }
        } catch (Exception e) {
            status = 400;
        }
        byte[] body = reply.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
