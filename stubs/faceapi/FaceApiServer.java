// Stand-in for the face-analysis service, on the JDK's HttpServer: it answers a POSTed picture with a
// JSON array of faces {"left","top","width","height","age"}. A face is each 4-connected patch of at least
// 64 pixels whose grey ((r+g+b)/3) is under 224, in the order a row-by-row scan first meets it; its age is
// 100 x (255 - the patch's mean grey) / 255, to one decimal. A body that isn't a picture gets HTTP 400.
package faceapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;

import javax.imageio.ImageIO;

public final class FaceApiServer {

	/** Starts the service on this machine at the port of url. */
	public static HttpServer start(String url) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(url).getPort()), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				BufferedImage picture = ImageIO.read(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes()));
				byte[] reply = picture == null ? new byte[0] : faces(picture).getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(picture == null ? 400 : 200, reply.length == 0 ? -1 : reply.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(reply);
				}
			}
		});
		server.start();
		return server;
	}

	static String faces(BufferedImage picture) {
		int width = picture.getWidth(), height = picture.getHeight();
		int[] grey = new int[width * height];
		for (int i = 0; i < grey.length; i++) {
			int rgb = picture.getRGB(i % width, i / width);
			grey[i] = (((rgb >> 16) & 0xff) + ((rgb >> 8) & 0xff) + (rgb & 0xff)) / 3;
		}
		boolean[] seen = new boolean[grey.length];
		StringBuilder json = new StringBuilder("[");
		for (int start = 0; start < grey.length; start++) {
			if (seen[start] || grey[start] >= 224) {
				continue;
			}
			int left = width, top = height, right = 0, bottom = 0, count = 0;
			long sum = 0;
			Deque<Integer> patch = new ArrayDeque<Integer>();
			patch.push(start);
			seen[start] = true;
			while (!patch.isEmpty()) {
				int p = patch.pop(), x = p % width, y = p / width;
				left = Math.min(left, x);
				top = Math.min(top, y);
				right = Math.max(right, x);
				bottom = Math.max(bottom, y);
				count++;
				sum += grey[p];
				int[] next = {x > 0 ? p - 1 : -1, x < width - 1 ? p + 1 : -1, p - width, p + width};
				for (int q : next) {
					if (q >= 0 && q < grey.length && !seen[q] && grey[q] < 224) {
						seen[q] = true;
						patch.push(q);
					}
				}
			}
			if (count >= 64) {
				double age = Math.round(1000 * (255 - (double) sum / count) / 255) / 10.0;
				json.append(json.length() > 1 ? "," : "").append(String.format(Locale.ROOT,
						"{\"left\":%d,\"top\":%d,\"width\":%d,\"height\":%d,\"age\":%s}",
						left, top, right - left + 1, bottom - top + 1, age));
			}
		}
		return json.append("]").toString();
	}
}
