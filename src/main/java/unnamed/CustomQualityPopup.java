/*
 * Shows a right-side stream quality panel for one local channel, with two preset buttons and a
 * custom entry, as soon as it is constructed. The preset buttons close the panel and pass a fixed
 * code to the channel's `LocalLiveView` through `applyCompress`. The custom button first runs a
 * background ability refresh and parameter fetch under a loading dialog. On success it swaps the
 * button list for an embedded custom editor whose changes come back through `onCompressChanged`.
 * Every close path ends in `dismiss`, which clears the `popup` field so later calls do nothing.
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
import android.widget.TextView;

import com.hikvision.hikconnect.widget.realplay.LiveQualityCustomControl;
import com.hikvision.hikconnect.widget.realplay.LiveViewFrameLayout;
import com.elvoro.did.R;
import com.elvoro.iVMS.ui.control.liveview.quality.ShowChannelCompress;
import com.videogo.util.Utils;

import rx.Observable;
import rx.Subscriber;

public final class CustomQualityPopup implements android.view.View.OnClickListener, LiveQualityCustomControl.OnCompressChangeListener {
    Button hdButton;
    Button balancedButton;
    Button flunetButton;
    View customLayout;
    View itemLayout;

    private int defaultQuality = 1;
    private Activity activity;
    private LocalLiveView playController;
    private LoadingDialog progressDialog = null;
    private PopupWindow popup;
    private View anchorView;
    private ImageView imageView;
    private LiveViewFrameLayout frameLayout;

    private int widthDp = 15;

    /**
     * Everything happens here: inflating, wiring all four click targets to this object, setting
     * labels, choosing enabled states, building the window and showing it. The caller therefore
     * never calls a separate show method, and `anchorView` must already belong to an attached
     * window.
     */
    public CustomQualityPopup(Activity activity, View anchorView, LiveViewFrameLayout frameLayout, LocalLiveView realPlayActivity) {
        this.anchorView = anchorView;
        this.activity = activity;
        this.playController = realPlayActivity;
        this.frameLayout = frameLayout;
        this.imageView = null;
        LayoutInflater layoutInflater = (LayoutInflater) this.activity.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup layout = (ViewGroup) layoutInflater.inflate(R.layout.multi_realplay_quality_items, null, true);
        hdButton = (Button) layout.findViewById(R.id.quality_hd_btn);
        hdButton.setOnClickListener(this);
        hdButton.setVisibility(View.VISIBLE);
        hdButton.setText(R.string.kQuality1);
        balancedButton = (Button) layout.findViewById(R.id.quality_balanced_btn);
        balancedButton.setOnClickListener(this);
        balancedButton.setVisibility(View.VISIBLE);
        balancedButton.setText(R.string.kQuality3);
        flunetButton = (Button) layout.findViewById(R.id.quality_flunet_btn);
        flunetButton.setOnClickListener(this);
        flunetButton.setVisibility(View.VISIBLE);
        flunetButton.setText(R.string.kQualityCustom);

        TextView cancelButton = (TextView) layout.findViewById(R.id.custom_quality_cancel_btn);
        cancelButton.setOnClickListener(this);

        customLayout = layout.findViewById(R.id.quality_custom_layout);
        itemLayout = layout.findViewById(R.id.quality_item_layout);

        // A quality of 0 disables the HD button and enables the balanced one; any other value does
        // the reverse, so exactly one of the two is always disabled.
        int type = playController.getLocalChannel().quality;
        StreamConfigManager.getInstance();
        playController.getLocalChannel();
        if (type == 0) {
            hdButton.setEnabled(false);
            balancedButton.setEnabled(true);
        } else {
            hdButton.setEnabled(true);
            balancedButton.setEnabled(false);
        }

        widthDp += 90;
        widthDp = Utils.dip2px(this.activity, (float) widthDp);
        DisplayMetrics metrics = this.activity.getResources().getDisplayMetrics();

        // The window is half the screen width and the full screen height, for example 540x1920 on
        // a 1080x1920 display; the final `true` makes it focusable.
        this.popup = new PopupWindow(layout, metrics.widthPixels/2, metrics.heightPixels, true);
        this.popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(false);
        // Routing the window's own dismissal through `dismiss()` clears the `popup` field even
        // when the window closes by some other means than the buttons.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
        // The loading dialog is built up front but only shown by the custom path; it is not
        // cancelable, so it stays until the background query reports completion or an error.
        progressDialog = new LoadingDialog(activity);
        progressDialog.setCancelable(false);

        // If showing fails, for example because the anchor's window is not ready, the exception is
        // logged and `dismiss()` leaves `popup` null, so the object is inert afterwards.
        try {
            this.popup.showAtLocation(this.anchorView, android.view.Gravity.RIGHT, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            this.dismiss();
        }
    }

    /**
     * Idempotent close: the real window dismissal is skipped while the activity is finishing, but
     * the field is cleared in every case. Later calls, including the one re-entered from the
     * dismiss listener, find `popup` null and return.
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

    @Override
    public void onClick(View v) {
        // The two preset buttons close the panel before applying code 2 (HD) or 0 (balanced). The
        // custom button leaves the panel open, because a successful query reuses this same window
        // for the custom editor.
        switch (v.getId()) {
            case R.id.quality_hd_btn:
                dismiss();
                playController.applyCompress(2, true, null, false);
                break;
            case R.id.quality_balanced_btn:
                dismiss();
                playController.applyCompress(0, true, null, false);
                break;
            case R.id.quality_flunet_btn:
                // Zero channels are turned away with a toast before any loading dialog or
                // background work starts.
                if (playController.getLocalChannel().isZeroChannel()) {
                    Utils.showToast(activity, R.string.not_support);
                    break;
                }
                progressDialog.show();
                // The work runs on `Utils.getScheduler()`: it refreshes the device and channel
                // ability, then emits the Boolean from `fetchStreamParameter`. Any exception
                // thrown along the way is delivered to `onError` instead.
                Observable observable = Observable.create(new Observable.OnSubscribe() {
                    @Override
                    public void call(Object o) {
                        Subscriber subscriber = (Subscriber) o;
                        try {
                            StreamConfigManager streamConfigManager = StreamConfigManager.getInstance();
                            streamConfigManager.refreshAbility(playController.getLocalDevice(), playController.getLocalChannel());
                            subscriber.onNext(StreamConfigManager.getInstance().fetchStreamParameter(playController.getLocalChannel()));
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                }).subscribeOn(Utils.getScheduler());
                observable.subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        // The loading dialog is closed on both completion and error. The error
                        // path shows nothing else to the user.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Object o) {
                        // On true, the item list is hidden and the custom layout shown, and a
                        // `LiveQualityCustomControl` is bound to it with this object as its
                        // listener. On false, a toast such as "Gate-Camera 1 [message]" is built
                        // from the device name, the channel name and the text for the last
                        // recorded error code.
                        if ((Boolean) o) {
                            customLayout.setVisibility(View.VISIBLE);
                            itemLayout.setVisibility(View.GONE);
                            new LiveQualityCustomControl(activity, playController, frameLayout, customLayout, CustomQualityPopup.this);
                        } else {
                            AppErrorManager appErrorManager = AppErrorManager.getInstance();
                            int lastError = AppErrorManager.getInstance().getLastError();
                            String errorMessage = appErrorManager.getErrorMessage(lastError);
                            StringBuffer stringBuffer = new StringBuffer();
                            stringBuffer.append(playController.getLocalDevice().getName());
                            stringBuffer.append("-");
                            stringBuffer.append(playController.getLocalChannel().name);
                            stringBuffer.append(" [");
                            stringBuffer.append(errorMessage);
                            stringBuffer.append("]");
                            String message = stringBuffer.toString();
                            Utils.showToast(activity, message);
                        }
                    }
                });
                break;
            case R.id.custom_quality_cancel_btn:
                dismiss();
                break;
        }
    }

    /**
     * Custom edits are applied with type -1 and the editor's `ShowChannelCompress`, unlike the
     * fixed codes 2 and 0 that the preset buttons send.
     */
    @Override
    public void onCompressChanged(boolean enable, ShowChannelCompress showChannelCompress) {
        playController.applyCompress(-1, enable, showChannelCompress, false);
    }
}
