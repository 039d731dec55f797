/*
 * Each switch carries a fixed flag given at its declaration, which callers read through is();
 * changing a switch means changing its constructor argument here.
 */
package com.elvoro.iVMS.base.constant;

/**
 * Debug switches of the legacy part; all off in this build.
 */
public class DebugConstant {

    public enum DEBUG {
        /** Print the players' data buffers and record the original stream. */
        PRINT_DATA_BUF(false),
        /** Skip the check that closes a re-signed app. */
        CLOSE_DOUBLE_SIGN_APP(false),
        /** Write the app's log to the SD card. */
        PRINT_APP_LOG_TO_SDCARD(false),
        /** Turn on the device SDK's own log. */
        NET_SDK_LOG(false);

        private final boolean on;

        DEBUG(boolean on) {
            this.on = on;
        }

        /**
         * There is no setter, so the value stays fixed for the whole run of the app.
         */
        public boolean is() {
            return on;
        }
    }
}
