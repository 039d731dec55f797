/*
 * Copies the CloudRepository tokens into the account config, then clears the repository's token
 * cache and calls getTokens again. A null or empty list changes nothing.
 */
package unnamed;

import java.util.List;

public final class LoginController$5 implements Runnable {

	final LoginController controller;
	
	public LoginController$5(LoginController loginController) {
		controller = loginController;
	}


	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		List tokens = controller.apiClient.getTokens();
		if (tokens != null && tokens.size() > 0) {
			// The target array is sized to the list, so toArray fills it exactly.
			String[] tArray = (String[]) tokens.toArray(new String[tokens.size()]);
			controller.accountManager.getAccountConfig().setTokens(tArray);
			controller.apiClient.clearTokenCache();
			controller.apiClient.getTokens();
		}
	}
}
