/*
 * Pairs a day string with its CloudFile list; both are stored and returned as the same references,
 * unchecked, so changing the returned list changes the bean's.
 */
package com.videogo.restful.bean.resp;

import java.util.List;

/** The cloud files of one day (yyyy-MM-dd). */
public class HistoryCloudFile {
    private String headDate;
    private List<CloudFile> cloudFileList;

    public String getHeadDate() {
        return headDate;
    }

    public void setHeadDate(String headDate) {
        this.headDate = headDate;
    }

    public List<CloudFile> getCloudFileList() {
        return cloudFileList;
    }

    public void setCloudFileList(List<CloudFile> cloudFileList) {
        this.cloudFileList = cloudFileList;
    }
}
