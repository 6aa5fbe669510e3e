/*
 * Converts between nullable epoch-millisecond Long values and Date objects, passing null through
 * unchanged in both directions.
 */
package com.tencent.blackkey.frontend.usecase.splash.persistence;

import java.util.Date;

public final class DateConverter {
    public final Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    public final Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
