/*
 * Request bean for one channel's value. The constructor copies the serial, channel and value into
 * the @ReqField fields subSerial, channelNo and value, and always sets type to "0". It also keeps
 * plain final copies of them along with the repository.
 */
package unnamed;

import com.videogo.restful.bean.BaseInfo;

public final class ChannelValueInfo extends BaseInfo {
	public ChannelValueInfo(CloudRepository repository, String s1, int i, String s2) {
		super();
		this.repository = repository;
		serial = s1;
		channel = i;
		valueText = s2;
		subSerial = s1;
		channelNo = i;
		type = "0";
		value = s2;
	}

	@ReqField(name = "subSerial")
	private String subSerial;
	@ReqField(name = "channelNo")
	private int channelNo;
	@ReqField(name = "type")
	private String type;
	@ReqField(name = "value")
	private String value;
	final CloudRepository repository;
	final String serial;
	final int channel;
	final String valueText;

}
