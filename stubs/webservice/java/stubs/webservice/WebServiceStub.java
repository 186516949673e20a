// A stand-in for the GeoPueblos app's web service (Constantes.URL_PETICION, .../ResponseMiTierra.aspx),
// written for this project: the real service can't be had, so this small HTTP server answers what the
// app really sends, computing every answer from the plain data files of stubs/webservice/data (see
// StubData) and the request. It uses only the JDK (com.sun.net.httpserver) and listens on 127.0.0.1.
//
//   java -cp <classes> stubs.webservice.WebServiceStub PORT [DATA_DIR]      (PORT 0 = any free port)
//   WebServiceStub.startOnce()   starts it once per JVM on a free port, sets the system property
//                                geopueblos.url (read by Constantes.URL_DOMINIO) and returns that URL.
//
// POST (multipart/form-data, as the app sends it) to /ResponseMiTierra.aspx with field oper:
//   5  municipalities of province cod1                            (Municipio)
//   51 municipalities whose name contains cod1, ignoring case and accents
//   7  layer tree of rural group cod1 (Rama branches, loose Capa layers)
//   91 layer cod1 as the full layer document (capaUsuario); with fe (dd/MM/yyyy HH:mm:ss) 304 when the
//      layer has not changed after fe
// 204 means no results, 400 a request it does not understand. GET serves the data folder's img/*.png and
// kml/*.kml (in KML, {base} becomes this server's address). Addresses in answers are built from the
// request's Host header. Answers are UTF-8 text/xml, gzip-compressed when the request accepts gzip (as
// the app asks).
package stubs.webservice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.Collator;
import java.text.Normalizer;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPOutputStream;

