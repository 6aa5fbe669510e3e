/*
 * Builds and caches a device report string and derives a device id. buildInfo fills ReportParams
 * with quality, product type, udid, area and imsi, then adds language, area and google id, or the
 * f/m/tvbs/tvdt extras, depending on the global Client; it caches params.toString() until a call
 * forces a rebuild or setQuality clears the cache. getUdid hashes device properties with MD5 into
 * an uppercase hex id, and getGoogleId reads an id from the package's default preferences; both
 * cache in static fields. The public static extraF, extraM, tvbsEnabled and tvdtValue fields are
 * only read here, when the report is built.
 */
package app.deviceinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.base.d.c.d_2;
import com.tencent.base.d.c.e_2;
import com.tencent.wns.data.Client;
import com.tencent.wns.service.WnsGlobal;

import app.base.common.Logger;
import app.base.common.util.LocaleUtil;
import app.region.common.AreaUtil;
import statistic.device.report.ReportBuilder;
import statistic.device.report.ReportParams;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;

public class DeviceInfos implements e_2
{
    /**
     * Created eagerly at class load and only returned by getInstance, so the constructor's
     * registration happens once.
     */
    private static DeviceInfos instance = new DeviceInfos();
    /**
     * The report string from the last buildInfo; null or empty means rebuild, and setQuality
     * resets it.
     */
    private volatile String cachedInfo;
    private String area;
    private String productType;

    /**
     * Returns "" for a null or empty tvdtValue, so the report never carries null for it.
     */
    public static String getTvdtValue() {
        if (TextUtils.isEmpty(DeviceInfos.tvdtValue)) {
            return "";
        }
        return DeviceInfos.tvdtValue;
    }
    
    private String quality;
    
    /**
     * Both caches are static and unsynchronized; getUdid caches "" on failure, which counts as
     * empty and is retried on the next call.
     */
    private static String cachedUdid = null;
    private static String cachedGoogleId = null;
    
    public static volatile String extraF;
    public static volatile String extraM;
    public static volatile boolean tvbsEnabled;
    public static volatile String tvdtValue;
    
    /**
     * Only a non-empty stored id is cached; otherwise "UnKnown" is returned without caching, so
     * the preferences are read again next time, and isInvalidValue treats that result as invalid.
     */
    public static String getGoogleId() {
        if (DeviceInfos.cachedGoogleId != null) {
            return DeviceInfos.cachedGoogleId;
        }
        final String prefsName = com.tencent.base.b.e().getPackageName() + "_preferences";
        final SharedPreferences sharedPreferences = com.tencent.base.b.e().getSharedPreferences(prefsName, 0);
        if (sharedPreferences != null) {
            final String cachedGoogleId = sharedPreferences.getString("pre_google_id", "");
            if (cachedGoogleId.equals("")) {
                return "UnKnown";
            }
            DeviceInfos.cachedGoogleId = cachedGoogleId;
            return DeviceInfos.cachedGoogleId;
        }
        return "UnKnown";
    }
    
    public static String getUdid() {
        if (!TextUtils.isEmpty(DeviceInfos.cachedUdid)) {
            return DeviceInfos.cachedUdid;
        }
        try {
            final TelephonyManager telephonyManager = (TelephonyManager)com.tencent.base.b.e().getSystemService("phone");
            String s = null;
            // s is still null at this point, so this always takes the current quality value.
            if (TextUtils.isEmpty(s)) {
                s = getInstance().getQuality();
            }
            String s2 = "null";
            final String str = s2;
            String rawAndrId = null;
            rawAndrId = Settings.Secure.getString(com.tencent.base.b.e().getContentResolver(), "android_id");
            // Appends one digit per Build field, its length mod 10, so a 7-character BRAND adds
            // "7" and a 12-character MODEL adds "2".
            s2 = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10+ Build.DEVICE.length() % 10+ Build.DISPLAY.length() % 10+ Build.HOST.length() % 10+ Build.ID.length() % 10+ Build.MANUFACTURER.length() % 10+ Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10+ Build.TAGS.length() % 10+ Build.TYPE.length() % 10+ Build.USER.length() % 10;
            // The hashed input is the quality, then the Build digit string, then the Android id,
            // then the literal "null".
            final String imei = s + s2 + rawAndrId + str;
            MessageDigest instance;
            try {
                instance = MessageDigest.getInstance("MD5");
            }
            catch (NoSuchAlgorithmException ex) {
                ex.printStackTrace();
                // Without MD5, the unhashed input is returned and is not cached.
                return imei;
            }
            final byte[] bytes = imei.getBytes();
            final int length = imei.length();
            instance.update(bytes, 0, length);
            final byte[] digest = instance.digest();
            String udid = "";
            // Each byte becomes two lowercase hex digits, padded with "0" when below 16 (byte 0x0A
            // gives "0a"), so the final id is 32 characters long after upper-casing.
            for (int i = 0; i < digest.length; ++i) {
            	final int n = digest[i] & 0xFF;
            	if (n <= 15) {
            		udid = udid + "0";
            	}
            	udid = udid + Integer.toHexString(n);
            }
            DeviceInfos.cachedUdid = udid.toUpperCase();
        }
        catch (Exception ex2) {
        	DeviceInfos.cachedUdid = "";
        }
        return DeviceInfos.cachedUdid;
    }
    
