/*
 * Does not extend BaseResp, so it holds only the two volumes and no result code.
 */
package com.videogo.pre.http.bean.device.transmission;

/** A doorbell's volumes as the device reports them: microphone (auIn) and loudspeaker (auOut). */
public class GetBeelVoiceResp {
    public int auIn;
    public int auOut;
}
