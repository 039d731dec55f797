/*
 * A CompoundButton whose click toggle can be switched off; while it is off, the checked state
 * changes only through setChecked, which the screen calls itself.
 */
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * A text button with a checked state that a click toggles, unless toggling is turned off (the
 * screen then sets the state itself, for example after the device answered).
 */
public class CheckTextButton extends CompoundButton {

    private boolean toggleEnable = true;

    public CheckTextButton(Context context) {
        super(context);
    }

    public CheckTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setToggleEnable(boolean toggleEnable) {
        this.toggleEnable = toggleEnable;
    }

    @Override
    public void toggle() {
        // CompoundButton's click handling calls toggle(), so skipping super leaves a click without
        // effect on the state while setChecked still works.
        if (toggleEnable) {
            super.toggle();
        }
    }
}
