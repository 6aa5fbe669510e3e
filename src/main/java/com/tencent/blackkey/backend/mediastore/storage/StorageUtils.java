/*
 * Discovers the device's mounted storage volumes and lists their paths with the primary external
 * storage first. getVolumes gathers volumes through StorageManager, using reflection below API 24
 * and getStorageVolumes from 24. It adds vold mount points from /proc/mounts and vold.fstab when
 * they outnumber what was found, and falls back to the external storage directory when nothing was
 * found. It then drops volumes without capacity or not mounted, and on API 19+ with several
 * volumes may reassign which one counts as inner storage by test-writing a file. getVolumePaths
 * sorts that set with VolumePathComparator and returns the paths; all members are static and share
 * no state.
 */
package com.tencent.blackkey.backend.mediastore.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.component.storage.system.StorageVolume;


import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

public class StorageUtils {
    /**
     * Returns an empty list, never null, when no volume survives; the set is rebuilt on every
     * call, so each call repeats the reflection, the file reads and possibly the write probes.
     */
    public static List<String> getVolumePaths(Context context) {
        // A trailing slash is removed, so the comparator treats a volume as primary when its path
        // matches without a trailing "/" (case-insensitive).
        String pathNoSlash = removeTrailingSlash(Environment.getExternalStorageDirectory().getAbsolutePath());
        List<String> pathList = new ArrayList<>(0);
        List<StorageVolume> volumeList = sortVolumes(getVolumes(context), pathNoSlash);
        if (!(volumeList == null || volumeList.isEmpty())) {
            for (StorageVolume vol : volumeList) {
                pathList.add(vol.getPath());
            }
        }
        return pathList;
    }

    /**
     * Puts the volume whose path equals primaryPath, ignoring case, before all others, then orders
     * the rest by descending String.hashCode of their paths, which gives a fixed but not
     * alphabetical order. Example: comparing the primary path with any other path returns -1
     * whatever their hashes are.
     */
    static class VolumePathComparator implements Comparator<StorageVolume> {
        private boolean hasPrimary;
        private String primaryPath;

        public VolumePathComparator(String primaryPath) {
            this.primaryPath = primaryPath;
            // A null or empty primary path disables the primary check, leaving only the hash
            // ordering.
            this.hasPrimary = !TextUtils.isEmpty(this.primaryPath);
        }

