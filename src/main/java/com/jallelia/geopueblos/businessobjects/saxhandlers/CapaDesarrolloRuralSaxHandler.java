package com.jallelia.geopueblos.businessobjects.saxhandlers;

import com.jallelia.geopueblos.GeoPueblosApplication;
import com.jallelia.geopueblos.adapters.db.DatosCapaLocalidadAdapterDB;
import com.jallelia.geopueblos.beans.Capas.CapaDesarrolloRural;
import com.jallelia.geopueblos.beans.Capas.PlacemarkDesarrolloRuralBean;
import com.jallelia.geopueblos.beans.PlacemarkBean;
import com.jallelia.geopueblos.excepciones.SAXTerminatorException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parsea un xml y me da una CapaDesarrolloRural con el placemark cuyo nID
 * coincide con el solicitado.
 */
public class CapaDesarrolloRuralSaxHandler extends CapaGenerica {

    /** The Parsed data as datastructure. */
    CapaDesarrolloRural navigationDataSet = null;

    /**
     * Devuelve la capa parseada.
     */
    @Override
    public CapaDesarrolloRural getParsedData() {
        return this.navigationDataSet;
    }

    @Override
    public void startDocument() throws SAXException {
        this.navigationDataSet = new CapaDesarrolloRural();

        //Extraigo el placemark de la capa guardado en base de datos
        DatosCapaLocalidadAdapterDB datos = GeoPueblosApplication.getDatosCapalocalidad();
        placemark = datos.getPlacemarkCapa(idCapa,nID);
    }

    /**
     * Objeto que hemos leido.
     */
    private PlacemarkDesarrolloRuralBean oPlacemark = null;
    private boolean in_placemark = false;
    PlacemarkBean placemark = null;
    private int nID = 0;
    private int idCapa = 0;

    /**
     * Constructor
     */
    public CapaDesarrolloRuralSaxHandler(int idCapa, int nID)
    {
        super();
        this.idCapa = idCapa;
        this.nID = nID;
    }

    @Override
    public void endDocument() throws SAXException {
    }

    /** Gets be called on opening tags like:
     * <tag>
     * Can provide attribute(s), when xml was like:
     * <tag attribute="attributeValue">*/
    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
        // Nested foto and video tags are tracked, as in the trees handler, so their children are
        // not read as placemark fields; this layer's sheet shows no gallery, so they are not kept.
        if (localName.equals("placemark")) {
            this.in_placemark = true;
            this.oPlacemark = new PlacemarkDesarrolloRuralBean();
        }
        else if (this.in_placemark) {
            super.startElementFoto(namespaceURI, localName, qName, atts);
            super.startElementVideo(namespaceURI, localName, qName, atts);
        }
    }

    /**
     * Gets be called on closing tags like:
     * </tag> */
    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        if (localName.equals("cNombreCapa")) {
            String value = this.textBuffer.toString();
            this.textBuffer.setLength(0);
            this.navigationDataSet.setcNombreCapa(this.getStringValue(value));
        }

        else if (localName.equals("placemark")) {
            this.in_placemark = false;

            // A null nID throws NullPointerException. On a match the placemark is kept and parsing
            // stops via SAXTerminatorException.
            if(this.oPlacemark.getnID().compareTo(this.nID)==0)
            {
                this.navigationDataSet.getPlacemarks().getColeccionDatos().add(this.oPlacemark);
                throw new SAXTerminatorException();
            }
            else
            {
                this.oPlacemark = null;
            }
        }

        else if (this.in_placemark)
        {
            // Inside a foto or video, a tag that reuses a field name, such as nID, is skipped.
            if (super.in_foto || super.in_video) {
                super.endElementFoto(namespaceURI, localName, qName);
                super.endElementVideo(namespaceURI, localName, qName);
                this.textBuffer.setLength(0);
            }
            else if (localName.equals("nID")) {
                String value = this.textBuffer.toString();
                this.textBuffer.setLength(0);
                this.oPlacemark.setnID(this.getIntegerValue(value));
            }
            else if (localName.equals("sNombre")) {
                String value = this.textBuffer.toString();
                this.textBuffer.setLength(0);
                this.oPlacemark.setsNombre(this.getStringValue(value));
            }
            else if (localName.equals("IDMunicipio")) {
                String value = this.textBuffer.toString();
                this.textBuffer.setLength(0);
                this.oPlacemark.setIDMunicipio(this.getStringValue(value));
            }
            else if (localName.equals("sLatitud")) {
                String value = this.textBuffer.toString();
                this.textBuffer.setLength(0);
                this.oPlacemark.setLatitudGMaps(this.getDoubleValue(value));
            }
            else if (localName.equals("sLongitud")) {
                String value = this.textBuffer.toString();
                this.textBuffer.setLength(0);
                this.oPlacemark.setLongitudGMaps(this.getDoubleValue(value));
            }
            else if (localName.equals("sDescripcion")) {
                String value = this.textBuffer.toString();
                this.textBuffer.setLength(0);
                this.oPlacemark.setsDescripcion(this.getStringValue(value));
            }
            else if (localName.equals("sLocalizacion")) {
                String value = this.textBuffer.toString();
                this.textBuffer.setLength(0);
                this.oPlacemark.setsLocalizacion(this.getStringValue(value));
            }
            else if (localName.equals("sBeneficiosSociales")) {
                String value = this.textBuffer.toString();
                this.textBuffer.setLength(0);
                this.oPlacemark.setsBeneficiosSociales(this.getStringValue(value));
            }
            else if (localName.equals("sBeneficiosAmbientales")) {
                String value = this.textBuffer.toString();
                this.textBuffer.setLength(0);
                this.oPlacemark.setsBeneficiosAmbientales(this.getStringValue(value));
            }
            else {
                this.textBuffer.setLength(0);
            }
        }
        else {
            this.textBuffer.setLength(0);
        }

    }

    /** Calles when having characters between tags.
     */
    @Override
    public void characters(char[] ch, int start, int length) {
        // Text may arrive in several chunks, and endElement reads the full accumulated buffer.
        String value = new String(ch, start, length);
        this.textBuffer.append(value);
    }
}
