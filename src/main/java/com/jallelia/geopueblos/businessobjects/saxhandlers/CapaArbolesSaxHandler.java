/*
 * Scans a layer XML for the one placemark whose nID equals the one given to the constructor. It
 * returns a CapaArboles holding the layer name and that placemark's tree fields, photos and
 * videos. Element text collects in textBuffer through characters, and each closing tag reads and
 * clears it. in_placemark and the parent class's foto and video flags decide which setter a
 * closing tag reaches. Once the match closes, the parse is stopped by throwing
 * SAXTerminatorException, so callers must expect it and then read getParsedData.
 */
package com.jallelia.geopueblos.businessobjects.saxhandlers;

import com.jallelia.geopueblos.GeoPueblosApplication;
import com.jallelia.geopueblos.adapters.db.DatosCapaLocalidadAdapterDB;
import com.jallelia.geopueblos.beans.Capas.CapaArboles;
import com.jallelia.geopueblos.beans.Capas.PlacemarkArbolBean;
import com.jallelia.geopueblos.beans.PlacemarkBean;
import com.jallelia.geopueblos.excepciones.SAXTerminatorException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parsea un xml y me da una CapaArboles con el placemark cuyo nID coincide
 * con el solicitado.
 */
public class CapaArbolesSaxHandler extends CapaGenerica {

    /** The Parsed data as datastructure. */
    CapaArboles navigationDataSet = null;

    /**
     * Devuelve la capa parseada.
     */
    @Override
    public CapaArboles getParsedData() {
        // Null until startDocument runs. After a parse it holds the layer name read so far and, if
        // a match was found, only that placemark.
        return this.navigationDataSet;
    }

    @Override
    public void startDocument() throws SAXException {
        // A new result on each document start means a reused handler never mixes placemarks from
        // an earlier parse.
        this.navigationDataSet = new CapaArboles();

        //Extraigo el placemark de la capa guardado en base de datos
        DatosCapaLocalidadAdapterDB datos = GeoPueblosApplication.getDatosCapalocalidad();
        // idCapa and nID are already set here, because the constructor stores them before any
        // parser can call startDocument. The placemark read from the database is only stored in
        // the package-visible field.
        placemark = datos.getPlacemarkCapa(idCapa,nID);
    }

    /**
     * Objeto que hemos leido.
     */
    private PlacemarkArbolBean oPlacemark = null;
    /**
     * True between a placemark's opening and closing tags. Field names are only read while it is
     * true, so tags of the same name outside a placemark are ignored.
     */
    private boolean in_placemark = false;
    PlacemarkBean placemark = null;
    private int nID = 0;
    private int idCapa = 0;

    /**
     * Constructor
     */
    public CapaArbolesSaxHandler(int idCapa, int nID)
    {
        this.idCapa = idCapa;
        this.nID = nID;
    }

    @Override
    public void endDocument() throws SAXException {
        // Nothing to do
    }

