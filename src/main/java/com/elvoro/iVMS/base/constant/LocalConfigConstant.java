/*
 * Names the Wi-Fi security kinds and maps each one, by its position, to a display name and to a QR
 * code security field.
 */
package com.elvoro.iVMS.base.constant;

/**
 * Constants of the Wi-Fi settings put into a Wi-Fi QR code.
 */
public class LocalConfigConstant {

    /** Wi-Fi security; its order is the one of the two arrays below. */
    public enum PASSWORD_ENCRYPTION_TYPE_INDEX {
        /**
         * Example: WPA has ordinal 1, giving "WPA/WPA2" to show and "WPA" for the code; adding or
         * reordering constants means changing both arrays the same way.
         */
        WEP,
        WPA,
        NONE
    }

    /** Names shown for each PASSWORD_ENCRYPTION_TYPE_INDEX. */
    public static final String[] ENCRYPTION_TYPE_NAMES = {"WEP", "WPA/WPA2", "NONE"};

    /** The T: field of a Wi-Fi QR code for each PASSWORD_ENCRYPTION_TYPE_INDEX. */
    public static final String[] WIFI_SECURITY_TYPES = {"WEP", "WPA", "nopass"};
}
