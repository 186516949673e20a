/*
 * Checked exception whose message is the localized MovilNoPosicionado string, read through the
 * application's static context at construction.
 */
package com.jallelia.geopueblos.excepciones;

import com.jallelia.geopueblos.GeoPueblosApplication;
import com.jallelia.geopueblos.activities.R;

public class MovilNoPosicionadoException extends Exception {
	private static final long serialVersionUID = -5760110401162247580L;

    public MovilNoPosicionadoException() {
		super(GeoPueblosApplication.getContext().getResources().getString(R.string.MovilNoPosicionado));		
	}
}
