/*
 * Fills the activity's layout fields from the container view and routes the retry and go-back
 * buttons to the activity's onClickView handler. The constructor does all the lookups. Each
 * required lookup fails if the container has no view with that id, so a layout change shows up as
 * soon as binding starts. unbind reverses the binding and may run only once.
 */
package com.hikvision.hikconnect.devicelist.netconnect;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.R;


public class SmartAddCameraActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private SmartAddCameraActivity activity;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View retryButton;

    private View gobackButton;

    public SmartAddCameraActivity_ViewBinding(final SmartAddCameraActivity smartAddCameraActivity, View container) {
        this.activity = smartAddCameraActivity;
        smartAddCameraActivity.mLineConnectFailedContainer = butterknife.internal.Utils.findRequiredViewAsType(container, R.id.line_connect_fail_container, "field 'mLineConnectFailedContainer'", LinearLayout.class);
        smartAddCameraActivity.mDeviceAddMainContainer = butterknife.internal.Utils.findRequiredViewAsType(container, R.id.add_device_main_container, "field 'mDeviceAddMainContainer'", LinearLayout.class);
        smartAddCameraActivity.mAnimMainImage = butterknife.internal.Utils.findRequiredViewAsType(container, R.id.anim_image, "field 'mAnimMainImage'", ImageView.class);
        smartAddCameraActivity.mCountTimeTv = butterknife.internal.Utils.findRequiredViewAsType(container, R.id.count_time_tv, "field 'mCountTimeTv'", TextView.class);
        smartAddCameraActivity.mAddProcessTipsTv = butterknife.internal.Utils.findRequiredViewAsType(container, R.id.progress_tips, "field 'mAddProcessTipsTv'", TextView.class);
        this.retryButton = butterknife.internal.Utils.findRequiredView(container, R.id.btnRetry, "method 'onClickView'");
        // The listener is debounced, so a quick double tap reaches onClickView only once.
        this.retryButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed through so the one shared handler can tell the two
                // buttons apart.
                smartAddCameraActivity.onClickView(clickedView);
            }
        });
        this.gobackButton = butterknife.internal.Utils.findRequiredView(container, R.id.goback_btn, "method 'onClickView'");
        this.gobackButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                smartAddCameraActivity.onClickView(clickedView);
            }
        });
    }

    @Override
    public final void unbind() {
        // The target is read into a local first, so the field can be cleared before the activity's
        // views are released.
        SmartAddCameraActivity target = this.activity;
        // A second call finds the field already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.activity = null;
        target.mLineConnectFailedContainer = null;
        target.mDeviceAddMainContainer = null;
        target.mAnimMainImage = null;
        target.mCountTimeTv = null;
        target.mAddProcessTipsTv = null;
        // Removing the listeners means the buttons stop holding a reference back to the activity.
        this.retryButton.setOnClickListener(null);
        this.retryButton = null;
        this.gobackButton.setOnClickListener(null);
        this.gobackButton = null;
    }

}
