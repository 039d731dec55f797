/*
 * Tells the main process from the app's extra processes by the current process name. A name with a
 * colon is another process; otherwise, even when no name is found, it is the main one.
 */
package com.videogo.constant;

import android.os.Process;

import com.videogo.util.Utils;

/**
 * The processes of the app: the main one, named after the package, and the others (":name").
 */
public enum AppProcess {
    MAIN,
    OTHER;

    public static AppProcess currentProcess() {
        String name = Utils.getProcessName(Process.myPid());
        // A null name falls to MAIN, so the main process is also assumed when the name cannot be
        // read.
        return name != null && name.contains(":") ? OTHER : MAIN;
    }
}
