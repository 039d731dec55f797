/*
 * Declares the wish list calls, paged by offset and limit, that WishListBiz implements.
 */
package com.videogo.pre.biz.wishList;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.model.wish.WishInfo;

import java.util.List;

import rx.Observable;

/**
 * The wish list: pages of everyone's wishes, and the user's new wish.
 */
public interface IWishListBiz {
    /**
     * Emits only the page's wishes.
     */
    Observable<List<WishInfo>> getWishLists(int offset, int limit);

    Observable<BaseResp> saveWish(String content);
}
