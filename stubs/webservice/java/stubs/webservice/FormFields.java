// Part of the stand-in for the GeoPueblos app's web service (ResponseMiTierra.aspx), written for this
// project. This class reads the fields of a request the way the app sends them: a multipart/form-data
// body whose parts carry only a Content-Disposition header (HttpClient's BROWSER_COMPATIBLE mode) and
// are decoded as UTF-8. When a field comes twice, the first value counts.
package stubs.webservice;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;

final class FormFields {

    private static final int MAX_BODY = 1 << 20;
    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=(\"([^\"]*)\"|[^;\\s]+)");
    private static final Pattern NAME = Pattern.compile("(?i)[;\\s]name=(\"([^\"]*)\"|[^;\\s]+)");
    private static final Pattern CHARSET = Pattern.compile("(?i)charset=\"?([^;\\s\"]+)");

    private FormFields() {
    }

    /** The fields of the request's body. */
    static Map<String, String> read(HttpExchange ex) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        byte[] body = readBody(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (lower.startsWith("multipart/form-data")) {
            Matcher m = BOUNDARY.matcher(type);
            if (!m.find()) {
                throw new IOException("multipart body without a boundary");
            }
            multipart(body, m.group(2) != null ? m.group(2) : m.group(1), fields);
        }
        return fields;
    }

    private static byte[] readBody(InputStream in) throws IOException {
        byte[] body = in.readNBytes(MAX_BODY + 1);
        if (body.length > MAX_BODY) {
            throw new IOException("request body over " + MAX_BODY + " bytes");
        }
        return body;
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> fields) {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, first, 0);
        if (pos < 0) {
            return;
        }
        pos += first.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            // The delimiter line ends with CRLF; the part's headers follow.
            int lineEnd = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (lineEnd < 0) {
                return;
            }
            int end = indexOf(body, next, lineEnd);
            if (end < 0) {
                return;
            }
            part(body, lineEnd, end, fields);
            pos = end + next.length;
        }
    }

    /** One part: {@code lineEnd} is the CRLF that ends its delimiter line, {@code end} the CRLF before the next. */
    private static void part(byte[] body, int lineEnd, int end, Map<String, String> fields) {
        int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), lineEnd);
        if (headersEnd < 0 || headersEnd > end) {
            return;
        }
        String name = null;
        Charset charset = StandardCharsets.UTF_8;
        int start = lineEnd + 2;
        String headers = headersEnd > start ? new String(body, start, headersEnd - start, StandardCharsets.UTF_8) : "";
        for (String line : headers.split("\r\n")) {
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("content-disposition:")) {
                Matcher m = NAME.matcher(line);
                if (m.find()) {
                    name = m.group(2) != null ? m.group(2) : m.group(1);
                }
            } else if (lower.startsWith("content-type:")) {
                Matcher m = CHARSET.matcher(line);
                if (m.find() && Charset.isSupported(m.group(1))) {
                    charset = Charset.forName(m.group(1));
                }
            }
        }
        int valueStart = headersEnd + 4;
        if (name != null && valueStart <= end) {
            fields.putIfAbsent(name, new String(body, valueStart, end - valueStart, charset));
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
