/*
 * Gathers static helpers that the browser's Java and native layers share: build-variant checks
 * made by matching the application package name, device and locale facts, network and proxy
 * lookups, storage paths, and small conversions for sizes, URLs and bitmaps. Nearly every method
 * reads sApplicationContext, so that field has to be assigned before any of them runs. Methods
 * marked @CalledByNative are invoked from native code, which receives the strings and arrays built
 * here. The proxy lookup keeps a static cache of credentials in sProxySettings and fetches misses
 * through BrowserClient.sInstance. The ConfigPolicy returned by getInstance supplies the fallback
 * storage path, and hasVersionChanged records the installed version code in a private file so a
 * later call can compare against it.
 */
package com.fenvoro.lemonade;

import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.webkit.URLUtil;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.chromium.base.annotations.CalledByNative;

import unnamed.ConfigPolicy;
import unnamed.IconFont;

/**
 * Static utility methods
 */
public class LemonUtilities {

    /**
     * Holds the fully qualified name of this class, "com.fenvoro.lemonade.LemonUtilities", for use
     * as a log tag.
     */
    public static final String LOGTAG =
            com.fenvoro.lemonade.LemonUtilities.class.getCanonicalName();

    /**
     * The application context that nearly every method here reads without a null check; it has to
     * be assigned before the first call, or those methods throw NullPointerException.
     */
    public static Context sApplicationContext;

    /**
     * Takes the default ConfigPolicy from Holder on the first call and returns the same object
     * afterwards; if sInstance has already been assigned elsewhere, that object is returned
     * instead and Holder is not touched.
     */
    public static ConfigPolicy getInstance() {
        if (sInstance == null) {
            sInstance = Holder.INSTANCE;
        }
        return sInstance;
    }

    /**
     * Public, so a different ConfigPolicy can be installed; null means getInstance falls back to
     * the Holder default.
     */
    public static ConfigPolicy sInstance = null;

    
    public static boolean isTestCrashUrl(String url) {
        return url.equals("puffin://test_crash");
    }

    public static native int akwk(int i);

    /**
     * Forwards one setting to the live BrowserClient; when none exists yet, the value is dropped
     * without error.
     */
    public static void notifyClient(String key, String value) {
        BrowserClient browserClient = BrowserClient.sInstance;
        if (browserClient != null) {
            browserClient.saveSetting(key, value);
        }
    }

    /**
     * Builds a help link whose real query is hidden in one parameter: every field is first
     * collected in a query string, Base64-encoded and reshuffled, and the result is then attached
     * as "eq" to the base URL, which itself depends on whether this is the academy build.
     */
    public static String buildHelpUrl(String link) {
        String helpBaseUrl;
        if (isAcademyBuild()) {
            helpBaseUrl = "http://www.academy-help.example/help";
        } else {
            helpBaseUrl = "https://help.example/faq/";
        }
        String deviceInfo = Build.MANUFACTURER + " " + Build.MODEL;
        // Paid is tested first, so a package that matches several variants gets the first matching
        // label; a package matching none sends an empty Application value.
        String applicationName = isPaidBuild() ? "PuffinPaid"
                : isFreeBuild() ? "PuffinFree"
                : isAcademyBuild() ? "PuffinAcademy"
                : isIncognitoBuild() ? "PuffinIncognito" : "";
        // This builder only assembles the query that gets encoded; its base URL is discarded, and
        // the final link is rebuilt from helpBaseUrl at the end.
        android.net.Uri.Builder buildUpon =
                Uri.parse(helpBaseUrl).buildUpon().appendQueryParameter("Application", applicationName).appendQueryParameter("puffinClientType", BrowserClient.gct()).appendQueryParameter("link", link).appendQueryParameter("puffinDeviceId",
                        getDeviceId());
        BrowserClient browserClient = BrowserClient.sInstance;
        // puffinPuffinId and serverIP fall back to empty strings when no BrowserClient exists;
        // puffinUsingWiFi carries the -1, 0 or 1 code from usingWiFi as text.
        android.net.Uri.Builder appendQueryParameter =
                buildUpon.appendQueryParameter("puffinPuffinId",
                        browserClient == null ? "" : browserClient.getPageInfo()).appendQueryParameter("OS", "Android").appendQueryParameter("puffinClientRevision", getClientVersion()).appendQueryParameter("puffinProtocolLevel", "" + BrowserClient.gpl()).appendQueryParameter("puffinDeviceInfo",
                        deviceInfo).appendQueryParameter("puffinOsVersion", getOsVersion()).appendQueryParameter("puffinUsingWiFi",
                        String.valueOf(usingWiFi())).appendQueryParameter("apiLevel", "" + Build.VERSION.SDK_INT);
        BrowserClient serverClient = BrowserClient.sInstance;
        // Flag 2 is Base64.NO_WRAP, so the encoded text contains no line breaks that would
        // otherwise end up inside the parameter.
        String encodedQuery = Base64.encodeToString(appendQueryParameter.appendQueryParameter("serverIP",
                serverClient != null ? serverClient.getServerIp() : "").appendQueryParameter("fromPuffin", "1").build().getQuery().getBytes(), 2);
        StringBuilder evenChars = new StringBuilder();
        StringBuilder oddChars = new StringBuilder();

        // Reorder the encoded query: even-indexed characters first, then the odd-indexed ones.
        for(int index = 0; index < encodedQuery.length(); ++index) {
            if (index % 2 == 0) {
                evenChars.append(encodedQuery.charAt(index));
            } else {
                oddChars.append(encodedQuery.charAt(index));
            }
        }

        // Example: an encoded query "abcdef" becomes "ace" followed by "bdf", giving "acebdf";
        // appendQueryParameter then percent-encodes characters such as "+", "/" and "=".
        return Uri.parse(helpBaseUrl).buildUpon().appendQueryParameter("eq", evenChars.append(oddChars.toString()).toString()).build().toString();
    }

