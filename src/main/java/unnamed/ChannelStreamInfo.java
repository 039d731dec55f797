package unnamed;

/** The channel watch info.  */
public final class ChannelStreamInfo extends StreamInfo {
	
	/** The stream type. */
	public int streamType = -1;
	
	/** 初始化构造<br>
	 * 
	 *
	 */
	public ChannelStreamInfo(int streamType,  boolean enabled, String message) {
		super(enabled, message);
		this.streamType = streamType;
	}
}
