/*
 * Checks whether a string is an IPv4 dotted quad, an IPv6 address in full, compressed or
 * IPv4-suffixed form, or either one. The IPv6 check reuses the IPv4 check for a trailing dotted
 * part. One shared instance is exposed through getInstance.
 */
package com.tencent.qqmusic.net.ip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IpValidator implements Serializable {

  private static final IpValidator INSTANCE = new IpValidator();

  private final RegexMatcher ipv4Regex =
      new RegexMatcher("^(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})$");

  public static IpValidator getInstance() {
    return INSTANCE;
  }

  public boolean isIpv4(String address) {
    String[] strings = ipv4Regex.groups(address);
    // A string the pattern does not match gives no groups and is rejected.
    if (strings == null) {
      return false;
    }
    for (String item : strings) {
      if (item == null || item.length() == 0) {
        return false;
      }
      try {
        if (Integer.parseInt(item) > 255) {
          return false;
        }
      } catch (NumberFormatException e) {
        return false;
      }
      if (item.length() > 1 && item.startsWith("0")) {
        return false;
      }
    }
    return true;
  }

  public boolean isIpv6(String address) {
    boolean hasEllipsis = address.contains("::");

    if (hasEllipsis) {
      if (address.indexOf("::") != address.lastIndexOf("::")) {
        return false;
      }
    }
    // A single colon at either end is invalid; only a double colon may start or end the address.
    if ((address.startsWith(":") && !address.startsWith("::"))
        || (address.endsWith(":") && !address.endsWith("::"))) {
      return false;
    }
    String[] strings = address.split(":");
    int index = 0;
    if (hasEllipsis) {
      // String.split drops trailing empty strings but keeps leading ones, so 1:: splits to [1] and
      // gets one empty piece added, while ::1 splits to ["", "", 1] and loses one. Each position
      // where groups were elided then holds exactly one empty piece.
      List<String> aux = new ArrayList<>(Arrays.asList(strings));
      if (address.endsWith("::")) {
        aux.add("");
      } else if (address.startsWith("::") && !aux.isEmpty()) {
        aux.remove(0);
      }
      strings = aux.toArray(new String[aux.size()]);
    }
    if (strings.length > 8) {
      return false;
    }
    int numberOfPeaces = 0;
    boolean doubleColonFound = false;
    while (index < strings.length) {
      String value = strings[index];
      // The empty piece stands for the elided groups and counts as one; two empty pieces in a row
      // are rejected.
      if (value.length() == 0) {
        if (doubleColonFound) {
          return false;
        }
        doubleColonFound = true;
        numberOfPeaces++;
        index++;
        continue;
      }
      if (index == strings.length - 1 && value.contains(".")) {
        if (isIpv4(value)) {
          numberOfPeaces += 2;
          doubleColonFound = false;
          index++;
          continue;
        }
        return false;
      }
      if (value.length() > 4) {
        return false;
      }
      try {
        int d = Integer.parseInt(value, 16);
        if (d < 0 || d > 0xFFFF) {
          return false;
        }
      } catch (NumberFormatException e) {
        return false;
      }
      numberOfPeaces++;
      doubleColonFound = false;
      index++;
    }
    // Without :: exactly eight pieces are needed, so 1:2:3 fails; with it fewer are allowed, and
    // :: alone counts as one piece and passes.
    return numberOfPeaces <= 8 && (numberOfPeaces >= 8 || hasEllipsis);
  }

  public boolean isIpAddress(String string) {
    return isIpv4(string) || isIpv6(string);
  }
}
