/*
 * Carries LoopView scroll messages onto the handler's thread. 1000 redraws, and is sent on each
 * fling or smooth-scroll tick. 2000 starts a snap via smoothScroll(FLING) after a fling. 3000
 * posts ItemSelectRunnable 200 ms later when a listener exists.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.hikvision.hikconnect.widget.loopview.LoopView;

public final class LoopMessageHandler extends Handler {
    final LoopView loopView;

    public LoopMessageHandler(LoopView loopView) {
        this.loopView = loopView;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1000:
                this.loopView.invalidate();
                return;
            case 2000:
                this.loopView.smoothScroll(LoopView.ACTION.FLING);
                return;
            case 3000:
                LoopView loopView = this.loopView;
                if (loopView.onItemSelectedListener != null) {
                    loopView.postDelayed(new ItemSelectRunnable(loopView), 200);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
