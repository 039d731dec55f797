/*
 * Background job queued after login. It fetches user config item 30 through the Retrofit UserApi
 * and passes the returned evaluation flag to LoginController.judgeShowRatingDialog. When key "30"
 * is present, it also turns OblatixLog on or off and sets the log timer. A VideoGoNetSDKException
 * is only printed.
 */
package unnamed;

import com.oblatix.ezvizlog.OblatixLog;
import com.videogo.pre.http.api.UserApi;
import com.videogo.pre.http.bean.user.UserConfigResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

public final class LoginController$1 implements Runnable {

	final LoginController controller;

	public LoginController$1(LoginController loginController) {
		controller = loginController;
	}


	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		try {
			UserConfigResp resp = RetrofitFactory
					.getDefaultRetrofit().create(UserApi.class)
					.fetchUserConfig(30).execute();
			LogUtil.debugLog("TAG", "evaluation:" + resp.evaluation);
			LoginController.judgeShowRatingDialog(controller, resp.evaluation);
			Integer config = resp.config.get("30");
			if (config != null) {
				// Only a value of exactly 1 enables logging. Any other value, including 0,
				// disables it.
				OblatixLog.enable(config.intValue() == 1);
				// The interval is multiplied by 1000L as a long, so 60 becomes a 60000 timer value
				// with no int overflow.
				OblatixLog.setOptions(
						OblatixLog.optionsBuilder().timerInterval(
								resp.interval * 1000L)
								.build());
			}
		} catch (VideoGoNetSDKException e) {
			e.printStackTrace();
		}
	}

}
