package com.tencent.component.song.persistence;

/**
 * Enum with three constants and no fields, methods or constructor.
 */
public enum ModifyStatus {

    MODIFY_STATUS_NULL,
    MODIFY_STATUS_ORDER,
    MODIFY_STATUS_CONTENT
}
