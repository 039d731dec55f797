/*
 * Queues scenario events for the stream service on a named thread pool, so callers return at once
 * while each ScenarizedInfo is built and handed over on a pool thread. The four-argument
 * reportEvent does the work, and the shorter overloads fill a missing sub-result or serial with
 * -9999. reportNetType sends a fixed-type record holding the previous network type, the camera
 * count, the network detail and a code taken from the current connection type.
 */
package com.videogo.report;

import com.oblatix.stream.ScenarizedInfo;
import com.oblatix.stream.ScenarizedPublicField;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;

import unnamed.AccountManager;
import unnamed.AppSettings;

public class P2PScenarizedReport {

    public static final ScenarizedPublicField publicField = new ScenarizedPublicField();

    private static int networkType = ConnectionDetector.getConnectionType(AppSettings.getInstance().appContext);

    /**
     * A null type returns before anything is queued. All arguments are captured as finals, so the
     * task uses the values given at call time.
     */
    public static void reportEvent(final String type, final int subResult, final String reason, final int deviceSerial) {
        if (type == null) {
            return;
        }
        // The pool name is shared with reportNetType; whether tasks run in submission order
        // depends on ThreadManager, not on this class.
        ThreadManager.getPool("SCENARIZED_SINGLE_POOL_NAME").execute(new Runnable() {
            @Override
            public final void run() {
                ScenarizedInfo scenarizedInfo = new ScenarizedInfo();
                scenarizedInfo.szType = type;
                scenarizedInfo.loft = 1;
                scenarizedInfo.r = subResult;
                // A null reason is sent as an empty string, so the description field is never
                // null.
                if (reason != null) {
                    scenarizedInfo.ds = reason;
                } else {
                    scenarizedInfo.ds = "";
                }
                scenarizedInfo.cn = deviceSerial;
                LogUtil.debugLog("P2PScenarizedReport", "addScenarized:" + type);
                AccountManager.getInstance().getStreamService().addScenarized(scenarizedInfo);
            }
        });
    }

    /**
     * Example: reportEvent("X", null) queues a record with r and cn both -9999 and ds empty.
     */
    public static void reportEvent(String type, String reason) {
        reportEvent(type, -9999, reason, -9999);
    }

    /**
     * Same as the four-argument form, with the serial fixed at -9999.
     */
    public static void reportEvent(String type, int subResult, String reason) {
        reportEvent(type, subResult, reason, -9999);
    }

    /**
     * The previous type is passed in, but the current type is read inside the task, so the record
     * pairs the old value with the connection as it is when the task runs.
     */
    public static void reportNetType(final int lastNetType) {
        ThreadManager.getPool("SCENARIZED_SINGLE_POOL_NAME").execute(new Runnable() {
            @Override
            public final void run() {
                ScenarizedInfo scenarizedInfo = new ScenarizedInfo();
                scenarizedInfo.szType = "APP_SET_NETTYPE";
                scenarizedInfo.loft = 1;
                scenarizedInfo.s = lastNetType;
                scenarizedInfo.s1 = AccountManager.getInstance().cameraCount;
                scenarizedInfo.szS2 = ConnectionDetector.getNetworkDetail(AppSettings.getInstance().appContext);
                // -1: no connection, 3: type reported as 0, anything else as 1
                switch (ConnectionDetector.getConnectionType(AppSettings.getInstance().appContext)) {
                    case -1:
                        scenarizedInfo.r = 200;
                        break;
                    case 3:
                        scenarizedInfo.r = 0;
                        break;
                    default:
                        scenarizedInfo.r = 1;
                        break;
                }
                LogUtil.debugLog("P2PScenarizedReport", "addScenarized:" + scenarizedInfo.szType);
                AccountManager.getInstance().getStreamService().addScenarized(scenarizedInfo);
            }
        });
    }
}
