package com.jallelia.geopueblos.businessobjects.saxhandlers;

import android.graphics.Color;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Base for SAX handlers. Subclasses append character data to textBuffer and must clear it at every
 * closing tag so text does not leak into the next element.
 */
public abstract class AbstractNavigationSaxHandler extends DefaultHandler {

    protected StringBuilder textBuffer = new StringBuilder();

    /**
     * Obtiene el valor como String.
     * El texto se acumula en un StringBuilder y cuando hay que utilizar el String
     * se llama a este metodo, que quita el salto inicial, los retornos de carro,
     * las marcas CDATA y los espacios de los extremos.
     * @param value valor
     * @return String
     */
    public String getStringValue(String value)
    {
        // Null or empty input returns null, not "", so callers can tell a missing value apart.
        String newValue = null;

        //Si la se ha pasado,
        //elimino los enters y retorno un nuevo objeto con el valor suminstrado.
        if (value != null && value.length() > 0)
        {
            newValue = value;

            // Only the first leading newline is dropped; the trim below removes any others at the
            // ends.
            if (newValue.startsWith("\n")) {
                newValue = newValue.replaceFirst("\n", "");
            }

            // Every carriage return is removed, but only when the value starts with one.
            if (newValue.startsWith("\r")) {
                newValue = newValue.replace("\r", "");
            }

            // Removing markers turns "<![CDATA[abc]]>" into "abc". Any "]]>" elsewhere in the text
            // is removed as well.
            if (newValue.contains("<![CDATA["))
            {
                newValue = newValue.replace("<![CDATA[", "");
                newValue = newValue.replace("]]>", "");
            }

            newValue = newValue.trim();
        }

        return newValue;
    }

    /**
     * Paso el valor suminstrado a Integer
     * @param value         valor a parsear
     * @return              int convertido
     */
    public Integer getIntegerValue(String value)
    {
        Integer valor = null;

        //Si la se ha pasado,
        //elimino los enters y retorno un nuevo objeto con el valor suminstrado.
        if(value!=null && value.length()>0)
        {
            String newValue = value.replace("\n", "");
            newValue = newValue.replace("\r", "");
            newValue = newValue.trim();

            try {
                // Text that is not a number gives null, for example "12a". Values beyond the int
                // range also give null.
                valor = Integer.parseInt(newValue);
            } catch (NumberFormatException e) {

            }
        }
        return valor;
    }

    /**
     * Paso el valor suminstrado a Date con el formato dd/MM/yyyy HH:mm:ss
     * @param value         valor a parsear
     * @return              fecha convertida
     */
    public Date getDateValue(String value)
    {
        Date valor = null;

        //Si la se ha pasado,
        //elimino los enters y retorno un nuevo objeto con el valor suminstrado.
        if(value!=null && value.length()>0)
        {
            String newValue = value.replace("\n", "");
            newValue = newValue.replace("\r", "");
            newValue = newValue.trim();

            SimpleDateFormat curFormater;
            try {

                // HH (00-23), the same pattern Util uses to write and read these dates.
                // A new formatter is built on each call. Text that does not parse gives null.
                curFormater = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                valor = curFormater.parse(newValue);

            } catch (ParseException e) {
            }
        }
        return valor;
    }

    /**
     * Paso el valor suminstrado a Double
     * @param value         valor a parsear
     * @return              double convertido
     */
    public Double getDoubleValue(String value)
    {
        Double valor = null;

        //Si la se ha pasado,
        //elimino los enters y retorno un nuevo objeto con el valor suminstrado.
        if(value!=null && value.length()>0)
        {
            String newValue = value.replace("\n", "");
            newValue = newValue.replace("\r", "");
            // A decimal comma is accepted: "3,5" becomes "3.5" and parses as 3.5.
            newValue = newValue.replace(',','.');
            newValue = newValue.trim();

            try {
                valor = Double.parseDouble(newValue);
            } catch (NumberFormatException e) {
            }
        }

        return valor;
    }

