/*
 * Converts a play history into a compact JSON array with one object per record: t title, s start
 * time, d duration. A record also gets c, its segment array, but only when it has segments. Each
 * segment holds b begin, e end, s start time and d duration. Null records give an empty array.
 */
package com.tencent.blackkey.migration;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import player.history.model.PlayHistory;
import player.history.model.PlayRecord;
import player.history.model.PlaySegment;

public final class PlayHistoryJsonMapper {

  public static final JsonArray toJsonArray(PlayHistory history) {
    JsonObject obj;
    JsonArray records = new JsonArray();
    Iterable list = history.records;
    if (list != null) {
      for (Object item : list) {
        PlayRecord record = (PlayRecord) item;
        obj = new JsonObject();
        obj.addProperty("t", record.title);
        obj.addProperty("s", Long.valueOf(record.startTime));
        obj.addProperty("d", Long.valueOf(record.duration));
        JsonArray segments = new JsonArray();
        // Reusing list does not disturb the outer loop, which took its iterator before the first
        // pass.
        list = record.segments;
        if (list != null) {
          for (Object segmentItem : list) {
            PlaySegment segment = (PlaySegment) segmentItem;
            JsonObject segmentObj = new JsonObject();
            segmentObj.addProperty("b", Integer.valueOf(segment.begin));
            segmentObj.addProperty("e", Integer.valueOf(segment.end));
            segmentObj.addProperty("s", Long.valueOf(segment.startTime));
            segmentObj.addProperty("d", Long.valueOf(segment.duration));
            segments.add(segmentObj);
          }
        }
        if (segments.size() > 0) {
          obj.add("c", segments);
        }
        records.add(obj);
      }
    }
    return records;
  }
}
