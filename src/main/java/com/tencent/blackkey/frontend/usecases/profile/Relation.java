/*
 * Follow-state codes; FOLLOW_EACH_OTHER equals I_FOLLOW_YOU | YOU_FOLLOW_I.
 */
package com.tencent.blackkey.frontend.usecases.profile;

public @interface Relation {
    int NO_RELATION = 0;
    int I_FOLLOW_YOU = 1;
    int YOU_FOLLOW_I = 2;
    int FOLLOW_EACH_OTHER = 3;
}
