/*
 * Collects the files a task names, zips them on the IO scheduler, splits the archive into 5 MB
 * parts and uploads the parts in order, then reports the user id as the upload id. execute chooses
 * the id and builds the chain, and splitAndUpload labels each part with a case string and picks
 * the request form by task type. doFinally actions remove the parts and the archive whether the
 * chain succeeds or fails. LocalLogUploadTask joins recent log files with files the caller gives,
 * and JsonLogUploadTask switches uploads to a JSON module request.
 */
package com.tencent.blackkey.logs.upload

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import com.google.gson.JsonObject
import com.tencent.blackkey.backend.frameworks.fingerprint.DeviceInfoManager
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.network.requestSingle
import com.tencent.blackkey.backend.frameworks.network.rxRawRequest
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.logs.file.LogFilesUtil
import com.tencent.qqmusiccommon.appconfig.Cgi
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import com.tencent.qqmusiccommon.util.parser.XmlWriter
import com.tencent.qqmusicplayerprocess.network.CommonResponse
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * # 日志压缩、分割上传任务
 */
class LogUploadUseCase : SingleUseCase<LogUploadUseCase.UploadTaskBase, LogUploadUseCase.UploadResult>() {
    /**
     * Marks both ends of every case string.
     */
    private val separator = "$"
    private val emptyText = ""

