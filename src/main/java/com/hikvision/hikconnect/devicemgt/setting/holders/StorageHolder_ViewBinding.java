/*
 * Butter Knife binding for StorageHolder: the constructor finds storage_notice in the given view
 * as a plain View with no type cast, and unbind() clears the field.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.view.View;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class StorageHolder_ViewBinding implements Unbinder {
    private StorageHolder target;

    public StorageHolder_ViewBinding(StorageHolder target, View source) {
        this.target = target;

        target.mStorageNoticeView = butterknife.internal.Utils
                .findRequiredView(source, R.id.storage_notice, "field 'mStorageNoticeView'");
    }

    @Override
    public final void unbind() {
        StorageHolder target = this.target;
        // The first call nulls target, so a repeated unbind() throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mStorageNoticeView = null;
    }
}
