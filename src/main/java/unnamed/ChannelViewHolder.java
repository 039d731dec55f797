/*
 * A typed view holder whose constructor accepts only channel stream info and a channel window
 * index.
 */
package unnamed;

import android.view.SurfaceHolder;

/** The channel watch info.  */
public final class ChannelViewHolder extends TypedViewHolder {
	
	/** 初始化构造<br>
	 * 
	 * 
	 */
	public ChannelViewHolder(SurfaceHolder holder, ChannelStreamInfo info, ChannelWindowIndex index) {
		super(holder, info, index);
	}
	
}
