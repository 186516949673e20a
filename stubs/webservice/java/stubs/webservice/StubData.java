// Part of the stand-in for the GeoPueblos app's web service (ResponseMiTierra.aspx), written for this
// project: the real service can't be had, so WebServiceStub answers the app's requests from these data.
// This class reads the plain data files of the stand-in's data folder (stubs/webservice/data):
//   municipios.tsv                                    tab-separated rows, '#' starts a comment line;
//   arbol.xml                                         branches and the layer tree of rural groups 1..7;
//   capas/<id>.xml                                    one layer each: its type, name, icon and items;
//   img/*.png, kml/*.kml                              files served by GET.
// Every file says its own layout in its first lines.
package stubs.webservice;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class StubData {

    /** The date format of the service, both ways: dd/MM/yyyy HH:mm:ss, hours 00-23. */
    static final DateTimeFormatter FECHA = DateTimeFormatter.ofPattern("dd/MM/uuuu HH:mm:ss")
            .withResolverStyle(ResolverStyle.STRICT);

    /** TipoCapa values whose items are polygons, sent as {@code dato} elements. */
    static boolean isPolygonType(int tipo) {
        return tipo == 7 || tipo == 8;
    }

    record Municipio(int cod, int provincia, String nombre, String lat, String lon, String habitantes,
            String descripcion) { }

    record Rama(int nNum, String nombre, String icono) { }

    record RamaGrupo(int nNum, List<Integer> capas) { }

    record Grupo(int id, String nombre, List<RamaGrupo> ramas, List<Integer> sueltas) { }

    /** One item of a layer: its fixed attributes and its element, whose children are sent. */
    record Item(int nID, int municipio, String lat, String lon, LocalDateTime fecha, Element element) { }

    /** One layer; {@code cabecera} holds the root children other than items (header fields). */
    record Capa(int id, int tipo, String nombre, String icono, boolean compartir, boolean primerAcceso,
            LocalDateTime modificada, List<Element> cabecera, List<Item> items) {

        /** The layer's latest change: the latest of its own date and its items' dates. */
        LocalDateTime ultimoCambio() {
            LocalDateTime last = modificada;
            for (Item item : items) {
                if (last == null || item.fecha().isAfter(last)) {
                    last = item.fecha();
                }
            }
            return last;
        }
    }

    final Path dir;
    final Map<Integer, Municipio> municipios = new LinkedHashMap<>();
    final Map<Integer, Rama> ramas = new LinkedHashMap<>();
    final Map<Integer, Grupo> grupos = new LinkedHashMap<>();
    final Map<Integer, Capa> capas = new TreeMap<>();

    private static final Pattern COLOR = Pattern.compile("#[0-9A-Fa-f]{6}([0-9A-Fa-f]{2})?");
    private static final Pattern OPACIDAD = Pattern.compile("[0-9A-Fa-f]{2}");

    private StubData(Path dir) {
        this.dir = dir;
    }

    /** Reads and checks every data file of {@code dir}; a mistake in the data stops the start. */
    static StubData load(Path dir) throws IOException {
        StubData d = new StubData(dir.toAbsolutePath().normalize());
        try {
            for (String[] r : tsv(dir.resolve("municipios.tsv"), 7)) {
                Municipio m = new Municipio(integer(r[0]), integer(r[1]), r[2], coord(r[3]), coord(r[4]), r[5], r[6]);
                d.municipios.put(m.cod(), m);
            }
            try (DirectoryStream<Path> files = Files.newDirectoryStream(dir.resolve("capas"), "*.xml")) {
                for (Path f : files) {
                    Capa c = d.readCapa(f);
                    check(d.capas.put(c.id(), c) == null, f + ": layer " + c.id() + " defined twice");
                }
            }
            d.readArbol(dir.resolve("arbol.xml"));
        } catch (IllegalArgumentException e) {
            throw new IllegalStateException("Bad stand-in data in " + dir + ": " + e.getMessage(), e);
        }
        return d;
    }

    private static List<String[]> tsv(Path file, int columns) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] r = line.split("\t", -1);
            check(r.length == columns, file.getFileName() + ": " + columns + " columns expected in: " + line);
            for (int i = 0; i < r.length; i++) {
                r[i] = r[i].trim();
            }
            rows.add(r);
        }
        return rows;
    }

    private void readArbol(Path file) throws IOException {
        Element root = parse(file);
        for (Element e : children(root, "rama")) {
            Rama r = new Rama(integer(e.getAttribute("nNum")), required(e, "nombre"), required(e, "icono"));
            ramas.put(r.nNum(), r);
        }
        for (Element g : children(root, "grupo")) {
            int id = integer(g.getAttribute("id"));
            List<RamaGrupo> rs = new ArrayList<>();
            for (Element e : children(g, "rama")) {
                int nNum = integer(e.getAttribute("nNum"));
                check(ramas.containsKey(nNum), "arbol.xml: group " + id + ": branch " + nNum + " is not defined");
                rs.add(new RamaGrupo(nNum, layerList(e.getAttribute("capas"), "group " + id)));
            }
            List<Integer> sueltas = new ArrayList<>();
            for (Element e : children(g, "sueltas")) {
                sueltas.addAll(layerList(e.getTextContent(), "group " + id));
            }
            grupos.put(id, new Grupo(id, g.getAttribute("nombre"), List.copyOf(rs), List.copyOf(sueltas)));
        }
    }

    private List<Integer> layerList(String text, String where) {
        List<Integer> ids = new ArrayList<>();
        for (String s : text.trim().split("\\s+")) {
            if (!s.isEmpty()) {
                int id = integer(s);
                check(capas.containsKey(id), "arbol.xml: " + where + ": layer " + id + " has no capas/" + id + ".xml");
                ids.add(id);
            }
        }
        return List.copyOf(ids);
    }

    private Capa readCapa(Path file) throws IOException {
        Element root = parse(file);
        String where = "capas/" + file.getFileName();
        int id = integer(root.getAttribute("id"));
        int tipo = integer(root.getAttribute("tipo"));
        check(tipo >= 1 && tipo <= 11, where + ": tipo must be 1..11");
        boolean poligonos = isPolygonType(tipo);
        List<Element> cabecera = new ArrayList<>();
        List<Item> items = new ArrayList<>();
        for (Element e : children(root, null)) {
            if (!e.getTagName().equals("item")) {
                check(!e.getTextContent().isBlank(), where + ": empty header field " + e.getTagName());
                cabecera.add(e);
                continue;
            }
            int nID = integer(e.getAttribute("nID"));
            String w = where + " item " + nID;
            check(items.stream().noneMatch(i -> i.nID() == nID), w + ": nID used twice");
            int municipio = integer(e.getAttribute("municipio"));
            check(municipios.containsKey(municipio), w + ": unknown municipality " + municipio);
            String lat = e.getAttribute("lat").isEmpty() ? null : coord(e.getAttribute("lat"));
            String lon = e.getAttribute("lon").isEmpty() ? null : coord(e.getAttribute("lon"));
            check(poligonos || (lat != null && lon != null), w + ": a point item needs lat and lon");
            int nPoligonos = 0;
            for (Element c : children(e, null)) {
                switch (c.getTagName()) {
                    case "poligono" -> {
                        nPoligonos++;
                        check(COLOR.matcher(c.getAttribute("borde")).matches()
                                && COLOR.matcher(c.getAttribute("area")).matches(), w + ": colours are #RRGGBB");
                        check(OPACIDAD.matcher(c.getAttribute("opacidad")).matches(), w + ": opacidad is 2 hex digits");
                        check(vertices(c.getTextContent()).size() >= 3, w + ": a polygon needs 3 vertices");
                    }
                    case "foto", "video" -> required(c, "src");
                    case "proyecto" -> required(c, "nombre");
                    case "distintivo" -> required(c, "src");
                    default -> check(!c.getTextContent().isBlank(), w + ": empty element " + c.getTagName());
                }
            }
            check(!poligonos || nPoligonos > 0, w + ": a polygon layer item needs a <poligono>");
            items.add(new Item(nID, municipio, lat, lon, fecha(e.getAttribute("fecha"), w), e));
        }
        String mod = root.getAttribute("modificada");
        check(!items.isEmpty() || !mod.isEmpty(), where + ": a layer without items needs modificada");
        return new Capa(id, tipo, required(root, "nombre"), required(root, "icono"),
                Boolean.parseBoolean(root.getAttribute("compartir")),
                Boolean.parseBoolean(root.getAttribute("primerAcceso")),
                mod.isEmpty() ? null : fecha(mod, where), List.copyOf(cabecera), List.copyOf(items));
    }

    /** The vertices of a polygon text "lat,lon lat,lon ...", each as {lat, lon}. */
    static List<String[]> vertices(String text) {
        List<String[]> v = new ArrayList<>();
        for (String pair : text.trim().split("\\s+")) {
            String[] ll = pair.split(",");
            check(ll.length == 2, "bad vertex " + pair);
            v.add(new String[] {coord(ll[0]), coord(ll[1])});
        }
        return v;
    }

    static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element e && (name == null || e.getTagName().equals(name))) {
                list.add(e);
            }
        }
        return Collections.unmodifiableList(list);
    }

    private static Element parse(Path file) throws IOException {
        try (InputStream in = Files.newInputStream(file)) {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setIgnoringComments(true);
            f.setExpandEntityReferences(false);
            return f.newDocumentBuilder().parse(in, file.toUri().toString()).getDocumentElement();
        } catch (javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException e) {
            throw new IllegalArgumentException(file + ": " + e.getMessage(), e);
        }
    }

    private static String required(Element e, String attribute) {
        String v = e.getAttribute(attribute).trim();
        check(!v.isEmpty(), "<" + e.getTagName() + "> needs " + attribute);
        return v;
    }

    private static LocalDateTime fecha(String text, String where) {
        try {
            return LocalDateTime.parse(text.trim(), FECHA);
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException(where + ": date '" + text + "' is not dd/MM/yyyy HH:mm:ss");
        }
    }

    private static int integer(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("'" + text + "' is not an integer");
        }
    }

    /** A coordinate in decimal degrees, kept as written. */
    private static String coord(String text) {
        String t = text.trim();
        try {
            Double.parseDouble(t);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("'" + text + "' is not a coordinate in decimal degrees");
        }
        return t;
    }

    private static void check(boolean ok, String message) {
        if (!ok) {
            throw new IllegalArgumentException(message);
        }
    }
}
