/*
 * Background job that reads the account's server info and points OblatixLog at the log server
 * built from its DC log address and port. It then stores the first STUN address and port in a new
 * config ServerInfo through ServerInfoRepository.
 */
package unnamed;

import com.oblatix.ezvizlog.OblatixLog;
import com.videogo.restful.bean.resp.ServerInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;

public final class LoginController$7 implements Runnable {

	final LoginController controller;

	public LoginController$7(final LoginController loginController) {
		controller = loginController;
	}


	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		try {
			ServerInfo serverInfo = controller.accountManager.getServerInfo();
			// The address and port are joined with a colon after the http scheme, so port 8080 on
			// a given host gives host:8080.
			OblatixLog.setLogServer("http://" + serverInfo.getDcLogAddr() + ":" + serverInfo.getDcLogPort());
			// The STUN server is kept in the local server-info cache.
			com.videogo.pre.model.config.ServerInfo stunServer = new com.videogo.pre.model.config.ServerInfo();
			stunServer.setStunIp(serverInfo.getStun1Addr());
			stunServer.setStunPort(serverInfo.getStun1Port());
			// get() blocks this pool thread until the save completes, so the job ends only after
			// the cache is written.
			ServerInfoRepository.saveServerInfo(stunServer).get();
		} catch (VideoGoNetSDKException e) {
			e.printStackTrace();
		}
	}
}
