package unnamed;

/** 通道唯一索引 */
public final class ChannelWindowIndex extends ChannelIndex {

    /** The window index. */
    public int window = -1;

    /**
     * 初始化构造.<br>
     *
     * @param window the window
     * @param channel the channel
     * @param stream the stream
     */
    public ChannelWindowIndex(int window, int channel, int stream) {
        super(channel, stream);
        this.window = window;
    }
}
