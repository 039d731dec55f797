package com.hikvision.hikconnect.pre.alarmhost.activity;

import com.videogo.app.BaseContract;

public class ModifyDefendNameActivityContract {
    /**
     * Callbacks the presenter makes on the rename screen, one success and one failure per target
     * type.
     */
    interface View2 extends BaseContract.BaseView {
        /**
         * modify zone name callback
         *
         * @param defendName new zone name
         */
        void onZoneNameChanged(String defendName);

        /**
         * modify zone name failed callback
         */
        void onZoneModifyFailed();

        /**
         * siren name changed
         *
         * @param defendName Siren name
         */
        void onSirenNameChanged(String defendName);

        /**
         * siren error code
         *
         * @param errorCode error code
         */
        void onSirenModifyError(int errorCode);

        /**
         * relay name changed
         *
         * @param defendName relay name
         */
        void onRelayNameChanged(String defendName);

        /**
         * relay error code
         *
         * @param errorCode error code
         */
        void onRelayModifyError(int errorCode);
    }

    /**
     * Adds nothing to the base presenter contract.
     */
    interface Presenter extends BaseContract.Presenter {

    }
}
