package com.tencent.tme.platform.inject.contracts

/**
 * Names the manifest meta-data entry that a ManifestArgDelegate property (or a field) reads, with
 * the value used when the entry is missing or empty.
 */
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ManifestArg(
    val name: String,
    val type: ManifestArgType = ManifestArgType.String,
    val description: String = "",
    val defaultValue: String = ""
)
