package com.videogo.restful.bean.resp;

/**
 * The service's notice message, kept by NoticeCache from the stored JSON.
 */
public class NoticeMessage {
}
