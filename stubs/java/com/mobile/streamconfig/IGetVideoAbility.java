package com.mobile.streamconfig;

/** Stand-in for the stream configuration library's ability source, as the callers implement it: a channel's video ability XML. */
public interface IGetVideoAbility {
    String GetVideoAbilityImpl(int channel);
}
