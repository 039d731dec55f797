/*
 * Shows the wait_dialog layout centered in a full-size inner layout, with a message line that is
 * hidden whenever its text is null or empty. removeFromActivity takes the view out of the
 * Activity's content frame, so the context must be that Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.videogosdk.R;

public final class WaitDialogView extends LinearLayout {

    private TextView waitText;

    public WaitDialogView(Context context) {
        super(context);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER);
        // -1 is MATCH_PARENT for both width and height.
        addView(linearLayout, new LinearLayout.LayoutParams(-1, -1));

        waitText = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.wait_dialog, linearLayout)
                .findViewById(R.id.wait_tv);

        setText(null);
    }

    public final void setText(CharSequence text) {
        waitText.setText(text);
        waitText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public final void removeFromActivity() {
        Activity activity = (Activity) getContext();
        // Removal is skipped once the activity is finishing.
        if (!activity.isFinishing()) {
            ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
            rootView.removeView(this);
        }
    }
}
