/*
 * Feeds a list of layer-menu items to an Android list view, showing each item's Spanish name and,
 * for branch rows, an extra branch marker view. An item counts as a branch when getnNum() is
 * non-null; otherwise its label comes from the first entry of its capas collection. The adapter
 * keeps its own reference to the list it was given instead of filling the ArrayAdapter's storage,
 * so getCount, getItem and getView all read allLists. setIdRamaSel changes which branch is drawn
 * bold and makes the list redraw.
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
import com.jallelia.geopueblos.beans.ItemMenuCapaBean;

import java.util.ArrayList;

/**
 * Menú de capas de un grupo rural: ramas (getnNum() no nulo), que abren su popup, y capas sueltas.
 * La rama seleccionada (idRamaSel) se pinta resaltada.
 */
public class GestorCapasAdapter extends ArrayAdapter<ItemMenuCapaBean>{

    Context mContext;
    ArrayList<ItemMenuCapaBean> allLists=null;
    /**
     * Number of the highlighted branch; null means no row is drawn bold.
     */
    Integer idRamaSel=null;
    
    /**
     * The items list is kept by reference, not copied, so later changes to it show up after
     * notifyDataSetChanged.
     */
    public GestorCapasAdapter(Context ctx,ArrayList<ItemMenuCapaBean> items,Integer idRamaSel) {
        super(ctx,R.layout.listitem_gestor_capas);
        mContext = ctx;
        allLists=items;
        this.idRamaSel=idRamaSel;
    }
    
    @Override
    public int getCount() {
        // A null list gives an empty view instead of throwing.
        return (allLists!=null?allLists.size():0);
    }
    
    @Override
    public ItemMenuCapaBean getItem(int position) {
        return (allLists!=null?allLists.get(position):null);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position, so row 3 has id 3.
        return position;
    }
    
    /**
     * Cambia la rama resaltada y repinta la lista
     */
    public void setIdRamaSel(Integer idRamaSel) {
        this.idRamaSel=idRamaSel;
        // Makes the list call getView again, so the bold style moves to the new branch.
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row view is inflated only when the list has none to recycle; its TextViews are cached
        // in a ViewHolder stored as the view's tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate( R.layout.listitem_gestor_capas,parent,false);
            holder = new ViewHolder();
            holder.txtNombreCapa=(TextView)convertView.findViewById(R.id.txtNombreCapa);
            holder.txtRama=(TextView)convertView.findViewById(R.id.txtRama);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads allLists without a null check, which holds whenever getCount returned more than
        // zero.
        ItemMenuCapaBean mItem = allLists.get(position);
        boolean seleccionada = false;
        
        if (mItem.getnNum() != null)
        {
            // rama
            holder.txtNombreCapa.setText(mItem.getcNombreCapaES());
            holder.txtRama.setVisibility(View.VISIBLE);
            // Compares by intValue so two separate Integer objects with the same number match;
            // with idRamaSel 5, only the branch whose getnNum() is 5 is bold.
            seleccionada = (idRamaSel != null && idRamaSel.intValue() == mItem.getnNum().intValue());
        }
        else
        {
            // capa suelta: no tiene nombre propio, se toma el de su única capa
            holder.txtNombreCapa.setText(mItem.getCapas().getColeccionDatos().get(0).getcNombreCapaES());
            // Hides the branch marker so a recycled branch row does not keep showing it.
            holder.txtRama.setVisibility(View.GONE);
        }
        
        // The typeface is set on every row, not only the selected one, because a recycled view
        // keeps the style of the row it showed before.
        holder.txtNombreCapa.setTypeface(null, seleccionada ? Typeface.BOLD : Typeface.NORMAL);

        return convertView;
    }

    /**
     * Holds the two row TextViews so they are looked up once per inflated view.
     */
    private class ViewHolder {
        public TextView txtNombreCapa;
        public TextView txtRama;
    }
}
