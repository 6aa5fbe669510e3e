/*
 * Integer codes for an artist's kind, with 0 meaning unknown.
 */
package com.tencent.blackkey.backend.frameworks.home.parsing.detail.artist.entity;

public @interface ArtistType {
    int unknown = 0;
    int indie = 1;
    int star = 2;
}
