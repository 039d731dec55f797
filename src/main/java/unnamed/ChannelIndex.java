package unnamed;

/**
 * 通道唯一索引.
 */
public class ChannelIndex {
	
	/** The channel id. */
	public int channel = -1,/**stream id*/stream = -1;

	/**
	 * 初始化构造.<br>
	 *
	 * @param channel the channel
	 * @param stream the stream
	 */
	public ChannelIndex(int channel, int stream){
		this.channel = channel;
		this.stream = stream;
	}
}