    override fun execute(inputData: UploadTaskBase): Single<UploadResult> {
        val time = System.currentTimeMillis()
        // The task's context must be non-null here, because both the cache directory and the
        // modular context lookup need it.
        val context = inputData.context!!

        // The archive and its parts are written into this cache subdirectory, which is created on
        // demand.
        val logUploadDir = File(context.cacheDir, "log_upload")
        if (!logUploadDir.exists()) {
            logUploadDir.mkdirs()
        }

        val findModularContext = context.findModularContext()
        val userManager = findModularContext.createManager(UserManager::class.java)
        var uin = userManager.uin()
        // Without a uin, the hash code of the device uuid is used, with a leading minus sign
        // dropped so only digits remain. For example, a hash of -123 becomes "123".
        if (TextUtils.isEmpty(uin)) {
            uin = findModularContext.createManager(DeviceInfoManager::class.java).getUuid()
                    .hashCode()
                    .toString()
                    .removePrefix("-")
        }
        val uinStr = uin!!

        // The time captured above is used for both the archive name and the date in the case
        // strings, so both describe the same upload.
        val callable = ZipLogCallable(time, uinStr, logUploadDir, inputData)

        return Single
                .fromCallable(callable)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(Function<File, Single<List<CommonResponse>>> { logZipFile ->
                    val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(time))
                    // The archive is deleted when this chain ends, on top of the deletion already
                    // done inside splitAndUpload.
                    splitAndUpload(uinStr, logZipFile, logUploadDir, inputData, date).doFinally(DeleteFileAction(logZipFile))
                })
                .map(UploadResultMapper(uinStr))
    }

    private fun splitAndUpload(
            uin: String,
            logZipFile: File,
            logUploadDir: File,
            inputData: LogUploadUseCase.UploadTaskBase,
            date: String
    ): Single<List<CommonResponse>> {
        // Parts are capped at 5 MB each.
        val tempLogFiles = LogFilesUtil.splitFile(logZipFile.absolutePath, 5, logUploadDir.absolutePath)
        // concatMapSingle uploads the parts strictly one after another, starting the next only
        // after the previous response arrives. Any failure ends the chain.
        return Observable.fromIterable(tempLogFiles)
                .concatMapSingle(Function<File, Single<CommonResponse>> uploadFile@{
                    val case = if (tempLogFiles.size == 1) {
                        "$separator${inputData.tag}${emptyText}only${emptyText}$date$separator"
                    } else {
                        val index = tempLogFiles.indexOf(it)
                        // With tag x and three parts, the cases are $x0part<date>$, $x1part<date>$
                        // and $x2end<date>$, and a lone part gets $xonly<date>$. A null tag
                        // appears as the text null.
                        if (index == tempLogFiles.size - 1) {
                            "$separator${inputData.tag}${emptyText}${index}${emptyText}end${emptyText}$date$separator"
                        } else {
                            "$separator${inputData.tag}${emptyText}${index}${emptyText}part${emptyText}$date$separator"
                        }
                    }

                    // A JsonLogUploadTask goes through the JSON module request, and every other
                    // task uses the XML form upload.
                    if (inputData is JsonLogUploadTask) {
                        return@uploadFile uploadJsonLogFile(uin, it, case, inputData)
                    }
                    return@uploadFile uploadLogFile(uin, it, case)
                }).toList().doFinally(DeleteTempFilesAction(tempLogFiles, logZipFile))
    }

    private fun uploadLogFile(uin: String, file: File, case: String): Single<CommonResponse> {
        // The whole part is read into memory and Base64-encoded, so each upload holds up to about
        // 5 MB plus roughly a third more. It is sent with the case label, and the uin goes as the
        // qq extra.
        val join = file.readBytes().let { Base64.encode(it, Base64.DEFAULT) }
        val writer = XmlWriter()

        writer.setNumeric(0xFF)
        writer.appendString("log", String(join), false)
        writer.appendInt("json", 1)
        writer.appendString("case", case, false)

        return requestSingle(NetworkRequest2(Cgi("")).apply {
            cacheKey = writer.xml
            putExtra("qq", uin)
            setTimeout(60000)
        })
    }

    private fun uploadJsonLogFile(
            uin: String,
            file: File,
            case: String,
            inputData: LogUploadUseCase.JsonLogUploadTask
    ): Single<CommonResponse> {
        // When the task is not prepared, the part and the search fields are written into the
        // task's own request object. Each later part of the same upload writes the same keys
        // again.
        if (!inputData.isPrepared) {
            file.readBytes().let { Base64.encode(it, Base64.DEFAULT) }.let {
                inputData.request!!.put("logfile", String(it))
            }

            JsonObject().apply {
                addProperty("type", "MLiveLog")
                // The uin is appended to the case label, for example $x0part<date>$ followed by
                // the uin's digits.
                addProperty("case", case + uin)
                inputData.request!!.put("searchField", this)
            }
        }

        // moduleName, methodName and request must all be set by this point.
        return MusicRequest.simpleModule(inputData.moduleName!!, inputData.methodName!!, inputData.request!!)
                .reqArgs()
                .rxRawRequest()
    }

    /**
     * Base type for all tasks: it holds the context and the tag used in case labels, and
     * collectFiles supplies the files to zip.
     */
    abstract class UploadTaskBase(
            val context: Context?,
            val tag: String?
    ) : RequestValue {

        abstract fun collectFiles(): List<File>
    }

    open class LocalLogUploadTask(
            context: Context?,
            private val files: List<File>?,
            tag: String?,
            private val days: Int
    ) : UploadTaskBase(context, tag) {

        /**
         * Returns files from the directory given by L.getLogDir, filtered to the last days,
         * followed by every file and directory under each path the caller gave. Within each walk,
         * children come before their parents, and files must be non-null.
         */
        override fun collectFiles() = LogFilesUtil.getLastDaysLogFiles(L.getLogDir(context!!), days) + run {
            files!!.flatMap { it.walkBottomUp().toList() }
        }
    }

    /**
     * Created only through its protected constructor, with no context, files or tag. Its four
     * properties have private setters, so only code inside this class can change them.
     */
    class JsonLogUploadTask protected constructor() : LocalLogUploadTask(null, null, null, 0) {
        var isPrepared: Boolean = false
            private set
        var moduleName: String? = null
            private set
        var methodName: String? = null
            private set
        var request: JsonRequest? = null
            private set
    }

    /**
     * uploadId holds the uin, or the id derived from the uuid, as chosen in execute.
     */
    class UploadResult(val uploadId: String) : ResponseValue
}
