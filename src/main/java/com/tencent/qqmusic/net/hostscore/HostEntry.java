/*
 * Holds one candidate host for a domain: a mutable score, a priority starting at 100, a creation
 * time in milliseconds, and source and area strings. The setters return this for chaining, and
 * HostEntryList changes score and priority in place when it ranks entries.
 */
package com.tencent.qqmusic.net.hostscore;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class HostEntry implements Serializable {

  public int score = 0;

  public String domain;

  public long createTime = System.currentTimeMillis();

  public int priority = 100;

  public String source;

  public String area;

  public HostEntry() {
  }

  public HostEntry(String domain) {
    this.domain = domain;
  }

  public HostEntry setArea(String area) {
    this.area = area;
    return this;
  }

  public HostEntry setSource(String source) {
    this.source = source;
    return this;
  }

  @Override
  public String toString() {
    // SimpleDateFormat is not thread-safe, so each call builds its own.
    SimpleDateFormat sdf = new SimpleDateFormat("(yyyy-MM-dd HH:mm:ss.SSS)", Locale.CHINA);
    return "domain:" + domain + " score:" + score + " priority:" + priority + " source:" + source
        + " area:" + area + " createTime:" + sdf.format(new Date(createTime));
  }
}
