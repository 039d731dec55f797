/*
 * Pages through wishes from IWishListBiz into a WishListAdapter. onCreate starts the first load,
 * onScroll asks for the next page when the list's end comes into view, and onSaved, called back by
 * SaveWishDialog, reloads from the start. The loading and hasMore flags are the state these share:
 * they keep at most one scroll-triggered request running and stop requests once a short page has
 * shown the end.
 */
package com.hikvision.hikconnect.localmgt.about;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.hikvision.hikconnect.R;
import com.videogo.main.RootActivity;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.wishList.IWishListBiz;
import com.videogo.pre.model.wish.WishInfo;
import com.videogo.util.Utils;
import com.videogo.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import unnamed.SaveWishDialog;
import unnamed.WishListAdapter;

/**
 * The wish list: everyone's wishes, newest first, a page more each time the list is scrolled to its
 * end. The title bar's button opens the box for a new wish; once it is saved the list loads anew.
 */
public class WishListActivity extends RootActivity implements SaveWishDialog.SaveWishListener,
        AbsListView.OnScrollListener {
    /**
     * Also the end test: a page with exactly this many wishes means more may follow, and any fewer
     * means the last page was reached.
     */
    private static final int PAGE_SIZE = 20;
    private WishListAdapter adapter;
    private SaveWishDialog saveWishDialog;
    /**
     * Set before each request and cleared on success or error. onScroll fires many times per
     * gesture, and this flag keeps it from starting a second page load while one is running.
     */
    private boolean loading = false;
    /**
     * Starts true so the first scroll to the end can load; after that it is set from the size of
     * the last page received.
     */
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wish_list_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.wish_list_title);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addRightButton(getString(R.string.wish_add), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveWishDialog.show();
            }
        });
        saveWishDialog = new SaveWishDialog(this);
        // Lets the dialog call onSaved after a wish is stored.
        saveWishDialog.listener = this;
        adapter = new WishListAdapter(this, new ArrayList<WishInfo>());
        ListView listView = (ListView) findViewById(R.id.wish_list);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        // The adapter starts empty and gets its first page here.
        loadWishes(true);
    }

    /** Loads the first page in place of the list, or the page after those shown. */
    private void loadWishes(final boolean refresh) {
        loading = true;
        // The offset is the number of wishes already shown, while a refresh asks from 0. For
        // example, after two full pages it is 40, so the request asks for 20 wishes from 40
        // onward. Results are observed on the UI scheduler because onNext changes the adapter.
        BizFactory.create(IWishListBiz.class).getWishLists(refresh ? 0 : adapter.getCount(), PAGE_SIZE)
                .observeOn(Utils.uiScheduler())
                .subscribe(new Subscriber<List<WishInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        // The list keeps what it showed and hasMore is unchanged; with loading
                        // cleared, the next scroll to the end tries again.
                        showToast(R.string.wish_load_fail);
                    }

                    @Override
                    public void onNext(List<WishInfo> wishes) {
                        loading = false;
                        if (refresh) {
                            // Cleared only once the new first page has arrived, so a refresh that
                            // fails leaves the old list in place.
                            adapter.clear();
                        }
                        adapter.addWishes(wishes);
                        // For example, a page of 20 keeps paging on, while a page of 7, or an
                        // empty one, stops onScroll from asking again until a refresh sets it
                        // anew.
                        hasMore = wishes.size() == PAGE_SIZE;
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onSaved() {
        // Starts over from offset 0, so the saved wish appears in a fresh list instead of after
        // the pages already loaded.
        loadWishes(true);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A load starts when the last visible row reaches the end. With 20 rows, showing rows 10
        // to 19 gives 10 + 10 >= 20. An empty list never starts a load here; its first page comes
        // from onCreate or onSaved.
        if (!loading && hasMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadWishes(false);
        }
    }

    /**
     * Required by the listener interface; only the position reported to onScroll matters here.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
