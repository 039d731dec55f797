/*
 * Builds, in code, the PTZ panel: a row with auto-scan and close above a direction wheel. Wheel
 * events become PTZ commands through COMMANDS. A direction change sends a start with stop false,
 * and release sends the same command with stop true. Auto-scan sends command 0 and uses the
 * button's selected state to choose start or stop. Every action needs a listener; without one,
 * taps do nothing.
 */
package com.hikvision.hikconnect.liveview.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.widget.realplay.PtzControlCircle;

import unnamed.LiveViewItem;

/**
 * The PTZ panel under the live window: the auto-scan button (command 0) and a close button above a
 * direction wheel that turns the selected camera while it is held. Its listener is the live-view
 * control, which sends each command to the player.
 */
public class LivePlayPtzFragment extends Fragment {

    /** Receives the panel's commands; the second argument of setItemState is true to stop. */
    public interface OnPtzListener {
        void setItemState(int command, boolean stop);

        void hidePtzWindow();
    }

    /** The PTZ command of each wheel direction: right, then clockwise to right-up. */
    private static final int[] COMMANDS = {4, 8, 2, 6, 3, 5, 1, 7};

    public OnPtzListener listener;
    public LiveViewItem player;
    public Button mPtzAuto;
    public PtzControlCircle ptzControlCircle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        ptzControlCircle = new PtzControlCircle(getActivity());
        ptzControlCircle.setDirectionListener(new PtzControlCircle.DirectionListener() {
            @Override
            public void onDirectionChanged(int direction) {
                if (listener != null) {
                    listener.setItemState(COMMANDS[direction], false);
                }
            }

            @Override
            public void onDirectionReleased(int lastDirection) {
                // 8: the finger never left the centre, so nothing moves
                if (listener != null && lastDirection < COMMANDS.length) {
                    // Stops the same command that the last direction started; for example,
                    // lastDirection 1 stops command 8.
                    listener.setItemState(COMMANDS[lastDirection], true);
                }
            }
        });

        // the buttons in a row above the wheel, which takes the height left
        LinearLayout buttons = new LinearLayout(getActivity());
        // Added before the wheel, so the row is drawn above it.
        layout.addView(buttons);
        mPtzAuto = new Button(getActivity());
        mPtzAuto.setText(R.string.ptz_auto);
        mPtzAuto.setBackgroundResource(R.drawable.ptz_auto_selector);
        mPtzAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected button means the camera is scanning, so the click stops it.
                if (listener != null) {
                    // Not selected sends 0 with false, a start; selected sends 0 with true, a
                    // stop.
                    listener.setItemState(0, mPtzAuto.isSelected());
                }
            }
        });
        buttons.addView(mPtzAuto);

        Button close = new Button(getActivity());
        close.setText(R.string.ptz_close);
        close.setBackgroundResource(R.drawable.ptz_close_selector);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.hidePtzWindow();
                }
            }
        });
        buttons.addView(close);
        // The wheel is sized to its own content.
        layout.addView(ptzControlCircle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }
}
