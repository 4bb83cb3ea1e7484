/*
 * Builds a popup for choosing a plate prefix from two grids. The upper grid has one entry per line
 * of an asset file, and the lower grid shows the first entry's numbers. The constructor sizes both
 * grids from the screen's shorter side so every cell fits without scrolling. The current choice
 * joins the selected texts of the two adapters, and setSelectText pushes a new text to the label
 * and to the registered callback. The popup opens and closes through showPopup and dismissPopup.
 */
package com.bririrex.app.ui.handlerview;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririrex.app.sdk.callback.ResultCallback;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.widget.popup.SelectPopup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class PlateNumberHandler extends AbsHandlerView {
    private View contentView;
    private GridView provinceGrid;
    private GridView numberGrid;
    private TextView selectTextView;
    int itemSize;
    int columnCount = 8;
    private PlateNumberAdapter provinceAdapter;
    PlateNumberAdapter numberAdapter;
    /**
     * Field initializers run after super(activity) returns and before the constructor body, so
     * this list is loaded before the grids are sized from its length.
     */
    ArrayList<PlateNumber> plateNumberList = getPlateNumberList();
    private SelectPopup popup;
    private ResultCallback textChangeCallback;

    public PlateNumberHandler(Activity activity) {
        super(activity);
        contentView = View.inflate(activity, 2130903285, null);
        provinceGrid = (GridView) contentView.findViewById(2131625246);
        numberGrid = (GridView) contentView.findViewById(2131625247);
        selectTextView = (TextView) contentView.findViewById(2131625244);
        DisplayMetrics dm = DisplayUtils.getDisplayMetrics(activity);
        int gridHorizontalSpacing = activity.getResources().getDimensionPixelSize(2131296439);
        int gridVerticalSpacing = activity.getResources().getDimensionPixelSize(2131296440);
        // Cells share the shorter screen side after two outer margins and columnCount + 1 gaps are
        // taken away. With 1080 px, 10 px spacing and 8 columns this is (1080 - 20 - 90) / 8 = 121
        // by integer division.
        itemSize = (Math.min(dm.widthPixels, dm.heightPixels)
                - gridHorizontalSpacing * 2
                - gridHorizontalSpacing * (columnCount + 1))
                / columnCount;
        // The row count is the ceiling of entries over columns: 31 entries give 31 / 8 + 1 = 4
        // rows, and 32 entries hit the exact case below and also give 4.
        int lines = plateNumberList.size() / columnCount + 1;
        if (plateNumberList.size() % columnCount == 0) {
            lines = plateNumberList.size() / columnCount;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) provinceGrid.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // One vertical gap is added between each pair of rows, so 4 rows of 121 px with 10 px gaps
        // need 484 + 30 = 514 px.
        params.height = itemSize * lines + (lines - 1) * gridVerticalSpacing;
        provinceGrid.setLayoutParams(params);

        // The lower grid is sized for a fixed 24 cells, three rows of eight, whatever the length
        // of the numbers list bound to it.
        lines = 24 / columnCount;
        params = (LinearLayout.LayoutParams) numberGrid.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = itemSize * lines + (lines - 1) * gridVerticalSpacing;
        numberGrid.setLayoutParams(params);

        popup = new SelectPopup(activity, contentView);
        popup.setBackDismiss(true);
        popup.setOutsideDismiss(true);
        provinceAdapter = new PlateNumberAdapter(this, plateNumberList, 0);
        // The asset must yield at least one entry, because get(0) seeds the lower grid with the
        // first entry's numbers. The last adapter argument is 0 for the upper grid and 1 for the
        // lower.
        numberAdapter = new PlateNumberAdapter(this, plateNumberList.get(0).numbers, 1);
        provinceGrid.setAdapter(provinceAdapter);
        numberGrid.setAdapter(numberAdapter);

        contentView.findViewById(2131625245).setOnClickListener(new CloseClickListener(this));
    }

    public void showPopup() {
        popup.show();
    }

    public boolean isPopupShowing() {
        return popup.isShowing();
    }

    public void dismissPopup() {
        popup.dismiss();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Registering a callback fires it at once with the current selection, so the listener starts
     * in step with the grids. Passing null just stops notifications.
     */
    public void setOnSelectTextChangeCallBack(ResultCallback callback) {
        textChangeCallback = callback;
        if(null != callback) {
            callback.onResult(getSelectText());
        }
    }

    public String getSelectText() {
        // The text comes from each adapter's selectedIndex, so it reflects whatever selection the
        // adapters last recorded.
        return provinceAdapter.getItemText(provinceAdapter.selectedIndex) + numberAdapter.getItemText(numberAdapter.selectedIndex);
    }

    public void setSelectText(String name) {
        selectTextView.setText(name);
        if (null != textChangeCallback) {
            textChangeCallback.onResult(name);
        }
    }

    /**
     * Reads the asset line by line and adds one PlateNumber for every line, blank lines included.
     * On an IOException it logs the error and returns the lines read so far. The reader is closed
     * in finally either way.
     */
    private ArrayList<PlateNumber> getPlateNumberList(){
        ArrayList<PlateNumber> result = new ArrayList<PlateNumber>();
        AssetManager am = context.getAssets();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(am.open("china_plate_number")));
            String line = null;
            while ((line = br.readLine()) != null) {
                result.add(new PlateNumber(this, line));
            }
        } catch (IOException e) {
            Logger.e("PlateNumberHandler", e);
        }finally {
            IoUtils.closeQuietly(br);
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {

    }
}
