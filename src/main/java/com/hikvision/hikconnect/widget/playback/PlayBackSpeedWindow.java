/*
 * Builds a horizontal row of text items, one for each PLAYBACK_SPEED value in enum order, and
 * shows it in a popup at the top of parent, moved down by offset. The item equal to
 * control.getPlaySpeed() starts selected. A tap only calls control.changePlaySpeed with that
 * item's speed; the popup stays open until dismissPopup is called from outside.
 */
package com.hikvision.hikconnect.widget.playback;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.remoteplayback.manager.PLAYBACK_SPEED;
import com.hikvision.hikconnect.remoteplayback.manager.aPlayBackControl;

/**
 * The playback speeds offered to the window bound, under the windows; the one it plays at is
 * selected. A pick is handed to the window's control; the screen closes the popup once the
 * control reports the new speed.
 */
public class PlayBackSpeedWindow {
    public PopupWindow popupWindow;
    private final Context context;

    public PlayBackSpeedWindow(Context context, View parent, int offset, final aPlayBackControl control) {
        this.context = context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setBackgroundColor(context.getResources().getColor(R.color.white));
        // Every enum value becomes an item, so a new PLAYBACK_SPEED constant shows up here without
        // any other change.
        for (final PLAYBACK_SPEED speed : PLAYBACK_SPEED.values()) {
            TextView item = new TextView(context);
            item.setText(speed.label());
            // setPadding takes raw pixels, so this spacing does not scale with screen density.
            item.setPadding(24, 24, 24, 24);
            item.setSelected(speed == control.getPlaySpeed());
            item.setTag(speed);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    control.changePlaySpeed(speed);
                }
            });
            content.addView(item);
        }
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(parent, Gravity.TOP, 0, offset);
    }

    /**
     * The dismiss is skipped while the activity is finishing, and the field is always cleared, so
     * a second call does nothing.
     */
    public void dismissPopup() {
        if (popupWindow != null && !((Activity) context).isFinishing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }
}
