/*
 * Hides the soft keyboard through the system input method service, using the window token of the
 * given text field.
 */
package com.calrezo.app.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {

    /**
     * Hides the soft keyboard shown for editText's window.
     */
    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hides the keyboard even if it was shown explicitly.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
