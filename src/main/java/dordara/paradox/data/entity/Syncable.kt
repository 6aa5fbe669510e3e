package dordara.paradox.data.entity

/**
 * An entry that hears of the texts the scanner derives for it after reading its tags: the sortable
 * form of its name and the locale they were read in.
 */
interface Syncable {
  fun onNameChanged(value: String)

  fun onDescriptionChanged(value: String)
}
