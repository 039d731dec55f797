package com.oblatix.stream;

/** Stand-in for the stream client's scenario report event: its type, result and details. */
public class ScenarizedInfo {
    public String szType;
    public int loft;
    public int r;
    public int s;
    public int s1;
    public String szS2;
    public String ds;
    public int cn;
}
