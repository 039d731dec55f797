package com.hikvision.hikconnect.pre.alarmhost.activity;

/** Posted when a device's cameras or peripherals changed and the screens showing them must reload. */
public class UpdateCameraListEvent {
}
