package com.elvoro.iVMS.business.sadpdevice;

/** Posted when the list of devices found on the LAN changed. */
public class RefreshSadpListEvent {
}
