/*
 * Turns numeric error codes into user-visible text, mostly through a table of Android string
 * resource ids filled once in the static block. lookupMessage tries messageIds first and folds
 * some code ranges onto one representative entry. For negative codes still unresolved it asks the
 * native layer, unless the client mode is 2, and otherwise ends at a generic "operation failed,
 * please try again later" text. getLoginErrorMessage puts configurable native messages for
 * selected codes ahead of that lookup and swaps the generic text for a login-failure one.
 * getMessageOrFallback lets callers keep their own text for codes in loginErrorCodes.
 */
package com.tencent.wns.data;

import android.util.SparseArray;

import app.res.StringIds;
import com.tencent.base.AppContext;
import com.tencent.wns.service.WnsGlobal;
import com.tencent.wns.service.WnsNative;

import java.util.HashSet;
import java.util.Set;

public final class WnsErrorMessages {
    /**
     * Codes for which getMessageOrFallback prefers a caller-supplied non-null message over the
     * table lookup; getLoginErrorMessage uses its own switch instead of this set.
     */
    static final Set<Integer> loginErrorCodes;
    /**
     * SparseArray keys by int; get returns null for an absent code, which getResourceString passes
     * through as null.
     */
    private static SparseArray<Integer> messageIds = new SparseArray<>();
    /**
     * Separate from messageIds, so one code can map to different ids in each; 113 and 128, for
     * example, appear in both tables with different ids.
     */
    private static SparseArray<Integer> extraMessageIds = new SparseArray<>();

