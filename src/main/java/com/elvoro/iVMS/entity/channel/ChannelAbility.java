/*
 * Holds the main and sub stream resolution lists a channel supports. Each getter copies its array
 * while holding that array's own lock, so callers get a snapshot whose length and order later
 * writes cannot change.
 */
package com.elvoro.iVMS.entity.channel;

import com.mobile.streamconfig.Resolution;

public class ChannelAbility {
	public Resolution[] mainResolutions = null;
	public final Object mainLock = new Object();
	public Resolution[] subResolutions = null;
	public final Object subLock = new Object();
	public boolean hasSubStream = true;
	public boolean flag = false;

	public final Resolution[] getMainResolutions() {
		Resolution[] arr = null;
		synchronized (this.mainLock) {
			arr = (mainResolutions == null) ? null : mainResolutions.clone();
		}
		return arr;
	}

	public final Resolution[] getSubResolutions() {
		Resolution[] arr = null;
		synchronized (this.subLock) {
			arr = (subResolutions == null) ? null : subResolutions.clone();
		}
		return arr;
	}
}
