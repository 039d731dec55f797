/*
 * Shows a popup at the top of parent, moved down by offset, with a clear choice, a custom choice
 * and a close button. The choice that matches controller.quality starts selected. onClick restarts
 * playback through the controller only when the picked quality differs from the current one,
 * passing true for custom and false for clear. It then closes the popup. A custom pick on a camera
 * whose ability lacks customStreamPara shows an error toast and leaves the popup open.
 */
package com.hikvision.hikconnect.widget.playback;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.remoteplayback.manager.aPlayBackControl;
import com.videogo.util.Utils;

import unnamed.PlayBackController;

/**
 * The playback quality of a cloud camera: clear (the stream as recorded) or the camera's custom
 * stream, when it has one. A change restarts the playback where it is.
 */
public class PlayBackQualityHcWindow implements View.OnClickListener {
    public PopupWindow popupWindow;
    private final Context context;
    private final PlayBackController controller;

    public PlayBackQualityHcWindow(Context context, View parent, int offset, PlayBackController controller) {
        this.context = context;
        this.controller = controller;
        View content = LayoutInflater.from(context).inflate(R.layout.playback_hc_quality_wnd, null);
        content.findViewById(R.id.quality_clear).setSelected(controller.quality == aPlayBackControl.PLAYBACK_QUALITY.CLEAR);
        content.findViewById(R.id.quality_custom).setSelected(controller.quality == aPlayBackControl.PLAYBACK_QUALITY.CUSTOM);
        for (int id : new int[]{R.id.quality_clear, R.id.quality_custom, R.id.quality_close_btn}) {
            content.findViewById(id).setOnClickListener(this);
        }
        // The last argument makes the popup focusable. Together with the transparent ColorDrawable
        // and setOutsideTouchable, this lets a tap outside the popup dismiss it.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(parent, Gravity.TOP, 0, offset);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.quality_clear) {
            if (controller.quality != aPlayBackControl.PLAYBACK_QUALITY.CLEAR) {
                controller.restartPlayBack(false);
            }
        } else if (id == R.id.quality_custom) {
            // A null ability or missing custom stream parameters means there is no custom stream
            // to play; the early return skips the dismiss at the end.
            if (controller.cameraInfo.cameraAbility == null || controller.cameraInfo.cameraAbility.customStreamPara == null) {
                Utils.showToast(context, R.string.kNetDvrErrorNoSupport);
                return;
            }
            if (controller.quality != aPlayBackControl.PLAYBACK_QUALITY.CUSTOM) {
                controller.restartPlayBack(true);
            }
        }
        dismissPopup();
    }

    public void dismissPopup() {
        // The dismiss is skipped while the activity is finishing. The field is cleared either way,
        // so a later call does nothing.
        if (popupWindow != null && !((Activity) context).isFinishing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }
}
