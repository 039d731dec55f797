/*
 * Parsed from the repeater's JSON into private fields. getResult returns null when the answer
 * lacks result, so check it before reading the flag.
 */
package com.videogo.pre.http.bean.device.transmission.w2s;

/** The repeater's /get_device_status.json answer: whether it reached the cloud. */
public class W2sStatusResp {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private boolean oblatixConnectionStatus;

        public boolean isOblatixConnectionStatus() {
            return oblatixConnectionStatus;
        }
    }
}
