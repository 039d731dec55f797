/*
 * Wraps the support library pane so callers implement only the open and close callbacks.
 */
package com.elvoro.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The shell's sliding pane (the support library's), which tells its listener only that the pane
 * opened or closed.
 */
public class SlidingPaneLayout extends android.support.v4.widget.SlidingPaneLayout {

    public interface PanelSlideListener {
        void onPanelClosed();

        void onPanelOpened();
    }

    /**
     * This is the only constructor, the two-argument one used when inflating a layout.
     */
    public SlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPanelSlideListener(final PanelSlideListener listener) {
        // The slide offset and panel view are dropped; a null listener fails with a
        // NullPointerException only when the pane opens or closes.
        super.setPanelSlideListener(new SimplePanelSlideListener() {
            @Override
            public void onPanelOpened(View panel) {
                listener.onPanelOpened();
            }

            @Override
            public void onPanelClosed(View panel) {
                listener.onPanelClosed();
            }
        });
    }
}
