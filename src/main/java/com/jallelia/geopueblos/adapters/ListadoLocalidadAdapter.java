/*
 * Feeds a list view with one row per municipality, each row showing that municipality's name. The
 * rows come from the list returned by the ColeccionBean's getColeccionDatos; a null collection
 * leaves allLists null and the adapter reports zero rows. getCount, getItem and getView all read
 * allLists rather than the ArrayAdapter's own storage. clearAllItems empties that list and tells
 * the view to redraw.
 */
package com.jallelia.geopueblos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jallelia.geopueblos.activities.R;
import com.jallelia.geopueblos.beans.ColeccionBean;
import com.jallelia.geopueblos.beans.MunicipioBean;

import java.util.ArrayList;

public class ListadoLocalidadAdapter extends ArrayAdapter<MunicipioBean>{

    private static final int idResource=R.layout.listitem_localidades;
    Context mContext;
    /**
     * Stays null when the constructor gets no collection; every accessor checks for that and falls
     * back to 0 rows or a null item.
     */
    ArrayList<MunicipioBean> allLists=null;
    LayoutInflater inflater ;
    
    public ListadoLocalidadAdapter(Context ctx,ColeccionBean<MunicipioBean> items) {
        // The superclass's own item store stays empty, so only the overrides below decide what is
        // shown.
        super(ctx,R.layout.listitem_localidades);
        mContext = ctx;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (items!=null)
            allLists=items.getColeccionDatos();
    }
    
     @Override
    public int getCount() {
        return (allLists!=null?allLists.size():0);
    }
    
    @Override
    public MunicipioBean getItem(int position) {
        return (allLists!=null?allLists.get(position):null);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }
    public void clearAllItems(){
        if (allLists!=null){
            allLists.clear();
            // After clearing, the attached view asks getCount again and gets 0, so all rows
            // disappear.
            this.notifyDataSetChanged();
        }
    }

   
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its TextView looked up once, then kept in a ViewHolder in the
        // tag, so a recycled row skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate( R.layout.listitem_localidades,parent,false);
            holder = new ViewHolder();
            holder.txtLocalidad=(TextView)convertView.findViewById(R.id.txtLocalidad);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Indexes allLists directly; the view only asks for positions below getCount, which is 0
        // when the list is null.
        holder.txtLocalidad.setText(allLists.get(position).getNombreMunicipio());

        return convertView;
    }

    private class ViewHolder {
        public TextView txtLocalidad;
    }
}
