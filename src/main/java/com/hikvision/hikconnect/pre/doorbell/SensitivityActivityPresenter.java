/*
 * Presenter for the sensitivity screen; it adds nothing to the base presenter.
 */
package com.hikvision.hikconnect.pre.doorbell;

import com.videogo.app.BasePresenter;

public class SensitivityActivityPresenter extends BasePresenter implements
    SensitivityActivityContract.Presenter{

}
