/*
 * Base FrameLayout whose lifecycle hooks mirror an activity's, from onCreate to onDestroy, plus
 * saveState and setContainer. Every hook is empty here, so a subclass overrides only those it
 * needs. It also keeps the Context it was built with and offers background execution through
 * TaskRunner and string-array lookup.
 */
package com.bririrex.app.ui.handlerview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.ui.activity.AbsActionbarActivity;
import com.bririrex.app.ui.fragment.AbsFragment;

/**
 * A view that takes part in its host screen's lifecycle.
 */
public abstract class AbsHandlerView extends FrameLayout {

    /**
     * The Context given to the constructor, kept for subclasses.
     */
    protected Context context;

    /** Set ready once the view's first data is in; work asked for before waits for it. */
    protected final ReadyState readyState = new ReadyState();

    public AbsHandlerView(Context context) {
        // Passes null attributes so both constructors store the context the same way.
        this(context, null);
    }

    public AbsHandlerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /** Runs the task in the background. */
    protected void executeTask(Runnable task) {
        TaskRunner.execute(task);
    }

    protected String[] getStringArray(int resId) {
        // Reads from the view's own resources, which come from the Context it was built with.
        return getResources().getStringArray(resId);
    }

    /** Keeps the view's state in the host's saved state. */
    public void saveState(Bundle bundle) {
    }

    /** Tells the view the screen and fragment that host it. */
    public void setContainer(AbsActionbarActivity container, AbsFragment parent, Bundle savedInstanceState) {
    }
}
