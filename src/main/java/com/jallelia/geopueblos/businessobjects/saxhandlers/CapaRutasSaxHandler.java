/*
 * Reads a routes layer XML document and keeps only the placemark whose nID equals the id given at
 * construction. For each placemark it builds a route bean, filling text fields, coordinates,
 * photos and videos as their closing tags arrive. It reads photo and video children through the
 * shared helpers. When the placemark that matches closes, the bean is added to the result and an
 * exception stops the parse. Non-matching placemarks are thrown away. At startDocument the handler
 * also looks up the stored placemark for the same layer and id through the application's data
 * adapter.
 */
package com.jallelia.geopueblos.businessobjects.saxhandlers;

import com.jallelia.geopueblos.GeoPueblosApplication;
import com.jallelia.geopueblos.adapters.db.DatosCapaLocalidadAdapterDB;
import com.jallelia.geopueblos.beans.Capas.CapaRutas;
import com.jallelia.geopueblos.beans.Capas.PlacemarkRutaBean;
import com.jallelia.geopueblos.beans.PlacemarkBean;
import com.jallelia.geopueblos.excepciones.SAXTerminatorException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CapaRutasSaxHandler extends CapaGenerica {
    /**
     * Result of the parse, replaced by a new empty CapaRutas at each startDocument.
     */
    CapaRutas navigationDataSet = null;
    private boolean in_placemark;
    private PlacemarkRutaBean oPlacemark = null;
    PlacemarkBean placemark = null;
    /**
     * Ids that pick the wanted placemark: nID is compared with each placemark's nID, and both ids
     * are passed to the database lookup.
     */
    private int nID = 0;
    private int idCapa = 0;


    /**
     * Returns null until a document starts; after the parse stops, it holds the layer name, if
     * read, and at most the one matching placemark.
     */
    public CapaRutas getParsedData() {
        return navigationDataSet;
    }

    public CapaRutasSaxHandler(int idCapa, int nID) {
        this.idCapa = idCapa;
        this.nID = nID;
    }

    @Override
    public void startDocument() throws SAXException {
        // Resetting here lets one handler instance parse more than one document without mixing
        // results.
        navigationDataSet = new CapaRutas();
        DatosCapaLocalidadAdapterDB datos = GeoPueblosApplication.getDatosCapalocalidad();
        placemark = datos.getPlacemarkCapa(idCapa, nID);
    }

    @Override
    public void endDocument() throws SAXException {
    }

    /**
     * Este manejador se encarga de manejar el principio de los elementos XML.
     * Su funcion consiste en inicializar los beans en los que se guardara la
     * informacion del XML.
     */
    @Override
    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) throws SAXException {

        // Each placemark tag starts a new bean; the previous one is already stored or discarded by
        // then.
        if (localName.equals("placemark")) {
            in_placemark = true;
            oPlacemark = new PlacemarkRutaBean();
        } else if (in_placemark) {
            if (localName.equals("foto")) {
                startElementFoto(namespaceURI, localName, qName, atts);
                // The add must come after the helper, which creates mFotoTmp, and before the
                // closing foto tag, which sets mFotoTmp to null; later child tags then fill the
                // same object that is already in the list.
                oPlacemark.getFotos().getColeccionDatos().add(mFotoTmp);
            } else if (localName.equals("video")) {
                startElementVideo(namespaceURI, localName, qName, atts);
                oPlacemark.getVideos().getColeccionDatos().add(mVideoTmp);
            }
        }
    }

    /**
     * Este manejador se encarga de manejar el fin de los elementos XML. Su
     * funcion consiste en asignar el valor que se va leyendo del XML a los
     * beans correspondientes. Al cerrar el placemark buscado se guarda y se
     * detiene el parseo.
     */
    @Override
    public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException {


        // The layer name is read wherever its tag appears, but only if it closes before the
        // matching placemark, since parsing stops there.
        if (localName.equals("cNombreCapa")) {
            String value = textBuffer.toString();
            textBuffer.setLength(0);
            navigationDataSet.setcNombreCapa(getStringValue(value));
        } else if (localName.equals("placemark")) {
            in_placemark = false;
            // Relies on an nID child having set the bean's id before the placemark closes.
            // Example: built with nID 7, a placemark whose nID is 3 is dropped, and the one with 7
            // is stored.
            if (oPlacemark.getnID().compareTo(nID) == 0) {
                navigationDataSet.getPlacemarks().getColeccionDatos().add(oPlacemark);
                // Throwing from the callback ends the parse at once, so nothing after the wanted
                // placemark is read.
                throw new SAXTerminatorException();
            } else {
                oPlacemark = null;
            }
        } else {
            if (in_placemark) {
                // Photo and video state is checked before the placemark's own fields, so their
                // children, even with a shared tag name, go to the media bean.
                if (in_foto) {
                    endElementFoto(namespaceURI, localName, qName);
                } else if (in_video) {
                    endElementVideo(namespaceURI, localName, qName);
                } else if (localName.equals("nID")) {
                    String value = textBuffer.toString();
                    textBuffer.setLength(0);
                    oPlacemark.setnID(getIntegerValue(value));
                } else if (localName.equals("sNombre")) {
                    String value = textBuffer.toString();
                    textBuffer.setLength(0);
                    oPlacemark.setsNombre(getStringValue(value));
                } else if (localName.equals("IDMunicipio")) {
                    String value = textBuffer.toString();
                    textBuffer.setLength(0);
                    oPlacemark.setIDMunicipio(getStringValue(value));
                } else if (localName.equals("sLatitud")) {
                    String value = textBuffer.toString();
                    textBuffer.setLength(0);
                    // Reached only outside any photo or video, so these coordinates belong to the
                    // placemark itself.
                    oPlacemark.setLatitudGMaps(getDoubleValue(value));
                } else if (localName.equals("sLongitud")) {
                    String value = textBuffer.toString();
                    textBuffer.setLength(0);
                    oPlacemark.setLongitudGMaps(getDoubleValue(value));
                } else if (localName.equals("cDescripcionRuta")) {
                    String value = textBuffer.toString();
                    textBuffer.setLength(0);
                    oPlacemark.setcDescripcionRuta(getStringValue(value));
                } else if (localName.equals("cDistanciaRuta")) {
                    String value = textBuffer.toString();
                    textBuffer.setLength(0);
                    oPlacemark.setcDistanciaRuta(getStringValue(value));
                } else if (localName.equals("cDuracionRuta")) {
                    String value = textBuffer.toString();
                    textBuffer.setLength(0);
                    oPlacemark.setcDuracionRuta(getStringValue(value));
                } else if (localName.equals("cAguaPotable")) {
                    String value = textBuffer.toString();
                    textBuffer.setLength(0);
                    oPlacemark.setcAguaPotable(getStringValue(value));
                } else if (localName.equals("cDescripcionGradoDificultad")) {
                    String value = textBuffer.toString();
                    textBuffer.setLength(0);
                    oPlacemark.setcDescripcionGradoDificultad(getStringValue(value));
                } else if (localName.equals("cConsejos")) {
                    String value = textBuffer.toString();
                    textBuffer.setLength(0);
                    oPlacemark.setcConsejos(getStringValue(value));
                } else if (localName.equals("cVegetacionFauna")) {
                    String value = textBuffer.toString();
                    textBuffer.setLength(0);
                    oPlacemark.setcVegetacion(getStringValue(value));
                } else if (localName.equals("cFauna")) {
                    String value = textBuffer.toString();
                    textBuffer.setLength(0);
                    oPlacemark.setcFauna(getStringValue(value));
                } else if (localName.equals("cActividadHumanaAsociada")) {
                    String value = textBuffer.toString();
                    textBuffer.setLength(0);
                    oPlacemark.setcActividadHumanaAsociada(getStringValue(value));
                } else if (localName.equals("cCartografiaRuta")) {
                    String value = textBuffer.toString();
                    textBuffer.setLength(0);
                    oPlacemark.setcCartografiaRuta(getStringValue(value));
                } else {
                    // Unknown tags inside a placemark clear the buffer so their text does not run
                    // into the next field.
                    textBuffer.setLength(0);
                }
            } else {
                // Outside any placemark, all tags except cNombreCapa and placemark just clear the
                // buffer.
                textBuffer.setLength(0);
            }
        }
    }

    /**
     * Este manejador se encarga de obtener el valor que hay entre los elementos
     * XML. Esta funcion es llamada despues de la primera etiqueta y antes de la
     * segunda.. Por ejemplo <etiquetaEj>valor</etiquetaEj>
     */
    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may deliver one text node in several chunks, so they are appended and read as a
        // whole when the closing tag arrives.
        String value = new String(ch, start, length);
        textBuffer.append(value);
    }

}
