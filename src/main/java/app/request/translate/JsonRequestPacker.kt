/*
 * Packs module request arguments and a string map into request bytes by handing both directly to
 * RequestBuilder.
 */
package app.request.translate

import welvevan.RequestConverter
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestArgs
import com.tencent.qqmusiccommon.cgi.request.builder.RequestBuilder

class JsonRequestPacker : RequestConverter {

    override fun pack(args: ModuleRequestArgs, map: Map<String, String>): ByteArray {
        return RequestBuilder.toBytes(args, map)
    }

}
