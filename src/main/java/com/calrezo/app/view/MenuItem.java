package com.calrezo.app.view;

/**
 * One entry of a BottomMenuFragment: its text, its look and what a tap on it does.
 */
public class MenuItem {
    private String text;
    private MenuItemStyle style;
    private MenuItemOnClickListener menuItemOnClickListener;

    public enum MenuItemStyle {
        COMMON
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setStyle(MenuItemStyle style) {
        this.style = style;
    }

    public MenuItemOnClickListener getMenuItemOnClickListener() {
        return menuItemOnClickListener;
    }

    public void setMenuItemOnClickListener(MenuItemOnClickListener menuItemOnClickListener) {
        this.menuItemOnClickListener = menuItemOnClickListener;
    }
}
