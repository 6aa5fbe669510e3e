/*
 * Resolves one directory under a StoragePaths root chosen by StorageType and creates it on disk
 * while the object is built. The path is fixed per instance. getFile and createFile place names
 * inside it, and subDir builds a nested StorageDir that creates its own directory the same way.
 * Directory creation failures are logged, not thrown.
 */
package com.tencent.blackkey.storage;

import com.tencent.blackkey.component.logger.L;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.IOException;

import kotlin.NoWhenBranchMatchedException;

/**
 * 存储目录
 */
public final class StorageDir {

    private final String TAG = "Storage";

    private final StoragePaths root;
    private final StorageType type;
    private final String dirName;
    private final String path;

    public StorageDir(StoragePaths root, StorageType type, String dirName) {
        this.root = root;
        this.type = type;
        this.dirName = dirName;


        // EXTERNAL and EXTERNAL_OR_INNER differ only in the argument: the latter passes the data
        // path to getExternalPath where EXTERNAL passes an empty string.
        String rootPath;
        switch (type) {
            case INNER:
                rootPath = root.getDataPath();
                break;
            case EXTERNAL:
                rootPath = root.getExternalPath("");
                break;
            case SDCARD:
                rootPath = root.getSdcardPath();
                break;
            case EXTERNAL_OR_INNER:
                rootPath = root.getExternalPath(root.getDataPath());
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        this.path = PathUtils.appendSeparator(rootPath) + PathUtils.appendSeparator(this.dirName);

        File dirFile = new File(path);
        // A plain file at the path would block mkdirs, so it is removed first.
        if (dirFile.isFile()) {
            dirFile.delete();
            L.Companion.log(TAG, "[init] surprise that is a file and delete");
        }
        if (!dirFile.exists()) {
            boolean mkRet = dirFile.mkdirs();
            L.Companion.log(TAG, "[init] create dir={" + path + "} and "
                    + "result={" + mkRet + "}");
            // The object is still built when mkdirs fails; only the read and write flags are
            // logged.
            if (!mkRet) {
                L.Companion.log(TAG, "[init] canWrite = " + dirFile.canWrite() + " + canRead = " + dirFile.canRead());
            }
        }
    }


    /**
     * Keeps root and type and extends dirName through PathUtils.appendSeparator, so the
     * constructor creates the nested directory too; for example "cache" and "img" give "cache",
     * the helper's separator, then "img".
     */
    public StorageDir subDir(String subDirName) {
        return new StorageDir(root, type, PathUtils.appendSeparator(dirName) + subDirName);
    }


    public String getPath() {
        return path;
    }


    /**
     * 在目录下创建文件，已存在时直接返回
     */
    @NotNull
    public File createFile(@NotNull String encodedEncryptedName) throws IOException {
        // An existing file is returned untouched, and names with path parts get their parent
        // directories made first. A false from createNewFile is only logged, and the File is
        // returned anyway.
        File cacheFile = getFile(encodedEncryptedName);
        if (!cacheFile.exists()) {
            File parentFile = cacheFile.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            boolean result = cacheFile.createNewFile();
            if (!result) {
                L.Companion.log(TAG, "[mkfile] create file{" + encodedEncryptedName + "} fail");
            }
        }
        return cacheFile;
    }

    @NotNull
    public File getDir() {
        return new File(path);
    }

    /**
     * 将文件名和目录合成文件
     */
    @NotNull
    public File getFile(@NotNull String encodedEncryptedName) {
        return new File(path, encodedEncryptedName);
    }
}
