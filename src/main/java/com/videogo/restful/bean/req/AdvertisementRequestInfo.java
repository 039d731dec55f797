/*
 * Holds the parameters of an advertisement request on top of BaseInfo's common ones: adType,
 * further int and String fields under short names, myFeatureCode and andid. Every field is a plain
 * getter and setter pair with no validation; the ints default to 0 and the Strings to null until
 * set.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class AdvertisementRequestInfo extends BaseInfo {
    private int adType;
    /**
     * The int fields pt, w, h, sw and sh and the String fields tp, brd, sn, nop and tm follow no
     * rules here: any value, including a negative int or a null String, is stored and returned
     * unchanged.
     */
    private int pt;
    private int w;
    private int h;
    private int sw;
    private int sh;
    private String tp;
    private String brd;
    private String sn;
    private String nop;
    private String tm;
    private String myFeatureCode;
    private String andid;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getPt() {
        return pt;
    }

    public void setPt(int pt) {
        this.pt = pt;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getSw() {
        return sw;
    }

    public void setSw(int sw) {
        this.sw = sw;
    }

    public int getSh() {
        return sh;
    }

    public void setSh(int sh) {
        this.sh = sh;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getBrd() {
        return brd;
    }

    public void setBrd(String brd) {
        this.brd = brd;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getNop() {
        return nop;
    }

    public void setNop(String nop) {
        this.nop = nop;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public String getMyFeatureCode() {
        return myFeatureCode;
    }

    public void setMyFeatureCode(String myFeatureCode) {
        this.myFeatureCode = myFeatureCode;
    }

    public String getAndid() {
        return andid;
    }

    public void setAndid(String andid) {
        this.andid = andid;
    }
}
