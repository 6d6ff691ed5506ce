package com.youth.picker;

public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom = 2131034143;
        public static final int slide_out_to_bottom = 2131034144;
    }

    public static final class color {
        public static final int picker_border_color = 2131624081;
        public static final int picker_select_text_color = 2131624084;
        public static final int picker_text_color = 2131624085;
        public static final int picker_title_text_color = 2131624086;
    }

    public static final class drawable {
        public static final int picker_close = 2130837838;
        public static final int tab_indicator = 2130837913;
        public static final int tab_indicator_selector = 2130837914;
        public static final int text_selecter = 2130837915;
        public static final int white_background = 2130837938;
    }

    public static final class id {
        public static final int data_text = 2131690076;
        public static final int empty_data_hints = 2131690335;
        public static final int groupSelect = 2131690330;
        public static final int mTextFirst = 2131690331;
        public static final int mTextFourth = 2131690334;
        public static final int mTextSecond = 2131690332;
        public static final int mTextThird = 2131690333;
        public static final int pickerConfirm = 2131690329;
        public static final int pickerList = 2131690336;
        public static final int pickerTitleName = 2131690328;
        public static final int picker_list_empty_data = 2131690337;
    }

    public static final class layout {
        public static final int data_textview = 2130968671;
        public static final int picker_view = 2130968811;

    }

    public static final class string {
        public static final int text_no_song = 2131231162;
    }

    public static final class style {
        public static final int AnimBottom = 2131361968;
    }

}
