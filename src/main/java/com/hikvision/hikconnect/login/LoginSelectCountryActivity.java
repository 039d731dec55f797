/*
 * Shows the areas from AreaXmlLoader in a list, and a tap both records the choice in the adapter
 * and at once sends a weak-register request with that area's id. The request runs on an io thread
 * and reports back on the main thread. Its first value opens the main tab and closes this screen.
 * An error leaves the screen open with a toast carrying the error code, so the user can tap an
 * area again.
 */
package com.hikvision.hikconnect.login;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.main.RootActivity;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.weakUser.IWeakUserBiz;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.util.Utils;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import unnamed.AreaAdapter;
import unnamed.AreaXmlLoader;

/**
 * First start without an account: the user picks the country or area, this phone is registered
 * there as a weak user, which gives the area's server, and the main tab opens.
 */
public class LoginSelectCountryActivity extends RootActivity {
    private AreaAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_select_country_page);
        ListView listView = (ListView) findViewById(R.id.area_list);
        adapter = new AreaAdapter(0);
        // A new ArrayList is handed over, so the adapter holds its own list rather than the
        // loader's areas collection; the AreaItem objects themselves are shared.
        adapter.setData(new ArrayList<AreaItem>(AreaXmlLoader.getInstance(this).areas));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is set before it is read back, so getSelectedItem returns the
                // tapped row's item.
                adapter.setSelectedPosition(position);
                selectArea(adapter.getSelectedItem());
            }
        });
    }

    private void selectArea(AreaItem item) {
        // subscribeOn keeps the network call off the main thread and observeOn brings the
        // callbacks back to it, which the activity start and the toast below need.
        BizFactory.create(IWeakUserBiz.class).weakRegister(item.getId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Navigation happens on the first value; finish removes this screen so
                        // going back does not return to the area choice.
                        ActivityUtils.openMainTab(LoginSelectCountryActivity.this);
                        finish();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The screen stays open, so another tap starts a new request.
                        Utils.showToast(LoginSelectCountryActivity.this, R.string.account_area_failed_retry, AccountErrorToast.errorCode(e));
                    }
                });
    }
}
