/*
 * Background job that asks MessageCountManager to fetch the unread count using the controller's
 * context. A network failure is logged as a warning and does not escape the runnable.
 */
package unnamed;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

public final class LoginController$4 implements Runnable {

	final LoginController controller;
	
	public LoginController$4(LoginController loginController) {
		controller = loginController;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		try {
			MessageCountManager.getInstance().fetchUnreadCount(controller.context);
		} catch (VideoGoNetSDKException e) {
			LogUtil.warnLog("LoginCtrl", e.getMessage(), e);
		}
	}
}
