/*
 * Shows a dialog with two NumberPickers side by side and an OK button beneath. The second wheel's
 * entries are the sublist picked by the first wheel's position. a(options1, options2, linkage)
 * loads the data and must come before a(int, int), which does nothing while the first list is
 * empty. Turning the first wheel refills the second through fillSecond, keeping its index where
 * possible. OK reports both indexes to the a_2 listener and closes the dialog, which also fires
 * the base class's dismiss listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * Two-wheel options picker: the second wheel's options depend on the first wheel's choice. A
 * confirm tells the listener both positions.
 */
public class cu<T> extends de {
    public interface a_2 {
        void a(int option1, int option2);
    }

    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private ArrayList<T> options1 = new ArrayList<>();
    private ArrayList<ArrayList<T>> options2 = new ArrayList<>();
    private a_2 listener;

    public cu(Context context) {
        super(context);
        wheel1 = new NumberPicker(context);
        wheel2 = new NumberPicker(context);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Keeps the second wheel's current index, clamped to the new sublist, e.g. index 4
                // with a three-item sublist becomes 2.
                fillSecond(newVal, wheel2.getValue());
            }
        });
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positions are wheel indexes into options1 and into the chosen sublist;
                // without a listener, OK only closes the dialog.
                if (listener != null) {
                    listener.a(wheel1.getValue(), wheel2.getValue());
                }
                dismiss();
            }
        });
        LinearLayout wheels = new LinearLayout(context);
        wheels.addView(wheel1);
        wheels.addView(wheel2);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(wheels);
        root.addView(ok);
        dialog.setContentView(root);
    }

    /** Sets the options of both wheels; options2.get(i) are the second wheel's for first option i. */
    public void a(ArrayList<T> options1, ArrayList<ArrayList<T>> options2, boolean linkage) {
        this.options1 = options1;
        this.options2 = options2;
        // Labels are cleared before the range changes, so the picker never holds a labels array
        // shorter than its new range; they are set again afterwards.
        wheel1.setDisplayedValues(null);
        wheel1.setMinValue(0);
        // An empty list still gives the range 0..0 with no labels, so the wheel shows the number
        // 0.
        wheel1.setMaxValue(Math.max(0, options1.size() - 1));
        wheel1.setDisplayedValues(options1.isEmpty() ? null : labels(options1));
        // The second wheel is filled from the first option's sublist, at index 0.
        fillSecond(0, 0);
    }

    /** The wheels stop at their ends instead of wrapping round. */
    public void a() {
        wheel1.setWrapSelectorWheel(false);
        wheel2.setWrapSelectorWheel(false);
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Selects a position on each wheel. */
    public void a(int option1, int option2) {
        if (options1.isEmpty()) {
            return;
        }
        // Out-of-range positions are clamped, e.g. a(7, 0) with three options selects index 2.
        int first = Math.min(Math.max(option1, 0), options1.size() - 1);
        wheel1.setValue(first);
        fillSecond(first, option2);
    }

    private void fillSecond(int first, int selected) {
        // A first index that has no sublist gives an empty second wheel instead of an exception.
        ArrayList<T> second = first < options2.size() ? options2.get(first) : new ArrayList<T>();
        wheel2.setDisplayedValues(null);
        wheel2.setMinValue(0);
        wheel2.setMaxValue(Math.max(0, second.size() - 1));
        wheel2.setDisplayedValues(second.isEmpty() ? null : labels(second));
        // selected is clamped to 0..size-1, or to 0 when the sublist is empty.
        wheel2.setValue(Math.min(Math.max(selected, 0), Math.max(0, second.size() - 1)));
    }

    private String[] labels(ArrayList<T> options) {
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            // String.valueOf shows each option's toString(), or "null" for a null entry.
            labels[i] = String.valueOf(options.get(i));
        }
        return labels;
    }
}
