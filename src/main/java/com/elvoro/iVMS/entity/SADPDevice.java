/*
 * Holds the network details one discovery answer reports for a device, with strings empty and
 * numbers zero until filled in.
 */
package com.elvoro.iVMS.entity;

/** A device found on the LAN by SADP discovery. */
public class SADPDevice {
    public String serialNumber = "";
    public String ipAddress = "";
    public int port;
    public String ipv4SubnetMask = "";
    public String ipv4Gateway = "";
    public String mac = "";
    public boolean activated;
    public String softwareVersion = "";
    public String ipv6Address = "";
    public String ipv6Gateway = "";
    public int ipv6MaskLen;
    /**
     * Stored as an int, unlike the boolean activated.
     */
    public int dhcpEnabled;
    public int httpPort;
    public String deviceDescription = "";
}
