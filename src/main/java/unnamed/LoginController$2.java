/*
 * Background job queued after login. It fetches user config item 51, stores whether its value is 1
 * in CommonVariables.terminalBindEnable, and then posts an UpdateMyTabEvent on EventBus so the tab
 * can refresh.
 */
package unnamed;

import com.videogo.data.variable.CommonVariables;
import com.videogo.eventbus.UpdateMyTabEvent;
import com.videogo.pre.http.api.UserApi;
import com.videogo.pre.http.bean.user.UserConfigResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

public final class LoginController$2 implements Runnable {

	final LoginController controller;
	
	public LoginController$2(final LoginController loginController) {
		controller = loginController;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	
	@Override
	public final void run() {
		try {
			UserConfigResp userConfigResp = RetrofitFactory
					.getDefaultRetrofit().create(UserApi.class)
					.fetchUserConfig(51).execute();
			Integer number = userConfigResp.config.get("51");
			LogUtil.debugLog("TAG", "TerminalListEnable:" + number);
			// When key "51" is absent the shared flag keeps its previous value. The tab update
			// event is still posted in that case.
			if (number != null) {
				CommonVariables.terminalBindEnable
						.set(Boolean.valueOf(number.intValue() == 1));
			}
			EventBus.getDefault().post(new UpdateMyTabEvent());
		} catch (VideoGoNetSDKException e) {
			// A network failure is only printed, and no tab update event follows it.
			e.printStackTrace();
		}
	}
}