    public static synchronized DeviceInfos getInstance() {
        return DeviceInfos.instance;
    }
    
    /**
     * Passes itself to com.tencent.base.d.c.b.a; its onNetworkStateChanged override has an empty
     * body.
     */
    private DeviceInfos() {
        this.cachedInfo = null;
        this.area = "0";
        this.quality = "N/A";
        com.tencent.base.d.c.b.a(this);
    }
    
    public static String getTvbs() {
        return DeviceInfos.tvbsEnabled ? "yes" : "no";
    }
    
    public void setQuality(final String quality) {
        this.quality = quality;
        this.cachedInfo = null;
    }
    
    public String getArea() {
        return this.area;
    }
    
    @Override
    public void onNetworkStateChanged(final d_2 oldState, final d_2 newState) {
    }
    
    /**
     * Used for "i" and for the google id: null, empty, "N/A" and "unknown" in any letter case all
     * count as missing.
     */
    private boolean isInvalidValue(final String s) {
        return TextUtils.isEmpty(s) || s.equals("N/A") || s.equalsIgnoreCase("unknown");
    }
    
    public String getQuality() {
        return this.quality;
    }
    
    /**
     * Synchronized, so concurrent callers build the report once, and a non-empty cache is returned
     * unless force is true; with no context, the old cache is returned instead, possibly null.
     */
    public synchronized String buildInfo(final boolean force) {
        final String cached = this.cachedInfo;
        if (cached != null && cached.length() > 0 && !force) {
            return cached;
        }
        final Context context = com.tencent.base.b.e();
        String s;
        if (context == null) {
            s = cached;
        }
        else {
            final TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
            String imsi = null;
            // imsi is always null here, so the report carries "N/A" for it.
            if (TextUtils.isEmpty(imsi)) {
                imsi = "N/A";
            }
            final HashSet<String> set = new HashSet<String>();
            final ReportBuilder builder = ReportBuilder.getInstance();
            // An empty key set is passed before createParams; the params are then filled
            // explicitly below.
            builder.setKeys(set);
            final ReportParams params = builder.createParams();
            String quality;
            if (this.quality == null) {
                quality = "N/A";
            }
            else {
                quality = this.quality;
            }
            params.add("q", quality);
            params.add("pt", (this.productType == null) ? "null" : this.productType);
            params.add("udid", getUdid());
            params.add("area", this.getArea());
            params.add("imsi", imsi);
            // When no usable "i" value is present, the quality is used instead, and it in turn
            // falls back to "N/A".
            if (this.isInvalidValue(params.get("i"))) {
                String s2;
                if (TextUtils.isEmpty(this.quality)) {
                    s2 = "N/A";
                }
                else {
                    s2 = this.quality;
                }
                params.put("i", s2);
            }
            final Client client = WnsGlobal.getClient();
            // Only for a client whose c() is 2: a still-invalid "i" is replaced by the google id,
            // and a non-empty language and area override earlier values; any exception here only
            // skips the remaining steps.
            if (client != null && client.c() == 2) {
                try {
                    if (this.isInvalidValue(params.get("i"))) {
                        final String googleId = getGoogleId();
                        if (!this.isInvalidValue(googleId)) {
                            params.put("i", googleId);
                        }
                    }
                    final String lang = LocaleUtil.getLanguage(com.tencent.base.b.e());
                    if (!TextUtils.isEmpty(lang)) {
                        params.put("lang", lang);
                    }
                    final String areaCode = AreaUtil.getArea();
                    if (!TextUtils.isEmpty(areaCode)) {
                        params.put("area", areaCode);
                    }
                    Logger.info("DeviceInfos", "lang:" + lang + ", area:" + areaCode);
                }
                catch (Exception ex) {
                    Log.e("DeviceInfos", "send lang and area exception occur!!");
                    ex.printStackTrace();
                }
            }
            // Only for a client whose a() equals 1000438: f and m are added when set, and tvbs and
            // tvdt are always added.
            if (client != null && client.a() == 1000438) {
                if (!TextUtils.isEmpty(DeviceInfos.extraF)) {
                    params.put("f", DeviceInfos.extraF);
                }
                if (!TextUtils.isEmpty(DeviceInfos.extraM)) {
                    params.put("m", DeviceInfos.extraM);
                }
                params.put("tvbs", getTvbs());
                params.put("tvdt", getTvdtValue());
            }
            ReportBuilder.getInstance();
            ReportBuilder.finish(params);
            // The cache is written only after finish, so a build that throws leaves the previous
            // cache in place.
            this.cachedInfo = params.toString();
            s = this.cachedInfo;
        }
        return s;
    }
}
