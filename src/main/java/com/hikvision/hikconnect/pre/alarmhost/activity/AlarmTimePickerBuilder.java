/*
 * Holds the picker that AlarmTimeSettingActivity creates and configures.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import unnamed.cu;

public class AlarmTimePickerBuilder {
    cu<String> pickerView;
}
