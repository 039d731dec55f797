/*
 * Immutable value holding the device serial and key checksum an encrypted device picture needs;
 * both public final fields may be null.
 */
package com.videogo.universalimageloader.core.download;

/** What an encrypted device picture needs: the device serial and the checksum of its key. */
public class DecryptFileInfo {
    public final String deviceSerial;
    public final String checkSum;

    public DecryptFileInfo(String deviceSerial, String checkSum) {
        this.deviceSerial = deviceSerial;
        this.checkSum = checkSum;
    }
}
