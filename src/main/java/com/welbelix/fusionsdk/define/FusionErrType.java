/*
 * Maps error type codes to display text; ERR_TYPE_SDK has its own text, and any other code gets an
 * unknown-error text that includes the code.
 */
package com.welbelix.fusionsdk.define;

/**
 * 错误类型
 */
public class FusionErrType {
    public static final int ERR_TYPE_SDK = 1; //渠道SDK返回的错误

    public static String getErrorDesc(int errType) {
        switch (errType) {
            case ERR_TYPE_SDK:
                return "渠道SDK错误";
            default:
                return "未知错误(" + errType + ")";
        }
    }
}
