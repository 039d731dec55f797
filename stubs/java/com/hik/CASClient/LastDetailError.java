package com.hik.CASClient;

/** Stand-in for the cloud access (CAS) client's struct: the details of the last error. */
public class LastDetailError {
    public int error_id;
    public int ssl_error;
    public int sys_error;
}
