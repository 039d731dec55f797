/*
 * A channel of a locally managed device. It combines BaseChannel state with stream abilities, a
 * ChannelCompress selection and per-channel flags, and exposes them through the DeviceConfig
 * interface. toDatabaseChannel flattens the stored subset into a DBLocalChannel. isOnline looks
 * up, in LocalDeviceManager, the device whose id equals channelId.
 */
package com.elvoro.iVMS.entity.channel;

import com.elvoro.iVMS.database.bean.DBLocalChannel;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.ui.control.playback.quality.bean.ConvertStreamPara;
import com.mobile.streamconfig.StreamConfig;

import unnamed.DeviceConfig;
import unnamed.LocalDeviceManager;

public class LocalChannel extends BaseChannel implements DeviceConfig {
	public boolean hidden = false;
	public boolean enabled2 = true;
	public StreamConfig streamConfig = null;
	/**
	 * ability and compress are final and created with the channel, so code such as compress.bind
	 * updates them in place instead of replacing them.
	 */
	public final ChannelAbility ability = new ChannelAbility();
	public final ChannelCompress compress = new ChannelCompress();
	public ConvertStreamPara mainStreamPara = null;
	public ConvertStreamPara subStreamPara = null;
	public int streamMode = 0;
	private boolean ptzEnabled = false;
	private boolean audioEnabled = false;
	private boolean recording = false;
	private boolean liveViewSelected = false;
	private boolean playbackSelected = false;

	public LocalChannel() {
		super();
	}

	/**
	 * The enabled argument is stored in enabled2; the inherited enabled field keeps its
	 * default of true.
	 */
	public LocalChannel(long channelId, String name, int type, int index,
			boolean enabled) {
		super(channelId, name, type, index);
		this.enabled2 = enabled;
	}

	/**
	 * Copies index, type, quality, id, name, enabled2 and hidden. The sub stream parameters,
	 * streamMode, and the recording and selection flags are not written to the database bean.
	 */
	public final DBLocalChannel toDatabaseChannel() {
		DBLocalChannel dbchannel = new DBLocalChannel();
		String mainStreamString = null;

		dbchannel.index = getIndex();
		dbchannel.type = this.type;
		dbchannel.quality = this.quality;
		dbchannel.channelId = channelId;
		dbchannel.name = this.name;
		// The database enabled column takes enabled2, not the inherited enabled flag.
		dbchannel.enabled = this.enabled2;
		dbchannel.hidden = this.hidden;

		if (this.mainStreamPara == null) {
			mainStreamString = "";
		} else {
			ConvertStreamPara streamPara = this.mainStreamPara;
			// Stored as resolution, frame rate and bitrate joined by commas, so values 3, 25 and
			// 2048 give "3,25,2048". A missing mainStreamPara is stored as an empty string.
			mainStreamString = streamPara.resolution + ","
					+ streamPara.frameRate + ","
					+ streamPara.bitrate;
		}

		dbchannel.mainStreamPara = mainStreamString;
		return dbchannel;
	}

	@Override
	public final String getAddress() {
		return this.name;
	}

	/**
	 * In this class the DeviceConfig flags A and B map to ptzEnabled and audioEnabled, and
	 * setPtzEnabled and setFlagB are their setters.
	 */
	@Override
	public final boolean isEnabledA() {
		return this.ptzEnabled;
	}

	@Override
	public final boolean isEnabledB() {
		return this.audioEnabled;
	}

	public final void setPtzEnabled(boolean flag) {
		this.ptzEnabled = flag;
	}

	@Override
	public final void setFlagB(boolean flag) {
		this.audioEnabled = flag;
	}

	/**
	 * The DeviceConfig name is the decimal channelId, while getAddress returns the display name.
	 */
	@Override
	public final String getName() {
		return Long.toString(this.channelId);
	}

	@Override
	public final int getPort() {
		return 0;
	}

	/**
	 * getType always reports 1 here, whereas getType2 and getSourceType return the channel's own
	 * type field.
	 */
	@Override
	public final int getType() {
		return 1;
	}

	@Override
	public final boolean isShared() {
		return false;
	}

	@Override
	public final boolean isOnline() {
		// A channel counts as available only when a device with this channelId exists and reports
		// itself online.
		LocalDevice device = LocalDeviceManager.getInstance().getDeviceById(
				this.channelId);
		return (device != null && device.isOnline());
	}

	public final boolean isRecording() {
		return this.recording;
	}

	public final void setRecording(boolean flag) {
		this.recording = flag;
	}

	@Override
	public final boolean isZeroChannel() {
		// Type 3 is the zero channel.
		return (this.type == 3);
	}

	public final int getLevel() {
		return 0;
	}

	@Override
	public final int getType2() {
		return this.type;
	}

	@Override
	public final int getSourceType() {
		return this.type;
	}

	@Override
	public final boolean isSelected() {
		return this.selected;
	}

	@Override
	public final boolean isEnabledF() {
		return false;
	}

	@Override
	public final boolean isLiveViewSelected() {
		return this.liveViewSelected;
	}

	@Override
	public final void setLiveViewSelected(boolean selected) {
		this.liveViewSelected = selected;
	}

	@Override
	public final boolean isPlaybackSelected() {
		return this.playbackSelected;
	}

	@Override
	public final void setPlaybackSelected(boolean selected) {
		this.playbackSelected = selected;
	}
}
