package com.hikvision.sadp;

/** Stand-in for the LAN discovery (SADP) struct: a device found on the LAN. byActivated 0 means activated; iResult 1 found, 2 updated, 3 gone, 4 restarted. */
public class SADP_DEVICE_INFO {
    public byte[] szSerialNO = new byte[48];
    public byte[] szIPv4Address = new byte[16];
    public byte[] szIPv4Gateway = new byte[16];
    public byte[] szIPv4SubnetMask = new byte[16];
    public byte[] szMAC = new byte[20];
    public byte[] szDevDesc = new byte[24];
    public byte[] szDeviceSoftwareVersion = new byte[48];
    public byte[] szIPv6Address = new byte[46];
    public byte[] szIPv6Gateway = new byte[46];
    public byte byIPv6MaskLen;
    public byte byDhcpEnabled;
    public short wHttpPort;
    public int dwPort;
    public int iResult;
    public byte byActivated;
    public byte byHCPlatform;
    public byte byEnableHCPlatform;
    public byte byModifyVerificationCode;
}
