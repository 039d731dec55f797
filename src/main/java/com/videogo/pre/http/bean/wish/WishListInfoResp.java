/*
 * Adds one page of WishInfo entries to the base envelope; the list is null when the page is
 * missing.
 */
package com.videogo.pre.http.bean.wish;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.model.wish.WishInfo;

import java.util.List;

/** One page of the wish list, newest first. */
public class WishListInfoResp extends BaseResp {
    public List<WishInfo> wishLists;
}
