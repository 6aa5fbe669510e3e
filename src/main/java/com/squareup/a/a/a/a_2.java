/*
 * Declares only a private no-argument constructor, so no instance can be created.
 */
package com.squareup.a.a.a;

public final class a_2 {

    private a_2() {
    }
}
