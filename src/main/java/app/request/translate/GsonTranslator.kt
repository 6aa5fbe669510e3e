/*
 * Carries any item across a Parcel as one JSON string made by GsonHelper, and read parses that
 * string back.
 */
package app.request.translate

import android.os.Parcel
import welvevan.ItemParcelable
import com.tencent.qqmusiccommon.util.parser.GsonHelper

class GsonTranslator : ItemParcelable {
    override fun write(dest: Parcel?, flags: Int, item: Any?) {
        dest!!.writeString(GsonHelper.toJsonString(item))
    }

    override fun read(dest: Parcel?): Any? {
        // Returns a parsed JSON object rather than the original type of the item that was written.
        return GsonHelper.parseJsonObject(dest!!.readString())
    }

    override fun toString(item: Any?): String {
        return GsonHelper.toJsonString(item)
    }

}
