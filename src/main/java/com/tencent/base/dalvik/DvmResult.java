/*
 * Maps the integer codes of a LinearAlloc operation to named results, each carrying its code and a
 * readable message. Callers pass a raw code to fromError and read getError or getMessage from the
 * constant it returns. Codes that no constant declares map to UNKNOWN.
 */
package com.tencent.base.dalvik;

public final class DvmResult {
    public enum LinearAllocResult {
        FAIL_NO_NATIVE_LIB(
                -999,
                "cannot load the native library"),
        SUCCESS(
                0,
                "success"
        ),
        SUCCESS_NO_NEED(
                -1,
                "LinearAlloc size isn't less than yours"
        ),
        FAIL_READING_SELF_MMAP(
                -2,
                "fail to read self mmap"
        ),
        FAIL_FIND_HEAP_OR_LINEAR_ALLOC(
                -3,
                "cannot find heap or LinearAlloc"
        ),
        FAIL_NO_LIBDVM(
                1,
                "cannot find libdvm.so"
        ),
        FAIL_NO_GDVM(
                2,
                "cannot find gDvm"
        ),
        FAIL_NO_LIBCUTILS(
                3,
                "cannot find libcutils.so"
        ),
        FAIL_NO_ASHMEM_CREATE(
                4,
                "cannot find ASHMEM_CREATE func"
        ),
        FAIL_INVALID_PARAM(
                5,
                "invalid param"
        ),
        FAIL_NO_LINEARALLOC_IN_HEAP(
                6,
                "cannot find LinearAlloc in Heap"
        ),
        FAIL_CANNOT_REMAP(
                7,
                "cannot remap the old buffer"
        ),
        /**
         * Shares code 8 with FAIL_CANNOT_MMAP. Because fromError scans in declaration order, code
         * 8 always resolves to this constant and never to FAIL_CANNOT_MMAP.
         */
        FAIL_CANNOT_ASHMEM_CREATE(
                8,
                "cannot create new ashmem region"
        ),
        FAIL_CANNOT_MMAP(
                8,
                "cannot create new mmap"
        ),
        /**
         * Integer.MIN_VALUE keeps it apart from every other code, and fromError also returns it
         * directly when no constant matches.
         */
        UNKNOWN(Integer.MIN_VALUE, "unknown result");

        int mError;
        String mMessage;

        LinearAllocResult(int mError, String mMessage) {
            this.mError = mError;
            this.mMessage = mMessage;
        }

        public final int getError() {
            return mError;
        }

        public final String getMessage() {
            return mMessage;
        }

        /**
         * Does a linear scan over values() and returns the first constant whose code equals error;
         * for example, -2 yields FAIL_READING_SELF_MMAP and 42 yields UNKNOWN.
         */
        public static LinearAllocResult fromError(int error) {
            LinearAllocResult[] constants = values();
            for (LinearAllocResult result : constants) {
                if (result.getError() == error) {
                    return result;
                }
            }
            return UNKNOWN;
        }
    }
}
