/*
 * Wi-Fi network settings; encryptionType indexes LocalConfigConstant.WIFI_SECURITY_TYPES when
 * createQrCode builds a QR code.
 */
package com.elvoro.iVMS.entity;

public class WiFi {
    // WIFI ssid
    public String ssid = "";

    // 密码
    public String password = "";

    // 加密方式
    public int encryptionType = 0;
}
