/*
 * Declares empty view and presenter interfaces that only extend the base contract.
 */
package com.hikvision.hikconnect.pre.doorbell;

import com.videogo.app.BaseContract;

public class SensitivityActivityContract {
  interface View2 extends BaseContract.BaseView {

  }

  interface Presenter extends BaseContract.Presenter {

  }
}
