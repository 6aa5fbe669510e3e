/*
 * Registers three paths under the user_dictionary authority with a UriMatcher, using each Path
 * constant's ordinal as its match code. query turns the matched code back into a Path and then
 * branches on it. Two private helpers work with the same authority through the ContentResolver and
 * ContentUris: one reads the first column of word row 1 and logs it, and the other builds and
 * parses a word URI with id 1.
 */
package com.tencent.blackkey

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.util.Log

class UserDicContentProvider: ContentProvider() {

    enum class Path {
        Word, Name, Term
    }

    private val authority = "user_dictionary"
    /**
     * -1 is the no-match code, and no Path ordinal is -1, so an unregistered URI never maps to a
     * constant.
     */
    private val matcher = UriMatcher(-1).apply {
        addURI(authority, "word", Path.Word.ordinal)
        addURI(authority, "name", Path.Name.ordinal)
        addURI(authority, "term", Path.Term.ordinal)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        TODO("not implemented")
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        val path = Path.values().firstOrNull { it.ordinal == matcher.match(uri) } ?: throw NotImplementedError()

        return when(path) {
            Path.Word -> TODO()
            Path.Name -> TODO()
            Path.Term -> TODO()
        }
    }

    override fun onCreate(): Boolean {
        TODO("not implemented")
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        TODO("not implemented")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        TODO("not implemented")
    }

    override fun getType(uri: Uri): String? {
        TODO("not implemented")
    }



    private fun logFirstWord() {
        val context: Context = context!!
        val cursor: Cursor? = context.contentResolver.query(
            Uri.parse("content://user_dictionary/word/1"),
            null,
            null,
            null,
            null
        )
        // use closes the cursor even if reading throws, and a null cursor skips logging.
        cursor?.use {
            it.moveToFirst()
            val text = it.getString(0)
            Log.d("CP", "text is $text")
        }
    }

    private fun parseWordId() {
        ContentUris.parseId(
            ContentUris.withAppendedId(
                Uri.parse("content://user_dictionary/word"),
                1
            )
        )
    }
}
