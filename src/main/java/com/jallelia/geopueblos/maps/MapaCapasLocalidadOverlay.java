/*
 * Map overlay for one placemark of a layer: it draws a pin topped by the layer icon, detects taps
 * on the pin, and shows a popup bubble filled from the local placemark store. A tap that starts
 * inside the pin and is released calls ShowBubble, which adds the popup to the MapView, fills it
 * through RellenarPopUp and asks a hosting IUpdateMap activity to recenter. Tapping the bubble or
 * its photo runs makeOnClickBubble, which opens a point detail screen or a route map. Dispose
 * cancels a pending thumbnail load and removes the popup.
 */
package com.jallelia.geopueblos.maps;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;
import com.jallelia.geopueblos.CustomControls.ImageViewListadoCentrada;
import com.jallelia.geopueblos.GeoPueblosApplication;
import com.jallelia.geopueblos.Interfaces.IDisposable;
import com.jallelia.geopueblos.Interfaces.IOverlayPoint;
import com.jallelia.geopueblos.Interfaces.IUpdateMap;
import com.jallelia.geopueblos.activities.FichaPuntoActivity;
import com.jallelia.geopueblos.activities.MapaRutaActivity;
import com.jallelia.geopueblos.activities.R;
import com.jallelia.geopueblos.activities.base.BaseMapActivity;
import com.jallelia.geopueblos.adapters.db.DatosCapaLocalidadAdapterDB;
import com.jallelia.geopueblos.beans.PlacemarkBean;
import com.jallelia.geopueblos.constantes.Constantes;
import com.jallelia.geopueblos.constantes.Enumeraciones;
import com.jallelia.geopueblos.utilidades.ImageLoadingAsync;
import com.jallelia.geopueblos.utilidades.Util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class MapaCapasLocalidadOverlay extends Overlay implements IOverlayPoint, IDisposable {

	private GeoPoint geoPointPlacemark;
	/**
	 * Pin hit area relative to the pin tip: half the marker width either side and the full marker
	 * height above, matching where draw places the pin.
	 */
	RectF hitTestRecr;	
	private Drawable marker;
	private Drawable iconMarker;

	private MapView map;
	
	/**
	 * Static, so the ACTION_UP count and the handled flag are shared by every instance;
	 * onTouchEvent uses them so only one overlay opens its bubble per release passed through the
	 * overlay list.
	 */
	private static int index = 0;
	private static boolean hitHanded = false;
	/**
	 * Starts at 0, becomes STATE_TAP on a down inside the pin, and STATE_STOP once that release
	 * has been handled.
	 */
	private int mState;
	
	GeoPoint geoGPS;
	int idPlacemark;
	int idCapa;
	
	FrameLayout popupView;
	private ImageViewListadoCentrada imgFoto;
	
	ImageLoadingAsync imgLoading=null;
	
	BaseMapActivity context;
	
	/**
	 * 26 dp in pixels, used to shift the layer icon down onto the pin head.
	 */
	int offsetIcon;
	
	private Enumeraciones.TipoCapa tipoCapa;
	String urlIconMarker;
	
	private int STATE_TAP = 1;
	private int STATE_STOP = 2;
	
	public MapaCapasLocalidadOverlay(BaseMapActivity context, String urlIconMarker, Drawable iconMarker, 
							int idPlacemark, int idCapa, 
							GeoPoint geoPointPlacemark, MapView map, Enumeraciones.TipoCapa tipoCapa, GeoPoint geoGPS) {
		this.iconMarker=iconMarker;		
		
		// The icon is forced to a 26 dp square whatever its intrinsic size, e.g. 39 px at a
		// display density of 1.5.
		int iconDimPx =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
				26, context.getResources().getDisplayMetrics()); 				
		this.iconMarker.setBounds(0, 0, iconDimPx, iconDimPx);	
		
		this.map=map;
		marker = context.getResources().getDrawable(R.drawable.marker_on);					
		marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
		this.geoPointPlacemark=geoPointPlacemark;
		this.geoGPS=geoGPS;
		this.idPlacemark=idPlacemark;
		this.idCapa=idCapa;
		this.context=context;
		this.tipoCapa=tipoCapa;
		this.urlIconMarker=urlIconMarker;
		
		InitializeUI(map);
	}
		
	/**
	 * Reports every tap as handled, whatever its position.
	 */
	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		super.onTap(p, mapView);
		return true;
	}
	
	/**
	 * Needs the marker bounds set in the constructor; the popup is inflated once here and the same
	 * view is reused for every bubble of this overlay.
	 */
	private void InitializeUI(MapView map) {
		offsetIcon =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
				26, context.getResources().getDisplayMetrics());
		hitTestRecr = new RectF();
		// For a 40x60 px marker this gives left -20, top -60, right 20, bottom 0.
		hitTestRecr.set(-marker.getBounds().width() / 2, -marker.getBounds().height(),
				 marker.getBounds().width() / 2, 0);		
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		popupView = (FrameLayout) inflater.inflate(R.layout.popup_mapacapas, null).findViewById(R.id.frmMain);

	}


	/**
	 * Writes name, creation date, distance, rating and vote count into the popup, then loads the
	 * thumbnail asynchronously only when the photo view has no image yet.
	 */
	private void RellenarPopUp(PlacemarkBean placemark, GeoPoint geoMiGPS, GeoPoint geoPlacemark) {
		TextView txtFecha=(TextView)popupView.findViewById(R.id.txtFecha);
    	TextView txtContenido=(TextView)popupView.findViewById(R.id.txtContenido);
    	TextView txtDistancia=(TextView)popupView.findViewById(R.id.txtDistancia);
    	RatingBar ratingBarMapa=(RatingBar)popupView.findViewById(R.id.ratingBarMapa);
    	TextView txtVotos=(TextView)popupView.findViewById(R.id.txtVotos);	    
    	
    	imgFoto=(ImageViewListadoCentrada)popupView.findViewById(R.id.imgFoto);
    	ImageView miniaturaVideo=(ImageView)popupView.findViewById(R.id.miniaturaVideo);
    	miniaturaVideo.setVisibility(View.GONE);

    	String fecha=null;
    	if(placemark.getFechaCreacion()!=null && !placemark.getFechaCreacion().equals("")){
    		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    		fecha = sdf.format(placemark.getFechaCreacion());
    	}
    	
    	txtFecha.setText(fecha);
    	txtContenido.setText(placemark.getsNombre());
    	
    	// The result is treated as metres and shown in km with up to two decimals, e.g. 1234.5
    	// becomes 1.23 Km; null or exactly zero shows a dash.
    	Double distancia = Util.CalculationByDistance(geoMiGPS, geoPlacemark);

		if(distancia==null || distancia==0.0){
			txtDistancia.setText("-");
		}
		else{
			DecimalFormat df = new DecimalFormat("#.##");
			txtDistancia.setText(String.format("%s Km", df.format(distancia/1000.0)));
		}

		// intValue truncates the average to whole stars, e.g. 3.8 shows 3.
		if(placemark.getMedia()!=null)
			ratingBarMapa.setRating(placemark.getMedia().intValue());
		else
			ratingBarMapa.setRating(0);
		
		if(placemark.getVotos()!=null)
			txtVotos.setText(String.format("%d %s", (placemark.getVotos()==null?"":placemark.getVotos()), context.getResources().getString(R.string.Votos)));
		else
			txtVotos.setText("");
			
		if(placemark.getFotovideo()!=null){
			final String mUrlFotoT=placemark.getFotovideo().getUrlthumbnail();

			if(mUrlFotoT!=null && !mUrlFotoT.equals("")){
        		if(imgFoto.getDrawable()==null){ //si está a null no lo hemos cargado ya
        			// The task is created and executed on the UI thread, as AsyncTask requires;
        			// spaces in the URL are escaped as %20 first.
        			context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							imgFoto.setImageBitmap(null);
							imgLoading = new ImageLoadingAsync(imgFoto);					
							imgLoading.execute(mUrlFotoT.replace(" ", "%20"));		
						}
					});        			
        		}
        	}
        	else
        		imgFoto.setImageResource(R.drawable.miniatura_null);
		}
    	else{
    		imgFoto.setImageResource(R.drawable.miniatura_null);
    	}
	}
	
	/**
	 * With a 60 px marker and a 39 px icon and offset, the icon's top lands at 60 + 19 - 39 = 40
	 * px above the pin tip, 20 px below the marker's top.
	 */
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Projection proj = mapView.getProjection();
		Point screenCoords = new Point();
		proj.toPixels(geoPointPlacemark, screenCoords);
		Rect markerRect=marker.getBounds();

		drawAt(canvas, marker, screenCoords.x - markerRect.width() / 2, screenCoords.y - markerRect.height(), false);		        
        
		Rect iconMarkerRect=iconMarker.getBounds();		
		drawAt(canvas, iconMarker, screenCoords.x - iconMarkerRect.width() / 2, 
		                  screenCoords.y - markerRect.height()-iconMarkerRect.height() / 2+offsetIcon, false);
		super.draw(canvas, mapView, false);
	}
	
	/**
	 * Cancels an unfinished thumbnail load, then posts the popup removal to the UI thread, where
	 * view changes must happen.
	 */
	@Override
	public void Dispose() {
		if(imgLoading!=null && imgLoading.getStatus()!=AsyncTask.Status.FINISHED)
				imgLoading.cancel(true);
		
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				map.removeView(popupView);
			}
		});
	}
	
	/**
	 * Anchors the popup bottom-centre at the placemark, fills it from the store's row for this
	 * layer and placemark, and wires both the bubble and its photo to open the detail screen.
	 */
	private void ShowBubble(final MapView mapView, Point screenCoords, 
			                   final int idPlacemark, final int idCapa, final String urlIconMarker, GeoPoint geoMiGPS, final GeoPoint geoPlacemark) {
		
		MapView.LayoutParams screenLP = new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,
				geoPointPlacemark, 0, 0, MapView.LayoutParams.BOTTOM_CENTER
		);

		mapView.addView(popupView, screenLP);

		DatosCapaLocalidadAdapterDB mDatos = GeoPueblosApplication.getDatosCapalocalidad();
		
		final PlacemarkBean mPlacemark=mDatos.getPlacemarkCapa(idCapa, idPlacemark);		
		
		RellenarPopUp(mPlacemark, geoMiGPS, geoPlacemark);	
		
		popupView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				makeOnClickBubble(urlIconMarker, idPlacemark, tipoCapa, mPlacemark.getcMap());
			}
		});
		
		imgFoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				makeOnClickBubble(urlIconMarker, idPlacemark, tipoCapa, mPlacemark.getcMap());
			}
		});
		
		// After layout, measures how far the popup sticks out past the map edges and shifts the
		// map centre by that many pixels; the listener removes itself so it runs once per bubble.
		ViewTreeObserver vto = popupView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				int offsetX = 0;
				int offsetY = 0;
				int[] mapCoordinates = new int[2];
				int[] popupViewCoordinates = new int[2];
				mapView.getLocationOnScreen(mapCoordinates);
				popupView.getLocationOnScreen(popupViewCoordinates);
				// E.g. map top at screen y 100 and popup top at y 60 give offsetY -40, moving the
				// centre 40 px up so the popup comes into view.
				if (popupViewCoordinates[1] < mapCoordinates[1]) {
					offsetY = popupViewCoordinates[1] - mapCoordinates[1];
				}
				else if (popupViewCoordinates[1] > mapCoordinates[1] + mapView.getHeight()) {
					offsetY = popupViewCoordinates[1] - mapCoordinates[1] - mapView.getHeight();
				}

				// E.g. a popup at x 300 with width 200 on a map from x 0 with width 480 gives
				// offsetX 20.
				if (popupViewCoordinates[0] < mapCoordinates[0]) {
					offsetX = popupViewCoordinates[0] - mapCoordinates[0];
				}
				else if (popupViewCoordinates[0] + popupView.getWidth() > mapCoordinates[0] + mapView.getWidth()) {
					offsetX = popupViewCoordinates[0] + popupView.getWidth() - mapCoordinates[0] - mapView.getWidth();
				}
				Projection proj = mapView.getProjection();
				GeoPoint geo = mapView.getMapCenter();
				Point centerOfMap = proj.toPixels(geo, null);
				GeoPoint newGeo = proj.fromPixels(
						centerOfMap.x + offsetX,
						centerOfMap.y + offsetY
				);
				//Me mando un mensaje para que lo mueva. El overlay no sabe la vista a la
				//que está asociado (el listado de placemark o el mapa de capa)
				if(context instanceof IUpdateMap)
					((IUpdateMap)context).updateMap(MapaCapasLocalidadOverlay.this, newGeo, null);
				
				ViewTreeObserver obs = popupView.getViewTreeObserver();
				obs.removeGlobalOnLayoutListener(this);
			}
		});
	}


	/**
	 * ACTION_DOWN closes the popup and marks a tap if it falls in the hit rectangle moved to the
	 * pin's current pixel. Each ACTION_UP bumps the shared count; the first overlay still in tap
	 * state shows its bubble and sets hitHanded so no other overlay does.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e, final MapView mapView) {
		
		int x = (int) e.getX();
		int y = (int) e.getY();
		
		Projection proj = mapView.getProjection();
		Point screenCoords = new Point();
		proj.toPixels(geoPointPlacemark, screenCoords);
		
		// Copy the hitTestRegion using the center from the item.
		RectF hitRecr = new RectF(hitTestRecr);
		// E.g. a pin tip at (200,300) with the (-20,-60,20,0) rectangle tests (180,240)-(220,300).
		hitRecr.offset(screenCoords.x, screenCoords.y);
		
		
		switch (e.getAction()) {
		/**
		 * On touch down we check to see if the user has touched the pin
		 * hotspot and if so we prepare to display the bubble
		 */
		case MotionEvent.ACTION_DOWN:
			// Any down, inside the pin or not, closes this overlay's bubble first.
			mapView.removeView(popupView);
			if (hitRecr.contains(x, y)) {
				mState = STATE_TAP;
			}
			
			break;

		case MotionEvent.ACTION_MOVE:

			
			break;

		/**
		 * Being lifted from the item means we stop the tap gesture and wait
		 * for the next one or we initiate the bubble
		 */
		case MotionEvent.ACTION_UP:
			index++;
			
			if (mState == STATE_TAP) {
				mState = STATE_STOP;
				if (!hitHanded) {
					hitHanded = true;
					ShowBubble(mapView, screenCoords, idPlacemark, idCapa, urlIconMarker, geoGPS, geoPointPlacemark);

					//Me mando un mensaje para que lo mueva. El overlay no sabe la vista a la
					//que está asociado (el listado de placemark o el mapa de capa)
					if(context instanceof IUpdateMap)
						((IUpdateMap)context).updateMap(this, geoPointPlacemark, null);
				}
			}
			
			// E.g. with 3 overlays the third release brings index to 3, clearing hitHanded so the
			// next tap can open a bubble.
			if (index == mapView.getOverlays().size()) {
				hitHanded = false;
				index = 0;
			}
			break;
		}
		
		//Si no se ha llamado no se entera de los movimientos
		return super.onTouchEvent(e, mapView);
		
	}

	@Override
	public GeoPoint getGeoPoint() {
		return geoPointPlacemark;
	}		
	
	
	/**
	 * On a worker thread, shows the progress dialog, then starts the route map for route layers or
	 * the point detail screen for any other type. Both get the placemark id and, when present, the
	 * icon URL with spaces escaped; routes also get the E6 coordinates and the KML value. The
	 * finally block removes the popup and the dialog on the UI thread even if starting the
	 * activity throws.
	 */
	private void makeOnClickBubble(final String urlIconCapa, final int idPlacemark, final Enumeraciones.TipoCapa tipoCapa, final String urlKml){
		Thread tFichaPunto = new Thread(new Runnable() {
			public void run() {
								
			try {
				context.runOnUiThread(new Runnable() {
					  @Override
					  public void run() {
					    context.showDialog(Constantes.PROGRESS_DIALOG_ID);
					  }
				});
				
				if(tipoCapa!=Enumeraciones.TipoCapa.Rutas){
					Intent mNewIntent= new Intent(context, FichaPuntoActivity.class);
					Bundle mBundle= new Bundle();
					mBundle.putInt(Constantes.PARAM_EXTRA_PLACEMARK_MAPA_ID, idPlacemark);
					if(urlIconCapa!=null && !urlIconCapa.equals(""))
						mBundle.putString(Constantes.PARAM_EXTRA_URLICONO_CAPA, urlIconCapa.replace(" ", "%20"));
					mNewIntent.putExtras(mBundle);
				
					context.startNewActivity(mNewIntent);
				}
				else{
					Intent mNewIntent= new Intent(context, MapaRutaActivity.class);
					Bundle mBundle= new Bundle();
					mBundle.putInt(Constantes.PARAM_EXTRA_PLACEMARK_MAPA_ID, idPlacemark);
					if(urlIconCapa!=null && !urlIconCapa.equals(""))
						mBundle.putString(Constantes.PARAM_EXTRA_URLICONO_CAPA, urlIconCapa.replace(" ", "%20"));
					mBundle.putInt(Constantes.PARAM_EXTRA_COORD_LAT, geoPointPlacemark.getLatitudeE6());
					mBundle.putInt(Constantes.PARAM_EXTRA_COORD_LON, geoPointPlacemark.getLongitudeE6());
					mBundle.putString(Constantes.PARAM_EXTRA_CMAP_CAPA, urlKml);
					mNewIntent.putExtras(mBundle);
				
					context.startNewActivity(mNewIntent);
				}
			}finally{
				context.runOnUiThread(new Runnable() {
					  @Override
					  public void run() {
						  map.removeView(popupView);  
						  context.removeDialog(Constantes.PROGRESS_DIALOG_ID);
					  }
				});				  
			}
		}
		});	
		
		tFichaPunto.start();			
	}
}
