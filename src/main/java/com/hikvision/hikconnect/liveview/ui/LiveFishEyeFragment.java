/*
 * Builds, in code, a row of correction-mode buttons and a close button for a fish-eye camera.
 * onCreateView reads the mounting and any current mode from the arguments and locks the screen in
 * portrait through the listener. The position of a mode button in MODE_TEXTS is the mode number
 * passed on with the mounting. Close asks the listener to shut the panel and PTZ, then to reset
 * the orientation. The listener must be set before the view is created, or the portrait lock is
 * skipped.
 */
package com.hikvision.hikconnect.liveview.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.hikvision.hikconnect.R;

import unnamed.LiveViewItem;

/**
 * The fish-eye panel under the live window: it offers the correction modes of the camera's
 * mounting (arguments EXTRA_FISHEYE_PLACE_MODE and EXTRA_FISHEYE_CORRECT_MODE) and tells its
 * listener the one chosen. While it is open the screen stays in portrait.
 */
public class LiveFishEyeFragment extends Fragment {

    public interface OnFishEyeListener {
        /** A correction mode chosen for the mounting: 0 four PTZ views, 1 180°, 2 360°. */
        void setFishEyeMode(int placeMode, int correctMode);

        void closeFishEyeWindowAndPtz();

        void onOrientationReset();

        void lockPortrait();
    }

    /**
     * Index is the correct mode sent on: 0 four PTZ views, 1 180°, 2 360°.
     */
    private static final int[] MODE_TEXTS = {R.string.fisheye_mode_4ptz, R.string.fisheye_mode_180, R.string.fisheye_mode_360};

    public OnFishEyeListener listener;
    public LiveViewItem player;
    private int placeMode;
    /**
     * -1 means no mode chosen yet, so no button starts selected.
     */
    private int correctMode = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // With no arguments, placeMode stays 0 and correctMode stays -1; when the bundle lacks
            // the key, the default here is 3.
            placeMode = args.getInt("com.videogo.EXTRA_FISHEYE_PLACE_MODE", 3);
            correctMode = args.getInt("com.videogo.EXTRA_FISHEYE_CORRECT_MODE", -1);
        }
        if (listener != null) {
            listener.lockPortrait();
        }
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < MODE_TEXTS.length; i++) {
            // A final copy of i for the click handler; with i itself, every button would report
            // the loop's end value.
            final int mode = i;
            Button button = new Button(getActivity());
            button.setText(MODE_TEXTS[i]);
            // Only the button of the current mode starts selected; with correctMode -1, none is.
            button.setSelected(mode == correctMode);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    correctMode = mode;
                    if (listener != null) {
                        listener.setFishEyeMode(placeMode, mode);
                    }
                }
            });
            layout.addView(button);
        }
        Button close = new Button(getActivity());
        close.setText(R.string.ptz_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The panel is closed before the orientation is reset, so the reset happens
                    // with fish-eye gone.
                    listener.closeFishEyeWindowAndPtz();
                    listener.onOrientationReset();
                }
            }
        });
        layout.addView(close);
        return layout;
    }
}
