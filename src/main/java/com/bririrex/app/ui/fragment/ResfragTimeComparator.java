package com.bririrex.app.ui.fragment;

import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;

import java.util.Comparator;

/**
 * Orders journeys by track createTime, oldest first. For example, 100 against 200 gives -1.
 */
class ResfragTimeComparator implements Comparator<Object> {

    final MyJourneyFragment fragment;

    ResfragTimeComparator(MyJourneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareCreateTime((Resfrag) a, (Resfrag) b);
    }

    /**
     * Both items must be Resfrag with a track, or the cast or the field access throws. Equal times
     * compare as 0.
     */
    public int compareCreateTime(Resfrag a, Resfrag b) {
        int ret = 0;
        if (a.track.createTime != b.track.createTime) {
            ret = a.track.createTime > b.track.createTime ? 1 : -1;
        }
        return ret;
    }
}
