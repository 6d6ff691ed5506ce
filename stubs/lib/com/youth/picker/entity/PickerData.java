// Stand-in for the youth picker library's PickerData (not served by any registry): the data of up to four levels and the choice made.
package com.youth.picker.entity;

import java.util.Map;

public class PickerData {

    private String[] firstDatas;
    /** Each map is keyed by the text chosen one level up, e.g. province -> its cities. */
    private Map<String, String[]> secondDatas;
    private Map<String, String[]> thirdDatas;
    private Map<String, String[]> fourthDatas;
    /** The text chosen at each level; levels not chosen yet are null. */
    private final String[] selected = new String[4];

    public void setFirstDatas(String[] firstDatas) {
        this.firstDatas = firstDatas;
    }

    public void setSecondDatas(Map<String, String[]> secondDatas) {
        this.secondDatas = secondDatas;
    }

    public void setThirdDatas(Map<String, String[]> thirdDatas) {
        this.thirdDatas = thirdDatas;
    }

    public void setFourthDatas(Map<String, String[]> fourthDatas) {
        this.fourthDatas = fourthDatas;
    }

    /**
     * The choices at level (0 to 3): the first list, or the list that the choice one level up
     * keys. Null when there is none.
     */
    public String[] getDatas(int level) {
        if (level == 0) {
            return firstDatas;
        }
        Map<String, String[]> map = level == 1 ? secondDatas : level == 2 ? thirdDatas : fourthDatas;
        String key = selected[level - 1];
        return map == null || key == null ? null : map.get(key);
    }

    public String getSelected(int level) {
        return selected[level];
    }

    /**
     * Chooses text at level; the choices below it no longer apply and are cleared.
     */
    public void select(int level, String text) {
        selected[level] = text;
        for (int i = level + 1; i < selected.length; i++) {
            selected[i] = null;
        }
    }

    /**
     * The chosen texts joined level by level, e.g. province + city + district.
     */
    public String getSelectText() {
        StringBuilder text = new StringBuilder();
        for (String s : selected) {
            if (s != null) {
                text.append(s);
            }
        }
        return text.toString();
    }
}
