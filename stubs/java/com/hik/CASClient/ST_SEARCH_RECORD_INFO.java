package com.hik.CASClient;

/** Stand-in for the cloud access (CAS) client's struct: a search for the days of a month that have records. */
public class ST_SEARCH_RECORD_INFO {
    public int iSearchType;
    public int iChannelNo;
    public String szDevSerial;
    public int iRecordType;
    public int iYear;
    public int iMonth;
    public String szRes;
    public String szStartTime;
    public String szStopTime;
}
