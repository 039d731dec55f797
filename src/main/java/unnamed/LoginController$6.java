/*
 * Background job that posts the client report through LoginController.reportClientInfo and then
 * sends MobileStatManager's stat info. Any exception from the stat upload is logged, so it cannot
 * end the pool thread.
 */
package unnamed;

import com.videogo.util.LogUtil;

public final class LoginController$6 implements Runnable {

	final LoginController controller;
	
	public LoginController$6(final LoginController loginController) {
		controller = loginController;
	}


	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		LoginController.reportClientInfo(controller.context);
		try {
			MobileStatManager.peekInstance().reportStatInfo();
		} catch (Exception e) {
			LogUtil.errorLog("LoginCtrl", "上报异常", e);
		}
	}
}
