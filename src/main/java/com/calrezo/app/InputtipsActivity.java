/*
 * Lets the user type a place name, looks it up with the platform Geocoder on an io thread, and
 * lists up to ten matches as two-line rows (name, first address line). Each edit cancels the
 * previous lookup and clears the list before starting a new one, so only the newest text's matches
 * are shown. Tapping a row writes the place text and its coordinates into TApplication's static
 * fields, asks whichever of the home and local tabs exists to search for it, and closes the
 * screen.
 */
package com.calrezo.app;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.calrezo.app.service.TApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 搜索定位地址: lists the places that match the typed text, as the device's geocoder finds them.
 * The chosen place is shown as the location on the home and local tabs.
 */
public class InputtipsActivity extends AppCompatActivity {
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.list_tips)
    ListView mListTips;
    /**
     * tipList feeds the adapter and places holds the Address behind each row at the same index;
     * the two are always cleared and filled together, so a row position picks its Address.
     */
    private List<Map<String, String>> tipList = new ArrayList<>();
    private List<Address> places = new ArrayList<>();
    private SimpleAdapter tipAdapter = null;
    private Geocoder geocoder;
    /**
     * The lookup of the text last typed; a newer text drops its answer.
     */
    private DisposableObserver<List<Address>> lookup = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputtips);
        ButterKnife.bind(this);
        geocoder = new Geocoder(this);
        tipAdapter = new SimpleAdapter(this, tipList, android.R.layout.simple_list_item_2,
                new String[]{"name", "address"}, new int[]{android.R.id.text1, android.R.id.text2});
        mListTips.setAdapter(tipAdapter);
        mListTips.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same position indexes places below, which stays in step with tipList because
                // onNext fills both in one loop.
                String place = tipList.get(position).get("name");
                // The chosen place is the app's location from now on; the tabs show what follows "区".
                TApplication.Local = "区" + place;
                TApplication.JD = places.get(position).getLongitude();
                TApplication.WD = places.get(position).getLatitude();
                // Either tab's static instance may be null if that tab has not been created, so
                // each is called only when present.
                if (HomeActivity.getInstence != null) {
                    HomeActivity.getInstence.searchLocal(place);
                }
                if (LocalActivity.getInstence != null) {
                    LocalActivity.getInstence.searchLocal(place);
                }
                finish();
            }
        });
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only text count as empty, which clears the list
                // without a lookup.
                inputTips(s.toString().trim());
            }
        });
    }

    private void inputTips(final String keyword) {
        // Disposing the earlier observer stops its onNext from adding an older text's matches
        // after the lists are cleared below.
        if (lookup != null) {
            lookup.dispose();
        }
        tipList.clear();
        places.clear();
        tipAdapter.notifyDataSetChanged();
        // Empty keyword: the list stays cleared and no lookup starts.
        if ("".equals(keyword)) {
            return;
        }
        lookup = new DisposableObserver<List<Address>>() {
            @Override
            public void onNext(List<Address> addresses) {
                for (Address address : addresses) {
                    Map<String, String> tip = new HashMap<>();
                    String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
                    // When the feature name is null, the address line serves as the row's name,
                    // and so as the place stored on tap.
                    tip.put("name", address.getFeatureName() != null ? address.getFeatureName() : line);
                    tip.put("address", line);
                    tipList.add(tip);
                    places.add(address);
                }
                tipAdapter.notifyDataSetChanged();
            }

            // A failed lookup adds nothing, so the list stays empty as cleared in inputTips.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        Observable.fromCallable(new Callable<List<Address>>() {
            @Override
            public List<Address> call() throws Exception {
                // getFromLocationName can block, hence the io scheduler; a null answer becomes an
                // empty list because RxJava 2 does not let fromCallable return null.
                List<Address> found = geocoder.getFromLocationName(keyword, 10);
                return found != null ? found : new ArrayList<Address>();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lookup);
    }

    @OnClick(R.id.rl_back)
    public void onClick(View v) {
        finish();
    }
}
