package unnamed;

import android.view.SurfaceHolder;

/** The player view holder.  */
public class PlayerViewHolder {

    /** The surface holder. */
    public SurfaceHolder surfaceHolder = null;

    //播放信息
    private StreamInfo info = null;

    //所在位置
    private ChannelIndex index = null;

    /** The active. 本watch 通路是否在播放*/
    public boolean active = false;

    /** 初始化构造<br>
     *
     *
     */
    public PlayerViewHolder(SurfaceHolder holder, StreamInfo info, ChannelIndex index) {
        this.surfaceHolder = holder;
        this.info = info;
        this.index = index;
    }

    public StreamInfo getInfo(){
        return this.info;
    }

    public ChannelIndex getIndex(){
        return this.index;
    }
}
