/*
 * Declares this step's presenter and view roles. The view must show error codes and open the next
 * step.
 */
package com.hikvision.hikconnect.pre.register.registerforemail;

import com.videogo.app.BaseContract;

public class RegisterEmailTwoStepContract {
    interface Presenter extends BaseContract.Presenter {
        
    }
    
    interface View2 extends BaseContract.BaseView {
        void showError(int code);
        
        void getActivity();
    }
}
