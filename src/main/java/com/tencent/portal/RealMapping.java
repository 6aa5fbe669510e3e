/*
 * Keeps an ordered list of destinations, either loaded from a JSON array or registered one at a
 * time, and returns the first one whose URL matches a lookup URL. from is all-or-nothing: it
 * returns null for empty text, malformed JSON, an empty array, an element that is not an object,
 * or any element that Destination.from rejects.
 */
package com.tencent.portal;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class RealMapping implements Mapping {
  private static final String TAG = "RealMapping";
  private final List<Destination> destinations = new ArrayList<Destination>();

  public static Mapping from(String json) {
    if (TextUtils.isEmpty(json)) {
      return null;
    }

    final Mapping mapping = new RealMapping();
    JsonArray jsonArray;
    try {
      jsonArray = new Gson().fromJson(json, JsonArray.class);
    } catch (JsonSyntaxException e) {
      return null;
    }
    if (jsonArray == null || jsonArray.size() < 1) {
      return null;
    }

    final int size = jsonArray.size();
    for (int i = 0; i < size; i++) {
      JsonObject jsonObject;
      try {
        // An element that is not an object, such as a number, fails this cast, and the whole
        // mapping is then discarded.
        jsonObject = (JsonObject) jsonArray.get(i);
      } catch (Exception e) {
        return null;
      }
      try {
        final Destination destination = Destination.from(jsonObject);
        mapping.registerDestination(destination);
      } catch (Exception e) {
        return null;
      }
    }

    return mapping;
  }

  @Override
  public void registerDestination(@NonNull Destination destination) {
    // A destination without a URL is dropped without any log message.
    if (destination.url() == null) {
      return;
    }

    // Duplicates are found with Destination's equals. The copy registered first is kept and the
    // later one is only logged.
    if (destinations.contains(destination)) {
      Portal.logger().e(TAG, "registerDestination: "
          + "destination with url " + destination.url()
          + " already register before");
      return;
    }

    Portal.logger().i(TAG, "registerDestination: add destination: " + destination);
    destinations.add(destination);
  }

  @Override
  @Nullable
  public Destination resolveDestination(@NonNull PortalUrl url) {
    if (url == null) {
      return null;
    }

    // The search follows registration order and the first match wins. A later destination with the
    // same scheme, host and path can never be returned.
    for (Destination d : destinations) {
      if (d == null) {
        continue;
      }

      if (url.match(d.url())) {
        return d;
      }
    }

    return null;
  }
}
