/*
 * Holds one device row: id, name, address and domain sit behind getters and setters, and every
 * other column is a public field. Each field starts at the value a new row gets, such as port
 * 8000, domain port 7071 and timeout 5.
 */
package com.elvoro.iVMS.database.bean;

/**
 * A LAN device as one row of the device table.
 */
public class DBLocalDevice {
    /**
     * Stays -1 until the row's id is set.
     */
    private long id = -1;
    private String name = "";
    private String address = "";
    private String domain = "";

    public int type = 0;
    public int regMode = 0;
    public String address2 = "";
    public int port = 8000;
    /**
     * Unlike the empty strings elsewhere, both serial numbers and sessionInfo start as null, so
     * readers must check them for null.
     */
    public String serialNumber = null;
    public String serialNumber2 = null;
    public String domain2 = "";
    public String serverAddress = "";
    public int domainPort = 7071;
    public int serverPort = 0;
    public int protocol = 0;
    public int authType = 1;
    public int hardwareType = 0;
    public int pid = -1;
    public int subType = 0;
    public int subRate = 33;
    /** Kept in the nReserve1 column. */
    public int deviceOrder = 0;
    public int sessionNo = 0;
    public int regFlag = 1;
    public int timeout = 5;
    public String sessionInfo = null;

    public int channelNum = 0;
    public int startChan = 0;
    public int ipChannelNum = 0;
    public int startIpChan = 0;
    public int zeroChannelNum = 0;
    public int startZeroChannelNo = 0;
    public int alarmRcvFlag = 0;
    public int msgPushFlag = 0;
    public int domainId = 0;
    public int reserve2 = 0;
    public String reserveStr1 = "";
    public String reserveStr2 = "";

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
