// Stand-in for the youth picker library's PickerView (not served by any registry): a bottom PopupWindow that picks level by level.
package com.youth.picker;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.youth.picker.entity.PickerData;
import com.youth.picker.listener.OnPickerClickListener;

public class PickerView extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final int TEXT_COLOR = 0xFF333333;
    private static final int SELECT_TEXT_COLOR = 0xFFFF5A3C;

    private final Activity activity;
    private final PickerData pickerData;
    private final ListView pickerList;
    /** One tab per level; a tab shows that level's choice and goes back to it when clicked. */
    private final TextView[] tabs = new TextView[4];
    private OnPickerClickListener listener;
    /** The level whose choices the list shows. */
    private int level;

    public PickerView(Activity activity, PickerData pickerData) {
        super(activity);
        this.activity = activity;
        this.pickerData = pickerData;
        View view = LayoutInflater.from(activity).inflate(R.layout.picker_view, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        tabs[0] = view.findViewById(R.id.mTextFirst);
        tabs[1] = view.findViewById(R.id.mTextSecond);
        tabs[2] = view.findViewById(R.id.mTextThird);
        tabs[3] = view.findViewById(R.id.mTextFourth);
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        view.findViewById(R.id.pickerConfirm).setOnClickListener(this);
        pickerList = view.findViewById(R.id.pickerList);
        pickerList.setEmptyView(view.findViewById(R.id.picker_list_empty_data));
        pickerList.setOnItemClickListener(this);
        showLevel(0);
    }

    public void setOnPickerClickListener(OnPickerClickListener listener) {
        this.listener = listener;
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void showLevel(int level) {
        this.level = level;
        String[] datas = pickerData.getDatas(level);
        pickerList.setAdapter(new ArrayAdapter<>(activity, R.layout.data_textview, R.id.data_text,
                datas == null ? new String[0] : datas));
        for (int i = 0; i < tabs.length; i++) {
            String selected = pickerData.getSelected(i);
            tabs[i].setVisibility(i <= level || selected != null ? View.VISIBLE : View.GONE);
            tabs[i].setText(selected == null ? "请选择" : selected);
            tabs[i].setTextColor(i == level ? SELECT_TEXT_COLOR : TEXT_COLOR);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        pickerData.select(level, (String) parent.getItemAtPosition(position));
        String[] next = level + 1 < tabs.length ? pickerData.getDatas(level + 1) : null;
        if (next != null && next.length > 0) {
            showLevel(level + 1);
        } else {
            // The last level that has data: the choice is whole.
            showLevel(level);
            if (listener != null) {
                listener.OnPickerClick(pickerData);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pickerConfirm) {
            if (listener != null) {
                listener.OnPickerConfirmClick(pickerData);
            }
            dismiss();
            return;
        }
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                showLevel(i);
            }
        }
    }
}
