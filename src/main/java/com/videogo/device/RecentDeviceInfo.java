package com.videogo.device;

/** Marks the "recently watched" row of the device lists; it holds no device data. */
public class RecentDeviceInfo {
}
