/*
 * Key names for the pay object, used by SongPayGson; FIELD_NAME equals SongFields.PAY, the key
 * that holds this object.
 */
package com.tencent.component.song.remotesource.fields;

public interface SongPayFields {
    String FIELD_NAME = "pay";

    String PAY_DOWN = "pay_down";

    String PAY_PLAY = "pay_play";

    String PAY_STATUS = "pay_status";

    String PAY_MONTH = "pay_month";

    String PRICE_TRACK = "price_track";

    String PRICE_ALBUM = "price_album";

    String TIME_FREE = "time_free";
}
