/*
 * Holds one int type over BaseInfo's common parameters; it reads 0 until setType is called.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class DeclarePageInfo extends BaseInfo {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
