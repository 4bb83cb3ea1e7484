/*
 * Backs both grids of the plate popup, which share the handler's itemSize, plateNumberList and
 * numberAdapter. A tap on a province (mode 0) swaps the letter adapter's items to that province's
 * list and clears the letter selection. Every tap then redraws this grid and hands the handler the
 * text it builds. selectedIndex starts at 0 for provinces and at -1 for letters, so the first
 * province is selected from the start.
 */
package com.bririrex.app.ui.handlerview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bririrex.app.R;

import java.util.List;

/**
 * A grid of the plate popup. Mode 0 lists the provinces (PlateNumber items): a tap selects the
 * province, shows its letters in the other grid with none chosen. Mode 1 lists the letters: a
 * tap selects one and closes the popup. Both pass the new text to the handler.
 */
class PlateNumberAdapter extends BaseAdapter {
    final PlateNumberHandler handler;
    final int mode;
    List<?> items;
    int selectedIndex;

    PlateNumberAdapter(PlateNumberHandler handler, List<?> items, int mode) {
        this.handler = handler;
        this.items = items;
        this.mode = mode;
        this.selectedIndex = mode == 0 ? 0 : -1;
    }

    /** The text of the item, "" for -1 or a position past the end. */
    String getItemText(int position) {
        // -1 is the letter grid's value for no selection, so a grid with nothing chosen yields an
        // empty string instead of throwing.
        if (position < 0 || position >= items.size()) {
            return "";
        }
        Object item = items.get(position);
        // Mode 0 items must be PlateNumber and mode 1 items String; any other type fails the cast.
        return mode == 0 ? ((PlateNumber) item).name : (String) item;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) (convertView != null ? convertView
                : View.inflate(parent.getContext(), R.layout.onroad_griditem_car_letter, null));
        // Each cell is made a square of handler.itemSize, recycled cells included.
        cell.setLayoutParams(new AbsListView.LayoutParams(handler.itemSize, handler.itemSize));
        cell.setText(getItemText(position));
        // Only the selected cell is activated; a recycled cell loses the state when it is bound to
        // another position.
        cell.setActivated(position == selectedIndex);
        // A new listener is made on each bind and captures this position, so a recycled cell
        // selects the row it now shows.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position);
            }
        });
        return cell;
    }

    void select(int position) {
        selectedIndex = position;
        if (mode == 0) {
            // Loads the tapped province's letters; for example, position 2 loads
            // plateNumberList.get(2).numbers.
            handler.numberAdapter.items = handler.plateNumberList.get(position).numbers;
            handler.numberAdapter.selectedIndex = -1;
            handler.numberAdapter.notifyDataSetChanged();
        }
        notifyDataSetChanged();
        // This runs after both adapters have changed, so getSelectText reads the new selections.
        handler.setSelectText(handler.getSelectText());
        if (mode == 1) {
            // Only a letter closes the popup; choosing a province leaves it open so a letter can
            // be picked.
            handler.dismissPopup();
        }
    }
}
