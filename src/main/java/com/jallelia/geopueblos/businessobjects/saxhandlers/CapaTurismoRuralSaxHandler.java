/*
 * Reads a rural tourism layer XML document and stops at the placemark whose nID matches the one
 * requested. On each placemark it starts a bean. Contact, description and web fields are filled as
 * child tags close, and photos and videos are built through the shared helpers. When the matching
 * placemark closes, it goes into the result and the parse stops by throwing. Before reading,
 * startDocument resets the result and fetches the stored placemark for the same layer and id from
 * the local data adapter.
 */
package com.jallelia.geopueblos.businessobjects.saxhandlers;

import com.jallelia.geopueblos.GeoPueblosApplication;
import com.jallelia.geopueblos.adapters.db.DatosCapaLocalidadAdapterDB;
import com.jallelia.geopueblos.beans.Capas.CapaTurismoRural;
import com.jallelia.geopueblos.beans.Capas.PlacemarkTurismoRuralBean;
import com.jallelia.geopueblos.beans.PlacemarkBean;
import com.jallelia.geopueblos.excepciones.SAXTerminatorException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CapaTurismoRuralSaxHandler extends CapaGenerica {

    /**
     * Result object, created anew by startDocument, so it is null before the first document.
     */
    CapaTurismoRural navigationDataSet = null;
    private boolean in_placemark;
    private PlacemarkTurismoRuralBean oPlacemark = null;
    PlacemarkBean placemark = null;
    private int nID = 0;
    /**
     * Layer id, used only for the database lookup in startDocument.
     */
    private int idCapa = 0;

    /**
     * After the parse ends early, this holds the layer name, if it came first, plus the single
     * matching placemark.
     */
    public CapaTurismoRural getParsedData() {
        return navigationDataSet;
    }

    public CapaTurismoRuralSaxHandler(int idCapa,int nID) {
        this.idCapa = idCapa;
        this.nID = nID;
    }

    @Override
    public void startDocument() throws SAXException {
        navigationDataSet = new CapaTurismoRural();
        DatosCapaLocalidadAdapterDB datos = GeoPueblosApplication.getDatosCapalocalidad();
        // The lookup runs once per document, before any element is handled.
        placemark = datos.getPlacemarkCapa(idCapa,nID);
    }

    @Override
    public void endDocument() throws SAXException {
    }

    /**
     * Este manejador se encarga de manejar el principio de los elementos XML.
     * Su funcion consiste en inicializar los beans en los que se guardara la
     * informacion del XML.
     */
    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) throws SAXException {

        if (localName.equals("placemark")) {
            in_placemark = true;
            // A new bean per placemark; a non-matching one is dropped when it closes.
            oPlacemark = new PlacemarkTurismoRuralBean();
        } else if (in_placemark) {
            if (localName.equals("foto")) {
                startElementFoto(namespaceURI, localName, qName, atts);
                // The photo is added while still empty; its URLs are set later on the same object,
                // before the closing tag clears mFotoTmp.
                oPlacemark.getFotos().getColeccionDatos().add(mFotoTmp);
            } else if (localName.equals("video")) {
                startElementVideo(namespaceURI, localName, qName, atts);
                // Videos follow the same order: create the bean, store it, then fill it from child
                // tags.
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
    public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException {


        // Read at any nesting level, so the name is set whether it appears inside or outside a
        // placemark, as long as it comes before the parse stops.
        if (localName.equals("cNombreCapa")) {
            String value = textBuffer.toString();
            textBuffer.setLength(0);
            navigationDataSet.setcNombreCapa(getStringValue(value));
        } else if (localName.equals("placemark")) {
            in_placemark = false;
            // Needs the placemark's nID child to have been read first. Example: requesting 12
            // keeps only the placemark whose nID text is 12.
            if (oPlacemark.getnID().compareTo(nID) == 0) {
                navigationDataSet.getPlacemarks().getColeccionDatos().add(oPlacemark);
                // Stops the parse at once after storing the match, so later placemarks are never
                // read.
                throw new SAXTerminatorException();
            } else {
                oPlacemark = null;
            }
        } else {
            if (in_placemark) {
                // While inside a photo or video, every closing tag goes to the media helper,
                // including the one that ends the media item.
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
                    // Only latitude and longitude outside media children reach here, and they are
                    // parsed as doubles.
                    oPlacemark.setLatitudGMaps(getDoubleValue(value));
                } else if (localName.equals("sLongitud")) {
                    String value = textBuffer.toString();
                    textBuffer.setLength(0);
                    oPlacemark.setLongitudGMaps(getDoubleValue(value));
                } else if (localName.equals("sDescripcion")) {
                    String value = textBuffer.toString();
                    textBuffer.setLength(0);
                    oPlacemark.setsDescripcion(getStringValue(value));
                } else if (localName.equals("sADestacar")) {
                    String value = textBuffer.toString();
                    textBuffer.setLength(0);
                    oPlacemark.setsADestacar(getStringValue(value));
                } else if (localName.equals("sTextoTooltipCalificacion")) {
                    String value = textBuffer.toString();
                    textBuffer.setLength(0);
                    oPlacemark.setsTextoTooltipCalificacion(getStringValue(value));
                } else if (localName.equals("sURLSello")) {
                    String value = textBuffer.toString();
                    textBuffer.setLength(0);
                    oPlacemark.setsURLSello(getStringValue(value));
                } else if (localName.equals("sTelefono")) {
                    String value = textBuffer.toString();
                    textBuffer.setLength(0);
                    oPlacemark.setsTelefono(getStringValue(value));
                } else if (localName.equals("sEmail")) {
                    String value = textBuffer.toString();
                    textBuffer.setLength(0);
                    oPlacemark.setsEmail(getStringValue(value));
                } else if (localName.equals("sURLProveedor")) {
                    String value = textBuffer.toString();
                    textBuffer.setLength(0);
                    // The XML tag sURLProveedor fills the bean's web URL field.
                    oPlacemark.setsURLWeb(getStringValue(value));
                } else if (localName.equals("sURLTwitter")) {
                    String value = textBuffer.toString();
                    textBuffer.setLength(0);
                    oPlacemark.setsURLTwitter(getStringValue(value));
                } else if (localName.equals("sURLFacebook")) {
                    String value = textBuffer.toString();
                    textBuffer.setLength(0);
                    oPlacemark.setsURLFacebook(getStringValue(value));
                }
                else {
                    // Clears text from tags this handler does not map, so it cannot leak into the
                    // next field read.
                    textBuffer.setLength(0);
                }

            } else {
                // Outside any placemark, the buffer is cleared on every closing tag except the
                // layer name and placemark.
                textBuffer.setLength(0);
            }


        }
    }

    /**
     * Este manejador se encarga de obtener el valor que hay entre los elementos
     * XML. Esta funcion es llamada despues de la primera etiqueta y antes de la
     * segunda.. Por ejemplo <etiquetaEj>valor</etiquetaEj>
     */
    public void characters(char[] ch, int start, int length) {
        // Text is appended in every state; the closing tags decide whether it is read or
        // discarded.
        String value = new String(ch, start, length);
        textBuffer.append(value);
    }

}
