/*
 * Background job queued after login that logs and then starts the reverse server on the
 * P2PStreamManager singleton.
 */
package unnamed;

import com.videogo.util.LogUtil;

public final class LoginController$3 implements Runnable {

	final LoginController controller;

	public LoginController$3(final LoginController loginController) {
		controller = loginController;
	}


	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	
	@Override
	public final void run() {
		LogUtil.debugLog("LoginCtrl", "startServerOfReverseDirect");
		P2PStreamManager.getInstance().startReverseServer();
	}

}
