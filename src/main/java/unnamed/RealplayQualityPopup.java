/*
 * Shows a full-width, 300dp-tall quality panel at the bottom of the live view for the camera held
 * by a `RealPlayManager`, and tells the `PlayCallback` when the panel opens and closes. The
 * current quality marks its button as selected. Levels marked "0" in the camera's dash-separated
 * quality string are hidden after the window is already showing. Each quality tap records a
 * statistics event, checks connectivity and applies the level, leaving the panel open. The close
 * button, an outside touch and the window's own dismissal all end in `closePopup`, which reports
 * the panel as hidden.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvoro.did.R;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.Utils;

public final class RealplayQualityPopup {
    Context context;
    public PopupWindow popup;
    private PlayCallback callback;
    private LoadingDialog progressDialog = null;
    private RealPlayManager playController;

    /**
     * The constructor shows the window immediately and reports it as visible. `context` must be an
     * `Activity`, because the dismissal path casts it.
     */
    public RealplayQualityPopup(Context context, ViewGroup anchorLayout, RealPlayManager realPlayActivity, PlayCallback callback) {
        this.context = context;
        this.playController = realPlayActivity;
        this.callback = callback;
        this.progressDialog = new LoadingDialog(context);
        this.progressDialog.setCancelable(false);
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup layout = (ViewGroup) layoutInflater.inflate(R.layout.realplay_quality_wnd, null, true);
        ImageButton closeButton = (ImageButton) layout.findViewById(R.id.quality_close_btn);
        closeButton.setOnClickListener(new QualityClickListener());
        TextView hdCameraButton = (TextView) layout.findViewById(R.id.quality_hd_btn);
        hdCameraButton.setOnClickListener(new QualityClickListener());
        hdCameraButton.setText(R.string.high_definition);
        TextView midCameraButton = (TextView) layout.findViewById(R.id.quality_balanced_btn);
        midCameraButton.setOnClickListener(new QualityClickListener());
        midCameraButton.setText(R.string.standard_definition);
        TextView lowCameraButton = (TextView) layout.findViewById(R.id.quality_flunet_btn);
        lowCameraButton.setOnClickListener(new QualityClickListener());
        lowCameraButton.setText(R.string.fluency_definition);

        // Quality codes are 0 for fluent, 1 for balanced (standard) and 2 for HD. Only the
        // matching button is marked selected, and a value outside 0–2 marks none.
        if (this.playController.getCameraInfo().getQuality() == 0) {
            lowCameraButton.setSelected(true);
        } else if (this.playController.getCameraInfo().getQuality() == 1) {
            midCameraButton.setSelected(true);
        } else if (this.playController.getCameraInfo().getQuality() == 2) {
            hdCameraButton.setSelected(true);
        }
        DisplayMetrics dm = new DisplayMetrics();
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The window fills the width and is 300dp tall. Being focusable and touchable outside lets
        // a tap outside dismiss it, which runs the listener below.
        this.popup = new PopupWindow(layout, android.view.ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(context, 300.0F), true);
        this.popup.setBackgroundDrawable(new BitmapDrawable());
        this.popup.setAnimationStyle(R.style.popwindowUpAnim);
        this.popup.setFocusable(true);
        this.popup.setOutsideTouchable(true);
        // Before API 24 the window is placed at the bottom of the anchor's window; from API 24 on
        // it drops down below `anchorLayout` instead.
        if (Build.VERSION.SDK_INT < 24) {
            this.popup.showAtLocation(anchorLayout, Gravity.BOTTOM, 0, 0);
        } else {
            this.popup.showAsDropDown(anchorLayout);
        }
        // The listener clears `popup` before calling `closePopup()`, so the already-closing window
        // is not dismissed again, and only the callback is told the panel is hidden.
        this.popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                RealplayQualityPopup.this.popup = null;
                RealplayQualityPopup.this.closePopup();
            }
        });
        this.popup.update();
        // This is paired with the `setPopupVisible(false)` in `closePopup()`, which every close
        // path reaches.
        this.callback.setPopupVisible(true);

        // A null quality string closes the just-shown panel at once, which also reports it as
        // hidden to the callback.
        String qualityCombine = this.playController.getCameraInfo().getQualityString();
        if (qualityCombine == null) {
            this.closePopup();
            return;
        }
        // Parts map in order to fluent, balanced and HD, and only a literal "0" hides a button.
        // For example, "0-1-1" hides the fluent button; missing parts leave their buttons visible.
        String[] qualityList = qualityCombine.split("-");
        if (qualityList.length > 0 && qualityList[0].equals("0")) {
            lowCameraButton.setVisibility(View.GONE);
        } else {
            lowCameraButton.setVisibility(View.VISIBLE);
        }

        if (qualityList.length > 1 && qualityList[1].equals("0")) {
            midCameraButton.setVisibility(View.GONE);
        } else {
            midCameraButton.setVisibility(View.VISIBLE);
        }
        if (qualityList.length > 2 && qualityList[2].equals("0")) {
            hdCameraButton.setVisibility(View.GONE);
        } else {
            hdCameraButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lets the owner close the loading dialog this panel created; the null check allows calls at
     * any time.
     */
    public final void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The window is only dismissed while the activity is not finishing, but the field is always
     * cleared. The callback is then told the panel is hidden, so repeated calls repeat only that
     * notification.
     */
    public final void closePopup() {
        if (this.popup != null) {
            if (this.popup != null && !((Activity) this.context).isFinishing()) {
                try {
                    popup.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.popup = null;
        }

        if (this.callback != null) {
            this.callback.setPopupVisible(false);
        }
    }

    final class QualityClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            // For each quality, the statistics event is recorded before the connectivity check, so
            // it is logged even when the change is refused with a toast. The panel stays open
            // after a quality tap; only the close button closes it.
            switch (v.getId()) {
                case R.id.quality_balanced_btn:
                    HikStat.onEvent(context, HikAction.RP_midQuality);
                    if (!ConnectionDetector.isConnected(context)) {
                        Utils.showToast(context, R.string.realplay_set_fail_network);
                    } else if (playController != null) {
                        playController.applyCompress(1, true, null, false);
                    }
                    break;
                case R.id.quality_flunet_btn:
                    HikStat.onEvent(context, HikAction.RP_lowQuality);
                    if (!ConnectionDetector.isConnected(context)) {
                        Utils.showToast(context, R.string.realplay_set_fail_network);
                    } else if (playController != null) {
                        playController.applyCompress(0, true, null, false);
                    }
                    break;
                case R.id.quality_hd_btn:
                    HikStat.onEvent(context, HikAction.RP_highQuality);
                    if (!ConnectionDetector.isConnected(context)) {
                        Utils.showToast(context, R.string.realplay_set_fail_network);
                    } else if (playController != null) {
                        playController.applyCompress(2, true, null, false);
                    }
                    break;
                case R.id.quality_close_btn:
                    closePopup();
                    break;
            }
        }
    }

}
