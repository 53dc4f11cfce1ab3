// Stand-in for the ad server behind Config.URL_AD (an outside ad service): it answers each request with a
// 320x50 HTML banner holding one link, made from the asking app's package; a request with no package gets no ad.
// Start it with: java -cp target/classes adserver.AdServer PORT
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AdServer {

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/req_ads", exchange -> {
			Map<String, String> query = new HashMap<>();
			String raw = exchange.getRequestURI().getRawQuery();
			for(String pair : raw == null ? new String[0] : raw.split("&")){
				String[] kv = pair.split("=", 2);
				query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			String pkg = query.getOrDefault("packageName", "");
			String html = pkg.isEmpty() ? "" : "<html><body style=\"margin:0\"><a href=\"https://ads.localhost/click?app=" + pkg
					+ "\" style=\"display:block;width:320px;height:50px;background:#00adcc;color:#ffffff\">Ad for " + pkg + "</a></body></html>";
			byte[] body = html.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			exchange.sendResponseHeaders(200, 0);
			try(OutputStream out = exchange.getResponseBody()){
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}
}
