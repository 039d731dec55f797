/*
 * The first test stores a DDNS-mode device and an IP/domain device, runs the application's private
 * static updateDdnsDevices by reflection, and reads the ddns_info preferences back. The second
 * sets a country, asks HikOnlineBusiness for its region servers, and then checks a DDNS device's
 * status. Singletons are reset by reflection first, so each one binds to this test's application
 * rather than one left over from an earlier test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.elvoro.iVMS.app.preference.AppPreference;
import com.elvoro.iVMS.business.hikonline.HikOnlineBusiness;
import com.elvoro.iVMS.base.constant.DeviceConstant;
import com.elvoro.iVMS.entity.LocalDevice;
import com.hikvision.netsdk.HCNetSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The start's updateDdnsDevices: the DDNS domain and server address of each DDNS device stored
 * through LocalDeviceManager are kept in DdnsInfoStore under the device's id; other devices are
 * skipped. The region lookup of HikOnlineBusiness on the DDNS table of the device SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DdnsDevicesTest {

    @Before
    public void storesOfThisApplication() throws Exception {
        // The stores are process singletons; each test has its own application.
        Class<?>[] stores = {DatabaseManager.class, LocalDeviceManager.class, DdnsInfoStore.class};
        // Nulling each private static instance makes the next getInstance build a new store; every
        // class listed must name that field instance.
        for (Class<?> store : stores) {
            Field instance = store.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test
    public void ddnsDomainAndServerAreCopiedIntoDdnsInfoStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The preference context is assigned before any store or lookup reads settings.
        AppPreference.getInstance().context = app;
        // The database is initialised before LocalDeviceManager adds devices, and DdnsInfoStore is
        // initialised before updateDdnsDevices writes to it.
        DatabaseManager.getInstance().init(app);
        DdnsInfoStore.init(app);

        LocalDevice ddns = device("Gate", DeviceConstant.REG_MODE_TYPE_ENUM.DDNS, "192.168.1.64");
        // Both devices get a domain and a server, so only the registration mode decides which one
        // is copied.
        ddns.domain2 = "gate-cam";
        ddns.serverAddress = "ddns.example.org";
        LocalDevice byIp = device("Yard", DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN, "192.168.1.65");
        byIp.domain2 = "yard-cam";
        byIp.serverAddress = "other.example.org";
        // The keys checked below use the ids the devices hold after addDevice.
        assertTrue(LocalDeviceManager.getInstance().addDevice(ddns));
        assertTrue(LocalDeviceManager.getInstance().addDevice(byIp));

        Method updateDdnsDevices = Class.forName("com.hikvision.hikconnect.main.CustomApplication")
                .getDeclaredMethod("updateDdnsDevices");
        updateDdnsDevices.setAccessible(true);
        // Invoking with a null receiver works only because the method is static.
        updateDdnsDevices.invoke(null);

        SharedPreferences stored = app.getSharedPreferences("ddns_info", Context.MODE_PRIVATE);
        // Entries are keyed as domain_ or server_ followed by the device id, and the IP/domain
        // device gets neither kind.
        assertEquals("gate-cam", stored.getString("domain_" + ddns.getId(), null));
        assertEquals("ddns.example.org", stored.getString("server_" + ddns.getId(), null));
        assertFalse(stored.contains("domain_" + byIp.getId()));
        assertFalse(stored.contains("server_" + byIp.getId()));
    }

    @Test
    public void regionServersAreTheCountrysAndADeviceOfAnotherRegionIsSeen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreference.getInstance().context = app;
        // The SDK is initialised before the region query uses it.
        HCNetSDK.getInstance().NET_DVR_Init();
        Field instance = HikOnlineBusiness.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // HikOnlineBusiness keeps its singleton in the same kind of field; resetting it makes the
        // country saved next the one it works with.
        instance.set(null, null);
        HikOnlineService hikOnline = HikOnlineBusiness.getInstance();
        hikOnline.saveCountryValue(44);

        // For country 44 the query should succeed and save the region's DDNS address under
        // region_ddns_addr in system_config.
        assertTrue(hikOnline.queryRegionAddrs());
        assertEquals("ddns.region2.test", app.getSharedPreferences("system_config", Context.MODE_PRIVATE)
                .getString("region_ddns_addr", null));

        // registered in region 1, asked of region 2's server
        LocalDevice camera = device("Hall", DeviceConstant.REG_MODE_TYPE_ENUM.DDNS, "192.168.1.65");
        camera.domain2 = "DS2CD2042WDI0120170202AAWR612345672";
        // The check counts as done rather than failed: it returns true and records
        // NOT_IN_CURRENT_AREA with connectStatus 1.
        assertTrue(hikOnline.checkDeviceStatus(camera));
        assertEquals(DeviceConstant.DDNS_DEVICE_SERVER_STATUS.NOT_IN_CURRENT_AREA, camera.ddnsStatus);
        assertEquals(1, camera.connectStatus);
    }

    private static LocalDevice device(String name, DeviceConstant.REG_MODE_TYPE_ENUM mode,
            String address) {
        // Builds an unsaved device on port 8000 with the given name, registration mode and
        // address.
        LocalDevice device = new LocalDevice();
        device.setName(name);
        device.regMode = mode;
        device.address2 = address;
        device.port = 8000;
        // As LocalDevice keeps them: the user name in the domain, the password in the serial.
        device.setDomain("admin");
        device.setSerialNumber("pass1234");
        return device;
    }
}
