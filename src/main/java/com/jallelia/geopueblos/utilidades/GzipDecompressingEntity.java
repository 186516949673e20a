package com.jallelia.geopueblos.utilidades;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * Envuelve la entidad de una respuesta comprimida con gzip y devuelve su contenido
 * descomprimido. La longitud descomprimida no se conoce, por eso getContentLength devuelve -1.
 */
public class GzipDecompressingEntity extends HttpEntityWrapper {

	public GzipDecompressingEntity(final HttpEntity entity) {
		super(entity);
	}

	@Override
	public InputStream getContent() throws IOException {
		// El contenido de la entidad envuelta es el comprimido; se descomprime al leerlo.
		return new GZIPInputStream(super.getContent());
	}

	@Override
	public long getContentLength() {
		return -1;
	}
}
