/*
 * Immutable pair of a file path and an operation code. Its equals, hashCode and toString are based
 * on both values, so equal pairs match in sets and maps.
 */
package com.tencent.blackkey.media.player;

public class FileOperation {
    /**
     * The codes are distinct single bits, so OP_UPLOAD | OP_CAN_DELETE gives 3 and each flag can
     * still be tested with &.
     */
    public static final int OP_CAN_DELETE = 1;
    public static final int OP_UPLOAD = 2;
    public static final int OP_MUST_DELETE = 4;


    public final String filePath;
    public final int operation;

    public FileOperation(String filePath, int operation) {
        this.filePath = filePath;
        this.operation = operation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FileOperation that = (FileOperation) o;

        if (operation != that.operation) return false;
        // Path comparison is null-safe: two null paths count as equal.
        return filePath != null ? filePath.equals(that.filePath) : that.filePath == null;
    }

    @Override
    public int hashCode() {
        // A null path contributes 0, e.g. a null path with OP_UPLOAD hashes to 31*0+2 = 2.
        int result = filePath != null ? filePath.hashCode() : 0;
        result = 31 * result + operation;
        return result;
    }

    @Override
    public String
    toString() {
        return "FileOperation{" +
                "filePath='" + filePath + '\'' +
                ", operation=" + operation +
                '}';
    }
}
