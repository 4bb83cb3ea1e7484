/*
 * A value shown by TypeAdapter; its public final fields are also read outside this package.
 */
package com.bririrex.app.ui.handlerview;

/**
 * An event type: its id, title string and icon drawable.
 */
public class TypeItem {
    public final int id;
    public final int titleRes;
    public final int iconRes;

    TypeItem(int id, int titleRes, int iconRes) {
        this.id = id;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }
}