    /**
     * Prefers the secondary-volume app directory from getSecondaryStoragePath and uses the
     * policy's default path only when that returns null.
     */
    public static String getStoragePath() {
        String spath = getSecondaryStoragePath();
        return spath == null ?
                LemonUtilities.getInstance().getDefaultStoragePath() : spath;
    }

    public static String fixUrl(String url) {
        String trimmed = url.trim();
        boolean hasSpace = trimmed.indexOf(' ') != -1;
        Matcher matcher = sSchemePattern.matcher(trimmed);
        if (!matcher.matches()) {
            return (hasSpace || !Patterns.WEB_URL.matcher(trimmed).matches()) ?
                    url : URLUtil.guessUrl(trimmed);
        }
        // Only the scheme is lowercased; group 2, the rest of the URL, keeps its case because
        // paths can be case-sensitive.
        String lowerScheme = matcher.group(1).toLowerCase();
        if (!lowerScheme.equals(matcher.group(1))) {
            trimmed = lowerScheme + matcher.group(2);
        }
        return (!hasSpace || !Patterns.WEB_URL.matcher(trimmed).matches()) ?
                trimmed : trimmed.replace(" ", "%20");
    }

    public static boolean isApiLevelAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the value is scaled by the display density: 16 dp
     * at density 2.0 gives 32.0 px. The result is not rounded.
     */
    public static float dpToPx(int dimen) {
        return TypedValue.applyDimension(1, dimen,
                LemonUtilities.sApplicationContext.getResources().getDisplayMetrics());
    }

    /**
     * Takes a dimension resource id, not a number of dp, and returns it in whole pixels as
     * Resources.getDimensionPixelSize rounds it.
     */
    public static int getDimensionPixelSize2(int dimen) {
        return LemonUtilities.sApplicationContext.getResources().getDimensionPixelSize(dimen);
    }

    /**
     * Returns 0 if the package lookup fails for any reason, so a failure looks the same as a real
     * version code of 0; hasVersionChanged compares and stores this value.
     */
    public static int getVersionCode() {
        int val;
        try {
            PackageManager pkt = LemonUtilities.sApplicationContext.getPackageManager();
            String pkgName = LemonUtilities.sApplicationContext.getPackageName();
            PackageInfo info = pkt.getPackageInfo(pkgName, 0);
            val = info.versionCode;
        } catch (Exception e) {
            val = 0;
        }
        return val;
    }

    /**
     * The display's scale factor relative to the 160 dpi baseline; dpToPx and pxToDp read the same
     * display metrics.
     */
    public static float getDensity() {
        return LemonUtilities.sApplicationContext.getResources().getDisplayMetrics().density;
    }

    /**
     * getExternalFilesDirs lists the app's directory on each storage volume with the primary one
     * first, so index 1 is the first secondary volume. Returns null below API 23, when there is
     * only one volume, or when that volume's entry is null because it is unavailable.
     */
    public static String getSecondaryStoragePath() {
        String secondaryPath = null;
        if (isApiLevelAtLeast(23)) {
            File[] externalFilesDirs = LemonUtilities.sApplicationContext.getExternalFilesDirs(null);
            if (externalFilesDirs.length > 1) {
                if (externalFilesDirs[1] != null) {
                    secondaryPath = externalFilesDirs[1].getAbsolutePath();
                }
                return secondaryPath;
            }
        }
        return null;
    }

