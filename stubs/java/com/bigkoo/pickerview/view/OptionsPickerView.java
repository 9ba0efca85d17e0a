// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView): a one-column options picker dialog.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One wheel over setPicker's items (an IPickerViewData shows getPickerViewText(), anything else toString()).
 * 确定 calls onOptionsSelect with the picked index as options1 (options2 and options3 are 0). With no items
 * show() shows nothing.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final PickerOptions options;
    private List<T> items;
    private NumberPicker picker;

    public OptionsPickerView(PickerOptions options) {
        super(options.context);
        this.options = options;
        contentTextSize = options.contentTextSize;
        textColorCenter = options.textColorCenter;
        titleView.setText(options.titleText);
    }

    public void setPicker(List<T> optionsItems) {
        items = optionsItems;
        wheels.removeAllViews();
        picker = null;
        if (items == null || items.isEmpty()) {
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item);
            if (texts[i] == null) {
                texts[i] = "";
            }
        }
        picker = addWheel(0, texts.length - 1, 0, null);
        picker.setDisplayedValues(texts);
    }

    @Override
    public void show() {
        if (picker != null) {
            super.show();
        }
    }

    @Override
    protected void onConfirm(View v) {
        if (options.optionsSelectListener != null && picker != null) {
            options.optionsSelectListener.onOptionsSelect(picker.getValue(), 0, 0, v);
        }
    }
}
