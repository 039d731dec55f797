/*
 * Setter-filled result of a delete request. errorCode and resultCode are separate ints, and desc
 * holds their text.
 */
package com.videogo.restful.bean.resp;

import java.util.List;

/** What deleting cloud-stored files answers: the result, and the ids that could not be deleted. */
public class DeleteCloudRespInfo {
    private String desc;
    private int errorCode;
    private int resultCode;
    /**
     * Ids of the files that were not deleted, kept as strings. The field is null until setFailids
     * is called.
     */
    private List<String> failids;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setFailids(List<String> failids) {
        this.failids = failids;
    }
}
