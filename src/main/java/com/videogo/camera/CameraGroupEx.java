/*
 * Holds a camera group's fixed id and the state of loading its cameras page by page. The loader
 * and any waiters share the state, and the waiters block on n.
 */
package com.videogo.camera;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera group of the account and the state of loading its cameras page by page.
 */
public class CameraGroupEx {

    /** every group */
    public static final int ALL_GROUP_ID = -1;
    /** the group a newly added device goes to */
    public static final int DEFAULT_GROUP_ID = 0;
    /** page status: nothing loaded */
    public static final int a = 0;

    /**
     * Set once in the constructor and never changed, since there is no setter.
     */
    private int id;
    /** page status */
    public int f = a;
    /** pages loaded */
    public int g;
    /** loading */
    public boolean h;
    /** the device being loaded */
    public String i;
    /** serials of the devices being loaded */
    public final List<String> j = new ArrayList<String>();
    /** executing */
    public boolean k;
    /** last error code */
    public int l;
    /** loaded to the end */
    public boolean m;
    /** waiters for a page status change wait on this */
    public final Object n = new Object();

    /**
     * Only the id is given; the page status starts at a (0) and the other fields at their
     * defaults.
     */
    public CameraGroupEx(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
