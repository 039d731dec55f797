/*
 * Runnable that lays out the PTZ panel: when a PTZ fragment exists, the live-view frame gets the
 * single-window height, and both the frame and the bottom layout go below the title; otherwise the
 * presenter opens the PTZ window.
 */
package unnamed;

import android.widget.RelativeLayout;

import com.elvoro.did.R;
import com.videogo.util.WINDOW_MODE;

public final class LiveViewPresenter$1 implements Runnable {
    final LiveViewPresenter presenter;

    public LiveViewPresenter$1(LiveViewPresenter liveViewPresenter) {
        this.presenter = liveViewPresenter;
    }

    @Override
    public final void run() {
        // togglePtzWindow(false) then builds the fragment and sets the same layout rules itself.
        if (this.presenter.ptzFragment == null) {
            this.presenter.togglePtzWindow(false);
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.presenter.liveViewFrame
                .getLayoutParams();
        layoutParams.height = ((int) (((float) this.presenter.activity.getResources().getDisplayMetrics().widthPixels)
                * WINDOW_MODE.MODE_ONE.ratio));
        // Rule 3 is RelativeLayout.BELOW; rule 13, CENTER_IN_PARENT, is cleared by passing 0.
        layoutParams.addRule(3, R.id.title_layout);
        this.presenter.liveViewFrame.requestLayout();
        RelativeLayout.LayoutParams labelLayoutParam = (RelativeLayout.LayoutParams) this.presenter.bottomLayout
                .getLayoutParams();
        labelLayoutParam.addRule(3, R.id.title_layout);
        labelLayoutParam.addRule(13, 0);
    }
}
