/*
 * Answers DDNS lookups from a fixed table read from the class path on first use, not from a live
 * service. A missing ddns.json gives no regions and no registered devices, so every lookup yields
 * null or 0. A malformed file throws IllegalStateException instead.
 */
package stubs.devices;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the DDNS service's table, which the device SDK stand-in asks: each region with its
 * countries and its DDNS and alarm servers, and the region each device is registered in. Loaded
 * once from ddns.json (stubs/data, on the class path).
 */
public final class DdnsTable {

    public static final class Region {
        public int id;
        public List<Integer> countries = new ArrayList<>();
        public String ddns;
        public String alarm;
    }

    private static List<Region> regions;
    private static Map<String, Integer> devices;

    private DdnsTable() {
    }

    private static synchronized void load() {
        if (regions != null) {
            return;
        }
        regions = new ArrayList<>();
        devices = new HashMap<>();
        try (InputStream in = DdnsTable.class.getResourceAsStream("/ddns.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            JSONObject table = new JSONObject(in == null ? "{}" : out.toString("UTF-8"));
            JSONArray array = table.optJSONArray("regions");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                Region region = new Region();
                region.id = o.getInt("id");
                JSONArray countries = o.getJSONArray("countries");
                for (int c = 0; c < countries.length(); c++) {
                    region.countries.add(countries.getInt(c));
                }
                region.ddns = o.getString("ddns");
                region.alarm = o.getString("alarm");
                regions.add(region);
            }
            JSONObject registered = table.optJSONObject("devices");
            for (java.util.Iterator<String> it = registered == null ? null : registered.keys(); it != null && it.hasNext(); ) {
                String serial = it.next();
                devices.put(serial, registered.getInt(serial));
            }
        } catch (Exception e) {
            throw new IllegalStateException("ddns.json: " + e, e);
        }
    }

    /** The region that serves the country, null when none does. */
    public static Region byCountry(int country) {
        load();
        for (Region region : regions) {
            if (region.countries.contains(country)) {
                return region;
            }
        }
        return null;
    }

    /** The region whose DDNS server has this address, null when none. */
    public static Region byServer(String address) {
        load();
        for (Region region : regions) {
            if (region.ddns.equals(address)) {
                return region;
            }
        }
        return null;
    }

    /** The region the device is registered in, 0 when it is not. */
    public static int regionOf(String serial) {
        load();
        Integer region = devices.get(serial);
        return region == null ? 0 : region;
    }
}
