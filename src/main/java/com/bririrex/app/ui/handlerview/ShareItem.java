/*
 * A value read by ShareAdapter: the id picks the action, and the two resource ids draw the cell.
 */
package com.bririrex.app.ui.handlerview;

/**
 * One entry of the share menu: its id (0 photo, 1 video, 2 drive, 3 report, 4 event), title
 * and icon.
 */
public class ShareItem {

    final int id;
    final int titleRes;
    final int iconRes;

    ShareItem(int id, int titleRes, int iconRes) {
        this.id = id;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }
}
