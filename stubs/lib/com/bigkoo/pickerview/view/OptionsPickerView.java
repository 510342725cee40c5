// Stand-in for Android-PickerView 4: a one-wheel picker over a list of options.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel;
    private List<T> options;
    private int selected;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
        this.wheel = addWheel();
    }

    public void setPicker(List<T> optionsItems) {
        this.options = optionsItems;
        String[] labels = new String[Math.max(1, optionsItems.size())];
        labels[0] = "";
        for (int i = 0; i < optionsItems.size(); i++) {
            labels[i] = String.valueOf(optionsItems.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setWrapSelectorWheel(false);
        setSelectOptions(selected);
    }

    public void setSelectOptions(int option1) {
        this.selected = option1;
        if (options != null && option1 >= 0 && option1 < options.size()) {
            wheel.setValue(option1);
        }
    }

    @Override
    protected void onConfirm(View confirm) {
        if (listener != null && options != null && !options.isEmpty()) {
            // The second and third indexes are always 0 here because this stub has a single wheel;
            // the library fills them from its linked wheels.
            listener.onOptionsSelect(wheel.getValue(), 0, 0, confirm);
        }
    }
}