    /**
     * Pixels from the current display metrics, so width and height swap when the device rotates.
     */
    public static int getScreenHeight() {
        return sApplicationContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return sApplicationContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Total size of the internal data partition: block count times block size, divided by 1048576
     * (2^20) to give MiB. Float arithmetic keeps the product from overflowing int, at the cost of
     * some precision on large partitions.
     */
    public static float getTotalStorageMb() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        return (((float) statFs.getBlockCount()) * ((float) statFs.getBlockSize())) / 1048576.0f;
    }

    /**
     * Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE; square or undefined orientations
     * count as not landscape.
     */
    public static boolean isLandscape() {
        return LemonUtilities.sApplicationContext.getResources().getConfiguration().orientation == 2;
    }

    /**
     * The paid package must match exactly, ignoring case, while any package name that contains the
     * debug id also counts.
     */
    public static boolean isPaidBuild() {
        return LemonUtilities.sApplicationContext.getPackageName().equalsIgnoreCase("com.fenvoro.puffin")
                || LemonUtilities.sApplicationContext.getPackageName().contains("com.fenvoro.puffin.debug");
    }

    /**
     * Ignores a null argument and swallows IOException from close, so it can sit in a finally
     * block without masking an earlier exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Like most variant checks here, this is a substring test, so any package whose name contains
     * the marker qualifies, suffixed variants included.
     */
    public static boolean isAcademyBuild() {
        return LemonUtilities.sApplicationContext.getPackageName().contains("puffinAcademy");
    }

    /**
     * Deletes depth first, because File.delete removes a directory only when it is empty; the
     * results of delete are ignored, so a file that cannot be removed is left behind without
     * notice.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (String childName : file.list()) {
                deleteRecursively(new File(file, childName));
            }
        }
        file.delete();
    }

    /**
     * Unlike the substring checks, only these two exact package names count.
     */
    public static boolean isChinaBuild() {
        return LemonUtilities.sApplicationContext.getPackageName().equals(
                "com.fenvoro.puffin.china") || LemonUtilities.sApplicationContext.getPackageName().equals(
                "com.fenvoro.puffin.china.debug");
    }

    public static boolean isCloudappsBuild() {
        return LemonUtilities.sApplicationContext.getPackageName().contains("puffinCloudappsPaid")
                || LemonUtilities.sApplicationContext.getPackageName().contains("puffinCloudappsDemo");
    }

    /**
     * Returns a context whose resources report the given densityDpi. From API 24 a separate
     * configuration context is created; below that, the existing Resources are updated in place,
     * so the change also reaches everything else that shares them. The result is always wrapped in
     * a new ContextWrapper.
     */
    public static Context createDensityContext(Context context, int densityDpi) {
        if (Build.VERSION.SDK_INT >= 24) {
            Configuration configuration = context.getResources().getConfiguration();
            configuration.densityDpi = densityDpi;
            context = context.createConfigurationContext(configuration);
        } else {
            Resources resources = context.getResources();
            Configuration configuration2 = resources.getConfiguration();
            configuration2.densityDpi = densityDpi;
            resources.updateConfiguration(configuration2, resources.getDisplayMetrics());
        }
        return new ContextWrapper(context);
    }

    public static boolean isDesktopBuild() {
        return LemonUtilities.sApplicationContext.getPackageName().contains("puffinDesktop");
    }

    /**
     * A package containing "puffinDesktop.AIS" also contains "puffinDesktop", so it is a desktop
     * build as well; getClientType tests this method before isDesktopBuild for that reason.
     */
    public static boolean isDesktopAisBuild() {
        return LemonUtilities.sApplicationContext.getPackageName().contains(
                "puffinDesktop.AIS");
    }

    @CalledByNative
    public static String getAcceptLanguages() {
        // The user's languages, most preferred first, as a comma-separated list of language tags.
        Configuration configuration = sApplicationContext.getResources().getConfiguration();
        // Before API 24 only the primary locale is available, so the list then holds a single tag
        // such as "en-US".
        return isApiLevelAtLeast(24) ? configuration.getLocales().toLanguageTags()
                : configuration.locale.toLanguageTag();
    }

    @CalledByNative
    public static String getCachePath() {
        // Path of the app's internal cache directory, handed to native code.
        return sApplicationContext.getCacheDir().getAbsolutePath();
    }