        @Override
        public int compare(StorageVolume path1, StorageVolume path2) {
            String vol1 = path1.getPath();
            String vol2 = path2.getPath();
            if (this.hasPrimary) {
                boolean vol1IsPriary = vol1.equalsIgnoreCase(this.primaryPath);
                boolean vol2IsPriary = vol2.equalsIgnoreCase(this.primaryPath);
                // Two matches count as equal, so the comparator stays consistent when two volumes
                // differ only in the case of the primary path.
                if (vol1IsPriary && vol2IsPriary) {
                    return 0;
                }
                if (vol1IsPriary) {
                    return -1;
                }
                if (vol2IsPriary) {
                    return 1;
                }
            }
            // Equal hashes return 0 even for different paths; because Collections.sort is stable,
            // such pairs keep their set iteration order.
            if (vol1.hashCode() > vol2.hashCode()) {
                return -1;
            }
            if (vol1.hashCode() < vol2.hashCode()) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * Copies the volumes with a non-empty path into a new list and sorts it; a null set yields an
     * empty list, not null, and the input set is left unchanged.
     */
    public static ArrayList<StorageVolume> sortVolumes(HashSet<StorageVolume> volumes, String primaryPath) {
        ArrayList<StorageVolume> list = new ArrayList();
        if (volumes != null) {
            Iterator<StorageVolume> iterator = volumes.iterator();
            while (iterator.hasNext()) {
                StorageVolume vol = iterator.next();
                if (!TextUtils.isEmpty(vol.getPath())) {
                    list.add(vol);
                }
            }
        }
        Collections.sort(list, new VolumePathComparator(primaryPath));
        return list;
    }

    /**
     * Strips only one slash, so "/sdcard//" becomes "/sdcard/"; null and empty input come back as
     * they are.
     */
    public static String removeTrailingSlash(String path) {
        if (!TextUtils.isEmpty(path) && path.endsWith("/")) {
            return path.substring(0, path.length() - "/".length());
        }
        return path;
    }

    /**
     * Capacity is block size times block count, widened to long before multiplying so large cards
     * do not overflow int; returns -1 for an empty path or whenever StatFs throws.
     */
    public static long getTotalBytes(String path) {
        try {
            if (TextUtils.isEmpty(path)) {
                return -1;
            }
            StatFs stat = new StatFs(path);
            return (long) stat.getBlockSize() * stat.getBlockCount();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Null and empty input come back unchanged; otherwise the result ends in exactly one added or
     * existing slash.
     */
    public static String addTrailingSlash(String path) {
        if (TextUtils.isEmpty(path) || path.endsWith("/")) {
            return path;
        }
        return path + "/";
    }

    /**
     * Builds the set in stages; an Exception or Error in the StorageManager stage is logged, and
     * the later stages still run on whatever was added so far. Duplicates collapse by
     * StorageVolume's equals and hashCode.
     */
    public static HashSet<StorageVolume> getVolumes(Context context) {
        HashSet<StorageVolume> paths = new HashSet();
        try {
            if (Build.VERSION.SDK_INT >= 14) {
                // "storage" is the StorageManager service name; if either reflective lookup fails,
                // getMethod throws into the catch below, and this whole stage is skipped.
                StorageManager storageManager = (StorageManager) context.getSystemService("storage");
                if (storageManager != null) {
                    Method mMethodGetPaths = storageManager.getClass().getMethod("getVolumeList");
                    Method mMethodGetVolumeState = storageManager.getClass().getMethod("getVolumeState", new Class[]{String.class});
                    L.i("StorageUtils", "StorageVolume From Android API SDK_INT : " + Build.VERSION.SDK_INT);
                    // Below API 24 the volume list comes from the reflective getVolumeList; from
                    // 24 it comes from the public getStorageVolumes. Both branches filter through
                    // getVolumeState in addIfMounted.
                    if (mMethodGetVolumeState == null || Build.VERSION.SDK_INT < 24) {
                        if (!(mMethodGetPaths == null || mMethodGetVolumeState == null)) {
                            Object[] result = (Object[]) mMethodGetPaths.invoke(storageManager, new Object[0]);
                            if (result != null) {
                                L.i("StorageUtils", "volumeList length: " + result.length);
                                for (Object obj : result) {
                                    // The local volume is built from the element's toString text.
                                    StorageVolume volume = new StorageVolume(obj.toString());
                                    addIfMounted(paths, volume, storageManager, mMethodGetVolumeState);
                                }
                            }
                        }
                    } else if (Build.VERSION.SDK_INT >= 24) {
                        List<android.os.storage.StorageVolume> mStorageVolumeList = storageManager.getStorageVolumes();
                        for (int i = 0; mStorageVolumeList != null && i < mStorageVolumeList.size(); i++) {
                            // toLocalVolume can return null, which addIfMounted ignores.
                            StorageVolume volume = toLocalVolume(mStorageVolumeList.get(i));
                            addIfMounted(paths, volume, storageManager, mMethodGetVolumeState);
                        }
                    }
                }
            }
        } catch (Exception e) {
            L.e("StorageUtils", e);
        } catch (Error error) {
            L.e("StorageUtils", error);
        }
        L.i("StorageUtils", "StorageVolume Size Form Reflect: " + paths.size());
        // Mount points from system files are merged only when they outnumber the volumes found so
        // far. Paths already present are removed first, so only new ones are added. Example:
        // reflection found /storage/sdcard0 and vold lists sdcard0 and sdcard1, so only sdcard1 is
        // added, as a removable volume.
        HashMap<String, StorageVolume> map = buildVolumeMap(getVoldMountPoints());
        if (map.size() > paths.size()) {
            for (StorageVolume vol : paths) {
                if (map.containsKey(vol.getPath())) {
                    map.remove(vol.getPath());
                }
            }
            Iterator<StorageVolume> iterator = map.values().iterator();
            while (iterator.hasNext()) {
                StorageVolume vol = iterator.next();
                paths.add(vol);
                L.i("StorageUtils", "StorageVolume From System File: " + vol.toString());
            }
        }
        // Last resort: the external storage directory, marked primary and not removable, with its
        // current state.
        if (paths.size() == 0) {
            File file = Environment.getExternalStorageDirectory();
            StorageVolume volumeFirst = new StorageVolume(file.getPath(), true, false, Environment.getExternalStorageState());
            paths.add(volumeFirst);
            L.i("StorageUtils", "StorageVolume From Android API: " + volumeFirst.toString());
        }
        // Filtering runs after the fallback, so the result can still be empty, for instance when
        // the fallback volume is not mounted.
        filterAvailable(paths);
        // Writability reassignment needs at least two volumes and API 19 or above.
        if (paths.size() > 1 && Build.VERSION.SDK_INT >= 19) {
            chooseInnerSdCard(paths);
        }
        return paths;
    }

    // Vold mount points from /proc/mounts that are also declared in vold.fstab.
    private static ArrayList<String> getVoldMountPoints() {
        String line;
        ArrayList<String> vold_arrayList = new ArrayList(10);
        ArrayList<String> fstab_arrayList = new ArrayList(5);
        try {
            File file = new File("/proc/mounts");
            if (file.exists()) {
                Scanner scanner = new Scanner(file);
                try {
                    while (scanner.hasNext()) {
                        line = scanner.nextLine();
                        // Only block devices under vold count; the second space-separated field of
                        // a mounts line is its mount point.
                        if (line.startsWith("/dev/block/vold/")) {
                            String[] lines = line.split(" ");
                            if (lines != null) {
                                vold_arrayList.add(lines[1]);
                            }
                        }
                    }
                } finally {
                    scanner.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            File fileFstab = new File("/system/etc/vold.fstab");
            if (fileFstab.exists()) {
                Scanner scanner = new Scanner(fileFstab);
                try {
                    while (scanner.hasNext()) {
                        line = scanner.nextLine();
                        // In a dev_mount line the third field is the mount path; anything from the
                        // first colon on is cut off.
                        if (line.startsWith("dev_mount")) {
                            String[] lines = line.split(" ");
                            String path = lines[2];
                            if (path.contains(":")) {
                                path = path.substring(0, path.indexOf(":"));
                            }
                            fstab_arrayList.add(path);
                        }
                    }
                } finally {
                    scanner.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removing by index and stepping back keeps the element shifted into slot i from being
        // skipped. A missing or unreadable fstab leaves its list empty, so every vold entry is
        // then dropped.
        for (int i = 0; i < vold_arrayList.size(); i++) {
            String mount = vold_arrayList.get(i);
            if (!fstab_arrayList.contains(mount)) {
                vold_arrayList.remove(i);
                i--;
            }
        }
        return vold_arrayList;
    }

    /**
     * The first mount point becomes the primary, non-removable volume and each later one a
     * removable volume; all are marked mounted without checking, and a repeated path overwrites
     * the earlier entry.
     */
    private static HashMap<String, StorageVolume> buildVolumeMap(ArrayList<String> volumes) {
        HashMap<String, StorageVolume> map = new HashMap();
        if (!(volumes == null || volumes.isEmpty())) {
            map.put(volumes.get(0), new StorageVolume(volumes.get(0), true, false, "mounted"));
            for (int i = 1; i < volumes.size(); i++) {
                map.put(volumes.get(i), new StorageVolume(volumes.get(i), false, true, "mounted"));
            }
        }
        return map;
    }

    /**
     * Removes volumes whose capacity is not positive, including the -1 that getTotalBytes returns
     * on failure, and those with a non-null state other than mounted, ignoring case; a null state
     * is kept. Removal goes through the iterator so the set can change while it is being walked.
     */
    private static void filterAvailable(HashSet<StorageVolume> availableVolumes) {
        if (availableVolumes != null) {
            Iterator<StorageVolume> iterator = availableVolumes.iterator();
            while (iterator != null && iterator.hasNext()) {
                StorageVolume vol = iterator.next();
                if (getTotalBytes(vol.getPath()) <= 0 || !(vol.getState() == null || vol.getState().equalsIgnoreCase("mounted"))) {
                    iterator.remove();
                }
            }
        }
    }

    // Probes writability by creating a temporary file under the music folder.
    private static boolean isWritable(String path) {
        // Result is true if the test folder had to be created, or if the test file could be
        // created. A test file left over from before is not recreated, so the result then depends
        // only on whether the folder was new. The test file is deleted in finally when present,
        // but created folders stay.
        boolean isCreated = false;
        String test_path = addTrailingSlash(path) + "qqmusic/song/";
        String test_file = addTrailingSlash(path) + "qqmusic/song/writableTest.temp";
        File file = new File(test_path);
        File file2 = new File(test_file);
        try {
            if (!file.exists() && file.mkdirs() && file.exists()) {
                isCreated = true;
            }
            if (file.exists() && !file2.exists()) {
                isCreated = file2.createNewFile() && file2.exists();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (file2.exists()) {
                file2.delete();
            }
        }
        return isCreated;
    }

    // Marks exactly one writable volume as the inner (non-removable) card when the detected one is not writable.
    private static void chooseInnerSdCard(HashSet<StorageVolume> volumes) {
        // Probes each non-removable volume. needReset ends up holding the result for the last such
        // volume in iteration order, and innerSdCardPath holds its path. With no non-removable
        // volume, needReset stays true and nothing is changed.
        String innerSdCardPath = "";
        boolean needReset = true;
        for (StorageVolume volume : volumes) {
            if (!volume.isRemovable()) {
                needReset = isWritable(volume.getPath());
                innerSdCardPath = volume.getPath();
                L.i("StorageUtils", "innerSdCard:" + volume.getPath() + " writable: " + needReset);
            }
        }
        // When the detected inner card is not writable, the first writable volume in iteration
        // order becomes non-removable and every other volume, including the old inner one, is set
        // removable. After the first hit needReset is false, so later volumes are not probed.
        if (!needReset) {
            needReset = true;
            Iterator<StorageVolume> iterator = volumes.iterator();
            while (iterator != null && iterator.hasNext()) {
                StorageVolume volume = iterator.next();
                if (!needReset || !isWritable(volume.getPath())) {
                    volume.setRemovable(true);
                    L.i("StorageUtils", "outer path: " + volume.getPath());
                } else {
                    volume.setRemovable(false);
                    needReset = false;
                    L.i("StorageUtils", "inner path: " + volume.getPath());
                }
            }
            // No volume was writable, so the path recorded in the first loop is restored as
            // non-removable. The first-element fallback runs only when no path was recorded.
            if (needReset) {
                L.i("StorageUtils", "need to reset inner sdcard!!");
                if (!"".equals(innerSdCardPath)) {
                    iterator = volumes.iterator();
                    while (iterator.hasNext()) {
                        StorageVolume volume = iterator.next();
                        if (volume.getPath().equals(innerSdCardPath)) {
                            volume.setRemovable(false);
                            return;
                        }
                    }
                    return;
                }
                Iterator<StorageVolume> firstIterator = volumes.iterator();
                if (firstIterator.hasNext()) {
                    firstIterator.next().setRemovable(false);
                }
            }
        }
    }

    /**
     * Adds the volume only when getVolumeState, called with its path stripped of a trailing slash,
     * returns exactly "mounted", case-sensitive unlike filterAvailable. A null volume is ignored,
     * and an invocation failure is logged and the volume dropped.
     */
    private static void addIfMounted(HashSet<StorageVolume> volumes, StorageVolume volume, StorageManager storageManager, Method mMethodGetVolumeState) {
        if (volume == null) {
            return;
        }
        try {
            String state = (String) mMethodGetVolumeState.invoke(storageManager, new Object[]{removeTrailingSlash(volume.getPath())});
            if (state != null && state.equals("mounted")) {
                volume.setState(state);
                volumes.add(volume);
                L.i("StorageUtils", "StorageVolume From Reflect: " + volume.toString());
            }
        } catch (Exception e) {
            L.i("StorageUtils", "StorageVolume addvolumeList error: " + e.getMessage());
        }
    }

    /**
     * State is read through the public API, while path, primary and removable flags are read
     * reflectively. Each failed lookup is logged and leaves null or false in place, so a volume
     * may get a null path, which filterAvailable removes because getTotalBytes returns -1 for it.
     * Returns null only if an exception escapes the inner handlers.
     */
    private static StorageVolume toLocalVolume(android.os.storage.StorageVolume systemVolume) {
        StorageVolume volume = null;
        try {
            String volumeState = systemVolume.getState();
            String pathStr = null;
            boolean isPrimary = false;
            boolean isRemovable = false;
            try {
                pathStr = (String) systemVolume.getClass().getMethod("getPath", new Class[0]).invoke(systemVolume, new Object[0]);
            } catch (Exception e) {
                L.i("StorageUtils", "StorageVolume coverToLocalVolume error: " + e.getMessage());
            }
            try {
                isPrimary = ((Boolean) systemVolume.getClass().getMethod("isPrimary", new Class[0]).invoke(systemVolume, new Object[0])).booleanValue();
            } catch (Exception e) {
                L.i("StorageUtils", "StorageVolume coverToLocalVolume error: " + e.getMessage());
            }
            try {
                isRemovable = ((Boolean) systemVolume.getClass().getMethod("isRemovable", new Class[0]).invoke(systemVolume, new Object[0])).booleanValue();
            } catch (Exception e) {
                L.i("StorageUtils", "StorageVolume coverToLocalVolume error: " + e.getMessage());
            }
            volume = new StorageVolume(pathStr, isPrimary, isRemovable, volumeState);
        } catch (Exception e) {
            L.i("StorageUtils", "StorageVolume coverToLocalVolume 2 error: " + e.getMessage());
        }
        return volume;
    }
}
