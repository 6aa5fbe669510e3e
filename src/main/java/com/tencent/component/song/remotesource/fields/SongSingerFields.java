/*
 * Key names for singer entries; FIELD_NAME equals SongFields.SINGER, the list key in a song
 * record.
 */
package com.tencent.component.song.remotesource.fields;

public interface SongSingerFields {
    String FIELD_NAME = "singer";
    
    String ID = "id";
    
    String MID = "mid";
    
    String NAME = "name";
    
    String TITLE = "title";
    
    String TYPE = "singertype";
    
    String UIN = "singeruin";
}
