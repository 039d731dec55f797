package com.videogo.alarm;

/**
 * An alarm message as the message screens keep and list it.
 */
public class AlarmLogInfoEx extends AlarmLogInfo {
}
