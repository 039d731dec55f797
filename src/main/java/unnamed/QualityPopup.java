/*
 * Shows a right-side panel of up to three stream quality buttons for the camera held by a
 * `RealPlayManager`, as soon as it is constructed. The camera's current quality disables its own
 * button. A dash-separated quality string from the camera info hides levels that are marked "0". A
 * tap checks network connectivity and then applies the chosen level through `applyCompress`,
 * leaving the panel open. `dismiss()` clears the `popup` field, so repeated closes do nothing.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.elvoro.did.R;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.Utils;

public final class QualityPopup implements android.view.View.OnClickListener {
    private Activity activity;
    private LoadingDialog progressDialog = null;
    private PopupWindow popup;
    private View anchorView;
    private RealPlayManager playController;
    private ImageView imageView;
    private int heightDp = 15;

    /**
     * Quality codes follow the same numbering throughout: 0 is the fluent (low) button, 1 the
     * balanced button and 2 the HD button. The disabling below and the click mapping both rely on
     * it.
     */
    public QualityPopup(Activity activity, View anchorView, RealPlayManager realPlayActivity) {
        this.activity = activity;
        this.playController = realPlayActivity;
        this.imageView = null;
        this.anchorView = anchorView;
        LayoutInflater layoutInflater = (LayoutInflater) this.activity.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup layout = (ViewGroup) layoutInflater.inflate(R.layout.multi_realplay_quality_items, null, true);
        Button hdCameraButton = (Button) layout.findViewById(R.id.quality_hd_btn);
        hdCameraButton.setOnClickListener(this);
        Button midCameraButton = (Button) layout.findViewById(R.id.quality_balanced_btn);
        midCameraButton.setOnClickListener(this);
        Button lowCameraButton = (Button) layout.findViewById(R.id.quality_flunet_btn);
        lowCameraButton.setOnClickListener(this);

        // Only the button matching the current quality is disabled; a value outside 0–2 leaves all
        // three enabled.
        if (this.playController.getCameraInfo().getQuality() == 0) {
            lowCameraButton.setEnabled(false);
        } else if (this.playController.getCameraInfo().getQuality() == 1) {
            midCameraButton.setEnabled(false);
        } else if (this.playController.getCameraInfo().getQuality() == 2) {
            hdCameraButton.setEnabled(false);
        }

        // With no quality string the constructor returns before any window is created, so nothing
        // is shown. The `dismiss()` call finds `popup` null and does nothing.
        String qualityCombine = this.playController.getCameraInfo().getQualityString();
        if (qualityCombine == null) {
            dismiss();
            return;
        }
        // Parts map in order to low, mid and HD, and only a literal "0" hides a button. For
        // example, "1-0-1" hides the balanced button. A shorter string such as "0" hides only the
        // fluent button and leaves the others visible.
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
        heightDp += qualityList.length * 30;
        heightDp = Utils.dip2px(this.activity, (float) heightDp);
        DisplayMetrics metrics = this.activity.getResources().getDisplayMetrics();

        // The window is 300dp wide and the full screen height. It is focusable and shown at the
        // right edge relative to the anchor.
        this.popup = new PopupWindow(layout, Utils.dip2px(this.activity, 300.0F), metrics.heightPixels, true);
        this.popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
        progressDialog = new LoadingDialog(activity);
        progressDialog.setCancelable(false);

        // A failure to show is logged and followed by `dismiss()`, leaving `popup` null.
        try {
            this.popup.showAtLocation(this.anchorView, android.view.Gravity.RIGHT, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            this.dismiss();
        }
    }

    /**
     * The real dismissal is skipped while the activity is finishing, but the field is always
     * cleared. The re-entry from the dismiss listener therefore finds null and returns.
     */
    public final void dismiss() {
        if (this.popup != null) {
            if (this.popup != null && !this.activity.isFinishing()) {
                try {
                    popup.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.popup = null;
        }
    }

    /**
     * When offline, a toast is shown and nothing is applied; otherwise the level goes to the
     * controller with the same fixed trailing arguments used by every button.
     */
    private void setQuality(int streamProportionType) {
        if (!ConnectionDetector.isConnected(this.activity)) {
            Utils.showToast(this.activity, R.string.realplay_set_fail_network);
        } else if (this.playController != null) {
            this.playController.applyCompress(streamProportionType, true, null,false);
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons map to codes 1, 0 and 2. The panel is not dismissed here, so it stays open after
        // a choice.
        switch (v.getId()) {
            case R.id.quality_balanced_btn:
                setQuality(1);
                break;
            case R.id.quality_flunet_btn:
                setQuality(0);
                break;
            case R.id.quality_hd_btn:
                setQuality(2);
                break;
        }
    }
}
