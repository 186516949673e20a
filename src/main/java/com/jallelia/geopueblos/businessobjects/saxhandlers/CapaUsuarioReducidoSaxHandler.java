package com.jallelia.geopueblos.businessobjects.saxhandlers;

import com.jallelia.geopueblos.beans.HashMapBean;
import com.jallelia.geopueblos.beans.PlacemarkBean;
import com.jallelia.geopueblos.excepciones.SAXTerminatorException;

import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Este manejador es el encargado de leer los elementos XML de la estructura XML
 * perteneciente a los datos dinamicos de usuario.
 * <p>
 * Esta clase se encargara de recorrer la estructura XML reduciendo el numero de
 * etiquetas a leer.
 * <p>
 * Su funcion consiste en llenar el HashMap del HashMapBean con los
 * placemarks leidos, indexados por su identificador, y guardar la fecha del
 * servidor como tag.
 *
 */
public class CapaUsuarioReducidoSaxHandler extends AbstractNavigationSaxHandler {

    /**
     * Text is buffered only while one of these flags is set, so other elements add nothing to the
     * buffer.
     */
    private boolean in_nFechaServer = false, in_nCodContenidoCapaUsuario = false, in_placemark = false;
    private HashMapBean<Integer, PlacemarkBean> navigationDataSet = new HashMapBean<Integer, PlacemarkBean>();
    private PlacemarkBean oPlacemark = null;

    /**
     * Metodo publico que es llamado desde fuera para recoger el HashMapBean con
     * los datos de los placemarks del XML.
     *
     * @return HashMapBean con los placemarks leidos.
     */
    public HashMapBean<Integer, PlacemarkBean> getParsedData() {
        return navigationDataSet;
    }

    /**
     * Metodo que es ejecutado justo antes de empezar a recibir eventos de SAX.
     */
    @Override
    public void startDocument() throws SAXException {
        // Replaces the map built by the field initialiser so each parse starts empty.
        navigationDataSet = new HashMapBean<Integer, PlacemarkBean>();
    }

    /**
     * Metodo que es ejecutado justo despues de que SAX termine sus eventos.
     */
    @Override
    public void endDocument() throws SAXException {
    }

    /**
     * Metodo publico que es llamado cada vez que se encuentra una etiqueta de
     * apertura de XML. Detiene el parseo al llegar a la capa de usuario completa,
     * activa el flag de la fecha del servidor o delega en el manejador de
     * placemarks.
     */
    @Override
    public void startElement(String namespaceURI, String localName, String qName,
                             Attributes atts) throws SAXException {
        if (localName.equals("capaUsuario")) {
            // Stops parsing at a full capaUsuario element, so only the reduced part before it is
            // read.
            throw new SAXTerminatorException();
        } else if (localName.equals("capaUsuarioReducido")) {
        } else if (localName.equals("nFechaServer")) {
            in_nFechaServer = true;
        } else {
            // Every other tag, including nID and placemark, goes through the placemark handler.
            startElementPlacemark(namespaceURI, localName, qName, atts);
        }
    }

    /**
     * Metodo publico que es llamado cada vez que se encuentra una etiqueta de
     * cierre de XML. Guarda el valor leido en el bean correspondiente y
     * desactiva el flag de la etiqueta que ha terminado.
     */
    @Override
    public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException {
        // Inside a placemark, end tags go to the placemark handler first, so an nFechaServer
        // closed there is not stored as the tag.
        if (in_placemark) {
            endElementPlacemark(namespaceURI, localName, qName);
        } else if (localName.equals("nFechaServer")) {
            String value = textBuffer.toString();
            textBuffer.setLength(0);
            Date fFechaCreacionMax = getDateValue(value);
            // The server date is kept as the map's tag, not as an entry.
            navigationDataSet.setTag(fFechaCreacionMax);
            in_nFechaServer = false;
        }
    }

    /**
     * Metodo que es llamado siempre por SAX justo entre startElement() y
     * endElement().
     *
     * @param ch     Vector de caracteres.
     * @param start  Entero que nos indica el inicio del vector.
     * @param length Entero que nos indica el tamaño del contenido del
     *               vector.
     */
    @Override
    public void characters(char[] ch, int start, int length) {
        String value = new String(ch, start, length);
        if (in_nFechaServer) {
            textBuffer.append(value);
        } else if (in_placemark)
            charactersPlacemark(value);
    }

    /* METODOS PRIVADOS DE AYUDA */

    /**
     * Manejador de placemarks para el comienzo de etiqueta.
     */
    private void startElementPlacemark(String namespaceURI, String localName,
                                       String qName, Attributes atts) throws SAXException {
        if (localName.equals("placemark")) {
            in_placemark = true;
            oPlacemark = new PlacemarkBean();
        } else if (localName.equals("nID")) {
            // nID is flagged even outside a placemark, but its text is buffered only while
            // in_placemark is also set.
            in_nCodContenidoCapaUsuario = true;
        }
    }

    /**
     * Manejador de placemarks para el final de etiqueta.
     */
    private void endElementPlacemark(String namespaceURI, String localName,
                                     String qName) throws SAXException {
        if (localName.equals("placemark")) {
            in_placemark = false;
            // Placemarks are keyed by id, so a repeated id replaces the earlier placemark; a
            // placemark without nID is stored under whatever getIdPlacemark returns unset.
            navigationDataSet.getColeccionDatos().put(oPlacemark.getIdPlacemark(),
                    oPlacemark);
            oPlacemark = null;
        } else if (localName.equals("nID")) {
            String value = textBuffer.toString();
            textBuffer.setLength(0);
            oPlacemark.setIdPlacemark(getIntegerValue(value));
            // Clearing the flag stops later text inside the placemark from going into the buffer.
            in_nCodContenidoCapaUsuario = false;
        }
    }

    /**
     * Manejador de caracteres para el placemark.
     */
    private void charactersPlacemark(String value) {
        if (in_nCodContenidoCapaUsuario) {
            textBuffer.append(value);
        }
    }

}// END CLASS
