/*
 * Screen where tapping the type row opens TypeHandler's popup. The chosen TypeItem comes back
 * through a callback into showType, which stores it and shows its title.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.ui.handlerview.TypeHandler;
import com.bririrex.app.ui.handlerview.TypeItem;

/**
 * Creates an event; its type is chosen in TypeHandler's popup from the type row.
 */
public class CreatEventActivity extends AbsActionbarActivity {
    TypeHandler typeHandler;
    /**
     * Null until a type is chosen.
     */
    TypeItem eventType;
    private TextView typeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creat_event_activity_layout);
        typeText = (TextView) findViewById(R.id.event_type_tv);
        typeHandler = new TypeHandler(this);
        typeHandler.setOnSelectTextChangeCallBack(result -> {
            // The result arrives untyped and is cast to TypeItem, so the handler must deliver
            // TypeItem values.
            showType((TypeItem) result);
            return false;
        });
        findViewById(R.id.event_type_row).setOnClickListener(v -> typeHandler.showPopup());
    }

    void showType(TypeItem type) {
        eventType = type;
        // titleRes is passed to setText(int), so it must be a string resource id.
        typeText.setText(type.titleRes);
    }
}
