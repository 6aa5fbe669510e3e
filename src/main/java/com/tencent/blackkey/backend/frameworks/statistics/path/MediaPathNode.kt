/*
 * A tree node that carries an int id and a list of child nodes, readable through List delegation.
 * It is written to a Parcel recursively: first the child count, then each child, then its own id.
 */
package com.tencent.blackkey.backend.frameworks.statistics.path

import android.os.Parcel
import android.os.Parcelable

class MediaPathNode(
    private val nodes: MutableList<MediaPathNode>,
    // Pages set their node id once they know it; getNodeId() below is the getter callers use.
    @get:JvmName("nodeIdValue") var nodeId: Int
) : Parcelable, List<MediaPathNode> by nodes {

    fun getNodeId() = nodeId

    override fun toString(): String {
        return "MediaPathNode:{id: $nodeId, nodes: [$nodes]}"
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = dest.run {
        writeInt(size)
        nodes.forEach { it.writeToParcel(this, 0) }
        writeInt(nodeId)
    }

    companion object CREATOR : Parcelable.Creator<MediaPathNode> {
        override fun createFromParcel(parcel: Parcel): MediaPathNode = parcel.run {
            // Kotlin evaluates arguments left to right, so the children are read before the id,
            // which matches the order writeToParcel uses.
            MediaPathNode(
                mutableListOf<MediaPathNode>().also { list ->
                    val nodeCount = readInt()
                    repeat(nodeCount) {
                        list.add(createFromParcel(parcel))
                    }
                }, readInt()
            )
        }

        override fun newArray(size: Int): Array<MediaPathNode?> {
            return arrayOfNulls(size)
        }
    }
}
