/*
 * A player view holder for playback that also records a time span and stream conversion settings.
 */
package unnamed;

import android.view.SurfaceHolder;

import com.elvoro.iVMS.ui.control.playback.quality.bean.ConvertStreamPara;

import java.util.Calendar;

/** The playback watch info. */
public final class PlaybackViewHolder extends TypedViewHolder {
	
	/** The start time. */
	public final Calendar startTime = Calendar.getInstance();
	
	/** The end time. */
	public final Calendar endTime = Calendar.getInstance();
	
	/** The converting. */
	public boolean converting = false;
	
	/** The convert para. */
	public ConvertStreamPara convertPara = null;
	
	/** 初始化构造<br>
	 * 
	 * 
	 */
	public PlaybackViewHolder(SurfaceHolder holder, ChannelStreamInfo info, ChannelWindowIndex index, Calendar startTime,
			Calendar endTime) {
		super(holder, info, index);
		// Copies the caller's times into this holder's own Calendar instances, so later changes to
		// the arguments do not move the span. A null argument throws NullPointerException.
		this.startTime.setTimeInMillis(startTime.getTimeInMillis());
		this.endTime.setTimeInMillis(endTime.getTimeInMillis());
	}
	
	/**
	 * Both values are replaced together, and passing null clears convertPara.
	 */
	public void setConvertParams(boolean converting,ConvertStreamPara convertStreamPara){
		this.converting = converting;
		this.convertPara = convertStreamPara;
	}
	
}
