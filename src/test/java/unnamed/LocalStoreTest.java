/*
 * Checks that one LAN device with one channel, and one favourite group with one item, come back
 * field for field after being written through the DataStore from DatabaseManager.getInstance(). It
 * also reads the deviceinfo table directly to see that the stored password differs from the plain
 * text. Finally it deletes the group and inserts it again, and checks that the group keeps its id.
 * Before each test, the static instance is cleared, so getInstance builds a store for this test's
 * Application; init must run before any insert or query.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.elvoro.iVMS.app.preference.AppPreference;
import com.elvoro.iVMS.database.bean.DBFavorite;
import com.elvoro.iVMS.database.bean.DBFavoriteItem;
import com.elvoro.iVMS.database.bean.DBLocalChannel;
import com.elvoro.iVMS.database.bean.DBLocalDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The local database that the start's checkFavorites and updateDdnsDevices read: LAN devices with
 * their channels and favourite groups written through DatabaseManager are read back whole.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    @Before
    public void openStoreOfThisApplication() throws Exception {
        // DatabaseManager opens its database once per process; each test has its own application.
        Field instance = DatabaseManager.class.getDeclaredField("instance");
        // setAccessible lets the field be written whatever its access modifier is, and the null
        // receiver in set works because the field is static.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void lanDevicesAndFavouritesSurviveReadBack() {
        Application app = RuntimeEnvironment.getApplication();
        AppPreference.getInstance().context = app;
        DataStore store = DatabaseManager.getInstance();
        // init gets the same Application that AppPreference was just given, and it must come
        // before insertLocalDevice and every query below.
        store.init(app);

        // A DDNS device as LocalDevice.toDbDevice writes it: user name in domain, password in
        // serialNumber, DDNS domain and server in domain2 and serverAddress.
        DBLocalDevice device = new DBLocalDevice();
        device.setName("Gate");
        device.setAddress("DS-0001");
        device.regMode = 0;
        device.address2 = "192.168.1.64";
        device.port = 8000;
        device.setDomain("admin");
        device.serialNumber = "pass1234";
        device.domain2 = "gate-cam";
        device.serverAddress = "ddns.example.org";
        device.domainPort = 7071;
        DBLocalChannel channel = new DBLocalChannel();
        channel.type = 1;
        channel.index = 2;
        channel.name = "Camera 02";
        // mainStreamPara is treated as an opaque string; the test only checks that it comes back
        // unchanged.
        channel.mainStreamPara = "1,0,2048";
        ArrayList<DBLocalChannel> channels = new ArrayList<>();
        channels.add(channel);
        // insertLocalDevice writes the device and its channel list together and returns the new
        // device id; the test treats any negative id as a failed insert.
        long deviceId = store.insertLocalDevice(device, channels);
        assertTrue(deviceId >= 0);

        DBFavorite favorite = new DBFavorite();
        favorite.name = "Front";
        DBFavoriteItem item = new DBFavoriteItem();
        item.itemType = 0;
        // The item names its device by the id just returned, both as text in itemName and as a
        // number in deviceId; channelType 1 and channelNo 2 match the channel above (type 1, index
        // 2).
        item.itemName = String.valueOf(deviceId);
        item.deviceId = deviceId;
        item.channelType = 1;
        item.channelNo = 2;
        // reserve starts at 1, so the later edit to 0 can be seen after the group is inserted
        // again.
        item.reserve = 1;
        ArrayList<DBFavoriteItem> items = new ArrayList<>();
        items.add(item);
        long favoriteId = store.insertFavorite(favorite, items);
        assertTrue(favoriteId >= 0);

        // only() also asserts that exactly one row exists, so a duplicated insert fails here.
        DBLocalDevice stored = only(store.queryLocalDevices());
        assertEquals(deviceId, stored.getId());
        assertEquals("Gate", stored.getName());
        assertEquals("DS-0001", stored.getAddress());
        assertEquals("192.168.1.64", stored.address2);
        assertEquals(8000, stored.port);
        assertEquals("admin", stored.getDomain());
        assertEquals("pass1234", stored.serialNumber);
        assertEquals("gate-cam", stored.domain2);
        assertEquals("ddns.example.org", stored.serverAddress);
        assertEquals(7071, stored.domainPort);
        DBLocalChannel storedChannel = only(store.queryLocalChannels(deviceId));
        // channelId on the read-back channel holds the owning device's id, here the value returned
        // by insertLocalDevice.
        assertEquals(deviceId, storedChannel.channelId);
        assertEquals(2, storedChannel.index);
        assertEquals("Camera 02", storedChannel.name);
        assertEquals("1,0,2048", storedChannel.mainStreamPara);

        // The password is not kept as given in the table.
        Cursor c = new DbHelper(app).getReadableDatabase().rawQuery(
                "select chDeviceLoginPwd from deviceinfo where nDeviceID=?", new String[] {String.valueOf(deviceId)});
        assertTrue(c.moveToFirst());
        assertNotEquals("pass1234", c.getString(0));
        c.close();

        // checkFavorites removes a group and adds it again with its items' new states: it keeps its id.
        DBFavorite storedFavorite = only(store.queryFavorites());
        assertEquals(favoriteId, storedFavorite.id);
        assertEquals("Front", storedFavorite.name);
        DBFavoriteItem storedItem = only(store.queryFavoriteItems(favoriteId));
        storedItem.reserve = 0;
        // deleteFavorite must report success; insertFavorite is then given the read-back group,
        // which still carries its id, and must return that same id, not a new one.
        assertTrue(store.deleteFavorite(favoriteId));
        ArrayList<DBFavoriteItem> again = new ArrayList<>();
        again.add(storedItem);
        assertEquals(favoriteId, store.insertFavorite(storedFavorite, again));
        DBFavoriteItem readBack = only(store.queryFavoriteItems(favoriteId));
        assertEquals(favoriteId, readBack.id);
        assertEquals(deviceId, readBack.deviceId);
        assertEquals(1, readBack.channelType);
        assertEquals(2, readBack.channelNo);
        // reserve 0 shows that the item was written from the edited copy, not from the original
        // with reserve 1.
        assertEquals(0, readBack.reserve);
    }

    /**
     * The size is asserted before taking the element, so an empty or duplicated result fails as a
     * size mismatch instead of an index error.
     */
    private static <T> T only(List<T> list) {
        assertEquals(1, list.size());
        return list.get(0);
    }
}
