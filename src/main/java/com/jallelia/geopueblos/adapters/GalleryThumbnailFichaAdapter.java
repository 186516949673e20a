package com.jallelia.geopueblos.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.jallelia.geopueblos.Interfaces.IAction;
import com.jallelia.geopueblos.Interfaces.IDisposable;
import com.jallelia.geopueblos.activities.R;
import com.jallelia.geopueblos.beans.Capas.FotoVideoBean;
import com.jallelia.geopueblos.utilidades.ImageLoadingAsync;

import java.util.ArrayList;
import java.util.List;

/**
 * Miniaturas de fotos y vídeos de la galería de la ficha. Cada miniatura se descarga de su
 * dirección (getUrlthumbnail) la primera vez que se muestra y se guarda en el bean; hasta
 * entonces se ve miniatura_null. Los vídeos llevan encima el icono de reproducir.
 * Las descargas empiezan en getView y Dispose cancela las que queden pendientes.
 */
public class GalleryThumbnailFichaAdapter extends ArrayAdapter<FotoVideoBean> implements IDisposable {

	private final int idResource;

	private final LayoutInflater inflater;

	/**
	 * Descargas lanzadas, para cancelarlas en Dispose
	 */
	private final ArrayList<ImageLoadingAsync> arrAsync = new ArrayList<ImageLoadingAsync>();

	private boolean disposed = false;

	public GalleryThumbnailFichaAdapter(Context ctx, int idResource, List<FotoVideoBean> items) {
		super(ctx, idResource, items);
		this.idResource = idResource;
		this.inflater = LayoutInflater.from(ctx);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The layout must contain imgFoto and miniaturaVideo, because both are used without null
		// checks.
		View view = (convertView != null) ? convertView : inflater.inflate(idResource, parent, false);

		ImageView imgFoto = (ImageView) view.findViewById(R.id.imgFoto);
		View miniaturaVideo = view.findViewById(R.id.miniaturaVideo);

		final FotoVideoBean mFotoVideo = getItem(position);

		// Visibility is set both ways, since a recycled view may still show another item's play
		// icon.
		miniaturaVideo.setVisibility(mFotoVideo.isVideo() ? View.VISIBLE : View.GONE);

		if (mFotoVideo.getThumbnailBitmap() != null) {
			imgFoto.setImageBitmap(mFotoVideo.getThumbnailBitmap());
		} else {
			// The placeholder replaces whatever picture a recycled view still holds from another
			// item.
			imgFoto.setImageResource(R.drawable.miniatura_null);

			String mUrlThumbnail = mFotoVideo.getUrlthumbnail();

			// No downloads start after Dispose, and a null or empty address keeps the placeholder.
			if (!disposed && mUrlThumbnail != null && !mUrlThumbnail.equals("")) {
				// ImageLoadingAsync deja miniatura_null mientras descarga y pone la imagen al
				// terminar; la acción la guarda en el bean para no volver a descargarla.
				ImageLoadingAsync imgLoading = new ImageLoadingAsync(imgFoto, false, new IAction() {
					@Override
					public void doAction(Object obj) {
						// A failed download returns null and is not stored, so the next getView
						// tries again.
						if (obj != null)
							mFotoVideo.setThumbnailBitmap((Bitmap) obj);
					}
				});
				// Every started download is kept until Dispose, even after it finishes, so Dispose
				// can cancel any still running.
				arrAsync.add(imgLoading);
				imgLoading.execute(mUrlThumbnail);
			}
		}

		return view;
	}

	/**
	 * interface de IDisposable: cancela las descargas pendientes
	 */
	@Override
	public void Dispose() {
		// The flag is set first, so getView calls made after Dispose start nothing new.
		disposed = true;

		for (ImageLoadingAsync img : arrAsync) {
			img.cancel(true);
		}
		arrAsync.clear();
	}
}