    static {
        loginErrorCodes = new HashSet<>();
        loginErrorCodes.add(Integer.valueOf(1941));
        loginErrorCodes.add(Integer.valueOf(1950));
        loginErrorCodes.add(Integer.valueOf(1951));
        loginErrorCodes.add(Integer.valueOf(1952));
        loginErrorCodes.add(Integer.valueOf(1953));
        loginErrorCodes.add(Integer.valueOf(1954));
        // Many codes share one resource id; for example 516, -602 and -620 all map to
        // wns_error_code_10.
        messageIds.put(0, Integer.valueOf(StringIds.wns_error_code_4));
        messageIds.put(-620, Integer.valueOf(StringIds.wns_error_code_10));
        messageIds.put(-621, Integer.valueOf(StringIds.wns_error_code_39));
        messageIds.put(-622, Integer.valueOf(StringIds.wns_error_code_39));
        messageIds.put(516, Integer.valueOf(StringIds.wns_error_code_10));
        messageIds.put(517, Integer.valueOf(StringIds.wns_error_code_40));
        messageIds.put(518, Integer.valueOf(StringIds.wns_error_code_40));
        messageIds.put(-602, Integer.valueOf(StringIds.wns_error_code_10));
        messageIds.put(-606, Integer.valueOf(StringIds.wns_error_code_40));
        messageIds.put(-101, Integer.valueOf(StringIds.wns_error_code_40));
        messageIds.put(526, Integer.valueOf(StringIds.wns_error_code_40));
        messageIds.put(-601, Integer.valueOf(StringIds.wns_error_code_40));
        messageIds.put(528, Integer.valueOf(StringIds.wns_error_code_3));
        messageIds.put(-808, Integer.valueOf(StringIds.wns_error_code_41));
        messageIds.put(1, Integer.valueOf(StringIds.wns_error_code_25));
        messageIds.put(2, Integer.valueOf(StringIds.wns_error_code_35));
        messageIds.put(3, Integer.valueOf(StringIds.wns_error_code_44));
        messageIds.put(4, Integer.valueOf(StringIds.wns_error_code_36));
        messageIds.put(5, Integer.valueOf(StringIds.wns_error_code_37));
        messageIds.put(6, Integer.valueOf(StringIds.wns_error_code_37));
        messageIds.put(7, Integer.valueOf(StringIds.wns_error_code_45));
        messageIds.put(8, Integer.valueOf(StringIds.wns_error_code_42));
        messageIds.put(9, Integer.valueOf(StringIds.wns_error_code_40));
        messageIds.put(10, Integer.valueOf(StringIds.wns_error_code_40));
        messageIds.put(11, Integer.valueOf(StringIds.wns_error_code_40));
        messageIds.put(12, Integer.valueOf(StringIds.wns_error_code_37));
        messageIds.put(14, Integer.valueOf(StringIds.wns_error_code_40));
        messageIds.put(15, Integer.valueOf(StringIds.wns_error_code_27));
        messageIds.put(16, Integer.valueOf(StringIds.wns_error_code_44));
        messageIds.put(18, Integer.valueOf(StringIds.wns_error_code_37));
        messageIds.put(32, Integer.valueOf(StringIds.wns_error_code_33));
        messageIds.put(33, Integer.valueOf(StringIds.wns_error_code_31));
        messageIds.put(40, Integer.valueOf(StringIds.wns_error_code_32));
        messageIds.put(41, Integer.valueOf(StringIds.wns_error_code_29));
        messageIds.put(42, Integer.valueOf(StringIds.wns_error_code_30));
        messageIds.put(43, Integer.valueOf(StringIds.wns_error_code_37));
        messageIds.put(44, Integer.valueOf(StringIds.wns_error_code_37));
        messageIds.put(48, Integer.valueOf(StringIds.wns_error_code_45));
        messageIds.put(113, Integer.valueOf(StringIds.wns_error_code_45));
        messageIds.put(128, Integer.valueOf(StringIds.wns_error_code_45));
        messageIds.put(129, Integer.valueOf(StringIds.wns_error_code_40));
        messageIds.put(154, Integer.valueOf(StringIds.wns_error_code_40));
        messageIds.put(130, Integer.valueOf(StringIds.wns_error_code_37));
        messageIds.put(131, Integer.valueOf(StringIds.wns_error_code_37));
        messageIds.put(132, Integer.valueOf(StringIds.wns_error_code_40));
        messageIds.put(133, Integer.valueOf(StringIds.wns_error_code_40));
        messageIds.put(134, Integer.valueOf(StringIds.wns_error_code_40));
        messageIds.put(160, Integer.valueOf(StringIds.wns_error_code_34));
        messageIds.put(161, Integer.valueOf(StringIds.wns_error_code_34));
        messageIds.put(162, Integer.valueOf(StringIds.wns_error_code_34));
        messageIds.put(163, Integer.valueOf(StringIds.wns_error_code_34));
        extraMessageIds.put(-1000, Integer.valueOf(StringIds.wns_error_code_39));
        extraMessageIds.put(112, Integer.valueOf(StringIds.wns_error_code_46));
        extraMessageIds.put(111, Integer.valueOf(StringIds.wns_error_code_38));
        extraMessageIds.put(113, Integer.valueOf(StringIds.wns_error_code_46));
        extraMessageIds.put(114, Integer.valueOf(StringIds.wns_error_code_43));
        extraMessageIds.put(115, Integer.valueOf(StringIds.wns_error_code_9));
        extraMessageIds.put(116, Integer.valueOf(StringIds.wns_error_code_46));
        extraMessageIds.put(117, Integer.valueOf(StringIds.wns_error_code_46));
        extraMessageIds.put(118, Integer.valueOf(StringIds.wns_error_code_13));
        extraMessageIds.put(119, Integer.valueOf(StringIds.wns_error_code_46));
        extraMessageIds.put(120, Integer.valueOf(StringIds.wns_error_code_19));
        extraMessageIds.put(121, Integer.valueOf(StringIds.wns_error_code_46));
        extraMessageIds.put(122, Integer.valueOf(StringIds.wns_error_code_46));
        extraMessageIds.put(123, Integer.valueOf(StringIds.wns_error_code_40));
        extraMessageIds.put(124, Integer.valueOf(StringIds.wns_error_code_40));
        extraMessageIds.put(125, Integer.valueOf(StringIds.wns_error_code_40));
        extraMessageIds.put(126, Integer.valueOf(StringIds.wns_error_code_24));
        extraMessageIds.put(127, Integer.valueOf(StringIds.wns_error_code_5));
        extraMessageIds.put(128, Integer.valueOf(StringIds.wns_error_code_22));
        extraMessageIds.put(130, Integer.valueOf(StringIds.wns_error_code_6));
        extraMessageIds.put(131, Integer.valueOf(StringIds.wns_error_code_7));
        extraMessageIds.put(132, Integer.valueOf(StringIds.wns_error_code_8));
        extraMessageIds.put(133, Integer.valueOf(StringIds.wns_error_code_1));
        extraMessageIds.put(134, Integer.valueOf(StringIds.wns_error_code_23));
        extraMessageIds.put(135, Integer.valueOf(StringIds.wns_error_code_47));
        extraMessageIds.put(136, Integer.valueOf(StringIds.wns_error_code_46));
        extraMessageIds.put(137, Integer.valueOf(StringIds.wns_error_code_21));
        extraMessageIds.put(138, Integer.valueOf(StringIds.wns_error_code_14));
        extraMessageIds.put(139, Integer.valueOf(StringIds.wns_error_code_2));
        extraMessageIds.put(140, Integer.valueOf(StringIds.wns_error_code_21));
        extraMessageIds.put(200, Integer.valueOf(StringIds.wns_error_code_46));
        extraMessageIds.put(-14408, Integer.valueOf(StringIds.wns_error_code_18));
        // These keys do not appear earlier in messageIds, so adding them after extraMessageIds
        // changes no existing entry.
        messageIds.put(256, Integer.valueOf(StringIds.wns_error_code_40));
        messageIds.put(263, Integer.valueOf(StringIds.wns_error_code_40));
        messageIds.put(264, Integer.valueOf(StringIds.wns_error_code_37));
        messageIds.put(272, Integer.valueOf(StringIds.wns_error_code_26));
        messageIds.put(1907, Integer.valueOf(StringIds.wns_error_code_28));
        // 4001, 4011, 4021 and 4031 also serve as the representative entries for the ranges in
        // lookupMessage.
        messageIds.put(4001, Integer.valueOf(StringIds.wns_error_code_17));
        messageIds.put(4011, Integer.valueOf(StringIds.wns_error_code_20));
        messageIds.put(4021, Integer.valueOf(StringIds.wns_error_code_15));
        messageIds.put(4031, Integer.valueOf(StringIds.wns_error_code_16));
        messageIds.put(585, Integer.valueOf(StringIds.wns_error_code_12));
    }

