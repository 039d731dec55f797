package com.videogo.restful.bean.resp;

/** The storage state of a device ("storageStatus"), read by reflection. */
public class StorageStatus {
}
