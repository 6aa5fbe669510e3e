/*
 * Gathers device identity and environment details: cached IMEI and IMSI, carrier codes derived
 * from the IMSI, the Android ID, a persistent UUID, a root check and a string describing the
 * vendor system build. onCreate must run first, because it stores the ModularContext that the
 * telephony, privacy and settings lookups read, and it loads the UUID through DeviceIdStore. IMEI
 * and IMSI are fetched on demand, and only when PrivacyManager reports hasPromote and the API
 * level is 28 or lower.
 */
package com.tencent.blackkey.backend.frameworks.fingerprint

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.tencent.blackkey.common.frameworks.moduler.Export
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.IoUtils
import com.tencent.blackkey.backend.startup.step.PrivacyManager
import com.tencent.blackkey.common.utils.cache.create
import com.tencent.blackkey.component.logger.L
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.util.UUID

@Export(config = FingerprintService::class)
public class DeviceInfoManager : IManager {
    private val TAG = "DeviceInfoManager"

    companion object {
        // 三大运营商
        private val CHINA_MOBILE_CODE = setOf("46000", "46002", "46007", "46013")// 移动的MCC+MNC
        private val CHINA_TELECOM_CODE = setOf("46003", "46005", "46011", "46012", "46050", "46059")// 电信的MCC+MNC
        private val CHINA_UNICOM_CODE = setOf("46001", "46006", "46009")// 联通的MCC+MNC
    }


    /**
     * An empty string means nothing has been fetched yet or the last fetch returned null, so the
     * getters query again.
     */
    private var _imei: String = ""
    private var _imsi: String = ""


    public lateinit var context: ModularContext
        private set

    /**
     * Set to an empty string in onCreate and replaced only through changeCountryCode; reading it
     * before onCreate throws because it is lateinit.
     */
    public lateinit var countyCode: String
        private set

    private lateinit var deviceUUID: UUID

    /**
     * First three characters of a 15-character IMSI, otherwise empty; for example, 123456789012345
     * gives 123.
     */
    public val mcc: String by com.tencent.blackkey.common.utils.cache.create {
        if (getImsi().length == 15) {
            getImsi().substring(0, 3)
        } else {
            ""
        }
    }

    /**
     * Characters at indexes 3 and 4 of a 15-character IMSI, otherwise empty; the same
     * 123456789012345 gives 45.
     */
    public val mnc: String by com.tencent.blackkey.common.utils.cache.create {
        if (getImsi().length == 15) {
            getImsi().substring(3, 5)
        } else {
            ""
        }
    }

    public val romFingerPrint: String by com.tencent.blackkey.common.utils.cache.create("UNKNOWN") {
        getThirdRomFingerPrint()
    }

    public val isRooted: Boolean by com.tencent.blackkey.common.utils.cache.cached(false) {
        checkRooted()
    }

    /**
     * Reads ANDROID_ID through the application content resolver, so context must already be set by
     * onCreate.
     */
    public val androidId: String by create {
        Settings.System.getString(context.application.contentResolver, Settings.System.ANDROID_ID)
    }

    @SuppressLint("HardwareIds")
    @Throws(SecurityException::class)
    private fun getDeviceIMEI(context: Context): String? {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return manager.deviceId
    }

    @SuppressLint("HardwareIds")
    @Throws(SecurityException::class)
    private fun getDeviceIMSI(context: Context): String? {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return manager.subscriberId
    }

    /**
     * Runs getprop for one property and returns the first output line; a null or empty line, or an
     * IOException, yields an empty string. The finally block closes the reader and destroys the
     * process whether or not the read succeeded.
     */
    private fun getSystemProperty(prop: String): String {
        var output: BufferedReader? = null
        var p: Process? = null
        return try {
            p = Runtime.getRuntime().exec("getprop $prop")
            output = BufferedReader(InputStreamReader(p.inputStream), 1024)
            val line = output.readLine()
            if (TextUtils.isEmpty(line)) "" else line
        } catch (e: IOException) {
            L.warn(TAG, " [getSystemProperty] $e")
            ""
        } finally {
            IoUtils.closeQuietly(output)
            p?.destroy()
        }
    }

    fun changeCountryCode(code: String) {
        countyCode = code
    }

    /**
     * Checks in order: a test-keys build tag, two Superuser.apk paths, then an su binary in the
     * directories searched by findBinary. The first match returns true without running the later
     * checks.
     */
    private fun checkRooted(): Boolean {
        val buildTags = Build.TAGS
        return when {
            buildTags?.contains("test-keys") == true -> true
            File("/system/app/Superuser.apk").exists() -> true
            File("/system/app/Superuser/Superuser.apk").exists() -> true
            else -> findBinary("su")
        }
    }


    /**
     * Checks if the given binary exists in one of the common system binary directories.
     *
     * @return True if the binary was found.
     */
    private fun findBinary(binaryName: String): Boolean {
        return arrayOf(
                "/sbin/",
                "/system/bin/",
                "/system/xbin/",
                "/data/local/xbin/",
                "/data/local/bin/",
                "/system/sd/xbin/",
                "/system/bin/failsafe/",
                "/data/local/",
                "/vendor/bin/"
        ).any { File(it + binaryName).exists() }
    }

    /**
     * A non-empty cached IMEI is returned first, even on API levels above 28. Otherwise the method
     * returns empty on those levels or when hasPromote is false, and only then asks
     * TelephonyManager; a null answer is stored as empty, so the next call asks again.
     */
    fun getImei(): String {
        when {
            _imei.isNotEmpty() -> {
                // Use raw one.
            }

            Build.VERSION.SDK_INT > 28 -> {
                return ""
            }

            !context.getManager(PrivacyManager::class.java).hasPromote() -> {
                return ""
            }

            else -> {
                _imei = getDeviceIMEI(context.application) ?: ""
            }
        }

        return _imei
    }

