/*
 * Turns a camera auto-focus result into a Handler message sent 1.5 seconds later, with success as
 * its object. Each setHandler call serves one callback: the handler is then cleared, so later
 * callbacks only log until setHandler is called again.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.videogo.util.LogUtil;

/**
 * 自动聚焦回调处理
 */
final  class AutoFocusCallbackHandler implements Camera.AutoFocusCallback {

    private int message;
    private Handler handler;

    final void setHandler(Handler handler, int message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        Handler theHandler = handler;
        if (theHandler != null) {
            Message msg = theHandler.obtainMessage(message, success);
            theHandler.sendMessageDelayed(msg, 1500L);
            handler = null;
        } else {
            LogUtil.b("TAG", "Got auto-focus callback, but no handler for it");
        }
    }
}
