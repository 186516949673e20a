/*
 * Spinner adapter that lists the names of LocalidadSpinnerBean entries from the caller's list,
 * shown in the platform's simple_spinner_item TextView. getView styles the selected item at size
 * 14, reusing any view it is given, while getDropDownView inflates a new padded view at size 22
 * for every open-list entry. Because allLists is the passed list itself, clearAllItems empties the
 * caller's list before refreshing; a null list makes the spinner empty.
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

import com.jallelia.geopueblos.beans.LocalidadSpinnerBean;

import java.util.ArrayList;

public class SpinnerLocalidadAdapter extends BaseAdapter implements SpinnerAdapter {
    Context context;
    int idResource=android.R.layout.simple_spinner_item;
    LayoutInflater inflater ;
    ArrayList<LocalidadSpinnerBean> allLists;

    public SpinnerLocalidadAdapter(Context ctx, ArrayList<LocalidadSpinnerBean> items) {
        context = ctx;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allLists=items;
    }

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
        // The position doubles as the id, so ids shift when items are removed.
        return position;
    }

    public void clearAllItems(){
        if (allLists!=null){
            allLists.clear();
            // The spinner rereads getCount, now 0, and redraws.
            this.notifyDataSetChanged();
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row;

        if (convertView == null)
            row = (TextView) inflater.inflate(idResource, null);
        else {
            row = (TextView) convertView;
        }
        // Colour, ellipsis, single line and size are reapplied on each call, so recycled views
        // look the same as new ones.
        row.setTextColor(Color.BLACK);
        row.setEllipsize(TextUtils.TruncateAt.END);
        row.setSingleLine();
        row.setTextSize(14);

        // A null list only reaches here as a fallback, since getCount then reports 0.
        if (allLists!=null)
            row.setText(allLists.get(position).getName());
        else
            row.setText("");

        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView txtItemSpinner ;
        // No view is reused: each call inflates a fresh TextView attached to the drop-down's
        // parent for layout parameters.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        txtItemSpinner= (TextView) inflater.inflate(idResource, parent, false);

        // setPadding is in pixels; setTextSize(22) below is in sp.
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
