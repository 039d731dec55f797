package unnamed;

/** The watch info data. Base watch info, may be extended */
public class StreamInfo {

    /** 是否在播放中 */
    public boolean enabled = false;

    /** 当前页面最新的播放提示信息. */
    public String message = null;

    /**
     * 初始化构造.<br>
     *
     * @param enabled 播放状态提示
     * @param message 提示消息
     */
    public StreamInfo(boolean enabled, String message) {
        this.enabled = enabled;
        this.message = message;
    }

}
