/*
 * Declares the weak user steps that WeakUserBiz implements, each emitting the server's response.
 */
package com.videogo.pre.biz.weakUser;

import rx.Observable;

/**
 * The weak (tourist) user: an account-less session kept by a stored token.
 */
public interface IWeakUserBiz {
    Observable<Object> openWeakUser();

    /**
     * Uses the token stored by openWeakUser.
     */
    Observable<Object> weakValidate();

    /**
     * Registers this phone as a weak user of the area; the answer gives the area's server domain.
     */
    Observable<Object> weakRegister(int areaId);
}
