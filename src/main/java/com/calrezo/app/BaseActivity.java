package com.calrezo.app;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the province / city / district data that the address picker shows.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 所有省
     */
    protected String[] mProvinceDatas = new String[0];
    /**
     * key - 省 value - 市
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<>();
    /**
     * key - 市 value - 区
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<>();

    /**
     * 解析省市区数据: assets/province_city_district.txt holds one city a line, as the province, the
     * city and then its districts, separated by spaces, e.g. "广东省 广州市 天河区 越秀区".
     */
    protected void initProvinceDatas() {
        // Keeps the provinces in the order of the file.
        Map<String, List<String>> citys = new LinkedHashMap<>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("province_city_district.txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if ("".equals(line.trim())) {
                    continue;
                }
                String[] words = line.trim().split("\\s+");
                if (!citys.containsKey(words[0])) {
                    citys.put(words[0], new ArrayList<String>());
                }
                citys.get(words[0]).add(words[1]);
                mDistrictDatasMap.put(words[1], Arrays.copyOfRange(words, 2, words.length));
            }
            reader.close();
        } catch (IOException e) {
            Log.e("BaseActivity", "" + e.getMessage());
        }
        mProvinceDatas = citys.keySet().toArray(new String[0]);
        for (Map.Entry<String, List<String>> entry : citys.entrySet()) {
            mCitisDatasMap.put(entry.getKey(), entry.getValue().toArray(new String[0]));
        }
    }
}
