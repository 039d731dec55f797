package com.elvoro.iVMS.entity.channel;

import com.elvoro.iVMS.database.bean.DBLocalChannel;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.ui.control.playback.quality.bean.ConvertStreamPara;
import com.mobile.streamconfig.StreamConfig;

import unnamed.DeviceConfig;
import unnamed.LocalDeviceManager;

public class LocalChannel extends BaseChannel implements DeviceConfig {
	public boolean hidden = false;
	public boolean localEnabled = true;
	public StreamConfig streamConfig = null;
	public final ChannelAbility ability = new ChannelAbility();
	public final ChannelCompress compress = new ChannelCompress();
	public ConvertStreamPara mainStreamPara = null;
	public ConvertStreamPara subStreamPara = null;
	public int streamMode = 0;
	private boolean ptzEnabled = false;
	private boolean audioEnabled = false;
	private boolean recording = false;

	public LocalChannel() {
		super();
	}

	/**
	 * The enabled argument is stored in localEnabled; the inherited enabled field keeps its
	 * default of true.
	 */
	public LocalChannel(long channelId, String name, int type, int index,
			boolean enabled) {
		super(channelId, name, type, index);
		this.localEnabled = enabled;
	}

	/**
	 * Builds the row stored in the database. Only the main stream settings are saved, as
	 * "resolution,frameRate,bitrate", or as an empty string when none are set.
	 */
	public final DBLocalChannel toDatabaseChannel() {
		DBLocalChannel dbchannel = new DBLocalChannel();
		String mainStreamString = null;

		dbchannel.index = getIndex();
		dbchannel.type = this.type;
		dbchannel.quality = this.quality;
		dbchannel.channelId = channelId;
		dbchannel.name = this.name;
		// The database enabled column takes localEnabled, not the inherited enabled flag.
		dbchannel.enabled = this.localEnabled;
		dbchannel.hidden = this.hidden;

		if (this.mainStreamPara == null) {
			mainStreamString = "";
		} else {
			ConvertStreamPara streamPara = this.mainStreamPara;
			mainStreamString = streamPara.resolution + ","
					+ streamPara.frameRate + ","
					+ streamPara.bitrate;
		}

		dbchannel.mainStreamPara = mainStreamString;
		return dbchannel;
	}

	@Override
	public final String getAddress() {
		// The address returned here is the channel name.
		return this.name;
	}

	@Override
	public final boolean isPtzEnabled() {
		return this.ptzEnabled;
	}

	@Override
	public final boolean isAudioEnabled() {
		return this.audioEnabled;
	}

	@Override
	public final void setPtzEnabled(boolean flag) {
		this.ptzEnabled = flag;
	}

	@Override
	public final void setAudioEnabled(boolean flag) {
		this.audioEnabled = flag;
	}

	@Override
	public final String getName() {
		// The name returned here is the channel id in decimal; the display name is returned by
		// getAddress().
		return Long.toString(this.channelId);
	}

	@Override
	public final int getPort() {
		return 0;
	}

	@Override
	public final int getType() {
		return 1;
	}

	@Override
	public final boolean isShared() {
		return false;
	}

	@Override
	public final boolean isDeviceAvailable() {
		// A channel counts as available only when a device with this channelId exists and reports
		// itself available.
		LocalDevice device = LocalDeviceManager.getInstance().getDeviceById(
				this.channelId);
		return (device != null && device.isAvailable());
	}

	@Override
	public final boolean isRecording() {
		return this.recording;
	}

	@Override
	public final void setRecording(boolean flag) {
		this.recording = flag;
	}

	@Override
	public final boolean isIpCamera() {
		// Type 3 is the only type treated as an IP camera.
		return (this.type == 3);
	}

	@Override
	public final int getLevel() {
		return 0;
	}
}
