/*
 * Carries a status sent by a node, plus the time it was sent, and can be serialized.
 */
package com.tencent.blackkey.noti

import java.io.Serializable

data class NotiStatusEvent(
    val sender: NodeId,
    val status: INotiStatus<*>,
    val timestamp: Long
) : Serializable {

    // The timestamp is not part of equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes means an instance of a subclass never equals a plain event.
        if (javaClass != other?.javaClass) return false

        other as NotiStatusEvent

        if (sender != other.sender) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses only the same two fields as equals, so equal events always hash alike.
        return sender.hashCode() * 31 + status.hashCode()
    }
}
