/*
 * Moves JsonRequest items through a Parcel as Parcelables and prints their content as JSON, while
 * other item types are rejected on write and shown as a fixed message.
 */
package app.request.translate

import android.os.Parcel
import welvevan.ItemParcelable
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.util.parser.GsonHelper

class JsonRequestTranslator : ItemParcelable {

    override fun write(dest: Parcel?, flags: Int, item: Any?) {
        if (item is JsonRequest) {
            dest!!.writeParcelable(item, flags)
        } else
            throw RuntimeException("JsonParamTranslator can't write object is not JsonRequest")
    }

    override fun toString(item: Any?): String {
        return if (item is JsonRequest) {
            GsonHelper.safeToJsonObject(item.content())
        } else "can't print to json"
    }

    override fun read(dest: Parcel?): Any {
        // Passes the JsonRequest class loader so the Parcelable class can be resolved when it is
        // read back.
        return dest!!.readParcelable<JsonRequest>(JsonRequest::class.java.classLoader)
    }
}
