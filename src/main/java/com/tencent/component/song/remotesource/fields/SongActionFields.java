/*
 * JSON key names for the action object, used by SongActionGson; FIELD_NAME is the key that holds
 * that object in a song record.
 */
package com.tencent.component.song.remotesource.fields;

public interface SongActionFields {

    String FIELD_NAME = "action";

    String SWITCH = "switch";
    String ALERT = "alert";
    String ICONS = "icons";

    String MSG_ID = "msgid";
    String MSG_PAY = "msgpay";
    String MSG_FAV = "msgfav";
    String MSG_SHARE = "msgshare";
    String MSG_DOWN = "msgdown";
}
