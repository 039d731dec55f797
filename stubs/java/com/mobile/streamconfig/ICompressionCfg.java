package com.mobile.streamconfig;

import com.hikvision.netsdk.NET_DVR_COMPRESSIONCFG_V30;

/** Stand-in for the stream configuration library's compression config source, as the callers implement it: reads or writes a channel's config, 0 on success. */
public interface ICompressionCfg {
    int CompressionCfgImpl(int channel, NET_DVR_COMPRESSIONCFG_V30 cfg);
}
