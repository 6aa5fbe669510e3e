/*
 * Value object pairing a file path with an int operation code, with equality, hashing and a text
 * form built over both fields.
 */
package com.tencent.blackkey.media.download;

public class FileOperation {
    public final String filePath;
    public final int operation;

    public FileOperation(String filePath, int operation) {
        this.filePath = filePath;
        this.operation = operation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so an instance of a subclass never equals a
        // FileOperation.
        if (o == null || FileOperation.class != o.getClass()) return false;

        FileOperation that = (FileOperation) o;

        if (operation != that.operation) return false;
        return filePath != null ? filePath.equals(that.filePath) : that.filePath == null;
    }

    @Override
    public int hashCode() {
        // A null path hashes as 0, matching equals, which treats two null paths as equal; e.g.
        // path "a" (hash 97) with operation 1 gives 31*97+1 = 3008.
        int result = filePath != null ? filePath.hashCode() : 0;
        result = 31 * result + operation;
        return result;
    }

    @Override
    public String toString() {
        return "FileOperation{" +
                "filePath='" + filePath + '\'' +
                ", operation=" + operation +
                '}';
    }
}
