/*
 * Creates and logs in an account through the inherited helpers and saves one wish directly through
 * the business layer, blocking until the call returns. It then opens the wish list from the tab
 * and adds a second wish through the title bar's dialog. The list adapter is polled after each
 * step because the list fills asynchronously. The final checks show that the new wish belongs to
 * the account, that its content is trimmed, and that it is listed first.
 */
package com.hikvision.hikconnect.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.LinearLayout;
import android.widget.ListView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.account.AccountTestSupport;
import com.hikvision.hikconnect.localmgt.LocalMgtActivity;
import com.hikvision.hikconnect.localmgt.about.WishListActivity;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.wishList.IWishListBiz;
import com.videogo.pre.model.wish.WishInfo;
import com.videogo.widget.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.CloudState;
import unnamed.SaveWishDialog;

/** Wishes: the list opens from the "my" tab, newest first, and a wish made there joins it. */
@RunWith(RobolectricTestRunner.class)
public class WishListTest extends AccountTestSupport {

    @Test
    public void wishIsMadeAndListed() throws Exception {
        CloudState.Account account = account("wes", "secret12", "8613800000" + state().newId(), "");
        loginAs(account.userName, "secret12");
        // Blocking on single() makes sure the first wish exists on the server before the tab is
        // opened.
        BizFactory.create(IWishListBiz.class).saveWish("A first wish").toBlocking().single();

        LocalMgtActivity tab = Robolectric.buildActivity(LocalMgtActivity.class).setup().get();
        click(tab, R.id.wish_list_layout);
        WishListActivity wishes = open(nextScreen(tab));
        final ListView list = (ListView) wishes.findViewById(R.id.wish_list);
        // The first wait covers the list's initial load, which must show only the wish saved
        // above.
        waitUntil(() -> list.getAdapter().getCount() == 1);

        LinearLayout right = ((TitleBar) wishes.findViewById(R.id.title_bar)).rightLayout;
        // The last child of the title bar's right-hand layout is tapped, and the dialog it opens
        // is then fetched as the latest shown dialog.
        right.getChildAt(right.getChildCount() - 1).performClick();
        SaveWishDialog dialog = (SaveWishDialog) ShadowDialog.getLatestDialog();
        // The surrounding spaces check that saved content is trimmed.
        dialog.inputEdit.setText("  More night cameras ");
        dialog.findViewById(R.id.confirm_button).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 2);

        assertFalse(dialog.isShowing());
        WishInfo newest = (WishInfo) list.getAdapter().getItem(0);
        assertEquals(account.userName, newest.getUserName());
        assertEquals("More night cameras", newest.getContent());
        assertEquals("A first wish", ((WishInfo) list.getAdapter().getItem(1)).getContent());
    }
}
