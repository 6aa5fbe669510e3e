/*
 * Helpers for the safe-mode component, built on system services. A download is resolved from its
 * DownloadManager id to a file path. buildInstallIntent turns that path into a content URI through
 * getUriForFile and adds read and write grants through grantUriPermissions. The other helpers
 * check connectivity, stop the app's other processes and read the app label.
 */
package com.lordaren.component.safemode

import android.app.ActivityManager
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Process
import androidx.core.content.FileProvider
import java.io.File

// 开启线程
internal fun runInBackground(block: () -> Unit) = Thread { block() }.start()

/**
 * Returns true at the first network in CONNECTED state, and false when none is connected or the
 * list is empty.
 */
fun Context.isNetworkConnected(): Boolean {
    (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).let {
        val networkInfoList = it.allNetworkInfo
        for (info in networkInfoList) {
            if (info.state == NetworkInfo.State.CONNECTED) {
                return true
            }
        }
    }
    return false
}

internal fun killAppProcesses(context: Context) = with(context) {
    (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)!!.let {
        val runningAppProcesses = it.runningAppProcesses
        for (process in runningAppProcesses) {
            // The substring match also catches sub-processes such as "<package>:remote". The
            // current pid is skipped so that the calling process keeps running.
            if (process.processName.contains(packageName) && process.pid != Process.myPid()) {
                Process.killProcess(process.pid).also {
                    SafeModeManager.log("SafeMode", "[killAllExampleAppProcess]kill process - ${process.processName}")
                }
            }
        }
    }
}

/**
 * Returns an empty string when the id has no row, the row has no local URI, or the URI has no
 * path.
 */
internal fun getDownloadedFilePath(context: Context, downloadId: Long): String {
    val query = DownloadManager.Query()
    query.setFilterById(downloadId)
    val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    downloadManager.query(query).use { cursor ->
        if (cursor.moveToFirst()) {
            val localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
            if (!localUri.isNullOrEmpty()) {
                return Uri.parse(localUri).path ?: ""
            }
        }
    }
    return ""
}

internal fun getUriForFile(context: Context, filePath: String): Uri {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // This authority must equal the authority of a FileProvider declared in the manifest.
        val authority = context.packageName + ".safemode.fileProvider"
        FileProvider.getUriForFile(context, authority, File(filePath))
    } else Uri.fromFile(File(filePath))
}

internal fun grantUriPermissions(intent: Intent?) {
    // Below N the intent is left unchanged, which matches the plain file URI that getUriForFile
    // returns on those versions.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && intent != null) {
        intent.apply {
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)
        }
    }
}

internal fun buildInstallIntent(context: Context, filePath: String): Intent {
    return Intent().apply {
        action = Intent.ACTION_VIEW
        // Flags are assigned before grantUriPermissions runs, because assignment replaces all
        // flags and would drop the grant flags if it came after.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        setDataAndType(getUriForFile(context, filePath), "application/vnd.android.package-archive")
        grantUriPermissions(this)
    }
}

/**
 * A labelRes of 0 means there is no label resource, so the raw nonLocalizedLabel is used instead.
 */
internal fun getAppName(context: Context) =
    if (context.applicationInfo.labelRes == 0) context.applicationInfo.nonLocalizedLabel.toString()
    else context.resources.getString(context.applicationInfo.labelRes)
