/*
 * Lists the terminals bound to the account, deletes bindings, and binds a terminal.
 * terminalBindValidate sends the credentials with a bind type and a weakUser flag, while
 * terminalBind sends only an SMS code. Every call returns an Observable.
 */
package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.account.TerminalBindListResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit service for the terminals (phones and clients) bound to the account.
 */
public interface TerminalBindApi {
    @POST("api/user/terminal/list")
    Observable<TerminalBindListResp> queryTerminalBindList();

    /**
     * All four values go as form fields; the call returns only the base envelope, with no updated
     * terminal list.
     */
    @FormUrlEncoded
    @POST("api/user/terminal/delete")
    Observable<BaseResp> deleteBindTerminals(@Field("userName") String userName, @Field("callerName") String callerName,
                                             @Field("callerAddress") String callerAddress, @Field("sourceAction") String sourceAction);

    /**
     * Retrofit writes the int and boolean fields as text, so weakUser is sent as true or false.
     */
    @FormUrlEncoded
    @POST("api/user/terminal/validate")
    Observable<BaseResp> terminalBindValidate(@Field("userName") String userName, @Field("password") String password,
                                              @Field("bindType") int bindType, @Field("weakUser") boolean weakUser);

    @FormUrlEncoded
    @POST("api/user/terminal/bind")
    Observable<BaseResp> terminalBind(@Field("smsCode") String smsCode);
}
