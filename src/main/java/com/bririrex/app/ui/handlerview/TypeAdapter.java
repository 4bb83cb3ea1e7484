/*
 * Backs the event-type grid of a TypeHandler popup, where each cell shows an icon and a title and
 * the selected cell is activated. A tap stores the position, redraws, passes the chosen TypeItem
 * to the handler and then closes the popup, in that order.
 */
package com.bririrex.app.ui.handlerview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririrex.app.R;

import java.util.ArrayList;

/**
 * The grid of event types. A tap selects the type, tells the handler and closes the popup.
 */
class TypeAdapter extends BaseAdapter {
    final TypeHandler handler;
    final ArrayList<TypeItem> types;
    int selectedIndex;

    TypeAdapter(TypeHandler handler, ArrayList<TypeItem> types, int selectedIndex) {
        this.handler = handler;
        this.types = types;
        this.selectedIndex = selectedIndex;
    }

    /** The type at position, or null past either end. */
    TypeItem getTypeItem(int position) {
        return position >= 0 && position < types.size() ? types.get(position) : null;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The type's own id serves as the item id, not its position.
        return types.get(position).id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell gets its image, text, activated state and listener set again, so nothing
        // carries over from the row it showed before.
        View view = convertView != null ? convertView
                : View.inflate(parent.getContext(), R.layout.item_type_layout, null);
        final TypeItem item = types.get(position);
        ((ImageView) view.findViewById(R.id.img_type_item)).setImageResource(item.iconRes);
        ((TextView) view.findViewById(R.id.txt_type_item)).setText(item.titleRes);
        view.setActivated(position == selectedIndex);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = position;
                notifyDataSetChanged();
                // The handler hears of the choice before the popup closes.
                handler.notifyTypeSelected(item);
                handler.dismissPopup();
            }
        });
        return view;
    }
}