    /** Gets be called on opening tags like:
     * <tag>
     * Can provide attribute(s), when xml was like:
     * <tag attribute="attributeValue">*/
    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
        if (localName.equals("placemark")) {
            this.in_placemark = true;
            // Each placemark starts as a fresh bean; a non-matching one is dropped when it closes.
            this.oPlacemark = new PlacemarkArbolBean();
        }
        else if (this.in_placemark)
        {
            if (localName.equals("foto")) {
                super.startElementFoto(namespaceURI, localName, qName, atts);
                // The photo is added to the placemark when its tag opens, before any of its child
                // tags have been read.
                this.oPlacemark.getFotos().getColeccionDatos().add(super.mFotoTmp);
            }
            else if (localName.equals("video")) {
                super.startElementVideo(namespaceURI, localName, qName, atts);
                this.oPlacemark.getVideos().getColeccionDatos().add(super.mVideoTmp);
            }

        }
    }

    /**
     * Gets be called on closing tags like:
     * </tag> */
    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        // Checked before the placemark branch, so a cNombreCapa tag anywhere, even inside a
        // placemark, sets the layer name.
        if (localName.equals("cNombreCapa")) {
            String value = this.textBuffer.toString();
            this.textBuffer.setLength(0);
            this.navigationDataSet.setcNombreCapa(this.getStringValue(value));
        }

        else if (localName.equals("placemark")) {

            this.in_placemark = false;

            // Integer compareTo against the target gives 0 for equal values. Example: with nID 42,
            // a placemark whose nID text is 42 matches and is kept.
            if(this.oPlacemark.getnID().compareTo(this.nID)==0)
            {
                this.navigationDataSet.getPlacemarks().getColeccionDatos().add(this.oPlacemark);
                // Throwing aborts the parser at once, so later placemarks are never read and only
                // the first match is kept.
                throw new SAXTerminatorException();
            }
            else
            {
                // Releasing the non-matching bean keeps at most one placemark in memory while the
                // document is scanned.
                this.oPlacemark = null;
            }
        }

        else if (this.in_placemark)
        {
            // While inside a photo or video, every closing tag goes to the parent class, so a
            // child tag named like a field, such as nID, does not overwrite the placemark.
            if (super.in_foto){
                super.endElementFoto(namespaceURI, localName, qName);
            }
            else  if (super.in_video){
                super.endElementVideo(namespaceURI, localName, qName);
            }

            else if (localName.equals("nID")) {
                // The buffer holds all text since the last closing tag, including whitespace
                // before this tag opened. Example: a newline, indentation and then 42 becomes 42,
                // because getIntegerValue drops line breaks and trims.
                String value = this.textBuffer.toString();
                this.textBuffer.setLength(0);
                this.oPlacemark.setnID(this.getIntegerValue(value));
            }
            else if (localName.equals("sNombre")) {
                String value = this.textBuffer.toString();
                this.textBuffer.setLength(0);
                // getStringValue also strips CDATA markers and surrounding spaces, and returns
                // null for empty text.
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
                // getDoubleValue turns a decimal comma into a point, so 40,41 is read as 40.41.
                // Text that does not parse gives null.
                this.oPlacemark.setLatitudGMaps(this.getDoubleValue(value));
            }
            else if (localName.equals("sLongitud")) {
                String value = this.textBuffer.toString();
                this.textBuffer.setLength(0);
                this.oPlacemark.setLongitudGMaps(this.getDoubleValue(value));
            }
            else if (localName.equals("sDescripHistorica")) {
                String value = this.textBuffer.toString();
                this.textBuffer.setLength(0);
                this.oPlacemark.setsDescripHistorica(this.getStringValue(value));
            }
            else if (localName.equals("sNombreCientifico")) {
                String value = this.textBuffer.toString();
                this.textBuffer.setLength(0);
                this.oPlacemark.setsNombreCientifico(this.getStringValue(value));
            }
            else if (localName.equals("sSobreNombre")) {
                String value = this.textBuffer.toString();
                this.textBuffer.setLength(0);
                this.oPlacemark.setsSobreNombre(this.getStringValue(value));
            }
            else if (localName.equals("sAltura")) {
                String value = this.textBuffer.toString();
                this.textBuffer.setLength(0);
                this.oPlacemark.setsAltura(this.getStringValue(value));
            }
            else if (localName.equals("sEdad")) {
                String value = this.textBuffer.toString();
                this.textBuffer.setLength(0);
                this.oPlacemark.setsEdad(this.getStringValue(value));
            }
            else if (localName.equals("sDiametroCopa")) {
                String value = this.textBuffer.toString();
                this.textBuffer.setLength(0);
                this.oPlacemark.setsDiametroCopa(this.getStringValue(value));
            }
            else if (localName.equals("sEstadoConservacion")) {
                String value = this.textBuffer.toString();
                this.textBuffer.setLength(0);
                this.oPlacemark.setsEstadoConservacion(this.getStringValue(value));
            }
            else if (localName.equals("sAmenazas")) {
                String value = this.textBuffer.toString();
                this.textBuffer.setLength(0);
                this.oPlacemark.setsAmenazas(this.getStringValue(value));
            }
            else if (localName.equals("sFiguraProteccion")) {
                String value = this.textBuffer.toString();
                this.textBuffer.setLength(0);
                this.oPlacemark.setsFiguraProteccion(this.getStringValue(value));
            }
            else if (localName.equals("sPropiedad")) {
                String value = this.textBuffer.toString();
                this.textBuffer.setLength(0);
                this.oPlacemark.setsPropiedad(this.getStringValue(value));
            }
            else if (localName.equals("sSingularidad")) {
                String value = this.textBuffer.toString();
                this.textBuffer.setLength(0);
                this.oPlacemark.setsSingularidad(this.getStringValue(value));
            }
            else if (localName.equals("sCuriosidades")) {
                String value = this.textBuffer.toString();
                this.textBuffer.setLength(0);
                this.oPlacemark.setsCuriosidades(this.getStringValue(value));
            }
            else if (localName.equals("sValoresCulturales")) {
                String value = this.textBuffer.toString();
                this.textBuffer.setLength(0);
                this.oPlacemark.setsValoresCulturales(this.getStringValue(value));
            }
            else if (localName.equals("sAprovechamientos")) {
                String value = this.textBuffer.toString();
                this.textBuffer.setLength(0);
                this.oPlacemark.setsAprovechamientos(this.getStringValue(value));
            }
            else if (localName.equals("sComoLlegar")) {
                String value = this.textBuffer.toString();
                this.textBuffer.setLength(0);
                this.oPlacemark.setsComoLlegar(this.getStringValue(value));
            }
            else{
                // Text of an unknown tag is discarded so it is not prepended to the next field's
                // value.
                this.textBuffer.setLength(0);
            }
        } else {
            // Outside a placemark only cNombreCapa is read; other text is cleared for the same
            // reason.
            this.textBuffer.setLength(0);
        }

    }


    /** Calles when having characters between tags.
     */
    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may deliver one text node in several calls, so pieces are appended rather than
        // assigned.
        String value = new String(ch, start, length);
        this.textBuffer.append(value);
    }

}