    /**
     * Same gating and caching as getImei, applied to the subscriber ID; mcc, mnc and
     * getMobileOperatorCode read it through this method.
     */
    fun getImsi(): String {
        when {
            _imsi.isNotEmpty() -> {
                // Use raw one.
            }

            Build.VERSION.SDK_INT > 28 -> {
                return ""
            }

            !context.getManager(PrivacyManager::class.java).hasPromote() -> {
                return ""
            }

            else -> {
                _imsi = getDeviceIMSI(context.application) ?: ""
            }
        }

        return _imsi
    }

    /**
     * Tries simOperator first and logs any exception. If that leaves nothing, it uses the first
     * five characters of an IMSI of length five or more, so 123456789012345 gives 12345; otherwise
     * it returns an empty string.
     */
    fun getMobileOperatorCode(): String {
        var operator = ""
        if (TextUtils.isEmpty(operator)) {
            try {
                val por = context.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                operator = por.simOperator
            } catch (e: Exception) {
                L.error(TAG, e)
            }
        }

        if (TextUtils.isEmpty(operator)) {
            val imsi = getImsi()
            if (!TextUtils.isEmpty(imsi) && imsi.length >= 5) {
                operator = imsi.substring(0, 5)
            }
        }
        return operator
    }

    /**
     * Both return the same UUID text loaded in onCreate; calling either earlier throws because
     * deviceUUID is lateinit.
     */
    fun getOpenUdid2() = deviceUUID.toString()
    fun getUuid() = deviceUUID.toString()

    /**
     * Stores context before anything reads it, then loads or creates the UUID in the
     * FingerprintService storage directory, and initialises countyCode to an empty string.
     */
    override fun onCreate(context: ModularContext) {
        this.context = context
        deviceUUID = DeviceIdStore.loadOrCreateDeviceId(context.application, context.getManager(FingerprintService::class.java).getFingerprintEngine())
        countyCode = ""
    }

    override fun onDestroy(context: ModularContext) {
    }

    /**
     * Queries vendor-specific system properties in a fixed order and returns a prefixed string for
     * the first value that is neither empty nor the literal fail. Some branches read a second
     * property to build the version part.
     */
    private fun getThirdRomFingerPrint(): String {
        // 小米定制系统
        val miuiVersion = getSystemProperty("ro.miui.ui.version.name")
        if (!TextUtils.isEmpty(miuiVersion) && "fail" != miuiVersion) {
            return "XiaoMi/MIUI/$miuiVersion"
        }
        // 华为定制系统
        val huaweiVersion = getSystemProperty("ro.build.version.emui")
        if (!TextUtils.isEmpty(huaweiVersion) && "fail" != huaweiVersion) {
            return "HuaWei/EMOTION/$huaweiVersion"
        }
        // 联想定制系统
        val lenovoVersion = getSystemProperty("ro.lenovo.series")
        if (!TextUtils.isEmpty(lenovoVersion) && "fail" != lenovoVersion) {
            return "Lenovo/VIBE/" + getSystemProperty("ro.build.version.incremental")
        }
        // 中兴努比亚定制系统
        val nubiaName = getSystemProperty("ro.build.nubia.rom.name")
        if (!TextUtils.isEmpty(nubiaName) && "fail" != nubiaName) {
            return "Zte/NUBIA/" + nubiaName + "_" + getSystemProperty("ro.build.nubia.rom.code")
        }
        // 魅族定制系统
        val meizuFlymeOSFlag = getSystemProperty("ro.meizu.product.model")
        if (!TextUtils.isEmpty(meizuFlymeOSFlag) && "fail" != meizuFlymeOSFlag) {
            return "Meizu/FLYME/" + getSystemProperty("ro.build.display.id")
        }

        // OPPO定制系统
        val oppoVersion = getSystemProperty("ro.build.version.opporom")
        if (!TextUtils.isEmpty(oppoVersion) && "fail" != oppoVersion) {
            return "Oppo/COLOROS/$oppoVersion"
        }
        // VIVO定制系统
        val vivoVersion = getSystemProperty("ro.vivo.os.build.display.id")
        if (!TextUtils.isEmpty(vivoVersion) && "fail" != vivoVersion) {
            return "vivo/FUNTOUCH/$vivoVersion"
        }
        // htc定制系统
        val htcVersion = getSystemProperty("ro.aa.romver")
        if (!TextUtils.isEmpty(htcVersion) && "fail" != htcVersion) {
            val htcdes = getSystemProperty("ro.build.description")
            return "htc/$htcVersion/$htcdes"
        }
        // TCL定制系统
        val tclVersion = getSystemProperty("ro.lewa.version")
        if (!TextUtils.isEmpty(tclVersion) && "fail" != tclVersion) {
            val pda = getSystemProperty("ro.build.display.id")
            return "tcl/$tclVersion/$pda"
        }
        // amigo定制系统
        val gioneeVersion = getSystemProperty("ro.gn.gnromvernumber")
        if (!TextUtils.isEmpty(gioneeVersion) && "fail" != gioneeVersion) {
            val pda = getSystemProperty("ro.build.display.id")
            return "amigo/$gioneeVersion/$pda"
        }
        // dido定制系统
        val coolpadVersion = getSystemProperty("ro.build.tyd.kbstyle_version")
        if (!TextUtils.isEmpty(coolpadVersion) && "fail" != coolpadVersion) {
            return "dido/$coolpadVersion"
        }

        // When no vendor property matched, ro.build.fingerprint and ro.build.rom.id are joined
        // with a slash, which gives just / when both are empty.
        return getSystemProperty("ro.build.fingerprint") +
                "/" +
                getSystemProperty("ro.build.rom.id")
    }
}
