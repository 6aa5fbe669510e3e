/*
 * Represents a path as a list of MediaPathNode trees and exposes the nodes through the List
 * interface by delegation. getNodeIds flattens the trees into their non-zero ids, and fromElements
 * builds a path from Statistics.PathElement values. The parcel form is the top-level count
 * followed by each node's own recursive encoding, and createFromParcel reads it back in that same
 * order.
 */
package com.tencent.blackkey.backend.frameworks.statistics.path

import android.os.Parcel
import android.os.Parcelable
import com.tencent.blackkey.backend.frameworks.statistics.Statistics

class MediaPath(
    private val nodes: MutableList<MediaPathNode> = mutableListOf()
) : Parcelable, List<MediaPathNode> by nodes {

    /**
     * Walks each tree depth-first, parent before children. For A(id 3) holding B(id 0) holding
     * C(id 5), the result is [3, 5], because a zero id is skipped while its children are still
     * visited.
     */
    fun getNodeIds(): List<Int> {
        val result = ArrayList<Int>()
        nodes.forEach { collectNodeIds(it, result) }
        return result
    }

    private fun collectNodeIds(node: MediaPathNode, result: MutableList<Int>) {
        with(node) {
            if (getNodeId() != 0) {
                result.add(getNodeId())
            }
            filter { selectFilter(it) }.forEach { collectNodeIds(it, result) }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(size)
        nodes.forEach { it.writeToParcel(this, 0) }
    }

    companion object CREATOR : Parcelable.Creator<MediaPath> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            val nodeCount = readInt()
            mutableListOf<MediaPathNode>().also { list ->
                repeat(nodeCount) {
                    list.add(MediaPathNode.createFromParcel(parcel))
                }
            }
        }.let { MediaPath(it) }

        override fun newArray(size: Int): Array<MediaPath?> {
            return arrayOfNulls(size)
        }

        // Keeps nodes that have children or a non-zero id.
        private val selectFilter: (MediaPathNode) -> Boolean = { !it.isEmpty() || it.getNodeId() != 0 }

        /**
         * Top-level nodes with no children and id 0 are dropped here, so a built path never starts
         * with an empty leaf.
         */
        fun fromElements(elements: List<Statistics.PathElement>): MediaPath {
            return MediaPath(elements.map { it.toNode() }.filter { selectFilter(it) }.toMutableList())
        }
    }
}
