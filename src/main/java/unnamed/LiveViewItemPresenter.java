/*
 * Drives the on-screen state of one window cell in a live view grid. The show methods record a
 * LiveViewEnum through setStatus and switch the loading, control, failure and status views of the
 * ScreenItemContainer. The current status lives only as the tag on the control status view, so
 * getStatus and updateControlStatus read back what setStatus last wrote. Layout questions are
 * answered from the parent: a LiveViewFrameLayout answers through its window mode, any other
 * ViewGroup through its child count. PTZ and focal arrows, limit blinks timed by a message
 * handler, the fish-eye view and the camera name label are drawn through the same container views.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hikvision.hikconnect.liveview.manager.LiveViewEnum;
import com.hikvision.hikconnect.liveview.ui.PtzFishEyeView;
import com.hikvision.hikconnect.liveview.ui.aLiveViewAgent;
import com.hikvision.hikconnect.widget.realplay.LiveViewFrameLayout;
import com.hikvision.hikconnect.widget.realplay.ScreenItemContainer;
import com.elvoro.did.R;
import com.videogo.util.LogUtil;
import com.videogo.util.WINDOW_MODE;

import java.util.Random;

/**
 * onClick uses the inherited callback field, and getSurfaceView overrides a member of
 * aLiveViewAgent.
 */
public class LiveViewItemPresenter extends aLiveViewAgent implements View.OnClickListener {
    /**
     * Parent of all window cells; its type decides how isSingleWindow, isCurrentContainer,
     * getItemCount and the STOP icon size are computed.
     */
    public ViewGroup container;
    /**
     * The cell this presenter draws into; every view accessor below goes through it, and only
     * getWindowIndex guards against it being null.
     */
    public ScreenItemContainer itemContainer;
    public PtzFishEyeView fishEyeView;

    /**
     * Used only to build the fish-eye view and never assigned in this class, so it must be set
     * before attachFishEye runs.
     */
    public Context context;

    private static final String TAG = LiveViewItemPresenter.class.getName();

    private boolean pending = false;

    /**
     * Registers this presenter on the limit button, so its clicks arrive in onClick.
     */
    public LiveViewItemPresenter(ViewGroup container, ScreenItemContainer itemContainer) {
        this.container = container;
        this.itemContainer = itemContainer;
        this.itemContainer.getmLimitBtn().setOnClickListener(this);
    }

    public static void clearState() {
    }

    /**
     * True for a frame layout in MODE_ONE; for any other parent, true when it holds exactly one
     * child.
     */
    public boolean isSingleWindow() {
        return container instanceof LiveViewFrameLayout ? ((LiveViewFrameLayout) container).getWindowMode() == WINDOW_MODE.MODE_ONE : container.getChildCount() == 1;
    }