    /**
     * Maps the package to the client type string sent to native code. Checks run in order and the
     * first match wins, which matters where names overlap: "puffinTV.YouTube.AIS" also contains
     * "puffinTV.YouTube", so it is tested first, and isTvBuild comes last as the catch-all for any
     * other package containing "puffinTV". An unmatched package yields an empty string.
     */
    @CalledByNative
    public static String getClientType() {
        if (isPaidBuild()) {
            return "lemon";
        }
        if (isFreeBuild()) {
            return "lemon_freemium";
        }
        if (isPlusBuild()) {
            return "lemon_plus";
        }
        if (sApplicationContext.getPackageName().contains(
                "puffinCloudappsPaid")) {
            return "lemon_cloudapps_freemium";
        }
        if (sApplicationContext.getPackageName().contains(
                "puffinCloudappsDemo")) {
            return "lemon_cloudapps_demo";
        }
        if (isIncognitoBuild()) {
            return "lemon_incognito";
        }
        // puffinLite packages share the freemium type with the free build.
        if (sApplicationContext.getPackageName().contains("puffinLite")) {
            return "lemon_freemium";
        }
        if (isFacebookBuild()) {
            return "lemon_fb";
        }
        if (isAcademyBuild()) {
            return "lemon_academy";
        }
        if (isDesktopAisBuild()) {
            return "lemon_desktop_ais";
        }
        if (isDesktopBuild()) {
            return "lemon_desktop_demo";
        }
        if (isChinaBuild()) {
            return "lemon_china";
        }
        // For these packages, the sChinaBuild flag, not the package name, picks the China variant.
        if (isXyzBuild()) {
            return sChinaBuild ? "lemon_xyz_china" : "lemon_xyz";
        }
        if (sApplicationContext.getPackageName().contains("puffinTV.AIS")) {
            return "lemon_tv_ais";
        }
        if (sApplicationContext.getPackageName().contains("puffinTV.YouTube.AIS")) {
            return "lemon_tv_youtube_ais";
        }
        if (sApplicationContext.getPackageName().contains("puffinTV.YouTube")) {
            return "lemon_tv_youtube";
        }
        if (sApplicationContext.getPackageName().contains("puffinTV.Demo")) {
            return "lemon_tv_demo";
        }
        if (sApplicationContext.getPackageName().contains("puffinTV.Jio")) {
            return "lemon_tv_jio";
        }
        if (isTvBuild()) {
            return "lemon_tv_freemium";
        }
        return "";
    }

