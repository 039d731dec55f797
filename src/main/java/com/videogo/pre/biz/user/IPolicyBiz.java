/*
 * Declares the policy calls, whose Observables emit true only when the server's result code is 0.
 */
package com.videogo.pre.biz.user;

import rx.Observable;

/**
 * Policy consent and the migration of an account to the new service terms.
 */
public interface IPolicyBiz {
    Observable<Boolean> agreePolicy();

    /**
     * @param authToken the session of the login that asked for the migration
     */
    Observable<Boolean> trans(String authToken);
}
