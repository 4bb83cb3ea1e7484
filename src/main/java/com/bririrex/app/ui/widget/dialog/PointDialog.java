/*
 * Builds one text line per ranking entry, in list order, inside a padded vertical layout under the
 * ranking title.
 */
package com.bririrex.app.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.usermgr.model.account.Points;

import java.util.List;

/**
 * The points ranking: one line a user, best first.
 */
public class PointDialog extends Dialog {

    public PointDialog(Context context, List<Points> ranking) {
        super(context);
        setTitle(R.string.point_ranking);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        // Each line formats the 1-based position and that entry's total points, so the third entry
        // gets position 3; an empty list leaves only the title.
        for (int i = 0; i < ranking.size(); i++) {
            TextView line = new TextView(context);
            line.setText(context.getString(R.string.point_ranking_line, i + 1, ranking.get(i).totalPoints));
            layout.addView(line);
        }
        setContentView(layout);
    }
}
