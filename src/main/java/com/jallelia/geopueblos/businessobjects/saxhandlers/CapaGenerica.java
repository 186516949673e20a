/*
 * Parses layer XML with SAX through shared start and end helpers, one pair for each kind of nested
 * item: photo, video, badge, criterion, coordinate, project and polygon. Each start helper creates
 * a fresh temporary bean and raises a matching flag when its own tag opens. While that flag is up,
 * the end helper copies the accumulated text of known child tags into the bean. When the item's
 * own tag closes, it drops both the flag and the reference. Subclasses call these helpers from
 * their SAX callbacks and must store the new bean somewhere before its closing tag, or the bean is
 * lost.
 */
package com.jallelia.geopueblos.businessobjects.saxhandlers;

import com.jallelia.geopueblos.beans.Capas.CoordenadasPoligonoBean;
import com.jallelia.geopueblos.beans.Capas.CriterioBean;
import com.jallelia.geopueblos.beans.Capas.DistintivoBean;
import com.jallelia.geopueblos.beans.Capas.FotoVideoBean;
import com.jallelia.geopueblos.beans.Capas.PoligonoBean;
import com.jallelia.geopueblos.beans.Capas.ProyectoBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public  class CapaGenerica extends AbstractNavigationSaxHandler {
    /**
     * Scratch beans for the item being read: each is non-null only between its opening and closing
     * tag, always together with its in_ flag.
     */
    protected DistintivoBean mDistintivoTmp;
    protected FotoVideoBean mVideoTmp = null;
    protected FotoVideoBean mFotoTmp = null;
    protected CriterioBean mCriterioTmp = null;
    protected ProyectoBean mProyectoTmp = null;
    protected PoligonoBean mPoligonoTmp = null;
    protected CoordenadasPoligonoBean mCoordTmp = null;
    /**
     * The in_ flags let each end helper handle child tags only while inside its own item, so a tag
     * name reused elsewhere, such as sLatitud, is not taken as a field of this item.
     */
    protected boolean in_distintivo = false;
    protected boolean in_criterio = false;
    protected boolean in_foto;
    protected boolean in_poligono = false;
    protected boolean in_coords = false;
    protected boolean in_proyecto = false;
    protected boolean in_video;

    /**
     * The base handler collects nothing itself; subclasses override this to return their typed
     * result.
     */
    @Override
    public Object getParsedData() {
        return null;
    }

    protected void startElementFoto(String namespaceURI, String localName,
                                    String qName, Attributes atts) {
        // Reacts only to the foto tag, so callers can pass every opening tag through without
        // checking it first.
        if (localName.equals("foto")) {
            in_foto = true;
            mFotoTmp = new FotoVideoBean();
            // Photos and videos share one bean type, and this flag is the only thing that tells
            // them apart.
            mFotoTmp.setVideo(false);

        }
    }

    protected void startElementVideo(String namespaceURI, String localName,
                                     String qName, Attributes atts) {
        if (localName.equals("video")) {
            in_video = true;
            mVideoTmp = new FotoVideoBean();
            mVideoTmp.setVideo(true);

        }
    }


    protected void endElementFoto(String namespaceURI, String localName,
                                  String qName) {
        // Closing foto drops the reference, so the photo survives only if the caller already added
        // it to a collection at its opening tag.
        if (localName.equals("foto")) {
            in_foto = false;
            mFotoTmp = null;
        } else if (in_foto) {
            if (localName.equals("sURLFoto")) {
                // textBuffer holds all character data appended since the last reset, so the value
                // is read and then the buffer is cleared before the next field collects text.
                String value = textBuffer.toString();
                textBuffer.setLength(0);
                mFotoTmp.setUrl(getStringValue(value));
            } else if (localName.equals("sUrlThumbnail")) {
                String value = textBuffer.toString();
                textBuffer.setLength(0);
                mFotoTmp.setUrlthumbnail(getStringValue(value));
            }
        }

    }

    protected void endElementVideo(String namespaceURI, String localName,
                                   String qName) {
        // Same pattern as the photo helper, but matched on the video tag names urlvideo and
        // urlthumbnail.
        if (localName.equals("video")) {
            in_video = false;
            mVideoTmp = null;
        } else if (in_video) {
            if (localName.equals("urlvideo")) {
                String value = textBuffer.toString();
                textBuffer.setLength(0);
                mVideoTmp.setUrl(getStringValue(value));
            } else if (localName.equals("urlthumbnail")) {
                String value = textBuffer.toString();
                textBuffer.setLength(0);
                mVideoTmp.setUrlthumbnail(getStringValue(value));
            }
        }


    }


    protected void startElementDistintivo(String namespaceURI, String localName,
                                          String qName, Attributes atts) {
        // Creates the badge bean on its opening tag; the only child read later is urldistintivo.
        if (localName.equals("distintivo")) {
            in_distintivo = true;
            mDistintivoTmp = new DistintivoBean();
        }
    }

    protected void endElementDistintivo(String namespaceURI, String localName,
                                        String qName) throws SAXException {
        // Closing distintivo clears the flag and the bean; text from any other child tag stays in
        // the buffer.
        if (localName.equals("distintivo")) {
            in_distintivo = false;
            mDistintivoTmp = null;
        } else if (in_distintivo) {
            if (localName.equals("urldistintivo")) {
                String value = textBuffer.toString();
                textBuffer.setLength(0);
                mDistintivoTmp.setUrldistintivo(getStringValue(value));
            }
        }
    }


    protected void startElementCriterio(String namespaceURI, String localName,
                                        String qName, Attributes atts) {
        // A criterion holds only a description, filled in by the end helper.
        if (localName.equals("criterio")) {
            in_criterio = true;
            mCriterioTmp = new CriterioBean();

        }
    }

    protected void endElementCriterio(String namespaceURI, String localName,
                                      String qName) {
        if (localName.equals("criterio")) {
            in_criterio = false;
            mCriterioTmp = null;
        } else if (in_criterio) {
            if (localName.equals("descripcion")) {
                String value = textBuffer.toString();
                textBuffer.setLength(0);
                mCriterioTmp.setDescripcion(getStringValue(value));
            }
        }
    }


    protected void startElementCoordenada(PoligonoBean mPoligonoTmp, String namespaceURI, String localName,
                                          String qName, Attributes atts) {
        // Only the coords tag starts a coordinate bean; any other tag is ignored.
        if (localName.equals("coords")) {
            in_coords = true;
            mCoordTmp = new CoordenadasPoligonoBean();

        }
    }


    protected void endElementCoordenadas(String namespaceURI, String localName,
                                         String qName) {
        // Closing coords ends coordinate handling, so later sLatitud or sLongitud tags are no
        // longer read into a coordinate.
        if (localName.equals("coords")) {
            in_coords = false;
            mCoordTmp = null;
        } else if (in_coords) {
            if (localName.equals("sLatitud")) {
                String value = textBuffer.toString();
                textBuffer.setLength(0);
                // Coordinates are parsed with getDoubleValue, unlike the polygon's colours and
                // opacity.
                mCoordTmp.setsLatitud(getDoubleValue(value));
            } else if (localName.equals("sLongitud")) {
                String value = textBuffer.toString();
                textBuffer.setLength(0);
                mCoordTmp.setsLongitud(getDoubleValue(value));
            }
        }

    }


    protected void startElementProyecto(String namespaceURI, String localName,
                                        String qName, Attributes atts) {
        // A project carries a name and a URL, both read as strings when their child tags close.
        if (localName.equals("proyecto")) {
            in_proyecto = true;
            mProyectoTmp = new ProyectoBean();

        }
    }


    protected void endElementProyecto(String namespaceURI, String localName,
                                      String qName) {
        if (localName.equals("proyecto")) {
            in_proyecto = false;
            mProyectoTmp = null;
        } else if (in_proyecto) {

            if (localName.equals("sNombreProyecto")) {
                String value = textBuffer.toString();
                textBuffer.setLength(0);
                mProyectoTmp.setsNombreProyecto(getStringValue(value));
            } else if (localName.equals("sURLProyecto")) {
                String value = textBuffer.toString();
                textBuffer.setLength(0);
                mProyectoTmp.setSURLProyecto(getStringValue(value));
            }
        }
    }

    protected void startElementPoligono(String namespaceURI, String localName,
                                        String qName, Attributes atts) {
        // A polygon's opening tag starts a new polygon bean and discards any previous one.
        if (localName.equals("poligono")) {
            in_poligono = true;
            mPoligonoTmp = new PoligonoBean();

        } else if (localName.equals("coords")||in_poligono) {
            startElementCoordenada(mPoligonoTmp, namespaceURI, localName, qName, atts);
        }
    }

    protected void endElementPoligono(String namespaceURI, String localName,
                                      String qName) {
        // Closing poligono also resets the polygon state, so coordinate tags seen afterwards are
        // not routed here.
        if (localName.equals("poligono")) {
            in_poligono = false;
            mPoligonoTmp = null;
        } else if (in_poligono) {
            if (localName.equals("sColorBorde")) {
                String value = textBuffer.toString();
                textBuffer.setLength(0);
                // Border and area colours go through getColorValue, while opacity is read as an
                // integer.
                mPoligonoTmp.setsColorBorde(getColorValue(value));
            } else if (localName.equals("sColorArea")) {
                String value = textBuffer.toString();
                textBuffer.setLength(0);
                mPoligonoTmp.setsColorArea(getColorValue(value));
            } else if (localName.equals("sNivelOpacidad")) {
                String value = textBuffer.toString();
                textBuffer.setLength(0);
                mPoligonoTmp.setsNivelOpacidad(getIntegerValue(value));

            } else if (localName.equals("coords")||in_coords) {
                endElementCoordenadas(namespaceURI, localName, qName);
            }
        }
    }

}
