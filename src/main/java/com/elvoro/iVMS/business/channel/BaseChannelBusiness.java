package com.elvoro.iVMS.business.channel;

/** Base of the channel business classes, which work on a logged-in device's channels. */
public abstract class BaseChannelBusiness {
}
