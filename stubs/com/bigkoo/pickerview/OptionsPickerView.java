package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Stand-in for Android-PickerView's OptionsPickerView (a library no registry serves): a dialog
 * with one or two wheel columns and an OK button. OK reports the chosen row of each column to
 * the OnOptionsSelectListener (the third index is always 0, as there is no third column).
 */
public class OptionsPickerView<T> {
    private final Context context;
    private final int backgroundColorRes;
    private ArrayList<T> options1Items;
    private ArrayList<ArrayList<T>> options2Items;
    private boolean linkage;
    private boolean cyclic;
    private String label1;
    private String label2;
    private int option1;
    private int option2;
    private OnOptionsSelectListener listener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPickerView(Context context) {
        this(context, 0);
    }

    /** backgroundColorRes is the colour resource of the dialog's background; 0 keeps the theme's. */
    public OptionsPickerView(Context context, int backgroundColorRes) {
        this.context = context;
        this.backgroundColorRes = backgroundColorRes;
    }

    /** One column. */
    public void setPicker(ArrayList<T> options1Items) {
        setPicker(options1Items, null, false);
    }

    /**
     * Two columns. With linkage the second column shows options2Items.get(row of the first),
     * else always options2Items.get(0).
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.linkage = linkage;
    }

    /** Whether the wheels wrap around from the last row to the first. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLabels(String label1) {
        setLabels(label1, null);
    }

    /** Unit labels shown beside the first and second columns. */
    public void setLabels(String label1, String label2) {
        this.label1 = label1;
        this.label2 = label2;
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    /** Rows selected when the dialog opens. */
    public void setSelectOptions(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        final Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (backgroundColorRes != 0) {
            root.setBackgroundColor(context.getResources().getColor(backgroundColorRes));
        }
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels);

        final NumberPicker wheel1 = new NumberPicker(context);
        fill(wheel1, options1Items, option1);
        addColumn(wheels, wheel1, label1);
        final NumberPicker wheel2;
        if (options2Items != null && !options2Items.isEmpty()) {
            wheel2 = new NumberPicker(context);
            fill(wheel2, secondColumn(wheel1.getValue()), option2);
            addColumn(wheels, wheel2, label2);
            if (linkage) {
                // The second column follows the row chosen in the first.
                wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        fill(wheel2, secondColumn(newVal), wheel2.getValue());
                    }
                });
            }
        } else {
            wheel2 = null;
        }

        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onOptionsSelect(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(), 0);
                }
            }
        });
        root.addView(ok);
        dialog.setContentView(root);
        dialog.show();
    }

    private ArrayList<T> secondColumn(int row) {
        return options2Items.get(linkage ? row : 0);
    }

    /** Shows items in the wheel (by their toString) with row selected, kept within range. */
    private void fill(NumberPicker wheel, ArrayList<T> items, int row) {
        int count = items == null ? 0 : items.size();
        String[] shown = new String[Math.max(count, 1)];
        for (int i = 0; i < count; i++) {
            shown[i] = String.valueOf(items.get(i));
        }
        if (count == 0) {
            shown[0] = "";
        }
        // The displayed values are cleared first, as NumberPicker checks them against the range.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(shown.length - 1);
        wheel.setDisplayedValues(shown);
        wheel.setValue(Math.max(0, Math.min(row, shown.length - 1)));
        wheel.setWrapSelectorWheel(cyclic);
    }

    private void addColumn(LinearLayout wheels, NumberPicker wheel, String label) {
        wheels.addView(wheel);
        if (label != null) {
            TextView text = new TextView(context);
            text.setText(label);
            wheels.addView(text);
        }
    }
}
