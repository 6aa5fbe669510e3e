package dordara.paradox.data.entity

/**
 * A change marked on a media entry (MediaEntry.markChange): when the scanner added it.
 */
class ChangeEvent {
  var timestamp: Long = 0
}
