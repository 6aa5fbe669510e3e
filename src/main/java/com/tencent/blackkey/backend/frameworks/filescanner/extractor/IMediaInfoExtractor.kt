/*
 * Turns one file into a media entry, or returns null.
 */
package com.tencent.blackkey.backend.frameworks.filescanner.extractor

import java.io.File

import dordara.paradox.data.entity.MediaEntry

interface IMediaInfoExtractor {
    fun extract(file: File): MediaEntry?
}
