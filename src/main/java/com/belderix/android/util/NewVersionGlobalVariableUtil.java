/*
 * Holds app-wide state as public static fields that any class can read or overwrite.
 * resetAllGlobalVariable restores the three flags and the four marker strings to their starting
 * values.
 */
package com.belderix.android.util;

public class NewVersionGlobalVariableUtil {
    public static boolean askUnvalued = false;//未评价是否已经提醒过了
    public static boolean startApp = false;//是否已经第一次启动APP，第一次启动则不弹出页面
    public static boolean checkedDisposalSuggestion = false;//是否查看过处置建议
    public static String caseId = "";//当前在聊天的那个
    public static String doctorId = "";
    public static String doctorHxId = "";

    /**
     * Each marker string starts equal to its own field name, and the reset writes the same
     * literals back, so both places must stay in step when one changes.
     */
    public static String openWeixin = "openWeixin";
    public static String newVersion = "newVersion";

    public static String activityFlag = "activityFlag";
    public static String isRegisterFlag = "isRegisterFlag";

    /**
     * 重置标志位（caseId、doctorId、doctorHxId 不重置）
     */
    public static void resetAllGlobalVariable() {
        askUnvalued = false;//未评价是否已经提醒过了
        startApp = false;//是否已经第一次启动APP，第一次启动则不弹出页面
        checkedDisposalSuggestion = false;//是否查看过处置建议

        activityFlag = "activityFlag";
        isRegisterFlag = "isRegisterFlag";
        openWeixin = "openWeixin";
        newVersion = "newVersion";
    }
}
