/*
 * Base state for a video channel: its identity (channelId, name, type, index), playback and
 * selection flags, scheduled TimeRange tasks, a start and end time pair, and a reference count
 * that release lowers.
 */
package com.elvoro.iVMS.entity.channel;

import java.util.Calendar;
import java.util.LinkedList;

import unnamed.TimeRange;

public abstract class BaseChannel {
	private int refCount = 0;

	public long channelId = -1;
	private String tag = null;
	public String name = "";
	public int index = -1;
	public int type = 0;
	public int quality = 1;
	public int volume = 255;
	public boolean selected = false;
	public final LinkedList<TimeRange> tasks = new LinkedList<TimeRange>();
	public final Calendar startTime = Calendar.getInstance();
	public final Calendar endTime = Calendar.getInstance();
	public boolean playing = false;
	public boolean enabled = true;
	private boolean busy = false;
	public long lastUpdate = 0;
	private boolean deleted = false;
	private boolean online = true;

	public BaseChannel() {
		super();
	}

	public BaseChannel(long channelId, String name, int type, int index) {
		super();
		this.channelId = channelId;
		this.name = name;
		this.type = type;
		this.index = index;
	}

	/**
	 * Lowers refCount without going below zero, and sets busy to whether any references remain.
	 * From 2 it goes to 1 and busy stays true; from 0 it stays 0 and busy becomes false.
	 */
	public final synchronized void release() {
		refCount--;
		if (refCount < 0) {
			refCount = 0;
		}

		if (refCount > 0) {
			busy = true;
		} else {
			busy = false;
		}
	}

	public final int getIndex() {
		return this.index;
	}

	public final int getChannelType() {
		return this.type;
	}
}
