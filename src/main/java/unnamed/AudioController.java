/*
 * Wraps one switch view, and each listener set through setCallback replaces the previous one on
 * that view.
 */
package unnamed;

import android.view.View;

/**
 * The sound switch of a play window and the listener its clicks go to.
 */
public final class AudioController {
    public final View audioSwitch;

    public AudioController(View audioSwitch) {
        this.audioSwitch = audioSwitch;
    }

    /** A null listener leaves the switch without one. */
    public void setCallback(View.OnClickListener callback) {
        audioSwitch.setOnClickListener(callback);
    }
}
