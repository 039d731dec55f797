/*
 * Request bean carrying one serial as the "subSerial" field, with a final copy of it and the
 * owning repository kept alongside.
 */
package unnamed;

import com.videogo.restful.bean.BaseInfo;

public final class SubSerialInfo extends BaseInfo {
	public SubSerialInfo(CloudRepository repository, String s) {
		super();
		this.repository = repository;
		serial = s;
		subSerial = s;
	}

	@ReqField(name = "subSerial")
	private String subSerial;
	final CloudRepository repository;
	final String serial;

}
