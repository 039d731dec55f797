/*
 * Expandable list adapter base with a protected enabled flag, true by default and changed only
 * through a final setter.
 */
package com.elvoro.iVMS.ui.control.liveview.quality;

import android.widget.BaseExpandableListAdapter;

public abstract class BaseQualityCustomAdapter extends BaseExpandableListAdapter {
	protected boolean enabled =true;
	
	public final void setEnabled(boolean isEnabled){
		enabled = isEnabled;
	}
}
