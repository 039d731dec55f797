/*
 * Request bean that pairs a check code with a serial. Each value goes into its @ReqField field,
 * "checkcode" and "serial", and final copies are kept next to the repository.
 */
package unnamed;

import com.videogo.restful.bean.BaseInfo;

public final class CheckCodeInfo extends BaseInfo {
	public CheckCodeInfo(CloudRepository repository, String s1, String s2) {
		super();
		this.repository = repository;
		code = s1;
		deviceSerial = s2;
		checkCode = s1;
		serial = s2;
	}

	@ReqField(name = "checkcode")
	private String checkCode;
	@ReqField(name = "serial")
	private String serial;
	final CloudRepository repository;
	final String code;
	final String deviceSerial;

}
