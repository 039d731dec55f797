/*
 * Presenter contract for the live-play screen, adding nothing to the base presenter.
 */
package com.hikvision.hikconnect.liveplay.main

import com.videogo.app.BaseContract

interface MainLivePlayContract {

    interface Presenter : BaseContract.Presenter {

    }

}
