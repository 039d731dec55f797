/*
 * Starts the main tab screen from the given context, then unregisters this request and returns
 * true to report the link as handled.
 */
package com.hikvision.hikconnect.customize.siemens;

import android.content.Context;
import android.content.Intent;

import com.hikvision.hikconnect.main.MainTabActivity;

import unnamed.UriRequest;

/**
 * The HcForSiemens://ToMain link: opens the main tab once.
 */
public class SiemensMainRequest extends UriRequest {

    @Override
    public final boolean execute(Context context) {
        Intent intent = new Intent(context, MainTabActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP clears any screens above an existing main tab in the task, so
        // they are not stacked under a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        this.unregister();
        return true;
    }
}
