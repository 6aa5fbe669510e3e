package com.tencent.blackkey.backend.webview

import android.net.Uri
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.fingerprint.DeviceInfoManager
import com.tencent.blackkey.backend.frameworks.login.LoginStatus
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.isHttpUrl
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class TbsCookieManager : IManager {

    companion object {
        private val TAG = "TbsCookieManager"

        /**
         * Appended to each cookie value so the cookie is scoped to qq.com and all its subdomains.
         */
        private val SUFFIX_QQ_DOMAIN = "; Domain=.qq.com;"
        private val SCHEME_DIV = "://"
    }

    /**
     * Fetched lazily on first use, and the !! makes a null from getInstance throw at that point.
     */
    private val cookieManager: CookieManager by lazy {
        CookieManager.getInstance()!!
    }
    private val disposable = CompositeDisposable()

    override fun onCreate(context: ModularContext) {
        // Any LoginStatus.NULL emission clears every cookie, and other statuses are ignored.
        disposable.add(BaseContext.current().getManager(UserManager::class.java).source.subscribe(Consumer {
            if (it == LoginStatus.NULL) {
                clear()
            }
        }))
    }

    override fun onDestroy(context: ModularContext) = disposable.dispose()

    @Synchronized
    fun setAcceptCookie(accept: Boolean) {
        cookieManager.setAcceptCookie(accept)
    }

    @Synchronized
    fun setCookie(url: String, cookie: String) {
        cookieManager.setCookie(url, cookie)
    }

    @Synchronized
    private fun clear() {
        L.info(TAG, "[clear]")
        try {
            // The sync manager is created before the removals so it can be synced afterwards. Both
            // persistent and session cookies are removed, then flush and sync write out the empty
            // store. Any failure is only logged at debug level, so clear never throws.
            val cookieSyncMgr = CookieSyncManager.createInstance(ModularAdapters.get().application)
            CookieManager.getInstance().removeAllCookie()
            CookieManager.getInstance().removeSessionCookie()
            CookieManager.getInstance().flush()
            cookieSyncMgr.sync()
        } catch (e: Throwable) {
            L.debug(TAG, "[clear]", e)
        }
        L.debug(TAG, "[clear] finish")
    }

    /**
     * Device cookies are written for any http host, unlike user cookies, which need the qq.com
     * host check.
     */
    private fun setDeviceInfoCookies(url: String) {
        val uri = Uri.parse(url)
        // A missing scheme or host becomes an empty string, so the target can degrade to something
        // like "://" instead of failing.
        val scheme = uri.scheme ?: ""
        val host = uri.host ?: ""
        setCookie("$scheme$SCHEME_DIV$host", "guid=${BaseContext.current().getManager(DeviceInfoManager::class.java).getUuid()}$SUFFIX_QQ_DOMAIN")
        setCookie("$scheme$SCHEME_DIV$host", "ct=${ModularAdapters.get().appInfo.ct}$SUFFIX_QQ_DOMAIN")
        setCookie("$scheme$SCHEME_DIV$host", "cv=${ModularAdapters.get().appInfo.versionNumber}$SUFFIX_QQ_DOMAIN")
    }

    private fun setUserCookies(url: String) {
        val user = BaseContext.current().getManager(UserManager::class.java).user()
        if (user == null) {
            L.info(TAG, "[setUserCookies] not login")
            return
        }

        val uri = Uri.parse(url)
        val scheme = uri.scheme ?: ""
        val host = uri.host ?: ""
        // Only "qq.com" itself or a host ending in ".qq.com" passes: "y.qq.com" passes, while
        // "qq.com.example" does not.
        if (!isQqDomainHost(host)) {
            L.info(TAG, "[setUserCookies] host not in domain: $host")
            return
        }
        val uin = getFormatUin()
        setCookie("$scheme$SCHEME_DIV$host", "cur_login=${getLoginType()}$SUFFIX_QQ_DOMAIN")
        setCookie("$scheme$SCHEME_DIV$host", "bkwxuin=$uin$SUFFIX_QQ_DOMAIN")
        setCookie("$scheme$SCHEME_DIV$host", "bkqm_keyst=${user.email}$SUFFIX_QQ_DOMAIN")
        setCookie("$scheme$SCHEME_DIV$host", "bkwxopenid=${user.nickname}$SUFFIX_QQ_DOMAIN")
        setCookie("$scheme$SCHEME_DIV$host", "bkwxrefresh_token=${user.avatar}$SUFFIX_QQ_DOMAIN")
    }

    private fun isQqDomainHost(host: String): Boolean {
        return host.equals("qq.com", ignoreCase = true) || host.endsWith(".qq.com", ignoreCase = true)
    }

    fun getFormatUin(): String {
        return try {
            // A non-numeric uin makes toLong throw, which is caught below and turned into "0".
            // When there is no user the value is -1, which also gives "0".
            val uin = BaseContext.current().getManager(UserManager::class.java).user()?.uin?.toLong() ?: -1L
            if (uin > 0) {
                // The result is "o" followed by the uin zero-padded to ten digits, so 12345
                // becomes "o0000012345".
                String.format("%s%010d", "o", uin)
            } else {
                0.toString()
            }
        } catch (e: Exception) {
            L.error(TAG, "[setCookie] $e")
            0.toString()
        }
    }

    fun getLoginType(): Int {
        if (BaseContext.current().getManager(UserManager::class.java).isLogin()) {
            return 1
        }
        return 0
    }

    fun setCookies(url: String) {
        // Non-http URLs get no cookies and no sync.
        if (!isHttpUrl(url)) {
            L.error(TAG, "[setCookies] url invalid: ", url)
            return
        }

        L.info(TAG, "[setCookie] $url")
        // Acceptance is switched on at every call, before any cookie is written.
        setAcceptCookie(true)
        setUserCookies(url)
        setDeviceInfoCookies(url)
        syncCookie()
    }

    @Synchronized
    fun syncCookie() {
        try {
            // Errors are logged at debug level and not thrown.
            CookieSyncManager.createInstance(ModularAdapters.get().application).sync()
        } catch (e: Throwable) {
            L.debug(TAG, "syncCookie", e)
        }
    }
}
