/*
 * Plain data holder with public mutable fields defaulting to zero or empty strings, and no
 * behaviour.
 */
package com.tencent.wns.data;

public class CommonInfo {
    public long endTime = 0;
    public int flag = 0;
    public String name = "";
    public long startTime = 0;
    public int type = 0;
    public String value = "";
    public int level = 0;
}
