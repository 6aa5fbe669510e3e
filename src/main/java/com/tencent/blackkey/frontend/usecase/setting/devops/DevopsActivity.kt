/*
 * Screen for choosing a devops environment. It shows environments cached in
 * CycloneDevopsConfigManager right away, fetches a fresh list from the server and passes each
 * updated map to DevopsViewModel. A loading dialog that cannot be cancelled blocks the screen only
 * while the cache is empty, and the server callbacks dismiss it. Users can also filter the list by
 * name, add a self-defined environment under a numeric key, or clear the stored config and fetch
 * it again.
 */
package com.tencent.blackkey.frontend.usecase.setting.devops

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.Log
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.adapters.mmkv.MMKVManager
import com.tencent.blackkey.backend.adapters.network.CycloneDevopsConfigManager
import com.tencent.blackkey.backend.route.NativeActivity
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.databinding.ActivityDevopsBinding
import com.tencent.blackkey.frontend.widget.ToastHelper
import com.tencent.qqmusic.module.common.url.UrlValidator
import com.tencent.qqmusicplayerprocess.network.CommonResponse
import com.tencent.qqmusiccommon.appconfig.Cgi
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import com.tencent.qqmusicplayerprocess.network.RequestCallback
import com.tencent.qqmusiccommon.util.parser.GsonHelper

class DevopsActivity : NativeActivity() {

    private lateinit var binding: ActivityDevopsBinding
    /**
     * Created only when the cache is empty. Otherwise it stays null, and the safe calls in the
     * server callbacks skip the dismiss.
     */
    private var loadingDialog: MaterialDialog? = null

    companion object {
        /**
         * MMKV key for the persisted config map. The clear button writes an empty string to it.
         */
        const val KEY_SETTING_DEV_OPS_CONFIG_MAP = "KEY_SETTING_DEV_OPS_CONFIG_MAP"
    }

    /**
     * Wipes the persisted and in-memory config, then repeats the startup sequence.
     * ensureConfigLoaded runs first so its dialog is already showing before the request's callback
     * can dismiss it.
     */
    private fun setupClearButton() {
        binding.clearButton.setOnClickListener {
            findModularContext().loadManager(MMKVManager::class.java)
                .writeData(KEY_SETTING_DEV_OPS_CONFIG_MAP, "")
            findModularContext().loadManager(CycloneDevopsConfigManager::class.java).clearDevopsConfigData()
            ensureConfigLoaded()
            loadDevopsConfigFromServer()
        }
    }

    private fun setupFilterListener() {
        binding.filterEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Trimmed and lowercased to match filterCells, which lowercases env names
                    // before comparing; for example " Dev " becomes "dev".
                    val keyword = it.toString().trim().lowercase()
                    // A blank keyword restores the full list instead of filtering on an empty
                    // string.
                    if (keyword.isNotEmpty()) {
                        binding.devopsViewModel?.filterCells(keyword)
                    } else {
                        binding.devopsViewModel?.refreshCells()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
    }

    private fun setupSelfDefineListener() {
        // Lets only digits and dots into the IP field. UrlValidator still checks the shape before
        // anything is stored.
        binding.ipEdit.keyListener = DigitsKeyListener.getInstance("0123456789.")
        binding.confirmButton.setOnClickListener {
            val ip = binding.ipEdit.text?.trim()?.toString() ?: ""
            val key = binding.envNameEdit.text?.trim()?.toString() ?: ""
            // An empty key field falls back to slot 0.
            val keyChooser = binding.keyEdit.text?.trim()?.toString()?.takeIf { it.isNotEmpty() } ?: "0"
            val keyChooserInt = Integer.parseInt(keyChooser)
            Log.i("DevopsViewModel", "initSelfDevops: ip = $ip")
            if (UrlValidator.isValidIp(ip) && key.isNotEmpty()) {
                findModularContext().loadManager(CycloneDevopsConfigManager::class.java)
                    .addSelfDefineDevops(keyChooserInt, EnvItem(ip, "", key, key, "", "自定义", ""))
                // Reads back the manager's whole map, so the new entry shows up next to the
                // existing ones rather than replacing the list.
                binding.devopsViewModel?.setEnvItems(
                    findModularContext().loadManager(CycloneDevopsConfigManager::class.java)
                        .getDevopsConfigData()
                )
            } else {
                ToastHelper.show("请检查自定义环境信息是否完整输入")
            }
        }
    }

    private fun loadDevopsConfigFromServer() {
        val request = RequestFactory.create(Cgi("https://operator.example/api/cicd_client_list?application=sample-app"))
        request.setMethod(0)
        RequestFactory.send(request, object : RequestCallback() {
            override fun onSuccess(response: CommonResponse, statusCode: Int) {
                // Dismissed before parsing, so a body that fails to parse still clears the
                // blocking dialog.
                loadingDialog?.dismiss()
                // safeFromBytes yields null for a body it cannot parse, which falls through to the
                // failure toast below.
                val devOpsResp = GsonHelper.safeFromBytes(response.body, DevOpsRespItem::class.java)
                devOpsResp?.let {
                    findModularContext().loadManager(CycloneDevopsConfigManager::class.java)
                        .updateCustomDebug(it.data.orEmpty())
                    // Shows the manager's stored map after the update, not the raw response map.
                    binding.devopsViewModel?.setEnvItems(
                        findModularContext().loadManager(CycloneDevopsConfigManager::class.java)
                            .getDevopsConfigData()
                    )
                } ?: ToastHelper.show("加载失败，请重新载入")
            }

            override fun onError(response: CommonResponse?) {
                ToastHelper.show("加载失败，请重新载入")
                loadingDialog?.dismiss()

                // Logs the error code, which is null when no response object came back.
                L.log("DevopsViewModel", "onError p0 = ${response?.errorCode}")
            }

        })
    }

    private fun ensureConfigLoaded() {
        if (findModularContext().loadManager(CycloneDevopsConfigManager::class.java).getDevopsConfigData()
                .isEmpty()
        ) {
            // Blocks all input until a server callback dismisses it, since an empty cache leaves
            // nothing to show.
            loadingDialog = MaterialDialog.Builder(this).title("提示")
                .content("正在加载Devops环境配置，请稍等...").canceledOnTouchOutside(false).cancelable(false).build()
            loadingDialog?.show()
        } else {
            // Cached data is shown at once. The server fetch that onCreate starts afterwards
            // refreshes it.
            binding.devopsViewModel?.setEnvItems(
                findModularContext().loadManager(CycloneDevopsConfigManager::class.java)
                    .getDevopsConfigData()
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_devops)
        binding.lifecycleOwner = this
        binding.toolbar.setTitle("Devops环境设置")
        // Assigned before ensureConfigLoaded, which pushes cached items through
        // binding.devopsViewModel. If the ViewModel were still null, the safe call would silently
        // drop those items.
        binding.devopsViewModel = ViewModelProvider(this).get(DevopsViewModel::class.java)
        ensureConfigLoaded()
        loadDevopsConfigFromServer()
        setupFilterListener()
        setupSelfDefineListener()
        setupClearButton()
    }
}
