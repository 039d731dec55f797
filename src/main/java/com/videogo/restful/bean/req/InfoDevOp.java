/*
 * Mutable bean on BaseDevInfo holding an operation type code and free-text detail.
 */
package com.videogo.restful.bean.req;

/** Report of an operation on a device (an upgrade, ...) and its outcome. */
public class InfoDevOp extends BaseDevInfo {
    private int operationType;
    /**
     * Outcome or other detail as plain text; null when none was set.
     */
    private String detail;

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

}
