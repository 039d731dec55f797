/*
 * Declares wish-list endpoints as a Retrofit service: one call saves a text entry, the other pages
 * through entries.
 */
package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.wish.WishListInfoResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface WishListApi {
    @FormUrlEncoded
    @POST("api/wishlist")
    Observable<BaseResp> saveWish(@Field("content") String content);

    /**
     * offset and limit are sent as ints and select the page of entries the server returns.
     */
    @FormUrlEncoded
    @POST("api/wishlists")
    Observable<WishListInfoResp> getWishLists(@Field("offset") int offset, @Field("limit") int limit);
}
