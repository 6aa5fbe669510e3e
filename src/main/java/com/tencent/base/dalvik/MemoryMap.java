/*
 * Reads a Linux maps file such as /proc/self/maps and turns each line into one MemoryMap record. A
 * record holds the region's address range, permission bit flags, file offset, device, inode and
 * path. readMaps opens the file and feeds each line to parseLine, which matches the line against
 * the pattern, converts the hex fields and returns null for lines it cannot read; only parsed
 * records are kept. Callers can then order the list in place with sortByStartAddress, or pick a
 * region by path fragment with findByPathName.
 */
package com.tencent.base.dalvik;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MemoryMap {
    private static final String TAG = "MemoryMap";

    /**
     * Bit flags combined with OR into permissions; Private and Shared sit in high bits, so they
     * never overlap the rwx bits 1, 2 and 4.
     */
    interface Perm {
        int None = 0;
        int Read = 1;
        int Write = 2;
        int Execute = 4;
        int Private = 1 << 28;
        int Shared = 1 << 29;
    }

    /**
     * Package-visible so the comparator in sortByStartAddress can read them directly; parseLine
     * fills both from the hex fields of a line.
     */
    long startAddress = 0;
    long endAddress = 0;
    private int permissions = 0;
    private long offset = 0;
    /**
     * Defaults that hold only until parseLine overwrites every field of a newly built record.
     */
    private String device = "--:--";
    private int inode = 0;
    private String pathName = "";

    /**
     * Linear scan that returns the first entry, in list order, whose path contains pathName as a
     * substring, so a short fragment can match several regions and only the first wins; returns
     * null for a null list or no match.
     */
    public static MemoryMap findByPathName(List<MemoryMap> memoryMaps, String pathName) {
        if (memoryMaps == null) {
            return null;
        }
        for (MemoryMap memoryMap : memoryMaps) {
            if (memoryMap.pathName != null && memoryMap.pathName.contains(pathName)) {
                return memoryMap;
            }
        }
        return null;
    }

    /**
     * Sorts the caller's list in place, ascending by start address; Long.compare avoids the
     * overflow that subtracting two longs and casting to int could cause.
     */
    public static void sortByStartAddress(List<MemoryMap> memoryMaps) {
        if (null == memoryMaps) {
            return;
        }
        Collections.sort(memoryMaps,
                new Comparator<MemoryMap>() {
                    @Override
                    public int compare(MemoryMap lh, MemoryMap rh) {
                        return Long.compare(lh.startAddress, rh.startAddress);
                    }
                }
        );
    }

    public static List<MemoryMap> readSelfMaps() {
        return readMaps("/proc/self/maps");
    }

    /**
     * Same as readSelfMaps but for another process; pid 1234 reads /proc/1234/maps.
     */
    private static List<MemoryMap> readPidMaps(int pid) {
        return readMaps("/proc/" + pid + "/maps");
    }

    /**
     * Never returns null: on any failure, such as a missing file or a read error, the error is
     * logged and the records parsed before the failure are returned, possibly none. Lines that
     * parseLine rejects are dropped after its own warning.
     */
    public static List<MemoryMap> readMaps(String mapsPath) {
        List<MemoryMap> result = new ArrayList<>();
        File file = new File(mapsPath);
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;
        try {
            fis = new FileInputStream(file);
            isr = new InputStreamReader(fis);
            reader = new BufferedReader(isr);
            String line;
            while ((line = reader.readLine()) != null) {
                MemoryMap mm = parseLine(line);
                if (mm != null) {
                    result.add(mm);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "fatal error reading " + file.getAbsolutePath(), e);
        } finally {
            // Closing the outer reader also closes the wrapped InputStreamReader and
            // FileInputStream.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return result;
    }

    // #0 读到 <addr-start>
    // #1 读到 <addr-end>
    // #2 读到 <rwps>
    // #3 读到 offset
    // #4 读到 dev
    // #5 读到 inode
    // #6 读到 pathname
    // like this
    // 7fcf150000-7fcf150000 r-xp 00000000 103:0a 12800       /system/vendor/blackkey/lib/libavcodec-57.so
    private static final Pattern _PROC_SELF_MAPS_PATTERN_ =
            Pattern.compile("([0-9a-zA-Z]+)-([0-9a-zA-Z]+)\\s+([rwxps-]+)\\s+([0-9a-zA-Z]+)\\s+([^\\s]+)[\\s+]([^\\s]+)\\s+(.*)");

    /**
     * Returns null for an empty line, for a line the pattern does not match in full, or for one
     * whose hex fields fail to parse, so readMaps can skip it.
     */
    private static MemoryMap parseLine(String sLine) {
        if (TextUtils.isEmpty(sLine)) {
            return null;
        }
        final Matcher m = _PROC_SELF_MAPS_PATTERN_.matcher(sLine);
        if (!m.matches() || m.groupCount() < 7) {
            Log.w(TAG, "cannot parse line = [" + sLine + "]");
            return null;
        }
        try {
            MemoryMap memoryMap = new MemoryMap();
            memoryMap.startAddress = parseHex(m.group(1));
            memoryMap.endAddress = parseHex(m.group(2));
            memoryMap.permissions = parsePermissions(m.group(3));
            memoryMap.offset = parseHex(m.group(4));
            memoryMap.device = m.group(5);
            memoryMap.inode = (int) parseHex(m.group(6));
            memoryMap.pathName = m.group(7);
            return memoryMap;
        } catch (Exception e) {
            Log.w(TAG, "exception during parsing line = [" + sLine + "]", e);
        }
        return null;
    }

    /**
     * Rejects empty input up front so every failure surfaces as NumberFormatException, which
     * parseLine catches.
     */
    private static long parseHex(String hex) throws NumberFormatException {
        if (TextUtils.isEmpty(hex)) {
            throw new NumberFormatException("Please tell me how to convert EMPTY to a number?");
        }
        return Long.parseLong(hex, 16);
    }

    /**
     * Each flag is set if its letter appears anywhere in the field, so "r-xp" yields
     * Read|Execute|Private = 1|4|(1<<28), and "rw-s" yields Read|Write|Shared; an empty string
     * gives None (0).
     */
    private static int parsePermissions(String sPerms) {
        if (TextUtils.isEmpty(sPerms)) {
            return 0;
        }
        int result = 0;
        if (sPerms.indexOf('r') >= 0) {
            result |= Perm.Read;
        }
        if (sPerms.indexOf('w') >= 0) {
            result |= Perm.Write;
        }
        if (sPerms.indexOf('x') >= 0) {
            result |= Perm.Execute;
        }
        if (sPerms.indexOf('s') >= 0) {
            result |= Perm.Shared;
        }
        if (sPerms.indexOf('p') >= 0) {
            result |= Perm.Private;
        }
        return result;
    }

    public final long getStartAddress() {
        return startAddress;
    }

    public final long getEndAddress() {
        return endAddress;
    }

    private int getPermissions() {
        return permissions;
    }

    private long getOffset() {
        return offset;
    }

    private String getDevice() {
        return device;
    }

    private int getInode() {
        return inode;
    }

    private String getPathName() {
        return pathName;
    }
}
