/*
 * Checked exception that carries an optional code string next to its message; the no-argument and
 * cause-only constructors leave the code null, so getCodigo callers must handle null.
 */
package com.jallelia.geopueblos.excepciones;

public class AplicacionRequestException extends Exception {
	private static final long serialVersionUID = -5760110401162247580L;
	private String codigo = null;

    public AplicacionRequestException() {
		super();
		codigo = null;
	}
    
    public AplicacionRequestException(String Codigo, String Mensaje) {
        super(Mensaje);
        codigo = Codigo;
    }
    
    public AplicacionRequestException(String Codigo, String Mensaje, Throwable cause) {
        super(Mensaje, cause);
        codigo = Codigo;
    }

    public AplicacionRequestException(Throwable cause) {
        super(cause);
        codigo = null;
    }
    
    public String getCodigo() {
		return codigo;
	}    
}
