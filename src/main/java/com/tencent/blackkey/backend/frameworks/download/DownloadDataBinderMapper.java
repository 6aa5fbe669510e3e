/*
 * Data-binding mapper for the download module that registers no layouts but can name
 * binding-variable ids. emptyIds and KeyToIdMap hold no entries, so for every input both
 * getDataBinder overloads return null and getLayoutId returns 0. convertBrIdToString reads
 * IdToKeyMap, and collectDependencies adds the base-adapters mapper.
 */
package com.tencent.blackkey.backend.frameworks.download;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadDataBinderMapper extends androidx.databinding.DataBinderMapper {

  private static final SparseIntArray emptyIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an absent key, so this branch runs only for an id stored
    // with a positive value.
    if (emptyIds.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        return null;
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View[] view, int layoutId) {
    // Null or empty arrays are checked first, so view[0] is never read out of range.
    if (view == null || view.length == 0 || emptyIds.get(layoutId) <= 0 || view[0].getTag() != null) {
      return null;
    }
    throw new RuntimeException("view must have a tag");
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = KeyToIdMap.keyToId.get(tag);
    return (tmpVal == null) ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localizedId) {
    // Ids 0 to 7 map to names, for example 3 gives "state"; any other id returns null.
    return IdToKeyMap.idToKey.get(localizedId);
  }

  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    final ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class KeyToIdMap {

    static final HashMap<String, Integer> keyToId = new HashMap<>(0);
  }

  private static class IdToKeyMap {

    static final SparseArray<String> idToKey = new SparseArray<>(9);

    static {
      idToKey.put(0, "_all");
      idToKey.put(1, "downloadWhenReady");
      idToKey.put(2, "downloadError");
      idToKey.put(3, "state");
      idToKey.put(4, "totalLength");
      idToKey.put(5, "downloadedLength");
      idToKey.put(6, "executing");
      idToKey.put(7, "speed");
    }
  }
}
