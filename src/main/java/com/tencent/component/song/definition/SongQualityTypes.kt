package com.tencent.component.song.definition

/**
 * Marks an Int that is a quality type code of SongQualityUtil.getQualityType (-1 for none).
 */
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FIELD,
    AnnotationTarget.PROPERTY
)
annotation class SongQualityTypes
