/*
 * Tracks the current encoding choice of a channel's main and sub streams. bind stores a StreamPara
 * and turns its numeric resolution, frame rate and bitrate indexes into the matching objects
 * offered by a ChannelAbility, and the get methods return those cached objects. The set methods
 * pass a new index straight to StreamPara and leave the cached objects as they are, so bind must
 * run again before the getters reflect the change.
 */
package com.elvoro.iVMS.entity.channel;

import com.mobile.streamconfig.Bitrate;
import com.mobile.streamconfig.FrameRate;
import com.mobile.streamconfig.Resolution;
import com.mobile.streamconfig.StreamPara;

public class ChannelCompress implements Cloneable {
	public StreamPara streamPara = null;
	private Resolution subResolution = null;
	private Resolution mainResolution = null;
	private FrameRate subFrameRate = null;
	private FrameRate mainFrameRate = null;
	private Bitrate subBitrate = null;
	private Bitrate mainBitrate = null;
	public boolean dirty = false;
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return copy();
	}

	public final void setResolution(int fluency2, int index) {
		if (this.streamPara != null) {
			this.streamPara.SetResolution(fluency2, index);
		}
	}

	/**
	 * A fluency2 of 1 selects the sub stream; every other value, including 0, selects the main
	 * stream.
	 */
	public final Resolution getResolution(int fluency2) {
		return (1 == fluency2) ? this.subResolution : this.mainResolution;
	}

	public final void setFrameRate(int fluency2, int index) {
		if (this.streamPara != null) {
			this.streamPara.SetFrameRate(fluency2, index);
		}
	}

	public final FrameRate getFrameRate(int fluency2) {
		return (1 == fluency2) ? this.subFrameRate : this.mainFrameRate;
	}

	public final void setBitrate(int fluency2, int index) {
		this.streamPara.SetBitrate(fluency2, index);
	}

	public final Bitrate getBitrate(int fluency2) {
		return (1 == fluency2) ? this.subBitrate : this.mainBitrate;
	}

	/**
	 * The ability's main resolutions, and its sub resolutions when hasSubStream is set, must be
	 * non-null because they are iterated directly. Frame rates are searched only inside the
	 * matched resolution's list. Resolution and frame rate fields are not cleared first, so an
	 * unmatched index keeps the value from an earlier bind. Bitrates are cleared and rebuilt, so
	 * the main bitrate is always set afterwards.
	 */
	public final void bind(StreamPara streamPara, ChannelAbility ability) {
		Bitrate[] bitrates = null;
		this.streamPara = streamPara;
		int index = 0;

		if (ability.hasSubStream) {
			index = streamPara.GetResolution(1);
			for (Resolution r : ability.getSubResolutions()) {
				if (r.getIndex() == index) {
					this.subResolution = r;
					break;
				}
			}
		}

		index = streamPara.GetResolution(0);
		for (Resolution r : ability.getMainResolutions()) {
			if (r.getIndex() == index) {
				this.mainResolution = r;
				break;
			}
		}

		if (ability.hasSubStream) {
			index = streamPara.GetFrameRate(1);
			if (this.subResolution != null) {
				if (this.subResolution.getFrameRates() != null) {
					for (FrameRate r : this.subResolution.getFrameRates()) {
						if (r.getIndex() == index) {
							this.subFrameRate = r;
							break;
						}
					}
				}
			}
		}

		index = streamPara.GetFrameRate(0);
		if (this.mainResolution != null) {
			if (this.mainResolution.getFrameRates() != null) {
				for (FrameRate r : this.mainResolution.getFrameRates()) {
					if (r.getIndex() == index) {
						this.mainFrameRate = r;
						break;
					}
				}
			}
		}

		if (ability.hasSubStream) {
			this.subBitrate = null;
			index = streamPara.GetBitrate(1);
			if (this.subResolution != null) {
				if (this.subResolution.getBitrates() != null) {
					bitrates = this.subResolution.getBitrates();
					for (Bitrate bitrate : bitrates) {
						if (bitrate.getIndex() == index) {
							this.subBitrate = bitrate;
							break;
						}
					}
				}
			}

			if (this.subBitrate == null) {
				// A bitrate index missing from the resolution's list becomes a synthetic Bitrate:
				// the sign bit is masked off and the value is divided by 1024, so index 2048 gives
				// value 2 and the name "2K".
				int value = (index &0x7fffffff) / 1024;
				String name = value + "K";
				this.subBitrate = new Bitrate(index, value, name);
			}
		}

		this.mainBitrate = null;
		index = streamPara.GetBitrate(0);
		if (this.mainResolution != null) {
			if (this.mainResolution.getBitrates() != null) {
				bitrates = this.mainResolution.getBitrates();
				for (Bitrate br : bitrates) {
					if (br.getIndex() == index) {
						this.mainBitrate = br;
						break;
					}
				}
			}
		}

		if (this.mainBitrate == null) {
			int value = (index &0x7fffffff) / 1024;
			String name = value + "K";
			this.mainBitrate = new Bitrate(index, value, name);
		}
	}

	/**
	 * Object.clone makes a shallow copy, so the copy shares streamPara and the Resolution,
	 * FrameRate and Bitrate objects with the original.
	 */
	private ChannelCompress copy() {
		ChannelCompress obj = null;
		try {
			obj = (ChannelCompress)super.clone();
		} catch (CloneNotSupportedException e) {
			
		}
		return obj;
	}

}
