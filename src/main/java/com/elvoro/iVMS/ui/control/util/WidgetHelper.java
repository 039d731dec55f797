/*
 * Static helpers for centered short toasts, including messages looked up by error id, and for a
 * confirm-or-cancel delete dialog.
 */
package com.elvoro.iVMS.ui.control.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import com.elvoro.iVMS.R;

import unnamed.AppErrorManager;
import unnamed.CommonDialog;

public class WidgetHelper {
    public static void showToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Places the toast in the middle of the screen with no offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToastById(Context context, int errorId) {
        // Looks up the message text for the error id, then shows it as a normal toast.
        WidgetHelper.showToast(context, AppErrorManager.getInstance().getErrorMessage(errorId));
    }

    public interface DeleteConfirmListener {
        void onConfirm(long groupId);
    }

    /**
     * The id is captured and handed to the listener only when the confirm button is pressed.
     */
    public static Dialog createDeleteConfirmDialog(final DeleteConfirmListener listener, Context context, final long id) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setTitle(R.string.kPrompt);
        // Appends a question mark to the localized delete prompt.
        builder.message = context.getResources().getString(R.string.kConformDelete) + "?";
        builder.setPositiveButton(R.string.kConfirm, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onConfirm(id);
            }
        });
        builder.setNegativeButton(R.string.kCancel, new android.content.DialogInterface.OnClickListener() {
            // Cancel runs no code of its own.
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        return builder.create();
    }
}