    public static String getMessageOrFallback(int errorCode, String fallback) {
        // Returns fallback only when it is non-null and errorCode is in loginErrorCodes; (1950,
        // "x") gives "x", while (1950, null) or (100, "x") go through getErrorMessage.
        return (fallback == null || !loginErrorCodes.contains(Integer.valueOf(errorCode))) ? getErrorMessage(errorCode) : fallback;
    }

    public static String getErrorMessage(int errorCode) {
        return lookupMessage(errorCode);
    }

    public static String getLoginErrorMessage(int errorCode) {
        String message = null;
        // Codes 1941, 1950–1953 and 585 read the native config entry ReLoginMsg, and 584 reads
        // ExpireTimeMsg; a null from native becomes the login-failure text ("login failed, please
        // try again later").
        switch (errorCode) {
            case 1941:
            case 1950:
            case 1951:
            case 1952:
            case 1953:
                message = WnsNative.nativeGetConfigErrorMessage("ReLoginMsg");
                if (message == null) {
                    message = "登录失败，请稍后重试";
                    break;
                }
                break;
            case 584:
                message = WnsNative.nativeGetConfigErrorMessage("ExpireTimeMsg");
                if (message == null) {
                    message = "登录失败，请稍后重试";
                    break;
                }
                break;
            case 585:
                message = WnsNative.nativeGetConfigErrorMessage("ReLoginMsg");
                if (message == null) {
                    message = "登录失败，请稍后重试";
                    break;
                }
                break;
        }
        // Codes with no switch case use the normal lookup; 1954 is in loginErrorCodes but has no
        // case here.
        if (message == null) {
            message = getErrorMessage(errorCode);
        }
        // getErrorMessage never returns null, so equals is always called on a real string. The
        // generic text is rewritten to the login-failure wording, so this method never returns the
        // generic text.
        return message.equals("操作失败，请稍后重试") ? "登录失败，请稍后重试" : message;
    }

    private static String lookupMessage(int errorCode) {
        String message = null;
        if (messageIds != null) {
            // A direct table hit is taken first; the range checks below may replace it, even for a
            // code that has its own entry.
            message = getResourceString(messageIds.get(errorCode));
            // Whole code ranges share the message of their first code
            if (errorCode < 2400 || errorCode >= 2499) {
                if (errorCode >= 4001 && errorCode <= 4010) {
                    message = getResourceString(messageIds.get(4001));
                } else if (errorCode >= 4011 && errorCode <= 4020) {
                    message = getResourceString(messageIds.get(4011));
                } else if (errorCode >= 4021 && errorCode <= 4030) {
                    message = getResourceString(messageIds.get(4021));
                } else if (errorCode >= 4031 && errorCode <= 4040) {
                    message = getResourceString(messageIds.get(4031));
                }
            } else {
                // messageIds has no 2400 entry, so a code such as 2450 gets null here; being
                // positive, it skips the native step and ends at the generic text.
                message = getResourceString(messageIds.get(2400));
            }
        }
        // Only negative codes still unresolved reach the native layer, and only when the client's
        // mode is not 2; for example, -9999 with no table entry asks nativeGetErrorMsg.
        if (message == null && errorCode < 0 && WnsGlobal.getClient().getMode() != 2) {
            message = WnsNative.nativeGetErrorMsg(errorCode);
        }
        // Never returns null: anything still unresolved becomes the generic operation-failed text.
        return message == null ? "操作失败，请稍后重试" : message;
    }

    public static String getResourceString(Integer id) {
        // Resolves through the application Context; a null id from a table miss returns null, so
        // callers can try other sources.
        return id == null ? null : AppContext.getContext().getString(id.intValue());
    }
}
