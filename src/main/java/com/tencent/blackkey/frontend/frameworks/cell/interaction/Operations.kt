package com.tencent.blackkey.frontend.frameworks.cell.interaction

/**
 * Marks an Int as an operation id handed up the cell tree: a built-in one below
 * OperationId.BUILTIN_OPERATION_MAX, or one made by OperationId.id().
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
annotation class Operations
