/*
 * Builds a table of URLs keyed by integer flags and answers lookups that pick an entry by group,
 * server environment and locale language. Each key is a group constant, a multiple of 65536, OR'd
 * with an environment index in bits 0-3 and, for one group, language bits 240. The constructor
 * fills the table once and, through its '|=' steps, leaves each environment- or language-dependent
 * group constant carrying those low bits, which getUrl then uses as a mask. init must run before
 * getUrl, because getUrl reads the table the constructor builds, and the environment index is
 * worked out once from the server URL and kept.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.SparseArray;

import com.videogo.util.Utils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppUrlConfig {
    public static int mask;
    /**
     * fromAppParam and fromAndroidParam are query-string fragments starting with '&'; versionParam
     * is completed in the constructor.
     */
    public static String fromAppParam;
    public static String fromAndroidParam;
    public static String versionParam;
    /**
     * -65536 is 0xFFFF0000, every bit from 16 up, so getUrl's AND keeps the group bits of the
     * caller's flags while the low bits can only come from the environment and language bits.
     */
    private static int baseFlags;
    /**
     * Group constants are consecutive multiples of 65536 set in the static block; after the
     * constructor, those written with '|=' also carry 15 (environment) or 240 (language) in their
     * low bits, e.g. groupHelp becomes 65551.
     */
    public static int groupHelp;
    public static int groupDeviceConnect;
    public static int groupM;
    public static int groupWww;
    public static int groupI;
    public static int groupYun;
    public static int groupApp;
    @Deprecated
    public static int groupGc;
    @Deprecated
    public static int groupComment;
    @Deprecated
    public static int groupAuth;
    public static int groupPortal;
    public static int groupUnused;
    public static int groupSquare;
    public static int groupService;
    public static int groupBbs;
    public static int groupPolicy;
    private static SparseArray<String> urlMap;
    /**
     * -1 until getUrl first resolves the environment; afterwards it holds 0-9 or 15.
     */
    private static int cachedEnvIndex;
    private static AppUrlConfig instance;

    public static void init(Context context) {
        instance = new AppUrlConfig(context);
    }

    public static AppUrlConfig getInstance() {
        return instance;
    }

    private AppUrlConfig(Context context) {
        if (versionParam == null) {
            versionParam = "&version=";
            String versionName = Utils.getVersionName(context);
            Matcher versionMatcher = Pattern.compile("^(\\d+\\.\\d+\\.\\d+)\\..*$").matcher(versionName);
            if (versionMatcher.find()) {
                versionParam += versionMatcher.group(1);
            }
        }
        // The null check keeps the table, and the '|=' updates to the static group constants, from
        // being applied a second time when another instance is built.
        if (urlMap == null) {
            urlMap = new SparseArray<>();
            // Devices whose model name starts with this prefix get help URLs carrying an extra
            // typefrom query parameter; the keys are the same in both branches.
            if (Build.MODEL.startsWith("PLK")) {
                urlMap.append(groupHelp | 0, "https://test.camportal.example/mhelp/index.html?typefrom=huawei");
                urlMap.append(groupHelp | 3, "https://test1.camcloud.example/mhelp/index.html?typefrom=huawei");
                urlMap.append(groupHelp | 1, "https://test2.camcloud.example/mhelp/index.html?typefrom=huawei");
                urlMap.append(groupHelp | 4, "https://test5.camcloud.example/mhelp/index.html?typefrom=huawei");
                urlMap.append(groupHelp | 5, "https://stest2.camcloud.example/mhelp/index.html?typefrom=huawei");
                urlMap.append(groupHelp | 2, "https://pbportal.camcloud.example/mhelp/index.html?typefrom=huawei");
                // '|=' stores the production entry under groupHelp|15 and also leaves groupHelp as
                // 65551, so getUrl keeps only the environment bits for help lookups; the other
                // groups below follow the same pattern.
                urlMap.append(groupHelp |= 15, "https://i.camcloud.example/mhelp/index.html?typefrom=huawei");
            } else {
                urlMap.append(groupHelp | 0, "https://test.camportal.example/mhelp/index.html");
                urlMap.append(groupHelp | 3, "https://test1.camcloud.example/mhelp/index.html");
                urlMap.append(groupHelp | 1, "https://test2.camcloud.example/mhelp/index.html");
                urlMap.append(groupHelp | 4, "https://test5.camcloud.example/mhelp/index.html");
                urlMap.append(groupHelp | 5, "https://stest2.camcloud.example/mhelp/index.html");
                urlMap.append(groupHelp | 2, "https://pbportal.camcloud.example/mhelp/index.html");
                urlMap.append(groupHelp |= 15, "https://i.camcloud.example/mhelp/index.html");
            }
            // No low bits, so a lookup with groupDeviceConnect returns this entry for every
            // environment and language.
            urlMap.append(groupDeviceConnect, "http://m.camcloud.example/help/deviceConnect.html");
            urlMap.append(groupM | 0, "https://testfix-m.camcloud.example");
            urlMap.append(groupM | 3, "https://test01-m.camcloud.example");
            urlMap.append(groupM | 1, "https://test02-m.camcloud.example");
            urlMap.append(groupM | 6, "https://test03-m.camcloud.example");
            urlMap.append(groupM | 7, "https://test04-m.camcloud.example");
            urlMap.append(groupM | 4, "https://test05-m.camcloud.example");
            urlMap.append(groupM | 5, "https://testfix-m.camcloud.example");
            urlMap.append(groupM | 8, "https://test06-m.camcloud.example");
            urlMap.append(groupM | 9, "https://testfix-m.camcloud.example");
            urlMap.append(groupM | 2, "https://pbm.camcloud.example");
            urlMap.append(groupM |= 15, "https://m.camcloud.example");
            urlMap.append(groupWww | 0, "http://www.camintl.example");
            // 240 is the language bits set for a non-English locale, outside the environment bits,
            // so the environment never changes this key.
            urlMap.append(groupWww |= 240, "http://www.camcloud.example");
            // groupI and groupYun, like groupService, groupBbs and groupPolicy below, are stored
            // without low bits and so resolve to one URL in every environment.
            urlMap.append(groupI, "http://i.camcloud.example");
            urlMap.append(groupYun, "http://yun.camcloud.example/mobileCloud/index.html");
            urlMap.append(groupApp | 0, "http://pbapp.camcloud.example");
            urlMap.append(groupApp | 3, "http://pbapp.camcloud.example");
            urlMap.append(groupApp | 1, "http://pbapp.camcloud.example");
            urlMap.append(groupApp | 4, "http://pbapp.camcloud.example");
            urlMap.append(groupApp | 5, "http://pbapp.camcloud.example");
            urlMap.append(groupApp | 2, "http://pbapp.camcloud.example");
            urlMap.append(groupApp |= 15, "http://app.camcloud.example");
            urlMap.append(groupGc | 0, "http://pbyun.camcloud.example/test/mobile/gc.html");
            urlMap.append(groupGc | 3, "http://pbyun.camcloud.example/mobile/gc.html");
            urlMap.append(groupGc | 1, "http://pbyun.camcloud.example/test2/mobile/gc.html");
            urlMap.append(groupGc | 4, "http://pbyun.camcloud.example/test5/mobile/gc.html");
            urlMap.append(groupGc | 5, "http://pbyun.camcloud.example/stest2/mobile/gc.html");
            urlMap.append(groupGc | 2, "http://pbyun.camcloud.example/pb/mobile/gc.html");
            urlMap.append(groupGc |= 15, "http://yun.camcloud.example/mobile/gc.html");
            urlMap.append(groupComment | 0, "http://pbyun.camcloud.example/test/mobile/comment.html");
            urlMap.append(groupComment | 3, "http://pbyun.camcloud.example/mobile/comment.html");
            urlMap.append(groupComment | 1, "http://pbyun.camcloud.example/test2/mobile/comment.html");
            urlMap.append(groupComment | 4, "http://pbyun.camcloud.example/test5/mobile/comment.html");
            urlMap.append(groupComment | 5, "http://pbyun.camcloud.example/stest2/mobile/comment.html");
            urlMap.append(groupComment | 2, "http://pbyun.camcloud.example/pb/mobile/comment.html");
            urlMap.append(groupComment |= 15, "http://yun.camcloud.example/mobile/comment.html");
            urlMap.append(groupAuth | 0, "https://testauth.camcloud.example");
            urlMap.append(groupAuth | 3, "https://test1auth.camcloud.example");
            urlMap.append(groupAuth | 1, "https://test2auth.camcloud.example");
            urlMap.append(groupAuth | 4, "https://test5auth.camcloud.example");
            urlMap.append(groupAuth | 5, "https://stest2auth.camcloud.example");
            urlMap.append(groupAuth | 2, "https://pbauth.camcloud.example");
            urlMap.append(groupAuth |= 15, "https://auth.camcloud.example");
            // Portal entries are bare host names without a scheme, unlike the other groups.
            urlMap.append(groupPortal | 0, "test.camportal.example");
            urlMap.append(groupPortal | 3, "test1.camcloud.example");
            urlMap.append(groupPortal | 1, "test2.camcloud.example");
            urlMap.append(groupPortal | 4, "test5.camcloud.example");
            urlMap.append(groupPortal | 5, "stest2.camcloud.example");
            urlMap.append(groupPortal | 2, "pbportal.camportal.example");
            urlMap.append(groupPortal |= 15, "wuhancloud.camcloud.example");
            // Square has no entry for indexes 5 to 9, so getUrl returns null for those
            // environments.
            urlMap.append(groupSquare | 0, "http://square.camcloud.example/square/mobile/thirdparty/help.html");
            urlMap.append(groupSquare | 3, "http://square.camcloud.example/square/mobile/thirdparty/help.html");
            urlMap.append(groupSquare | 1, "http://square.camcloud.example/square/mobile/thirdparty/help.html");
            urlMap.append(groupSquare | 4, "http://test5square.camcloud.example:9554/square/mobile/thirdparty/help.html");
            urlMap.append(groupSquare | 2, "http://square.camcloud.example/square/mobile/thirdparty/help.html");
            urlMap.append(groupSquare |= 15, "http://square.camcloud.example/square/mobile/thirdparty/help.html");
            urlMap.append(groupService, "http://service.camcloud.example/mobile?back_from=app_ez_cloud");
            urlMap.append(groupBbs, "http://bbs.camcloud.example/thread-29382-1-1.html");
            urlMap.append(groupPolicy, "http://service.camcloud.example/mobile/policy.html");
        }
    }

    /**
     * Builds the key as (baseFlags | language | environment) & urlFlags. With a non-English locale
     * and host label "test5" (index 4), -65536|240|4 is 0xFFFF00F4; ANDed with groupHelp (65551,
     * 0x1000F) it gives 65540, the groupHelp|4 entry, and with groupWww (262384) it gives 262384,
     * the language entry. Keys never appended, such as groupHelp with index 6, return null.
     */
    public static String getUrl(int urlFlags) {
        int index = 0;
        int urlFlags2 = baseFlags | 0;
        // The locale is read on every call, so a language change takes effect at once; 240 is used
        // for any language other than English.
        if (!"en".equals(Locale.getDefault().getLanguage())) {
            index = 240;
        }
        urlFlags2 |= index;
        // The server environment index is derived once from the first host label of the server URL.
        if (cachedEnvIndex == -1) {
            String baseUrl = AppSettings.getInstance().getServerUrl(false);
            Matcher baseUrlMatcher = Pattern.compile("^https?\\:\\/\\/(\\w+)\\..+$").matcher(baseUrl);
            if (baseUrlMatcher.find()) {
                String hostname = baseUrlMatcher.group(1);
                if ("test".equalsIgnoreCase(hostname)) {
                    index = 0;
                } else if ("test1".equalsIgnoreCase(hostname)) {
                    index = 3;
                } else if ("test2".equalsIgnoreCase(hostname)) {
                    index = 1;
                } else if ("test3".equalsIgnoreCase(hostname)) {
                    index = 6;
                } else if ("pbportal".equalsIgnoreCase(hostname)) {
                    index = 2;
                } else if ("test4".equalsIgnoreCase(hostname)) {
                    index = 7;
                } else if ("test5".equalsIgnoreCase(hostname)) {
                    index = 4;
                } else if ("test6".equalsIgnoreCase(hostname)) {
                    index = 8;
                } else if ("testfix".equalsIgnoreCase(hostname)) {
                    index = 9;
                } else if ("stest2".equalsIgnoreCase(hostname)) {
                    index = 5;
                } else {
                    index = 15;
                }
            } else {
                index = 15;
            }
            // Kept in a static field written only here, so a later change to the server URL is not
            // reflected for the rest of the process.
            cachedEnvIndex = index;
        } else {
            index = cachedEnvIndex;
        }
        return urlMap.get((urlFlags2 | index) & urlFlags, null);
    }

    static {
        mask = 32723;
        fromAppParam = "&f=app";
        fromAndroidParam = "&from=android";
        baseFlags = -65536;
        groupHelp = 65536;
        groupDeviceConnect = 131072;
        groupM = 196608;
        groupWww = 262144;
        groupI = 327680;
        groupYun = 393216;
        groupApp = 458752;
        groupGc = 524288;
        groupComment = 589824;
        groupAuth = 655360;
        groupPortal = 720896;
        groupUnused = 786432;
        groupSquare = 851968;
        groupService = 917504;
        groupBbs = 983040;
        groupPolicy = 1048576;
        cachedEnvIndex = -1;
        instance = null;
    }
}