    /**
     * Hides the controls and shows the loading layout with the given percent; the status is
     * written last, so after showStart the stored status is LOADING, not START.
     */
    public final void showLoading(final int percent) {
        LogUtil.b(TAG, "onLoading");
        itemContainer.getmLiveViewItemControlLy().setVisibility(8);
        itemContainer.getmLoadingLy().setVisibility(0);
        itemContainer.getmLoadingTv().setText(percent + "%");
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // The sum is formed before the percent sign is appended: with percent 40 and a
                // draw of 7 the label changes to 47% after 500 ms.
                itemContainer.getmLoadingTv().setText(new Random().nextInt(20)+percent + "%");
            }
        }, 500);
        setStatus(LiveViewEnum.LIVEVIEW_LOADING);
    }

    /**
     * PLAYING has no case in setStatus, so the control status view keeps whatever visibility it
     * had.
     */
    public final void showPlaying() {
        setStatus(LiveViewEnum.LIVEVIEW_PLAYING);
        itemContainer.getmLiveViewItemControlLy().setVisibility(8);
        itemContainer.getmLoadingLy().setVisibility(8);
    }

    /**
     * Shows the control layout without failure text; setStatus has already chosen the large or
     * small play icon.
     */
    public final void showStop() {
        setStatus(LiveViewEnum.LIVEVIEW_STOP);
        itemContainer.getmLiveViewItemControlLy().setVisibility(View.VISIBLE);
        itemContainer.getmPlayFailureTv().setVisibility(8);
        itemContainer.getmLoadingLy().setVisibility(8);
    }

    /**
     * Failure text stays hidden in a float window; the errorText argument reaches the screen only
     * in single-window mode, and a grid cell shows the generic kPlayFail string instead.
     */
    public final void showFailure(String errorText) {
        setStatus(LiveViewEnum.LIVEVIEW_FAILURE);
        itemContainer.getmLiveViewItemControlLy().setVisibility(0);
        if (itemContainer.floatWindow) {
            itemContainer.getmPlayFailureTv().setVisibility(8);
        } else {
            itemContainer.getmPlayFailureTv().setVisibility(0);
        }
        if (!isSingleWindow()) {
            itemContainer.getmPlayFailureTv().setText(R.string.kPlayFail);
        } else {
            itemContainer.getmPlayFailureTv().setText(errorText);
        }
        itemContainer.getmLoadingLy().setVisibility(8);
    }

    /**
     * Stores status as the tag of the control status view and mirrors it into the container. It
     * then sets that view's visibility and icon; statuses without a case, such as PLAYING,
     * LOADING, START and OFFLINE, leave the view untouched.
     */
    public final void setStatus(LiveViewEnum status) {
        itemContainer.getmControlStatusTv().setTag(status);
        itemContainer.setLiveViewEnum(status);
        LogUtil.b(TAG, status.name());
        // i is 1 only for a frame layout in MODE_ONE and selects the large STOP icon; a plain
        // ViewGroup with one child still gets the small one, unlike isSingleWindow.
        int i = 0;
        if (container instanceof LiveViewFrameLayout)
            i = ((LiveViewFrameLayout) container).getWindowMode() == WINDOW_MODE.MODE_ONE ? 1 : 0;
        switch (status) {
            case LIVEVIEW_INIT:
                itemContainer.getmControlStatusTv().setVisibility(View.GONE);
                break;
            case LIVEVIEW_ENCTYPT:
                itemContainer.getmControlStatusTv().setVisibility(View.VISIBLE);
                itemContainer.getmControlStatusTv().setBackgroundResource(itemContainer.floatWindow ? R.drawable.lock_small : R.drawable.lock_big);
                break;
            case LIVEVIEW_FAILURE:
                itemContainer.getmControlStatusTv().setVisibility(View.VISIBLE);
                itemContainer.getmControlStatusTv().setBackgroundResource(itemContainer.floatWindow ? R.drawable.mistake : R.drawable.play_fail_selector);
                break;
            case LIVEVIEW_STOP:
                if (itemContainer.floatWindow) {
                    itemContainer.getmControlStatusTv().setVisibility(View.GONE);
                } else {
                    itemContainer.getmControlStatusTv().setVisibility(View.VISIBLE);
                }
                itemContainer.getmControlStatusTv().setBackgroundResource(i != 0 ? R.drawable.liveview_play_selector : R.drawable.liveview_play_small_selector);
                break;
        }
    }

    /**
     * Hides the label at 1.0 or less but always sets its text to the first three characters of the
     * float string plus X: 1.5f gives 1.5X, 2.25f gives 2.2X, 1.0f gives 1.0X.
     */
    public final void showScale(float rate) {
        if (rate <= 1.0f) {
            itemContainer.getmScaleTv().setVisibility(View.GONE);
        } else {
            itemContainer.getmScaleTv().setVisibility(View.VISIBLE);
        }
        String text = String.valueOf(rate);
        itemContainer.getmScaleTv().setText(text.subSequence(0, Math.min(3, text.length())) + "X");
    }

    /**
     * Casts the tag without a type check, so a tag of another type throws ClassCastException;
     * updateControlStatus checks first instead.
     */
    public final LiveViewEnum getStatus() {
        return (LiveViewEnum) itemContainer.getmControlStatusTv().getTag();
    }

    /**
     * Writes START, then showLoading(0) shows 0% and overwrites the status with LOADING.
     */
    public final void showStart() {
        setStatus(LiveViewEnum.LIVEVIEW_START);
        showLoading(0);
    }

    /**
     * The lock icon comes from setStatus: small in a float window, big otherwise.
     */
    public final void showEncrypted() {
        setStatus(LiveViewEnum.LIVEVIEW_ENCTYPT);
        itemContainer.getmLiveViewItemControlLy().setVisibility(0);
        itemContainer.getmPlayFailureTv().setVisibility(8);
        itemContainer.getmLoadingLy().setVisibility(8);
    }

    /**
     * Hands the cell's surface view to whatever aLiveViewAgent needs to render on.
     */
    @Override
    public final SurfaceView getSurfaceView() {
        return itemContainer.getmSurfaceView();
    }

    /**
     * Passes through INVISIBLE (4) and ends VISIBLE (0), whatever the surface view's prior state.
     */
    public final void refreshSurface() {
        itemContainer.getmSurfaceView().setVisibility(4);
        itemContainer.getmSurfaceView().setVisibility(0);
    }

    /**
     * Returns 0 when no item container is attached, otherwise the container's window serial.
     */
    public final int getWindowIndex() {
        return itemContainer == null ? 0 : itemContainer.getWindowSerial();
    }

    /**
     * The CameraNameTag is stored even when the label is hidden. Text shows only in a non-float
     * grid cell that is not the current one; a float window just hides the label, and any other
     * case clears it and hides it.
     */
    public final void setCameraName(String name, boolean isGb) {
        itemContainer.getmCameraNameTv().setTag(new CameraNameTag(name, isGb));

        if (itemContainer.floatWindow) {
            itemContainer.getmCameraNameTv().setVisibility(View.GONE);
        } else if (!isCurrentContainer() && !isSingleWindow()) {
            itemContainer.getmCameraNameTv().setVisibility(View.VISIBLE);
            itemContainer.getmCameraNameTv().setText(name);
        } else {
            itemContainer.getmCameraNameTv().setText("");
            itemContainer.getmCameraNameTv().setVisibility(View.GONE);
        }
    }

    /**
     * False for any parent other than a LiveViewFrameLayout; otherwise compares that layout's
     * current container by reference.
     */
    public final boolean isCurrentContainer() {
        return container instanceof LiveViewFrameLayout ? ((LiveViewFrameLayout) container).getCurrentContainer() == itemContainer : false;
    }

    /**
     * For a frame layout this is rows times columns of the window mode, so a 3 by 3 mode gives 9
     * whatever the actual children; for any other parent, the live child count.
     */
    public final int getItemCount() {
        int l = 0;
        if (container instanceof LiveViewFrameLayout) {
            int count = ((LiveViewFrameLayout) container).getWindowMode().mColumnCount;
            l = ((LiveViewFrameLayout) container).getWindowMode().mRowCount * count;
        } else {
            l = container.getChildCount();
        }
        return l;
    }

    /**
     * false always hides the record icon; true toggles it, so two true calls in a row leave it as
     * it started.
     */
    public final void setRecordVisible(boolean set) {
        if (!set) {
            itemContainer.getmRecordIv().setVisibility(View.GONE);
        } else {
            if (itemContainer.getmRecordIv().getVisibility() == View.VISIBLE) {
                itemContainer.getmRecordIv().setVisibility(View.GONE);
            } else {
                itemContainer.getmRecordIv().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Branch order decides the outcome: pending hides the arrow, else stop shows one of eight
     * arrows, else a command with speed 0 shows one of four. Any other non-zero speed flashes an
     * edge image. The pending parameter shadows the field of the same name.
     */
    public final void updatePtzDirection(int command, int speed, boolean pending, boolean stop) {
        // Any exception from the cast or from stop is printed and ignored, so the arrow is still
        // hidden.
        if (pending) {
            try {
                ((AnimationDrawable) itemContainer.getmRealPlayPtzDirectionIv().getBackground()).stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            itemContainer.getmRealPlayPtzDirectionIv().setVisibility(View.GONE);
        } else if (stop) {
            itemContainer.getmRealPlayPtzDirectionIv().setVisibility(View.VISIBLE);
            // Copies the arrow's current width and height, so only gravity changes.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemContainer.getmRealPlayPtzDirectionIv().getLayoutParams());
            switch (command) {
                case 1:
                    layoutParams.gravity = 49;
                    itemContainer.getmRealPlayPtzDirectionIv().setBackgroundResource(R.drawable.arrow_up_list);
                    break;
                case 2:
                    layoutParams.gravity = 81;
                    itemContainer.getmRealPlayPtzDirectionIv().setBackgroundResource(R.drawable.arrow_down_list);
                    break;
                case 3:
                    layoutParams.gravity = 19;
                    itemContainer.getmRealPlayPtzDirectionIv().setBackgroundResource(R.drawable.arrow_left_list);
                    break;
                case 4:
                    layoutParams.gravity = 21;
                    itemContainer.getmRealPlayPtzDirectionIv().setBackgroundResource(R.drawable.arrow_right_list);
                    break;
                case 5:
                    layoutParams.gravity = 51;
                    itemContainer.getmRealPlayPtzDirectionIv().setBackgroundResource(R.drawable.arrow_left_up_list);
                    break;
                case 6:
                    layoutParams.gravity = 83;
                    itemContainer.getmRealPlayPtzDirectionIv().setBackgroundResource(R.drawable.arrow_left_down_list);
                    break;
                case 7:
                    layoutParams.gravity = 53;
                    itemContainer.getmRealPlayPtzDirectionIv().setBackgroundResource(R.drawable.arrow_right_up_list);
                    break;
                case 8:
                    layoutParams.gravity = 85;
                    itemContainer.getmRealPlayPtzDirectionIv().setBackgroundResource(R.drawable.arrow_right_down_list);
                    break;
            }
            itemContainer.getmRealPlayPtzDirectionIv().setLayoutParams(layoutParams);
            ((AnimationDrawable) itemContainer.getmRealPlayPtzDirectionIv().getBackground()).start();
        } else if (command != -1 && speed == 0) {
            // Only four arrows here: commands 5 and 7 fold to up, and 6 and 8 to down. Command 7
            // with speed 0 shows the up arrow at top centre.
            itemContainer.getmRealPlayPtzDirectionIv().setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemContainer.getmRealPlayPtzDirectionIv().getLayoutParams());
            switch (command) {
                case 1:
                case 5:
                case 7:
                    layoutParams.gravity = 49;
                    itemContainer.getmRealPlayPtzDirectionIv().setBackgroundResource(R.drawable.arrow_up_list);
                    break;
                case 2:
                case 6:
                case 8:
                    layoutParams.gravity = 81;
                    itemContainer.getmRealPlayPtzDirectionIv().setBackgroundResource(R.drawable.arrow_down_list);
                    break;
                case 3:
                    layoutParams.gravity = 19;
                    itemContainer.getmRealPlayPtzDirectionIv().setBackgroundResource(R.drawable.arrow_left_list);
                    break;
                case 4:
                    layoutParams.gravity = 21;
                    itemContainer.getmRealPlayPtzDirectionIv().setBackgroundResource(R.drawable.arrow_right_list);
                    break;
            }
            itemContainer.getmRealPlayPtzDirectionIv().setLayoutParams(layoutParams);
            ((AnimationDrawable) itemContainer.getmRealPlayPtzDirectionIv().getBackground()).start();
        } else if (speed != 0) {
            // Speed values 380515 to 380518 pick the top, bottom, left or right edge image. It
            // spans the full width or full height (-1 is MATCH_PARENT, -2 WRAP_CONTENT); any other
            // value just shows the view as it was.
            FrameLayout.LayoutParams layoutParams;
            switch (speed) {
                case 380515:
                    layoutParams = new FrameLayout.LayoutParams(-1, -2);
                    itemContainer.getmRealPlayPtzDirectionIv().setBackgroundResource(R.drawable.ptz_top_limit);
                    layoutParams.gravity = 49;
                    itemContainer.getmRealPlayPtzDirectionIv().setLayoutParams(layoutParams);
                    break;
                case 380516:
                    layoutParams = new FrameLayout.LayoutParams(-1, -2);
                    itemContainer.getmRealPlayPtzDirectionIv().setBackgroundResource(R.drawable.ptz_bottom_limit);
                    layoutParams.gravity = 81;
                    itemContainer.getmRealPlayPtzDirectionIv().setLayoutParams(layoutParams);
                    break;
                case 380517:
                    layoutParams = new FrameLayout.LayoutParams(-2, -1);
                    itemContainer.getmRealPlayPtzDirectionIv().setBackgroundResource(R.drawable.ptz_left_limit);
                    layoutParams.gravity = 19;
                    itemContainer.getmRealPlayPtzDirectionIv().setLayoutParams(layoutParams);
                    break;
                case 380518:
                    layoutParams = new FrameLayout.LayoutParams(-2, -1);
                    itemContainer.getmRealPlayPtzDirectionIv().setBackgroundResource(R.drawable.ptz_right_limit);
                    layoutParams.gravity = 21;
                    itemContainer.getmRealPlayPtzDirectionIv().setLayoutParams(layoutParams);
                    break;
            }
            itemContainer.getmRealPlayPtzDirectionIv().setVisibility(View.VISIBLE);
            // Dropping any queued 204 first restarts the blink count on repeated calls; arg1
            // starts at 1.
            handler.removeMessages(204);
            Message nextMessage = new Message();
            nextMessage.what = 204;
            nextMessage.arg1 = 1;
            handler.sendMessageDelayed(nextMessage, 500);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the presenter
     * must be built on a Looper thread or construction throws.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                default:
                    return;
                case 204:
                    // blinks the PTZ limit indicator, then hides it after a few rounds
                    if (handler != null) {
                        handler.removeMessages(204);
                        // Trace after the image is shown: arg1 1 hides it, 2 shows it, 3 hides it
                        // and stops, each 500 ms apart, so it flashes twice in all.
                        if (message.arg1 > 2) {
                            itemContainer.getmRealPlayPtzDirectionIv().setVisibility(8);
                            return;
                        }
                        itemContainer.getmRealPlayPtzDirectionIv().setVisibility(message.arg1 != 1 ? 0 : 8);
                        Message nextMessage = new Message();
                        nextMessage.what = 204;
                        nextMessage.arg1 = (1 + message.arg1);
                        handler.sendMessageDelayed(nextMessage, 500);
                        return;
                    }
                    break;
            }
        }
    };

    /**
     * The background image is hidden only while the status is PLAYING; a null bitmap clears it.
     */
    public final void setBackground(Bitmap bitmap) {
        if (getStatus() == LiveViewEnum.LIVEVIEW_PLAYING) {
            itemContainer.getmBackgroundIv().setVisibility(8);
        } else {
            itemContainer.getmBackgroundIv().setVisibility(View.VISIBLE);
        }
        if (bitmap == null) {
            itemContainer.getmBackgroundIv().setImageBitmap((Bitmap) null);
        } else {
            itemContainer.getmBackgroundIv().setImageBitmap(bitmap);
        }
    }

    /**
     * Null or empty text hides the limit layout; any other text shows it as the title.
     */
    public final void setLimitText(String message) {
        if (TextUtils.isEmpty(message)) {
            itemContainer.getmLimitLayout().setVisibility(8);
        } else {
            itemContainer.getmLimitLayout().setVisibility(0);
            itemContainer.getmLimitTitle().setText(message);
        }
    }

    /**
     * Command 9 gives each corner view the arrow matching its own name (left-down gets
     * arrow_left_down_list); any other command gives the opposite diagonal. pending stops all four
     * animations.
     */
    public final void updateFocalArrows(boolean pending, int command) {
        // Made visible even on the pending path, which then hides it again after stopping the
        // animations.
        itemContainer.getmFocalLengthLayout().setVisibility(View.VISIBLE);
        if (!pending) {

            if (9 != command) {
                itemContainer.getmAddLeftDown().setBackgroundResource(R.drawable.arrow_right_up_list);
                ((AnimationDrawable) itemContainer.getmAddLeftDown().getBackground()).start();
                itemContainer.getmAddRightDown().setBackgroundResource(R.drawable.arrow_left_up_list);
                ((AnimationDrawable) itemContainer.getmAddRightDown().getBackground()).start();
                itemContainer.getmAddLeftUp().setBackgroundResource(R.drawable.arrow_right_down_list);
                ((AnimationDrawable) itemContainer.getmAddLeftUp().getBackground()).start();
                itemContainer.getmAddRightUp().setBackgroundResource(R.drawable.arrow_left_down_list);
                ((AnimationDrawable) itemContainer.getmAddRightUp().getBackground()).start();
            } else {
                itemContainer.getmAddLeftDown().setBackgroundResource(R.drawable.arrow_left_down_list);
                ((AnimationDrawable) itemContainer.getmAddLeftDown().getBackground()).start();
                itemContainer.getmAddRightDown().setBackgroundResource(R.drawable.arrow_right_down_list);
                ((AnimationDrawable) itemContainer.getmAddRightDown().getBackground()).start();
                itemContainer.getmAddLeftUp().setBackgroundResource(R.drawable.arrow_left_up_list);
                ((AnimationDrawable) itemContainer.getmAddLeftUp().getBackground()).start();
                itemContainer.getmAddRightUp().setBackgroundResource(R.drawable.arrow_right_up_list);
                ((AnimationDrawable) itemContainer.getmAddRightUp().getBackground()).start();
            }
        } else {
            ((AnimationDrawable) itemContainer.getmAddLeftDown().getBackground()).stop();
            ((AnimationDrawable) itemContainer.getmAddRightDown().getBackground()).stop();
            ((AnimationDrawable) itemContainer.getmAddLeftUp().getBackground()).stop();
            ((AnimationDrawable) itemContainer.getmAddRightUp().getBackground()).stop();
            itemContainer.getmFocalLengthLayout().setVisibility(8);
        }
    }

    /**
     * Builds the fish-eye view once from context. Only while it has no parent does the method show
     * the container layout, collapse the surface view to 0 by 0 and add it, so repeated calls add
     * it once.
     */
    public final void attachFishEye() {
        if (fishEyeView == null) {
            fishEyeView = new PtzFishEyeView(context);
        }
        if (fishEyeView.getParent() == null) {
            itemContainer.getContainerLayout().setVisibility(0);
            itemContainer.getmSurfaceView().setLayoutParams(new FrameLayout.LayoutParams(0, 0));
            itemContainer.getContainerLayout().addView(fishEyeView);
        }

    }

    /**
     * Restores the surface view to MATCH_PARENT both ways and drops the fish-eye view, so a later
     * attachFishEye builds a fresh one.
     */
    public final void detachFishEye() {
        if (fishEyeView != null) {
            itemContainer.getmSurfaceView().setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            itemContainer.getContainerLayout().removeView(fishEyeView);
            itemContainer.getContainerLayout().setVisibility(8);
            fishEyeView = null;
        }
    }

    /**
     * Re-applies the status icon from the stored tag and does nothing if the tag is not a
     * LiveViewEnum. Unlike setStatus, the STOP icon size follows the playing argument rather than
     * the window mode.
     */
    public final void updateControlStatus(boolean playing) {
        if (itemContainer.getmControlStatusTv().getTag() instanceof LiveViewEnum) {
            LiveViewEnum status = (LiveViewEnum) itemContainer.getmControlStatusTv().getTag();
            switch (status) {
                case LIVEVIEW_INIT:
                    itemContainer.getmControlStatusTv().setVisibility(8);
                    break;
                case LIVEVIEW_ENCTYPT:
                    itemContainer.getmControlStatusTv().setVisibility(0);
                    itemContainer.getmControlStatusTv().setBackgroundResource(itemContainer.floatWindow ? R.drawable.lock_small : R.drawable.lock_big);
                    break;
                case LIVEVIEW_FAILURE:
                    itemContainer.getmControlStatusTv().setVisibility(0);
                    itemContainer.getmControlStatusTv().setBackgroundResource(itemContainer.floatWindow ? R.drawable.mistake : R.drawable.play_fail_selector);
                    break;
                case LIVEVIEW_STOP:
                    if (itemContainer.floatWindow) {
                        itemContainer.getmControlStatusTv().setVisibility(View.GONE);
                    } else {
                        itemContainer.getmControlStatusTv().setVisibility(View.VISIBLE);
                    }
                    itemContainer.getmControlStatusTv().setBackgroundResource(playing ? R.drawable.liveview_play_selector : R.drawable.liveview_play_small_selector);
                    break;
            }
        }
    }

    public static void release() {

    }

    /**
     * OFFLINE has no case in setStatus, so the status view is set here. A float window shows the
     * mistake icon and hides the text; any other cell shows the not-exist text and hides the icon.
     */
    public final void showOffline() {
        setStatus(LiveViewEnum.LIVEVIEW_OFFLINE);
        itemContainer.getmLoadingLy().setVisibility(8);
        itemContainer.getmLiveViewItemControlLy().setVisibility(0);
        if (itemContainer.floatWindow) {
            itemContainer.getmPlayFailureTv().setVisibility(8);
            itemContainer.getmPlayFailureTv().setText(R.string.realplay_fail_device_not_exist);
            itemContainer.getmControlStatusTv().setVisibility(0);
            itemContainer.getmControlStatusTv().setBackgroundResource(R.drawable.mistake);
        } else {
            itemContainer.getmPlayFailureTv().setVisibility(0);
            itemContainer.getmPlayFailureTv().setText(R.string.realplay_fail_device_not_exist);
            itemContainer.getmControlStatusTv().setVisibility(8);
        }
    }


    /**
     * Only the limit button is handled; it forwards to the inherited callback's onDone when one is
     * set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.limit_btn:
                if (callback != null) {
                    callback.onDone();
                }
                break;
        }
    }
}
