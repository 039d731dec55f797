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
 * The PTZ panel under the live window: a direction wheel that turns the selected camera while it
 * is held, the auto-scan button (command 0) and a close button. Its listener is the live-view
 * control, which sends each command to the player.
 */
public class LivePlayPtzFragment extends Fragment {

    /** Receives the panel's commands; the second argument of setItemState is true to stop. */
    public interface OnPtzListener {
        void setItemState(int command, boolean stop);

        void hidePtzWindow();
    }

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
                    listener.setItemState(direction, false);
                }
            }

            @Override
            public void onDirectionReleased(int lastDirection) {
                if (listener != null) {
                    listener.setItemState(lastDirection, true);
                }
            }
        });
        layout.addView(ptzControlCircle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mPtzAuto = new Button(getActivity());
        mPtzAuto.setText(R.string.ptz_auto);
        mPtzAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected button means the camera is scanning, so the click stops it.
                if (listener != null) {
                    listener.setItemState(0, mPtzAuto.isSelected());
                }
            }
        });
        layout.addView(mPtzAuto);

        Button close = new Button(getActivity());
        close.setText(R.string.ptz_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.hidePtzWindow();
                }
            }
        });
        layout.addView(close);
        return layout;
    }
}