import org.w3c.dom.Element;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class WebServiceStub {

    /** The system property Constantes.URL_DOMINIO reads; startOnce sets it. */
    public static final String URL_PROPERTY = "geopueblos.url";
    /** Optional system property: the data folder for startOnce (default stubs/webservice/data). */
    public static final String DATA_PROPERTY = "geopueblos.stub.data";
    /** The default data folder, relative to the working directory (the project root). */
    public static final String DEFAULT_DATA_DIR = "stubs/webservice/data";
    public static final String PATH = "/ResponseMiTierra.aspx";

    /** Set to the base URL of the server startOnce started; shared by every class loader of the JVM. */
    private static final String STARTED_PROPERTY = "stubs.webservice.started";
    /** A string literal is interned, so this is one object for every class loader: a JVM-wide lock. */
    private static final Object START_LOCK = "stubs.webservice.WebServiceStub.startOnce";

    private static final String XML_TYPE = "text/xml; charset=utf-8";

    private final HttpServer server;
    private final StubData data;
    private final boolean log;

    private WebServiceStub(HttpServer server, StubData data, boolean log) {
        this.server = server;
        this.data = data;
        this.log = log;
    }

    /** Starts a server on 127.0.0.1:{@code port} (0 = any free port) with the data of {@code dataDir}. */
    public static WebServiceStub start(int port, Path dataDir, boolean log) throws IOException {
        StubData data = StubData.load(dataDir);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "webservice-stub");
            t.setDaemon(true);
            return t;
        });
        WebServiceStub stub = new WebServiceStub(server, data, log);
        server.createContext("/", stub::handle);
        server.setExecutor(executor);
        server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * Starts the stand-in once per JVM on a free port, sets the system property {@code geopueblos.url}
     * to {@code http://127.0.0.1:PORT} and returns it. Later calls, from any class loader, return the
     * same URL while that server answers; if {@code geopueblos.url} was already set to a server that
     * answers, that one is used. Call it before Constantes is loaded, which reads the property once.
     * The server's threads are daemons: it does not keep the JVM alive.
     */
    public static String startOnce() {
        synchronized (START_LOCK) {
            String started = System.getProperty(STARTED_PROPERTY);
            if (started != null && listening(started)) {
                System.setProperty(URL_PROPERTY, started);
                return started;
            }
            String set = System.getProperty(URL_PROPERTY);
            if (set != null && listening(set)) {
                return set;
            }
            Path dataDir = Paths.get(System.getProperty(DATA_PROPERTY, DEFAULT_DATA_DIR));
            AtomicReference<Object> result = new AtomicReference<>();
            // Started from a daemon thread, so that the server's dispatcher thread is a daemon too.
            Thread starter = new Thread(() -> {
                try {
                    result.set(start(0, dataDir, false));
                } catch (IOException | RuntimeException e) {
                    result.set(e);
                }
            }, "webservice-stub-start");
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException("interrupted while starting the web service stand-in", e);
            }
            if (!(result.get() instanceof WebServiceStub stub)) {
                throw new IllegalStateException("the web service stand-in did not start (data: "
                        + dataDir.toAbsolutePath() + ")", (Throwable) result.get());
            }
            String url = stub.baseUrl();
            System.setProperty(STARTED_PROPERTY, url);
            System.setProperty(URL_PROPERTY, url);
            return url;
        }
    }

    private static boolean listening(String url) {
        try {
            URI uri = URI.create(url);
            if (uri.getHost() == null) {
                return false;
            }
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress(uri.getHost(), uri.getPort() < 0 ? 80 : uri.getPort()), 500);
                return true;
            }
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1 || args.length > 2) {
            System.err.println("usage: java -cp <classes> stubs.webservice.WebServiceStub PORT [DATA_DIR]");
            System.err.println("  PORT 0 = any free port; DATA_DIR defaults to " + DEFAULT_DATA_DIR);
            System.exit(2);
        }
        Path dataDir = Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA_DIR);
        WebServiceStub stub = start(Integer.parseInt(args[0]), dataDir, true);
        System.out.println("GeoPueblos web service stand-in on " + stub.baseUrl() + PATH
                + " (data: " + stub.data.dir + ")");
        System.out.println("Point the app at it with -D" + URL_PROPERTY + "=" + stub.baseUrl());
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP

    private record Answer(int status, String type, byte[] body) {
        static Answer status(int status) {
            return new Answer(status, null, null);
        }

        static Answer xml(Xml xml) {
            return new Answer(200, XML_TYPE, xml.bytes());
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String what = ex.getRequestMethod() + " " + ex.getRequestURI();
        Answer answer;
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.equalsIgnoreCase(PATH) && method.equals("POST")) {
                Map<String, String> fields = FormFields.read(ex);
                what = method + " " + path + " " + fields;
                answer = operation(fields, base(ex));
            } else if (method.equals("GET")) {
                ex.getRequestBody().readAllBytes();
                answer = file(path, base(ex));
            } else {
                answer = Answer.status(405);
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            answer = Answer.status(500);
        }
        if (log) {
            System.out.println(what + " -> " + answer.status());
        }
        try {
            if (answer.body() == null) {
                ex.sendResponseHeaders(answer.status(), -1);
            } else {
                byte[] body = answer.body();
                String accepts = ex.getRequestHeaders().getFirst("Accept-Encoding");
                if (accepts != null && accepts.contains("gzip")) {
                    ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                    try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                        gzip.write(body);
                    }
                    body = zipped.toByteArray();
                    ex.getResponseHeaders().set("Content-Encoding", "gzip");
                }
                ex.getResponseHeaders().set("Content-Type", answer.type());
                ex.sendResponseHeaders(answer.status(), body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
        } finally {
            ex.close();
        }
    }

    /** http://HOST as the request named it, so addresses lead back here on whatever port. */
    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null || host.isBlank() ? "127.0.0.1:" + port() : host.trim());
    }

    private Answer file(String path, String base) throws IOException {
        String lower = path.toLowerCase(Locale.ROOT);
        boolean png = lower.startsWith("/img/") && lower.endsWith(".png");
        boolean kml = lower.startsWith("/kml/") && lower.endsWith(".kml");
        if (!png && !kml) {
            return Answer.status(404);
        }
        Path f = data.dir.resolve(path.substring(1)).normalize();
        if (!f.startsWith(data.dir) || !Files.isRegularFile(f)) {
            return Answer.status(404);
        }
        if (png) {
            return new Answer(200, "image/png", Files.readAllBytes(f));
        }
        String text = Files.readString(f, StandardCharsets.UTF_8).replace("{base}", base);
        return new Answer(200, "application/vnd.google-earth.kml+xml; charset=utf-8",
                text.getBytes(StandardCharsets.UTF_8));
    }

    private Answer operation(Map<String, String> f, String base) {
        String oper = f.getOrDefault("oper", "").trim();
        String cod1 = f.get("cod1") == null ? null : f.get("cod1").trim();
        return switch (oper) {
            case "5" -> municipios(cod1);
            case "51" -> municipiosLiteral(cod1);
            case "7" -> arbolCapas(cod1, base);
            case "91" -> datosCapa(cod1, f.get("fe"), base);
            default -> Answer.status(400);
        };
    }

    private static Integer code(String text) {
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // opers 5, 51

    private Answer municipios(String cod1) {
        List<StubData.Municipio> found = new ArrayList<>();
        for (StubData.Municipio m : data.municipios.values()) {
            if (Integer.valueOf(m.provincia()).equals(code(cod1))) {
                found.add(m);
            }
        }
        return municipiosDocument(found);
    }

    private Answer municipiosLiteral(String cod1) {
        String text = cod1 == null ? "" : fold(cod1);
        if (text.isEmpty()) {
            return Answer.status(204);
        }
        List<StubData.Municipio> found = new ArrayList<>();
        for (StubData.Municipio m : data.municipios.values()) {
            if (fold(m.nombre()).contains(text)) {
                found.add(m);
            }
        }
        return municipiosDocument(found);
    }

    /** Lower case without accents: "Méntrida" and "MENTRIDA" both become "mentrida". */
    static String fold(String text) {
        return Normalizer.normalize(text.trim(), Normalizer.Form.NFD).replaceAll("\\p{M}+", "")
                .toLowerCase(Locale.ROOT);
    }

    private Answer municipiosDocument(List<StubData.Municipio> found) {
        if (found.isEmpty()) {
            return Answer.status(204);
        }
        Collator collator = Collator.getInstance(new Locale("es", "ES"));
        found.sort(Comparator.comparing(StubData.Municipio::nombre, collator));
        Xml x = new Xml("Municipios");
        for (StubData.Municipio m : found) {
            x.open("Municipio")
                    .leaf("nCodMunicipio", m.cod())
                    .leaf("nCodProvincia", m.provincia())
                    .leaf("cTipoCapa", "MUN")
                    .leaf("cNombreMunicipio", m.nombre())
                    .leaf("cDescripcionMunicipio", m.descripcion())
                    .leaf("cLatitudGMaps", m.lat())
                    .leaf("cLongitudGMaps", m.lon())
                    .leaf("nNumeroHabitantes", m.habitantes())
                    .close();
        }
        return Answer.xml(x);
    }

    // ---------------------------------------------------------------------------------------------
    // oper 7

    private Answer arbolCapas(String cod1, String base) {
        Map<Integer, Set<Integer>> ramas = new LinkedHashMap<>();
        Set<Integer> sueltas = new LinkedHashSet<>();
        StubData.Grupo g = data.grupos.get(code(cod1));
        if (g == null) {
            return Answer.status(204);
        }
        for (StubData.RamaGrupo r : g.ramas()) {
            ramas.computeIfAbsent(r.nNum(), k -> new LinkedHashSet<>()).addAll(r.capas());
        }
        sueltas.addAll(g.sueltas());
        if (ramas.isEmpty() && sueltas.isEmpty()) {
            return Answer.status(204);
        }
        Xml x = new Xml("ArbolCapas");
        for (Map.Entry<Integer, Set<Integer>> e : ramas.entrySet()) {
            StubData.Rama rama = data.ramas.get(e.getKey());
            long compartir = e.getValue().stream().filter(id -> data.capas.get(id).compartir()).count();
            x.open("Rama", "nNum", String.valueOf(rama.nNum()), "cNombreCapa", rama.nombre(),
                    "cIconoArbol", url(rama.icono(), base), "CompartirTrue", String.valueOf(compartir),
                    "CompartirFalse", String.valueOf(e.getValue().size() - compartir));
            for (int id : e.getValue()) {
                capaDelArbol(x, data.capas.get(id), base);
            }
            x.close();
        }
        for (int id : sueltas) {
            capaDelArbol(x, data.capas.get(id), base);
        }
        return Answer.xml(x);
    }

    private static void capaDelArbol(Xml x, StubData.Capa c, String base) {
        x.open("Capa")
                .leaf("nCodCapa", c.id())
                .leaf("cNombreCapa", c.nombre())
                .leaf("cIcon", url(c.icono(), base))
                .leaf("nCodSubTipoCapa", c.tipo())
                .leaf("lHabilitarCompartir", String.valueOf(c.compartir()))
                .leaf("lVisibleMobilePrimerAcceso", String.valueOf(c.primerAcceso()))
                .close();
    }

    // ---------------------------------------------------------------------------------------------
    // oper 91

    private Answer datosCapa(String cod1, String fe, String base) {
        if (cod1 == null || cod1.isEmpty()) {
            return Answer.status(400);
        }
        StubData.Capa capa = data.capas.get(code(cod1));
        if (capa == null) {
            return Answer.status(204);
        }
        LocalDateTime last = capa.ultimoCambio();
        if (fe != null && last != null) {
            try {
                LocalDateTime cached = LocalDateTime.parse(fe.trim(), StubData.FECHA);
                if (!last.isAfter(cached)) {
                    return Answer.status(304);
                }
            } catch (DateTimeParseException e) {
                // An unreadable fe counts as absent: the whole layer is sent.
            }
        }
        return Answer.xml(capaDocument(capa, last, base));
    }

    private Xml capaDocument(StubData.Capa capa, LocalDateTime last, String base) {
        boolean poligonos = StubData.isPolygonType(capa.tipo());
        // Root capaUsuario: it tells CapaUsuarioReducidoSaxHandler that the layer changed (fe refresh).
        Xml x = new Xml("capaUsuario");
        if (last != null) {
            x.leaf("nFechaServer", last.format(StubData.FECHA));
        }
        x.leaf("nCodCapa", capa.id()).leaf("cNombreCapa", capa.nombre());
        for (Element e : capa.cabecera()) {
            x.leaf(e.getTagName(), url(e.getTextContent().trim(), base));
        }
        x.leaf("cIcon", url(capa.icono(), base));
        x.open(poligonos ? "datos" : "placemarks");
        int orden = 0;
        for (StubData.Item item : capa.items()) {
            orden++;
            x.open(poligonos ? "dato" : "placemark").leaf("nID", item.nID());
            if (!poligonos) {
                x.leaf("nOrden", orden);
            }
            List<Element> children = StubData.children(item.element(), null);
            for (Element c : children) {
                if (c.getTagName().equals("sNombre")) {
                    x.leaf("sNombre", c.getTextContent().trim());
                }
            }
            x.leaf("IDMunicipio", data.municipios.get(item.municipio()).nombre());
            if (item.lat() != null && item.lon() != null) {
                x.leaf("sLatitud", item.lat()).leaf("sLongitud", item.lon());
            }
            x.leaf("fFechaCreacion", item.fecha().format(StubData.FECHA));
            int poligono = 0;
            for (Element c : children) {
                switch (c.getTagName()) {
                    case "sNombre" -> { }
                    case "foto" -> x.inline("foto", "sURLFoto", url(c.getAttribute("src"), base),
                            "sUrlThumbnail", url(c.getAttribute("mini"), base));
                    case "video" -> x.inline("video", "urlvideo", url(c.getAttribute("src"), base),
                            "urlthumbnail", url(c.getAttribute("mini"), base));
                    case "criterio" -> x.inline("criterio", "descripcion", c.getTextContent().trim());
                    case "distintivo" -> x.inline("distintivo", "urldistintivo", url(c.getAttribute("src"), base));
                    case "proyecto" -> x.inline("proyecto", "sNombreProyecto", c.getAttribute("nombre"),
                            "sURLProyecto", url(c.getAttribute("url"), base));
                    case "poligono" -> {
                        // On one line: CapasPoligonosSaxHandler keeps text between poligono's children.
                        List<String> parts = new ArrayList<>(List.of("ID", String.valueOf(++poligono),
                                "sColorBorde", c.getAttribute("borde"), "sColorArea", c.getAttribute("area"),
                                "sNivelOpacidad", c.getAttribute("opacidad")));
                        StringBuilder coords = new StringBuilder();
                        for (String[] v : StubData.vertices(c.getTextContent())) {
                            coords.append("<coords><sLatitud>").append(v[0]).append("</sLatitud><sLongitud>")
                                    .append(v[1]).append("</sLongitud></coords>");
                        }
                        x.inlineRaw("poligono", parts, coords.toString());
                    }
                    default -> x.leaf(c.getTagName(), url(c.getTextContent().trim(), base));
                }
            }
            x.close();
        }
        x.close();
        return x;
    }

    /** A value starting with "/" is a path on this server: it becomes an address on the requested host. */
    private static String url(String value, String base) {
        return value != null && value.startsWith("/") ? base + value : value;
    }

    // ---------------------------------------------------------------------------------------------

    /** A small indented XML writer; elements with no text are left out. */
    private static final class Xml {
        private final StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
        private final List<String> open = new ArrayList<>();

        Xml(String root) {
            open(root);
        }

        Xml open(String name, String... attributes) {
            indent().append('<').append(name);
            for (int i = 0; i + 1 < attributes.length; i += 2) {
                sb.append(' ').append(attributes[i]).append("=\"").append(escape(attributes[i + 1], true)).append('"');
            }
            sb.append(">\n");
            open.add(name);
            return this;
        }

        Xml close() {
            String name = open.remove(open.size() - 1);
            indent().append("</").append(name).append(">\n");
            return this;
        }

        Xml leaf(String name, Object value) {
            String text = value == null ? null : value.toString().trim();
            if (text != null && !text.isEmpty()) {
                indent().append('<').append(name).append('>').append(escape(text, false))
                        .append("</").append(name).append(">\n");
            }
            return this;
        }

        /** {@code <name><k1>v1</k1>...</name>} on one line; pairs with no value are left out. */
        Xml inline(String name, String... pairs) {
            List<String> list = new ArrayList<>(List.of(pairs));
            return inlineRaw(name, list, "");
        }

        Xml inlineRaw(String name, List<String> pairs, String raw) {
            StringBuilder inner = new StringBuilder();
            for (int i = 0; i + 1 < pairs.size(); i += 2) {
                String v = pairs.get(i + 1);
                if (v != null && !v.isBlank()) {
                    inner.append('<').append(pairs.get(i)).append('>').append(escape(v.trim(), false))
                            .append("</").append(pairs.get(i)).append('>');
                }
            }
            inner.append(raw);
            if (inner.length() > 0) {
                indent().append('<').append(name).append('>').append(inner).append("</").append(name).append(">\n");
            }
            return this;
        }

        byte[] bytes() {
            while (!open.isEmpty()) {
                close();
            }
            return sb.toString().getBytes(StandardCharsets.UTF_8);
        }

        private StringBuilder indent() {
            return sb.append("  ".repeat(open.size()));
        }

        private static String escape(String text, boolean attribute) {
            StringBuilder out = new StringBuilder(text.length());
            for (char ch : text.toCharArray()) {
                switch (ch) {
                    case '&' -> out.append("&amp;");
                    case '<' -> out.append("&lt;");
                    case '>' -> out.append("&gt;");
                    case '"' -> out.append(attribute ? "&quot;" : "\"");
                    default -> out.append(ch);
                }
            }
            return out.toString();
        }
    }
}
