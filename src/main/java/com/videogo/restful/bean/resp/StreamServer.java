/*
 * Describes one server as ints, an index string and a list of IspInfo, one entry per operator;
 * every field is set by its own setter with no checks.
 */
package com.videogo.restful.bean.resp;

import java.util.List;

/** A stream server of the cloud: its ports, load and addresses per network operator. */
public class StreamServer {
    private int cloudType;
    /**
     * Command and data ports come in external and internal pairs, all four set independently and 0
     * until set.
     */
    private int externalCmdPort;
    private int externalDataPort;
    /**
     * index is a String, not a number, while loading, type and cloudType are ints.
     */
    private String index;
    private int internalCmdPort;
    private int internalDataPort;
    private int loading;
    private int type;
    private List<IspInfo> ispInfos;

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setExternalCmdPort(int externalCmdPort) {
        this.externalCmdPort = externalCmdPort;
    }

    public void setExternalDataPort(int externalDataPort) {
        this.externalDataPort = externalDataPort;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setInternalCmdPort(int internalCmdPort) {
        this.internalCmdPort = internalCmdPort;
    }

    public void setInternalDataPort(int internalDataPort) {
        this.internalDataPort = internalDataPort;
    }

    public void setLoading(int loading) {
        this.loading = loading;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIspInfos(List<IspInfo> ispInfos) {
        this.ispInfos = ispInfos;
    }
}
