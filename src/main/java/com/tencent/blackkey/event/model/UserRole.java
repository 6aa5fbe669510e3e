/*
 * Four user roles, Normal, Media, Musician and Singer, in that ordinal order.
 */
package com.tencent.blackkey.event.model;

public enum UserRole {
    Normal,
    Media,
    Musician,
    Singer
}
