/*
 * When invoked, stores the offered update's versionCode in the manager's preferences under
 * SP_IGNORE_UPDATE_VERSION_CODE, written asynchronously through apply().
 */
package com.tencent.blackkey.backend.frameworks.update

class PromoteIgnoreVersionAction(
    internal val manager: UpdateManager,
    internal val info: UpdateManager.UpdateInfo
) : () -> Unit {
    override fun invoke() = ignoreVersion()
}

private fun PromoteIgnoreVersionAction.ignoreVersion() {
    manager.preferences.edit().putLong("SP_IGNORE_UPDATE_VERSION_CODE", info.versionCode)
        .apply()
}