    /**
     * Paso el valor suminstrado a Boolean
     * @param value         valor a parsear
     * @return              boolean convertido
     */
    public Boolean getBooleanValue(String value)
    {
        Boolean valor = null;

        //Si la se ha pasado,
        //elimino los enters y retorno un nuevo objeto con el valor suminstrado.
        if(value!=null && value.length()>0)
        {
            String newValue = value.replace("\n", "");
            newValue = newValue.replace("\r", "");
            newValue = newValue.trim();

            // Any text other than "true", ignoring case, gives false, not null.
            valor = Boolean.parseBoolean(newValue);
        }
        return valor;
    }

    /**
     * Paso el valor suminstrado al int del valor RGB
     * @param value         valor a parsear
     * @return              int convertido
     */
    public Integer getColorValue(String value)
    {
        Integer valor = null;

        //Si la se ha pasado,
        //elimino los enters y retorno un nuevo objeto con el valor suminstrado.
        if(value!=null && value.length()>0)
        {
            String newValue = value.replace("\n", "");
            newValue = newValue.replace("\r", "");
            newValue = newValue.trim();

            try {
                // A missing '#' is added, so "ff0000" is parsed as "#ff0000".
                if(!newValue.startsWith("#"))
                {
                    // A value parseColor rejects, such as three digits, gives null.
                    valor = Color.parseColor(String.format("#%s",newValue));
                }
                else
                {
                    valor = Color.parseColor(newValue);
                }
            } catch (IllegalArgumentException e) {
            }
        }

        return valor;
    }

    /**
     * Paso el valor suminstrado al int del valor hexadecimal
     * @param value         valor a parsear
     * @return              int convertido
     */
    public Integer getHexValue(String value)
    {
        Integer valor = null;

        //Si la se ha pasado,
        //elimino los enters y retorno un nuevo objeto con el valor suminstrado.
        if(value!=null && value.length()>0)
        {
            String newValue = value.replace("\n", "");
            newValue = newValue.replace("\r", "");
            newValue = newValue.trim();

            try {
                // Parses in base 16, so "ff" gives 255. Values above 7fffffff overflow int and
                // give null.
                valor = Integer.valueOf(newValue, 16).intValue();
            } catch (NumberFormatException e) {
            }
        }

        return valor;
    }

    /**
     * Paso el valor suminstrado al int
     * @param value         valor a parsear
     * @return              int convertido
     */
    public Integer getColorKMLValue(String value)
    {
        Integer valor = null;

        //Si la se ha pasado,
        //elimino los enters y retorno un nuevo objeto con el valor suminstrado.
        if(value!=null && value.length()>0)
        {
            String newValue = value.replace("\n", "");
            newValue = newValue.replace("\r", "");
            newValue = newValue.trim();

            try {

                String mRGBColor;
                String mAlpha;

                // KML writes 8 hex digits as alpha, blue, green, red (aabbggrr); these are
                // reordered to "#" + alpha + RGB, as parseColor reads them, before parsing.
                if(newValue.startsWith("#"))
                {
                   // Input shorter than 9 characters with '#', or 8 without, makes substring throw
                   // StringIndexOutOfBoundsException, which is not caught here.
                   mRGBColor =  newValue.substring(7,9) + newValue.substring(5,7) + newValue.substring(3,5);
                   mAlpha = newValue.substring(1,3);

                }
                else
                {
                   mRGBColor =  newValue.substring(6,8) + newValue.substring(4,6) + newValue.substring(2,4);
                   mAlpha = newValue.substring(0,2);
                }

                // Example: "11223344" becomes "#11443322".
                valor = Color.parseColor(String.format("#%s%s",mAlpha,mRGBColor));

            } catch (NumberFormatException e) {
            }
        }

        return valor;
    }

    /**
     * Obtiene los datos parseados
     * @return datos parseados
     */
    public abstract Object getParsedData();
}
