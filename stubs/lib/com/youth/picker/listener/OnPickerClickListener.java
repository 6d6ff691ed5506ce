// Stand-in for the youth picker library's OnPickerClickListener (not served by any registry): the picker's two callbacks.
package com.youth.picker.listener;

import com.youth.picker.entity.PickerData;

public interface OnPickerClickListener {

    /**
     * A choice was made at the last level that has data; getSelectText() holds the whole choice.
     */
    void OnPickerClick(PickerData pickerData);

    /**
     * The confirm button was pressed; getSelectText() holds the levels chosen so far.
     */
    void OnPickerConfirmClick(PickerData pickerData);
}
