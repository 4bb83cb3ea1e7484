/*
 * Offers a popup grid of six fixed types, each with an id, a title and an icon, and reports the
 * chosen type through a ResultCallback. The type list and its parallel arrays are static. This
 * lets the static lookups getTypeById and getTypeByIndex work without an instance, building the
 * list on first use, and each constructor call rebuilds it. The selection is read from the
 * adapter's selectedIndex. notifyTypeSelected forwards a type to whichever callback was registered
 * last.
 */
package com.bririrex.app.ui.handlerview;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.bririrex.app.sdk.callback.ResultCallback;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.widget.popup.SelectPopup;

import java.util.ArrayList;

public class TypeHandler extends AbsHandlerView{
    /**
     * Every instance and both static lookups share this list. It is reassigned whenever a handler
     * is built, or when a lookup finds it null or empty.
     */
    static private ArrayList<TypeItem> typeList;
    private GridView typeGrid;
    private View contentView;
    private int itemSize;
    int columnCount = 3;
    private TypeAdapter typeAdapter;
    private SelectPopup popup;
    private ResultCallback callback;
    static private int[] typeIconIds;
    static private int[] typeIds;
    static private int[] typeTitleIds;

    public TypeHandler(Activity activity) {
        super(activity);
        typeList = getTypeList();
        contentView = View.inflate(activity, 2130903273, null);
        typeGrid = (GridView) contentView.findViewById(2131625221);
        DisplayMetrics dm = DisplayUtils.getDisplayMetrics(activity);
        // the grid has no horizontal spacing; the vertical spacing is read but not used
        int gridHorizontalSpacing = 0;
        activity.getResources().getDimensionPixelSize(2131296440);
        // With zero spacing this is the shorter screen side divided by three, e.g. 1080 / 3 = 360
        // pixels.
        itemSize = (Math.min(dm.widthPixels, dm.heightPixels)
                + gridHorizontalSpacing
                - (columnCount + 1) * gridHorizontalSpacing)
                / columnCount;
        int lines = typeList.size() / columnCount + 1;
        if (typeList.size() % columnCount == 0) {
            lines = typeList.size() / columnCount;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) typeGrid.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        typeGrid.setLayoutParams(params);

        popup = new SelectPopup(activity, contentView);
        popup.setBackDismiss(true);
        popup.setOutsideDismiss(true);
        popup.setFocusable(true);

        typeAdapter = new TypeAdapter(this, typeList, 0);
        typeGrid.setAdapter(typeAdapter);
    }



    /**
     * Searches linearly by id, not by position, and returns null when no type has the id: 9 gives
     * null, while 0 matches the last item.
     */
    public static TypeItem getTypeById(int typeId) {
    	if (null == typeList || typeList.isEmpty()) {
    		typeList = getTypeList();
    	}
		for (TypeItem typeItem : typeList) {
			if (typeId == typeItem.id) {
				return typeItem;
			}
		}
		return null;
	}
    /**
     * Clamps the position into range: with six types, 9 returns the last type (id 0) and -2
     * returns the first (id 1).
     */
    public static TypeItem getTypeByIndex(int index) {
    	if (null == typeList || typeList.isEmpty()) {
    		typeList = getTypeList();
    	}
    	if (typeList.isEmpty()) {
    		return null;
		}else {
    		if (index>=typeList.size()) {
    			return typeList.get(typeList.size()-1);
			}else {
				return typeList.get(Math.max(index, 0));
			}
    	}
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
     * The new callback fires at once with the current type, so the listener starts in step with
     * the grid. Passing null just stops notifications.
     */
    public void setOnSelectTextChangeCallBack(ResultCallback callback) {
        this.callback = callback;
        if(null != callback) {
            callback.onResult(getSelectType());
        }
    }

    public TypeItem getSelectType() {
        // selectedIndex is a list position, which differs from the TypeItem id because id 0 is
        // listed last.
        return typeAdapter.getTypeItem(typeAdapter.selectedIndex);
    }

    public void notifyTypeSelected(TypeItem type) {
        if(null != callback) {
            callback.onResult(type);
        }
    }

    /**
     * The three arrays are parallel and must have the same length. The loop is bounded by
     * typeIconIds, so a shorter typeIds or typeTitleIds throws. Id 0 is listed last, so grid
     * order is not id order.
     */
    private static ArrayList<TypeItem> getTypeList() {
        ArrayList<TypeItem> list = new ArrayList<TypeItem>();
        typeIds = new int[] {1,
        						2,
        						3,
        						4,
        						5,
                                0
                                };
        typeTitleIds = new int[] {2131166488,
                                    2131166446,
                                    2131166461,
                                    2131166487,
                                    2131166445,
        							2131166457
        							};
        typeIconIds = new int[] {2130838848,
                                2130838835,
                                2130838841,
                                2130838845,
                                2130838832,
        						2130838838
        						};
        for (int i = 0; i < typeIconIds.length; i++) {
            list.add(new TypeItem(typeIds[i], typeTitleIds[i], typeIconIds[i]));
        }
        return list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {

    }
}
