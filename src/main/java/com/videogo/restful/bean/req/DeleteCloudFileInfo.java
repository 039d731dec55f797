/*
 * Carries the ids of the cloud files to delete on top of BaseInfo, exposed through a getter only.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * Request of deleting cloud-stored files: their segment ids.
 */
public class DeleteCloudFileInfo extends BaseInfo {
    /**
     * All ids sit in one String rather than a list, and it is null until assigned.
     */
    private String cloudFiles;

    public String getCloudFiles() {
        return cloudFiles;
    }
}
