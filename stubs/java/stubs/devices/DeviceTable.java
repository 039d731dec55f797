package stubs.devices;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the devices on the LAN and behind the cloud access servers: the in-memory table the
 * device SDK, discovery, CAS and P2P stand-ins work on, loaded once from lan-devices.json
 * (stubs/data, on the class path). Tests may add or change devices.
 */
public final class DeviceTable {

    public static final class Device {
        public String serial;
        public String address;
        public int port;
        public String user;
        public String password;
        public String model;
        public String version;
        public int channels;
        public int startChannel;
        public boolean activated;
        /** Whether its cloud platform is on, and the verify code set on it ("" while none is set). */
        public boolean hcPlatformEnabled = true;
        public String verificationCode = "";
        public String mac;
        /** Comma-separated disk states, one per disk. */
        public String disks;
        /** Size of each disk, in MB. */
        public int diskCapacity;
        /** Defence (arming) status per channel, set through the cloud client. */
        public java.util.Map<Integer, Integer> defence = new java.util.HashMap<>();
        /** Serials of the detectors added to the device. */
        public List<String> detectors = new ArrayList<>();
        /** Alarm output states, set by NET_DVR_SetAlarmOut. */
        public byte[] alarmOut = new byte[4];
        /** Fisheye mount type of the channels (0 wall, 1 ceiling, 2 desktop); -1: no fisheye lens. */
        public int mountType = -1;
        /** Its recordings, as {start, stop} millis; null: it records all the time it has a disk. */
        public List<long[]> recordings;
        /** Its clock, as an offset from this machine's in millis; a time set through the device SDK moves it. */
        public long clockOffset;

        /**
         * The recordings met by the window, clipped to it: the listed ones, or without a list one
         * file an hour while the device has a disk.
         */
        public List<long[]> recordingsBetween(long start, long stop) {
            List<long[]> found = new ArrayList<>();
            long hour = 3600_000L;
            if (recordings == null) {
                // Without a recordings list, this invents one file per clock hour counted from the
                // epoch, and only while disks is not empty. For example, a window from 10:30 to
                // 12:15 gives 10:30–11:00, 11:00–12:00 and 12:00–12:15.
                for (long t = start - Math.floorMod(start, hour); !disks.isEmpty() && t < stop; t += hour) {
                    found.add(new long[] {Math.max(t, start), Math.min(t + hour, stop)});
                }
                return found;
            }
            for (long[] recording : recordings) {
                if (recording[0] < stop && recording[1] > start) {
                    found.add(new long[] {Math.max(recording[0], start), Math.min(recording[1], stop)});
                }
            }
            return found;
        }
        /** PTZ state per channel, kept by the device SDK (LAN) and the cloud access (cloud) stand-ins. */
        public java.util.Map<Integer, Ptz> ptz = new java.util.HashMap<>();

        public synchronized Ptz ptz(int channel) {
            return ptz.computeIfAbsent(channel, c -> new Ptz());
        }
    }

    /** A channel's PTZ: the move running, the presets set and the preset last called. */
    public static final class Ptz {
        /** The command moving the camera as its caller names it (SDK number or cloud name), null when still. */
        public volatile String moving;
        public java.util.Set<Integer> presets = new java.util.TreeSet<>();
        /** The preset last called, 0 before any. */
        public int preset;
    }

    private static List<Device> devices;

    private DeviceTable() {
    }

    public static synchronized List<Device> all() {
        if (devices == null) {
            devices = new ArrayList<>();
            try (InputStream in = DeviceTable.class.getResourceAsStream("/lan-devices.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; in != null && (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                JSONArray array = new JSONArray(in == null ? "[]" : out.toString("UTF-8"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    Device d = new Device();
                    d.serial = o.getString("serial");
                    d.address = o.getString("address");
                    d.port = o.getInt("port");
                    d.user = o.getString("user");
                    d.password = o.getString("password");
                    d.model = o.getString("model");
                    d.version = o.getString("version");
                    d.channels = o.getInt("channels");
                    d.startChannel = o.getInt("startChannel");
                    d.activated = o.getBoolean("activated");
                    d.mac = o.getString("mac");
                    d.disks = o.getString("disks");
                    d.diskCapacity = o.getInt("diskCapacity");
                    devices.add(d);
                }
            } catch (Exception e) {
                throw new IllegalStateException("lan-devices.json: " + e, e);
            }
        }
        return devices;
    }

    /** Drops the changes made so far (logins, activations, settings): the next use reloads the file. */
    public static synchronized void reset() {
        devices = null;
    }

    public static Device byAddress(String address, int port) {
        for (Device d : all()) {
            if (d.address.equals(address) && d.port == port) {
                return d;
            }
        }
        return null;
    }

    public static Device bySerial(String serial) {
        for (Device d : all()) {
            if (d.serial.equals(serial) || (serial != null && d.serial.endsWith(serial) && serial.length() >= 9)) {
                return d;
            }
        }
        return null;
    }

    public static int indexOf(Device device) {
        return all().indexOf(device);
    }
}
