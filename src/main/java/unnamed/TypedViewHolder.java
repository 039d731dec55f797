/*
 * A player view holder that returns its info and index as their channel subtypes.
 */
package unnamed;

import android.view.SurfaceHolder;

/** The channel watch info.  */
public class TypedViewHolder extends PlayerViewHolder {

    /** 初始化构造<br>
     *
     *
     */
    public TypedViewHolder(SurfaceHolder holder, StreamInfo info, ChannelIndex index) {
        super(holder, info, index);
    }

    public final ChannelStreamInfo getChannelStreamInfo(){
        // The cast throws ClassCastException if the holder was built with a plain StreamInfo; the
        // same holds for the index getter below.
        return (ChannelStreamInfo)super.getInfo();
    }

    public final ChannelWindowIndex getChannelWindowIndex(){
        return (ChannelWindowIndex)super.getIndex();
    }
}
