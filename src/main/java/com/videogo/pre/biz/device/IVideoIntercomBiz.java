/*
 * Declares the video-intercom commands as raw Observables, so subscribers cast what they receive.
 * getCallStatus, getCallerInfo and getBeelVoice read state from the device, while call, unlock and
 * setBeelVoice act on it.
 */
package com.videogo.pre.biz.device;

import rx.Observable;

/**
 * Business of a video intercom call: its state and caller, answering, refusing and hanging up,
 * and unlocking a door.
 */
public interface IVideoIntercomBiz {
    Observable getCallStatus(String deviceSerial);

    Observable getCallerInfo(String deviceSerial);

    /** cmdId 1 refuses, 2 answers and 3 hangs up the device's call. */
    Observable call(String deviceSerial, int channelNo, int cmdId);

    Observable unlock(int type, String deviceSerial, int channelNo, int lockNo);

    /** The doorbell's volumes, a GetBeelVoiceResp. */
    Observable getBeelVoice(String deviceSerial);

    /** Sets one volume of the doorbell: auType 0 the microphone (auIn), 1 the loudspeaker (auOut). */
    Observable setBeelVoice(String deviceSerial, int auType, int auSet);
}