    /**
     * Returns an empty string when the package lookup fails; versionName can also be null if the
     * manifest sets none.
     */
    @CalledByNative
    public static String getClientVersion() {
        String versionName = "";
        try {
            PackageManager pkt = LemonUtilities.sApplicationContext.getPackageManager();
            String pkgName = LemonUtilities.sApplicationContext.getPackageName();
            PackageInfo info = pkt.getPackageInfo(pkgName, 0);
            versionName = info.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * On API 23 and later the theme resolves themed color attributes; on earlier versions the
     * theme argument is ignored.
     */
    public static int getColor(int colorResId, Resources.Theme theme) {
        return isApiLevelAtLeast(23)
                ? LemonUtilities.sApplicationContext.getResources().getColor(colorResId, theme)
                : LemonUtilities.sApplicationContext.getResources().getColor(colorResId);
    }

    /**
     * Builds a stable hex device id. Plus builds first try the telephony IMEI or MEID on API 26+,
     * or the legacy device id below that; any exception there, such as a missing permission, is
     * swallowed and the fallback is used. The fallback concatenates the build serial,
     * Settings.Secure.ANDROID_ID, model and manufacturer. The string is passed through
     * IconFont.digest and its last two characters are replaced by a checksum.
     */
    @CalledByNative
    public static String getDeviceId() {
        String checksummedId;
        String deviceId = null;
        if (isPlusBuild()) {
            TelephonyManager telephonyManager =
                    (TelephonyManager) LemonUtilities.sApplicationContext.getSystemService("phone");
            try {
                if (isApiLevelAtLeast(26)) {
                    deviceId = telephonyManager.getImei();
                    if (deviceId == null) {
                        deviceId = telephonyManager.getMeid();
                    }
                } else {
                    deviceId = telephonyManager.getDeviceId();
                }
            } catch (Exception e) {
            }
        }
        if (deviceId == null) {
            String serial = Build.SERIAL;
            ContentResolver contentResolver = LemonUtilities.sApplicationContext.getContentResolver();
            String aid = Settings.Secure.getString(contentResolver, "android_id");
            deviceId = serial + aid + Build.MODEL + Build.MANUFACTURER;

        }
        String hash = IconFont.digest(deviceId);
        // The last two hex digits are replaced by a checksum of the preceding digits.
        int accu = 0;
        // Character.getNumericValue gives 0–9 for digits and 10–35 for letters, so hex digits a–f
        // count 10–15. Example: if the preceding characters sum to 300, 300 % 256 = 44, appended
        // as "2c"; a sum of 10 gives "a", padded to "0a" so the id keeps its length.
        for (int i = 0; i < hash.length() - 2; i++) {
            accu += Character.getNumericValue(hash.charAt(i));
        }
        int modulo = accu % 256;
        StringBuilder sb = new StringBuilder(hash.substring(0, hash.length() - 2));
        if (modulo <= 15) {
            sb.append("0");
        }
        // Lowercased with Locale.ENGLISH so the result does not vary with the device locale.
        checksummedId = sb.append(Integer.toHexString(modulo)).toString().toLowerCase(Locale.ENGLISH);
        return checksummedId;
    }

    /**
     * China builds report "zh-cn". Otherwise the default locale's language and country are
     * lowercased and joined by a hyphen, so en_US becomes "en-us".
     */
    @CalledByNative
    public static String getLocale() {
        if (isChinaBuild()) {
            return "zh-cn";
        }
        StringBuffer stringBuffer = new StringBuffer();
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if (language != null) {
            stringBuffer.append(language.toLowerCase());
            String country = locale.getCountry();
            if (country != null) {
                stringBuffer.append("-");
                stringBuffer.append(country.toLowerCase());
            }
        } else {
            stringBuffer.append("en");
        }
        return stringBuffer.toString();
    }

    @CalledByNative
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @CalledByNative
    public static String getModel() {
        return Build.MODEL;
    }

    @CalledByNative
    public static String getOsVersion() {
        // A release string of exactly "N" is reported as "6.0.99"; every other release string
        // passes through unchanged.
        return Build.VERSION.RELEASE.equals("N") ? "6.0.99" : Build.VERSION.RELEASE;
    }

    @CalledByNative
    public static String getPackageName() {
        return LemonUtilities.sApplicationContext.getPackageName();
    }

    /**
     * Asks the default ProxySelector which proxies apply to targetUrl and returns them for native
     * code with DIRECT entries left out, HTTP as type 1 and SOCKS as type 3. HTTP entries also
     * carry credentials, taken from the static sProxySettings cache or, on a miss, looked up
     * through BrowserClient and then cached.
     */
    @CalledByNative
    public static ProxySetting[] getProxyList(String targetUrl) {
        URI targetUri;
        List<Proxy> proxies;
        ProxySelector proxySelector = ProxySelector.getDefault();
        try {
            targetUri = URI.create(targetUrl);
        } catch (IllegalArgumentException e) {
            int hostStart = targetUrl.indexOf("://") + 3;
            String baseUrl = targetUrl.substring(0, hostStart + targetUrl.substring(hostStart).indexOf("/") + 1);
            try {
                targetUri = URI.create(baseUrl);
            } catch (IllegalArgumentException e2) {
                StringBuilder sb = new StringBuilder();
                sb.append("getProxyList: invalid targetUrl=");
                sb.append(baseUrl);
                sb.append(" (2)");
                return new ProxySetting[0];
            }
        }
        proxies = proxySelector.select(targetUri);
        // Two passes: the first counts non-DIRECT entries so the array has one slot per HTTP or
        // SOCKS proxy, and the second fills them in order with slot as the write index. Proxy.Type
        // has only DIRECT, HTTP and SOCKS, so every counted slot is filled.
        int proxyCount = 0;
        for (int i2 = 0; i2 < proxies.size(); i2++) {
            if (proxies.get(i2).type() != Proxy.Type.DIRECT) {
                proxyCount++;
            }
        }
        ProxySetting[] proxySettingArr = new ProxySetting[proxyCount];
        int slot = 0;
        for (int i4 = 0; i4 < proxies.size(); i4++) {
            Proxy proxy = proxies.get(i4);
            switch (proxy.type()) {
                case DIRECT:
                    continue;
                case HTTP:
                    proxySettingArr[slot] = new ProxySetting();
                    proxySettingArr[slot].mType = 1;
                    // The host as it was given (a name or an address, IPv6 included) and the port.
                    InetSocketAddress proxyAddress = (InetSocketAddress) proxy.address();
                    proxySettingArr[slot].mAddress = proxyAddress.getHostString();
                    proxySettingArr[slot].mPort = proxyAddress.getPort();
                    // Linear search of the cache by address and port; a hit copies the stored
                    // username and password without consulting BrowserClient.
                    boolean found = false;
                    int cacheIndex = 0;
                    while (true) {
                        if (cacheIndex >= sProxySettings.size()) {
                            break;
                        } else if (proxySettingArr[slot].mAddress.equals(sProxySettings.get(cacheIndex).mAddress) && proxySettingArr[slot].mPort == sProxySettings.get(cacheIndex).mPort) {
                            proxySettingArr[slot].mUsername = sProxySettings.get(cacheIndex).mUsername;
                            proxySettingArr[slot].mPassword = sProxySettings.get(cacheIndex).mPassword;
                            found = true;
                            break;
                        } else {
                            cacheIndex++;
                        }
                    }
                    if (!found) {
                        BrowserClient browserClient = BrowserClient.sInstance;
                        if (browserClient != null) {
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(proxySettingArr[slot].mAddress);
                            String separator = ":";
                            sb2.append(separator);
                            sb2.append(proxySettingArr[slot].mPort);
                            sb2.append(":U");
                            String username = browserClient.lookupValue(sb2.toString());
                            proxySettingArr[slot].mUsername = username;
                            String password = BrowserClient.sInstance.lookupValue(proxySettingArr[slot].mAddress + separator + proxySettingArr[slot].mPort + ":P");
                            proxySettingArr[slot].mPassword = password;
                            ProxySetting cacheEntry = new ProxySetting();
                            cacheEntry.mType = proxySettingArr[slot].mType;
                            cacheEntry.mAddress = proxySettingArr[slot].mAddress;
                            cacheEntry.mPort = proxySettingArr[slot].mPort;
                            cacheEntry.mUsername = proxySettingArr[slot].mUsername;
                            cacheEntry.mPassword = proxySettingArr[slot].mPassword;
                            sProxySettings.add(cacheEntry);
                        }
                    }
                    slot++;
                    break;
                // SOCKS entries carry only the type; address, port and credentials are not filled
                // in.
                case SOCKS:
                    proxySettingArr[slot] = new ProxySetting();
                    proxySettingArr[slot].mType = 3;
                    slot++;
                    break;
                default:
                    break;
            }
        }
        return proxySettingArr;
    }

    @CalledByNative
    public static String getPublicPicturePath() {
        // Path of the shared Pictures directory on primary external storage.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }

    @CalledByNative
    public static String getTimezoneId() {
        return TimeZone.getDefault().getID();
    }

    /**
     * User-agent OS token such as "Android 13"; an empty release string gives "Android 1.0".
     */
    @CalledByNative
    public static String getUAOsCpu() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("Android ");
        String osVersion = getOsVersion();
        if (osVersion.length() > 0) {
            stringBuffer.append(osVersion);
        } else {
            stringBuffer.append("1.0");
        }
        return stringBuffer.toString();
    }

    /**
     * User-agent platform token: the device model followed by " Build/" and the build id.
     */
    @CalledByNative
    public static String getUAPlatform() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(Build.MODEL);
        stringBuffer.append(" Build/");
        stringBuffer.append(Build.ID);
        return stringBuffer.toString();
    }

    public static boolean isFacebookBuild() {
        return LemonUtilities.sApplicationContext.getPackageName().contains("puffinFB");
    }

    public static boolean isXyzBuild() {
        return LemonUtilities.sApplicationContext.getPackageName().contains("puffinFor");
    }

    /**
     * Two markers count as free builds; "puffinx" matches any package name that contains that
     * lowercase text.
     */
    public static boolean isFreeBuild() {
        return LemonUtilities.sApplicationContext.getPackageName().contains("puffinFree")
                || LemonUtilities.sApplicationContext.getPackageName().contains("puffinx");
    }

    /**
     * True when an active network exists and reports itself available; this does not check whether
     * any server can actually be reached.
     */
    @CalledByNative
    public static boolean isNetworkReachable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) LemonUtilities.sApplicationContext.getSystemService("connectivity");
        boolean isReachable = false;
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (!(activeNetworkInfo == null || !activeNetworkInfo.isAvailable())) {
                isReachable = true;
            }
        }
        return isReachable;
    }

    /**
     * Desktop builds count as tablets regardless of screen; otherwise the test is a smallest width
     * of 600 dp or more, which stays the same in both orientations.
     */
    public static boolean isTablet() {
        if (LemonUtilities.isDesktopBuild())
            return true;
        return LemonUtilities.sApplicationContext.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    // A large screen in Android's size classes (about 480x640 dp or more).
    public static boolean isLargeScreen() {
        // The size bits are masked out of screenLayout; LARGE and XLARGE both pass the comparison
        // because the size constants increase with size.
        int size = sApplicationContext.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // A development build is one that can be debugged.
    public static boolean isMasterDevelopBuild() {
        return (sApplicationContext.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    // A PC-like terminal (the "pc" device type), which needs a physical keyboard and mouse.
    public static boolean isTerminalDevice() {
        return sApplicationContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PC);
    }

    public static boolean isIncognitoBuild() {
        return LemonUtilities.sApplicationContext.getPackageName().contains("puffinIncognito");
    }

    // The incognito build has only incognito tabs.
    public static boolean isIncognitoOnly() {
        return isIncognitoBuild();
    }

    // The TV builds offer no incognito tabs.
    public static boolean isIncognitoDisabled() {
        return isTvBuild();
    }

    // No incognito screen is declared in this package.
    public static boolean isIncognitoUnavailable() {
        // Resolves an explicit component in this package; resolveActivity returns null when no
        // such activity is declared.
        Intent intent = new Intent().setClassName(sApplicationContext, "com.fenvoro.app.IncognitoActivity");
        return sApplicationContext.getPackageManager().resolveActivity(intent, 0) == null;
    }

    /**
     * Ends the current process immediately; code after this call does not run.
     */
    @CalledByNative
    public static void killProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Exact, case-sensitive match on the manufacturer string.
     */
    public static boolean isAisDevice() {
        return Build.MANUFACTURER.equals("AIS");
    }

    public static boolean isPlusBuild() {
        return LemonUtilities.sApplicationContext.getPackageName().contains("puffinPlus");
    }

    public static boolean isTvBuild() {
        return LemonUtilities.sApplicationContext.getPackageName().contains("puffinTV");
    }

    /**
     * A package marked for FireOS qualifies on its own; any other TV build qualifies only on a
     * device whose brand is exactly "Amazon".
     */
    public static boolean isFireOsDevice() {
        return LemonUtilities.sApplicationContext.getPackageName().contains(
                "puffinTV.FireOS") || (isTvBuild() && Build.BRAND.equals("Amazon"));
    }

    /**
     * Sums getTop up the parent chain until the window's content view, giving the view's top
     * relative to that content area: a view at top 10 inside a parent at top 40, which sits
     * directly in the content view, gives 50. The view must be a descendant of the content view,
     * because the walk stops only there, and parent scrolling is not taken into account.
     */
    public static int getViewTopOffset(View view) {
        if (view != view.getRootView().findViewById(android.R.id.content)) {
            return view.getTop() + getViewTopOffset((View) view.getParent());
        }
        return 0;
    }

    /**
     * Divides by the density and rounds to the nearest whole dp: 33 px at density 2.0 gives 16.5,
     * rounded to 17.
     */
    public static int pxToDp(float px) {
        return Math.round(px / LemonUtilities.sApplicationContext.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns 1 when Wi-Fi is connected or connecting, -1 when only mobile data is, and 0
     * otherwise, including when no ConnectivityManager is available; Wi-Fi wins when both are up.
     * Network types 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI.
     */
    @CalledByNative
    public static int usingWiFi() {
        boolean isWifi = false;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) LemonUtilities.sApplicationContext.getSystemService("connectivity");
        if (connectivityManager == null) {
            return 0;
        }
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(0);
        boolean isMobile = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1);
        if (wifiInfo != null && wifiInfo.isConnectedOrConnecting()) {
            isWifi = true;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("usingWiFi: isMobile=");
        sb.append(isMobile);
        sb.append(" isWifi=");
        sb.append(isWifi);
        return isWifi ? 1 : isMobile ? -1 : 0;
    }

    /**
     * Compares the current version code with the one saved in version.txt in the private "version"
     * directory and rewrites the file when they differ. The first call after an install or update
     * therefore returns true, and later calls return false as long as the write succeeded; a
     * missing file counts as a change.
     */
    public static boolean hasVersionChanged(Context context) {
        File file = new File(context.getDir("version", 0), "version.txt");
        int versionCode = getVersionCode();
        boolean changed;
        if (file.exists()) {
            String versionText = "";
            FileInputStream fileInputStream = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;
            try {
                fileInputStream = new FileInputStream(file);
                inputStreamReader = new InputStreamReader(fileInputStream);
                bufferedReader = new BufferedReader(inputStreamReader);
                // Lines are joined without separators, so a value split across lines still parses;
                // a read failure leaves whatever text was read so far.
                for (String readLine = bufferedReader.readLine(); readLine != null; readLine = bufferedReader.readLine()) {
                    versionText = versionText + readLine;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(inputStreamReader);
                closeQuietly(fileInputStream);
                closeQuietly(bufferedReader);
            }
            try {
                // On a parse failure, sPreviousVersion keeps the value it already held (0 at
                // start), so an empty or corrupt file is compared as that value.
                sPreviousVersion = Integer.parseInt(versionText);
            } catch (NumberFormatException e2) {
            }
            changed = sPreviousVersion != versionCode;
        } else {
            changed = true;
        }
        if (changed) {
            File file2 = new File(context.getDir("version", 0), "version.txt");
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file2);
                fileOutputStream.write(String.valueOf(getVersionCode()).getBytes());
                fileOutputStream.close();
            } catch (IOException e6) {
                e6.printStackTrace();
            } finally {
                closeQuietly(fileOutputStream);
            }
        }
        return changed;
    }

    public static void openMarketPage(Context context) {
        try {
            Intent intent = new Intent();
            String marketUrlPrefix = "market://details?id=";
            StringBuilder sb = new StringBuilder();
            sb.append(marketUrlPrefix);
            sb.append(LemonUtilities.sApplicationContext.getPackageName());
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(sb.toString()));
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Proxy credentials cached by getProxyList, matched by address and port; nothing in this class
     * removes entries.
     */
    public static ArrayList<ProxySetting> sProxySettings = new ArrayList<>();

    public static boolean sFlag = false;

    /**
     * Read by getClientType to choose the China type for packages matching isXyzBuild.
     */
    public static boolean sChinaBuild = false;

    /**
     * The version code last parsed from version.txt by hasVersionChanged; 0 until a readable
     * number has been parsed.
     */
    public static int sPreviousVersion = 0;

    public static final Pattern sSchemePattern = Pattern.compile(
            "(?i)((?:http|https):\\/\\/|(?:inline|data|about|content|javascript|cloudmosa):)(.*)");

    /**
     * Formats with decimal units (powers of 1000) and three significant digits. Example: 1536 has
     * log10 3.19, giving unit index 1 (KB) and mantissa 1.536; that is scaled up twice to 153.6
     * with scale 100, rounded to 154 and divided back to 1.54, giving "1.54 KB". Inputs below 1
     * give "0 B".
     */
    public static String formatFileSize(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB"};
        if (bytes < 1) {
            return "0 B";
        }
        double size = (double) bytes;
        int unitIndex = Math.min((int) Math.floor(Math.log10(size) / 3.0d), units.length - 1);
        double unitSize = Math.pow(1000.0d, unitIndex);
        double mantissa = size / unitSize;
        float scale = 1.0f;
        while (mantissa < 100.0d) {
            mantissa *= 10.0d;
            scale *= 10.0f;
        }
        // Trailing zeros and then a bare trailing dot are stripped only when the text has a
        // decimal point, so 1000 bytes gives "1.0" and then "1 KB", while 999 bytes gives "999.0"
        // and then "999 B".
        String numberText = String.valueOf(Math.round(mantissa) / scale);
        return String.format("%s %s", numberText.indexOf('.') > 0
                ? numberText.replaceFirst("0+$", "").replaceFirst("\\.$", "") : numberText, units[unitIndex]);
    }

    /**
     * Returns only a name, not a path: if "photo.jpg" exists in directory, it tries "photo
     * (1).jpg", "photo (2).jpg" and so on until one is free. The counter goes before the last dot,
     * so "a.tar.gz" becomes "a.tar (1).gz", and a name without a dot gets the counter at the end.
     * The file is not created.
     */
    public static String getUniqueFileName(String directory, String fileName) {
        File file = new File(directory, fileName);
        int insertIndex = fileName.lastIndexOf('.');
        if (insertIndex == -1) {
            insertIndex = fileName.length();
        }
        String uniqueName = fileName;
        int i = 1;
        while (file.exists()) {
            StringBuilder sb = new StringBuilder();
            sb.append(fileName.substring(0, insertIndex));
            sb.append(" (");
            sb.append(i);
            sb.append(")");
            sb.append(fileName.substring(insertIndex));
            uniqueName = sb.toString();
            file = new File(directory, uniqueName);
            i++;
        }
        return uniqueName;
    }

    /**
     * A BitmapDrawable's own bitmap is returned directly. Any other drawable is drawn into a new
     * ARGB_8888 bitmap of its intrinsic size, or into a 1x1 bitmap when either intrinsic dimension
     * is zero or negative, as with a plain color drawable that reports -1. As a side effect, the
     * drawable's bounds are set to the bitmap size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if ((drawable instanceof BitmapDrawable) && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap =
                    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Thread.UncaughtExceptionHandler sUncaughtExceptionHandler = null;
    public static String sCachedText = null;

    public static boolean isUnsupported() {
        return false;
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE when Holder is first used, which
     * happens only inside getInstance.
     */
    private static class Holder {
        public static final ConfigPolicy INSTANCE = new ConfigPolicy.DefaultPolicy();
    }
}
