/*
 * Binds a cursor of placemark rows to list items showing a name, creation date, distance in km,
 * rating, vote count and a thumbnail. Each cursor row is turned into a PlacemarkBean by
 * Util.getPlacemark. If that bean has no bitmap yet, a placeholder is shown and a background
 * thread downloads the thumbnail, stores it on the bean and posts it to the ImageView only if that
 * view still shows the same bean. Dispose sets a volatile flag that each thread checks before
 * downloading and again before storing a result, so threads that see it set skip or drop their
 * work.
 */
package com.jallelia.geopueblos.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jallelia.geopueblos.CustomControls.ImageViewListadoCentrada;
import com.jallelia.geopueblos.Interfaces.IDisposable;
import com.jallelia.geopueblos.activities.R;
import com.jallelia.geopueblos.beans.PlacemarkBean;
import com.jallelia.geopueblos.utilidades.Download;
import com.jallelia.geopueblos.utilidades.Util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class ListadoPuntosAdapter extends CursorAdapter implements IDisposable{

    private static final int idResource=R.layout.listitem_puntos;
    Context mContext;
    Cursor allLists=null;
    LayoutInflater inflater ;
    /**
     * Written by Dispose on the UI thread and read by the download threads; volatile makes the
     * write visible to them without locking.
     */
    private volatile boolean stoppingThread = false;

    public ListadoPuntosAdapter(Context ctx, Cursor items) {
        super(ctx,items);
        mContext = ctx;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (items!=null)
            allLists=items;

        inflater = LayoutInflater.from( ctx );

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final View convertView = inflater.inflate( R.layout.listitem_puntos,parent,false);

        ViewHolder holder = new ViewHolder();
        // The tag must hold a ViewHolder before bindView runs, because bindView casts the tag and
        // writes into it.
        convertView.setTag(holder);
        this.bindView(convertView, context, cursor);
        return convertView;
    }
    @Override
    public void bindView(View view, Context context, Cursor cursor ){
        // The child views are looked up again on every bind, so the holder always points at this
        // view's children whether the view is new or recycled.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.txtDistancia=(TextView)view.findViewById(R.id.txtDistancia);
        holder.txtFecha=(TextView)view.findViewById(R.id.txtFecha);
        holder.txtContenido=(TextView)view.findViewById(R.id.txtContenido);
        holder.ratingBarMapa=(RatingBar)view.findViewById(R.id.ratingBarMapa);
        holder.txtVotos=(TextView)view.findViewById(R.id.txtVotos);
        holder.imgFoto=(ImageViewListadoCentrada)view.findViewById(R.id.imgFoto);
        holder.miniaturaVideo=(ImageView)view.findViewById(R.id.miniaturaVideo);
        final PlacemarkBean mPlacemark= Util.getPlacemark(cursor);

        // The video marker is hidden on every row.
        holder.miniaturaVideo.setVisibility(View.GONE);

        String mFecha=null;
        // A missing or empty date leaves mFecha null, and a TextView shows null as empty text.
        if (mPlacemark.getFechaCreacion()!=null && !mPlacemark.getFechaCreacion().equals("")){
            SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy");
            mFecha=sdf.format(mPlacemark.getFechaCreacion());
        }
        holder.txtFecha.setText(mFecha);
        holder.txtContenido.setText(mPlacemark.getsNombre());

        Double mDistancia=mPlacemark.getDistanceToGPS();
        // The distance is divided by 1000 and shown with up to two decimals, e.g. 1234.5 gives
        // "1.23 Km"; null or exactly 0 shows "-".
        if (mDistancia!=null && mDistancia!=0){

            DecimalFormat df = new DecimalFormat("#.##");
            String mValor=df.format((mDistancia/1000));
            holder.txtDistancia.setText( String.format("%s Km", mValor));
        }
        else
            holder.txtDistancia.setText("-");

        // The average is cut to a whole number before rating, so 3.7 shows 3 stars.
        if (mPlacemark.getMedia()!=null)
            holder.ratingBarMapa.setRating(mPlacemark.getMedia().intValue());
        else
            holder.ratingBarMapa.setRating(0);

        // With 12 votes the text is "12 " followed by the Votos string resource.
        if ( mPlacemark.getVotos()!=null){
            holder.txtVotos.setText( String.format("%d %s",mPlacemark.getVotos()==null?"":mPlacemark.getVotos(), mContext.getResources().getString(R.string.Votos)));
        }
        else
            holder.txtVotos.setText("");

        final ImageView imgFoto=holder.imgFoto;
        // The view remembers the row it now shows, so a late download for a recycled row is
        // not shown in it.
        imgFoto.setTag(mPlacemark);

        if ( mPlacemark.getFotoBitmap()==null){
            // The placeholder is shown first so a recycled row never keeps the previous row's
            // photo while a download runs; the same bitmap is also the fallback stored on failure.
            final Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.miniatura_null);
            imgFoto.setImageBitmap(bitmap);
            if ( mPlacemark.getFotovideo()!=null){

               final String mUrlFotoT=mPlacemark.getFotovideo().getUrlthumbnail();
              if (mUrlFotoT!=null && !mUrlFotoT.equals("") ){
                  // One thread is started per bind of a bean that has a thumbnail URL but no
                  // bitmap; recycling the row does not stop it, only the tag check and the stop
                  // flag limit what it does.
                  Thread tObtenerImg = new Thread(new Runnable() {
                      public void run() {
                          if (!stoppingThread){
                              final Bitmap bmpFoto= Download.downloadImageBitmap(mUrlFotoT);
                              if(bmpFoto!=null ){
                                  if (!stoppingThread){
                                      // Storing the bitmap on the bean lets a later bind of the
                                      // same bean object show it at once through the else branch.
                                      mPlacemark.setFotoBitmap(bmpFoto);
                                      // The ImageView may only be touched on the UI thread, so the
                                      // result is posted to it.
                                      imgFoto.post(new Runnable() {
                                          public void run() {
                                              // The comparison is by identity: if the view was
                                              // rebound to another bean meanwhile, the result is
                                              // dropped.
                                              if (imgFoto.getTag() != mPlacemark)
                                                  return;
                                              imgFoto.setImageBitmap(bmpFoto);

                                              imgFoto.invalidate();
                                          }
                                      });
                                  }
                              }
                              else{
                                  // On a failed download the placeholder is stored, so later binds
                                  // of this bean take the else branch and no new download starts.
                                  mPlacemark.setFotoBitmap(bitmap);
                              }
                          }
                      }
                  });

                  tObtenerImg.start();
              }
            }
        }
        else{
            imgFoto.setImageBitmap( mPlacemark.getFotoBitmap());

        }
    }

     @Override
     public void Dispose() {
         // Running threads are not interrupted; a download in progress still completes, and its
         // result is only dropped if the second flag check runs after this.
         stoppingThread = true;

     }

    private class ViewHolder {

        TextView txtDistancia;
        TextView txtFecha;
        TextView txtContenido;
        RatingBar ratingBarMapa;
        TextView txtVotos;
        ImageViewListadoCentrada imgFoto;
        ImageView miniaturaVideo;
    }


}
