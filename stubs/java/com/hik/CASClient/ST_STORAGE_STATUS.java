package com.hik.CASClient;

/** Stand-in for the cloud access (CAS) client's struct: one storage (disk) of a device: status '1' normal, '3' formatting. */
public class ST_STORAGE_STATUS {
    public String szStorageIndex;
    public String szStorageType;
    public String szStatus;
    public int nCapacity;
    public int nFormatingRate;
}
