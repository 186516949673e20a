/*
 * Lists the layers of one branch of the layer manager, one TextView row per CapaBean, with the
 * selected layer in bold. The items live in the adapter's own field rather than in ArrayAdapter's
 * storage, so getCount and getItem read that field. setIdCapaSel moves the bold row and triggers a
 * redraw.
 */
package com.jallelia.geopueblos.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jallelia.geopueblos.activities.R;
import com.jallelia.geopueblos.beans.CapaBean;

import java.util.ArrayList;

/**
 * Capas de una rama del gestor de capas. La capa seleccionada (idCapaSel) se pinta resaltada.
 */
public class DetalleGestorCapasAdapter extends ArrayAdapter<CapaBean>{

    Context mContext;
    ArrayList<CapaBean> allLists=null;
    Integer idCapaSel=null;
    
    public DetalleGestorCapasAdapter(Context ctx,ArrayList<CapaBean> items,Integer idCapaSel) {
        super(ctx,R.layout.listitem_detalle_gestor_capas);
        mContext = ctx;
        allLists=items;
        this.idCapaSel=idCapaSel;
    }
    
    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a row.
        return (allLists!=null?allLists.size():0);
    }
    
    @Override
    public CapaBean getItem(int position) {
        return (allLists!=null?allLists.get(position):null);
    }

    @Override
    public long getItemId(int position) {
        // The row ID is simply the position.
        return position;
    }
    
    /**
     * Cambia la capa resaltada y repinta la lista
     */
    public void setIdCapaSel(Integer idCapaSel) {
        this.idCapaSel=idCapaSel;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView txtNombreCapa;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate( R.layout.listitem_detalle_gestor_capas,parent,false);
        }
        // The root of the row layout must be a TextView, because recycled views are cast the same
        // way.
        txtNombreCapa = (TextView) convertView;

        CapaBean mCapa = allLists.get(position);
        // The comparison uses int values, and getnCodCapa must be non-null. With idCapaSel 5, only
        // the layer whose code is 5 is bold.
        boolean seleccionada = (idCapaSel != null && idCapaSel.intValue() == mCapa.getnCodCapa().intValue());
        
        txtNombreCapa.setText(mCapa.getcNombreCapaES());
        // The typeface is set in both cases because a recycled row may still carry the bold style
        // of another layer.
        txtNombreCapa.setTypeface(null, seleccionada ? Typeface.BOLD : Typeface.NORMAL);

        return convertView;
    }
}
