/*
 * Base of the picker dialogs. It owns the Dialog that subclasses fill with their content and shows
 * it with b(). Every dismissal, from dismiss() or from the user cancelling, goes to the listener
 * b.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Base of the pickers: a dialog shown by b(); the listener b is told when it closes.
 */
public class de {
    public interface a_2 {
        void a();
    }

    public a_2 b;
    protected final Dialog dialog;

    public de(Context context) {
        dialog = new Dialog(context);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (b != null) {
                    b.a();
                }
            }
        });
    }

    /** Shows the picker. */
    public void b() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
