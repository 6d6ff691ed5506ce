/*
 * Builds the menu in code. Items are handed over with setMenuItems before the menu is shown.
 * onCreateView lays out one row per item plus a cancel row, and onStart turns the dialog window
 * into a full-width strip pinned to the bottom of the screen.
 */
package com.calrezo.app.view;

import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu shown across the bottom of the screen: one row per MenuItem, then a cancel row.
 * A tap on an item runs its MenuItemOnClickListener, which closes the menu.
 */
public class BottomMenuFragment extends DialogFragment {
    /**
     * Starts empty, so a menu shown without setMenuItems has only the cancel row.
     */
    private List<MenuItem> menuItems = new ArrayList<>();

    /**
     * Rows are built from this list in onCreateView, so items set later appear only if the view is
     * built again.
     */
    public void setMenuItems(List<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, so the window holds only the rows.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#EEEEEE"));
        for (MenuItem menuItem : menuItems) {
            // Item rows sit 1dp apart so the grey background shows between them as a divider; the
            // cancel row below gets an 8dp gap.
            TextView row = newRow(1);
            row.setText(menuItem.getText());
            // A row whose item has no listener does nothing when tapped.
            row.setOnClickListener(menuItem.getMenuItemOnClickListener());
            layout.addView(row);
        }
        TextView cancel = newRow(8);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(cancel);
        return layout;
    }

    /**
     * A 50dp white row of centred text, gapDp below the row above it.
     */
    private TextView newRow(int gapDp) {
        // Converts dp to pixels with the display density; for example, 50dp at density 3 gives
        // 150px.
        float density = getResources().getDisplayMetrics().density;
        TextView row = new TextView(getActivity());
        row.setGravity(Gravity.CENTER);
        row.setTextSize(16);
        row.setTextColor(Color.parseColor("#333333"));
        row.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
        params.topMargin = (int) (gapDp * density);
        row.setLayoutParams(params);
        return row;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // This runs in onStart because the dialog window exists by then. The transparent
        // background drops the default window background, and the MATCH_PARENT width stretches the
        // strip edge to edge.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
