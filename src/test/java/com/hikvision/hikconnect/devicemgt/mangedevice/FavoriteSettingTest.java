/*
 * Stores a favourite group with two channels through FavoriteManager, then drives its settings
 * screen. On that screen it deletes one channel, renames the group with the title-bar button and
 * finally deletes the group. After each step it checks the manager and, for the rename, the
 * database rows. The RecyclerView is measured and laid out by hand, so its rows exist as children
 * to click. Before each test, ButterKnife's static click flag is set back to true.
 */
package com.hikvision.hikconnect.devicemgt.mangedevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.elvoro.iVMS.database.bean.DBFavorite;
import com.hikvision.hikconnect.R;
import com.videogo.widget.TitleBar;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.DatabaseManager;
import unnamed.FavoriteGroup;
import unnamed.FavoriteItem;
import unnamed.FavoriteManager;

/** A favourite group's screen (local database): rename it, remove a channel, delete the group. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteSettingTest {

    /**
     * A ButterKnife click is taken only after the main looper ran the one before; a test that ended
     * right after such a click leaves that flag behind in the shared sandbox.
     */
    @Before
    public void clicksTaken() throws Exception {
        // Sets DebouncingOnClickListener's static enabled field by reflection; otherwise this
        // test's first click could be ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    private static FavoriteSettingActivity open(long favoriteId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavoriteSettingActivity.class);
        intent.putExtra("favorite_id", favoriteId);
        // The favorite_id extra selects which stored group the screen shows.
        FavoriteSettingActivity activity = Robolectric.buildActivity(FavoriteSettingActivity.class, intent).setup().get();
        layOut((RecyclerView) activity.findViewById(R.id.recycler_view));
        return activity;
    }

    private static void layOut(RecyclerView list) {
        // Without a measure and a layout the list creates no child views, so getChildAt would give
        // null; 1000 by 2000 px leaves room for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }

    /** The button the screen added on the right of its title bar. */
    private static View rightButton(TitleBar titleBar) {
        // The screen's button is the last child of the right layout, that is, the one added most
        // recently.
        return titleBar.rightLayout.getChildAt(titleBar.rightLayout.getChildCount() - 1);
    }

    /** Confirms the dialog the last click opened. */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        // Idling runs the work that the dialog's click posted before the test asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void groupIsRenamedLosesAChannelAndIsDeleted() {
        // The nanoTime suffix keeps the name unique in a database that other tests may also write.
        FavoriteGroup group = new FavoriteGroup("Front" + System.nanoTime());
        group.addItem(new FavoriteItem(-1, "C100", 1, -1, 35, 1));
        group.addItem(new FavoriteItem(-1, "C100", 1, -1, 35, 2));
        assertTrue(FavoriteManager.getInstance().saveFavorite(group));
        // favoriteId is read after saveFavorite, which sets it.
        long id = group.favoriteId;

        FavoriteSettingActivity activity = open(id);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // Child 1 is the second row, channel 2, so deleting it should leave only channel 1.
        list.getChildAt(1).findViewById(R.id.favorite_item_delete).performClick();
        confirm();
        assertEquals(1, FavoriteManager.getInstance().getFavoriteById(id).items.size());
        assertEquals(1, FavoriteManager.getInstance().getFavoriteById(id).items.get(0).channelNo);
        assertEquals(1, list.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.favorite_edt)).setText("Garden");
        rightButton((TitleBar) activity.findViewById(com.elvoro.did.R.id.title_bar)).performClick();
        assertEquals("Garden", FavoriteManager.getInstance().getFavoriteById(id).groupName);
        boolean stored = false;
        // Scans every row and ORs the matches, so any row with this id and the new name makes
        // stored true.
        for (DBFavorite row : DatabaseManager.getInstance().queryFavorites()) {
            stored |= row.id == id && "Garden".equals(row.name);
        }
        assertTrue(stored);

        // A new screen is opened for the renamed group before deleting it.
        activity = open(id);
        activity.findViewById(R.id.delete).performClick();
        confirm();
        // After the delete the manager no longer knows the id, and the screen closes.
        assertNull(FavoriteManager.getInstance().getFavoriteById(id));
        assertTrue(activity.isFinishing());
    }
}
