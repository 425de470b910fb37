/*
 * Binds a list of ReoMenu entries to list rows. getView inflates the row layout passed to the
 * constructor, or reuses a recycled row, and then fills the row's icon and text from the entry at
 * that position.
 */
package org.bridalor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each ReoMenu as a row of the given layout, its icon in menuIcon and its text in menuText.
 * getItem returns the ReoMenu itself.
 */
public class ReoAdapter extends ArrayAdapter<ReoMenu> {
    /**
     * The row layout is kept because getView inflates it itself instead of going through
     * ArrayAdapter's own getView.
     */
    private final int layoutId;

    public ReoAdapter(Context context, int layoutId, List<ReoMenu> menuList) {
        super(context, layoutId, menuList);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has both child views, so only their contents are reset; a row is
        // inflated only when none is offered.
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        }
        ReoMenu menu = getItem(position);
        ((ImageView) row.findViewById(R.id.menuIcon)).setImageResource(menu.getIconId());
        ((TextView) row.findViewById(R.id.menuText)).setText(menu.getTextId());
        return row;
    }
}
