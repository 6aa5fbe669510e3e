/*
 * Groups scored HostEntry objects into one HostEntryList per key in a concurrent map. addEntry
 * finds or creates the key's list and replaces any entry in it with the same domain. update and
 * updateAll change the score and priority of that domain's entry in every list, and each list's
 * own lock keeps it sorted.
 */
package com.tencent.qqmusic.net.hostscore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DomainScoreStore {

  public void addEntry(String domain, HostEntry entry) {
    final HostEntryList list = getOrCreate(domain);
    list.replace(entry);
  }

  /**
   * Only the map is copied: the HostEntryList values are the same live objects.
   */
  public Map<String, HostEntryList> snapshot() {
    return new ConcurrentHashMap<>(domains);
  }

  public HostEntryList getList(String domain) {
    return domains.get(domain);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("\n");
    for (Map.Entry<String, HostEntryList> entry : domains.entrySet()) {
      sb.append(entry.getKey()).append(":\n");
      for (HostEntry hostEntry : entry.getValue().getEntries()) {
        sb.append("  ").append(hostEntry).append("\n");
      }
    }
    return sb.toString();
  }

  public void clear() {
    domains.clear();
  }

  /**
   * Synchronized so two callers racing on a new key share one list instead of one overwriting the
   * other's; clearDomain also goes through here and leaves an empty list for an absent key.
   */
  public synchronized HostEntryList getOrCreate(String domain) {
    if (domains.containsKey(domain)) {
      return domains.get(domain);
    } else {
      HostEntryList list = new HostEntryList();
      domains.put(domain, list);
      return list;
    }
  }

  public Map<String, HostEntryList> getDomains() {
    return domains;
  }

  public void clearDomain(String domain) {
    final HostEntryList entry = getOrCreate(domain);
    entry.clear();
  }

  public void update(String domain, int scoreDelta,
      int timeDelta) {
    // The value named timeDelta becomes the priority delta, and the default updaters clamp score
    // to -20..20 and priority to 0..200.
    updateAll(domain, scoreDelta, timeDelta, HostEntryList.scoreDelta, HostEntryList.priorityClamp);
  }

  public void updateAll(String domain, int scoreDelta,
      int timeDelta, HostEntryList.ScoreUpdater scoreUpdater,
      HostEntryList.PriorityUpdater priorityUpdater) {
    for (HostEntryList hostEntryList : getDomains().values()) {
      hostEntryList.update(domain, scoreDelta, timeDelta, scoreUpdater, priorityUpdater);
    }
  }

  private final Map<String, HostEntryList> domains = new ConcurrentHashMap<>();
}
