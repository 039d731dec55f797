/*
 * Fetches pages of wishes and posts a new wish through WishListApi, moving each request onto the
 * scheduler from Utils.
 */
package com.videogo.pre.biz.wishList.impl;

import com.videogo.pre.biz.wishList.IWishListBiz;
import com.videogo.pre.http.api.WishListApi;
import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.wish.WishListInfoResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.wish.WishInfo;
import com.videogo.util.Utils;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/** The requests run on the io scheduler; callers pick where they hear the answer. */
public class WishListBiz implements IWishListBiz {

    private static WishListApi api() {
        return RetrofitFactory.getDefaultRetrofit().create(WishListApi.class);
    }

    @Override
    public Observable<List<WishInfo>> getWishLists(int offset, int limit) {
        // subscribeOn is applied after map but governs the whole chain, so the request and the
        // unwrapping both run on that scheduler; only the wishLists field is emitted.
        return api().getWishLists(offset, limit).map(new Func1<WishListInfoResp, List<WishInfo>>() {
            @Override
            public List<WishInfo> call(WishListInfoResp resp) {
                return resp.wishLists;
            }
        }).subscribeOn(Utils.getScheduler());
    }

    @Override
    public Observable<BaseResp> saveWish(String content) {
        // The raw BaseResp is emitted, so a nonzero result code is not turned into an error.
        return api().saveWish(content).subscribeOn(Utils.getScheduler());
    }
}
