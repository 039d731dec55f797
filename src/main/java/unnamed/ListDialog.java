/*
 * Wraps AlertDialog.Builder.setItems and shows the dialog at once, returning it so the caller can
 * dismiss it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog listing choices; the listener gets the position of the one tapped.
 */
public class ListDialog {
    public interface OnChoiceListener {
        void onClick(int position);
    }

    public static AlertDialog showListDialog(Context context, String[] items, final OnChoiceListener listener) {
        return new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissed before the listener runs, so the list is already closing when the
                // listener acts on the position.
                dialog.dismiss();
                listener.onClick(which);
            }
        }).show();
    }
}
