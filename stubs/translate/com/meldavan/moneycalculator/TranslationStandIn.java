// Stand-in for the web translation service, which can't be reached here; used by the tests and the
// README's start command, never by the app itself. An HTTP server on 127.0.0.1 answers
// GET /translate_a/single?...&tl=<code>&q=<text> in the service's reply shape,
// [[["<text>","<source>"],...],null,"en"], one segment a word. It can't translate: each word comes
// back tagged with the target code ("gu:four"), and the last segment ends with a dot.
package com.meldavan.moneycalculator;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class TranslationStandIn {

    /**
     * Starts the server on a free port and returns the address to store as TRANSLATE_URL.
     */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/translate_a/single", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
            String[] words = query.get("q").split(" ");
            StringBuilder reply = new StringBuilder("[[");
            for (int i = 0; i < words.length; i++) {
                String end = i < words.length - 1 ? " " : "";
                reply.append(i > 0 ? "," : "").append("[\"").append(quote(query.get("tl") + ":" + words[i]))
                        .append(end.isEmpty() ? "." : end).append("\",\"").append(quote(words[i])).append(end).append("\"]");
            }
            byte[] body = reply.append("],null,\"en\"]\n").toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/translate_a/single";
    }

    private static String quote(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
