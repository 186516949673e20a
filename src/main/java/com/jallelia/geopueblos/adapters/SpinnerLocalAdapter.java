/*
 * Spinner adapter over a list of NameValueBean, showing each bean's name in the platform's
 * simple_spinner_item TextView. getView draws the selected item in the closed spinner at text size
 * 14, reusing any view it is given. getDropDownView builds a new padded view at size 22 for each
 * entry of the open list. allLists is the caller's own list, so clearAllItems empties that list
 * too before refreshing; a null list gives zero items.
 */
package com.jallelia.geopueblos.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.jallelia.geopueblos.beans.NameValueBean;

import java.util.ArrayList;

public class SpinnerLocalAdapter extends BaseAdapter implements SpinnerAdapter {
    Context context;
    int idResource=android.R.layout.simple_spinner_item;
    LayoutInflater inflater ;
    ArrayList<NameValueBean> allLists;

    public SpinnerLocalAdapter(Context ctx, ArrayList<NameValueBean> items) {
        context = ctx;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allLists=items;
    }
    
// El numero de  items
    @Override
    public int getCount() {
        return (allLists!=null?allLists.size():0);
    }

    @Override
    public Object getItem(int position) {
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
            // The cleared list is the caller's object, so the caller sees it empty as well.
            this.notifyDataSetChanged();
        }

    }

    //Esto pinta el elemento seleccionado que se muestra en el Spinner
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row;

        if (convertView == null)
            row = (TextView) inflater.inflate(idResource, null);
        else {
            row = (TextView) convertView;
        }
        // Styling runs on every call, not only after inflation, so a reused view gets the same
        // look.
        row.setTextColor(Color.BLACK);
        row.setEllipsize(TextUtils.TruncateAt.END);
        // Together with the end ellipsis, a long name stays on one line and ends in an ellipsis.
        row.setSingleLine();
        // setTextSize with one argument uses sp units.
        row.setTextSize(14);

        // Position indexes allLists directly; with a null list getCount is 0, so the else branch
        // is only a fallback.
        if (allLists!=null)
            row.setText(allLists.get(position).getName());
        else
            row.setText(""); //Aqui se puede poner el primer item, que por defecto no se selecciona ninguno

        return row;
    }

    //Esto construye cada Item del Spinner, cuando se hace click
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView txtItemSpinner ;
        // convertView is ignored here, so each drop-down entry is a freshly inflated view.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        txtItemSpinner= (TextView) inflater.inflate(idResource, parent, false);

        // Padding is in pixels, while the text size of 22 below is in sp.
        txtItemSpinner.setPadding(15, 15, 15, 15);
        txtItemSpinner.setEllipsize(TextUtils.TruncateAt.END);
        txtItemSpinner.setSingleLine();
        txtItemSpinner.setVisibility(View.VISIBLE);
        txtItemSpinner.setTextColor(Color.BLACK);
        txtItemSpinner.setTextSize(22);


        if (allLists!=null)
            txtItemSpinner.setText(allLists.get(position).getName());
        else
            txtItemSpinner.setText("");

        return txtItemSpinner;
    }
}
