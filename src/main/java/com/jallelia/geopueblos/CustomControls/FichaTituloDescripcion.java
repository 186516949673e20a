package com.jallelia.geopueblos.CustomControls;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jallelia.geopueblos.activities.R;

/**
 * Clase pública para crear el control de la ficha
 * donde se muestran un titulo y su descripción.
 */
public class FichaTituloDescripcion extends FrameLayout {

	/**
	 * TextView del título
	 */
	private TextView txtTitulo = null;

	/**
	 * TextView de la descripción
	 */
	private TextView txtDescripcion = null;

	/* Constructores */
	public FichaTituloDescripcion(Context context) {
		super(context);
		// Init runs in both constructors, so the control works whether it is built in code or
		// inflated from XML.
		Init();
	}

	public FichaTituloDescripcion(Context context, AttributeSet attrs) {
		super(context, attrs);
		Init();
	}

	/**
	 * Mensaje del titulo
	 * @param titulo
	 */
	public void setTitulo(String titulo) {
		txtTitulo.setText(titulo);
	}

	/**
	 * Descripción como texto plano
	 * @param descripcion
	 */
	public void setDescripcion(String descripcion) {
		txtDescripcion.setText(descripcion);
	}

	/**
	 * Descripción con formato (p. ej. el nombre científico en cursiva)
	 * @param descripcion
	 */
	public void setDescripcion(Spanned descripcion) {
		// A Spanned keeps its spans, such as italics; the String overload shows plain text.
		txtDescripcion.setText(descripcion);
	}

	/**
	 * Inicialización del control
	 */
	private void Init() {
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot set to true, the layout's views become children of this FrameLayout,
		// which is what lets the findViewById calls below find them.
		li.inflate(R.layout.ficha_titu_descripcion, this, true);

		// Both ids must exist in ficha_titu_descripcion, because the setters use these fields
		// without a null check.
		txtTitulo = (TextView) findViewById(R.id.txtTitulo);
		txtDescripcion = (TextView) findViewById(R.id.txtDescripcion);
	}
}
