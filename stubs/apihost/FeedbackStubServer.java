// Stand-in for the app's feedback API host (UrlConfig.BASE_URL), which can't be reached here.
// JDK only. It takes POST /feedback with the form fields content and contact, keeps each
// submission (one tab-separated line in the store file, or in memory), and answers 200 when the
// content is there, 400 when it is missing, 404 for any other path or method.
// Run: java stubs/apihost/FeedbackStubServer.java [port] [store-file]
package apihost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FeedbackStubServer {
  private final HttpServer server;
  private final Path store;
  private final List<String> submissions = new ArrayList<>();

  private FeedbackStubServer(int port, Path store) throws IOException {
    this.store = store;
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", this::handle);
  }

  /** Starts on 127.0.0.1:port (0 picks a free port); store may be null to keep submissions in memory. */
  public static FeedbackStubServer start(int port, Path store) throws IOException {
    FeedbackStubServer stub = new FeedbackStubServer(port, store);
    stub.server.start();
    return stub;
  }

  public String baseUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  /** Each kept submission as "content\tcontact". */
  public synchronized List<String> submissions() {
    return new ArrayList<>(submissions);
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    if (!"/feedback".equals(exchange.getRequestURI().getPath())
        || !"POST".equals(exchange.getRequestMethod())) {
      answer(exchange, 404, "{\"code\":404,\"msg\":\"not found\"}");
      return;
    }
    Map<String, String> form = parseForm(
        new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    String content = form.getOrDefault("content", "").trim();
    if (content.isEmpty()) {
      answer(exchange, 400, "{\"code\":400,\"msg\":\"content is required\"}");
      return;
    }
    keep(content.replace('\t', ' ').replace('\n', ' ') + "\t"
        + form.getOrDefault("contact", "").replace('\t', ' ').replace('\n', ' '));
    answer(exchange, 200, "{\"code\":0,\"msg\":\"ok\"}");
  }

  private synchronized void keep(String line) throws IOException {
    submissions.add(line);
    if (store != null) {
      Files.writeString(store, line + "\n", StandardCharsets.UTF_8,
          StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }
    System.out.println("feedback: " + line);
  }

  private static Map<String, String> parseForm(String body) {
    Map<String, String> form = new HashMap<>();
    for (String pair : body.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
    return form;
  }

  private static void answer(HttpExchange exchange, int status, String json) throws IOException {
    byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
    Path store = Path.of(args.length > 1 ? args[1] : "feedback-store.tsv");
    FeedbackStubServer stub = start(port, store);
    System.out.println("feedback stub server on " + stub.baseUrl() + ", store " + store.toAbsolutePath());
  }
}
