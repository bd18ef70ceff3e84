/*
 * Delivers a parsed exam report's image and result; network errors arrive through PublicNet.
 */
package com.belderix.android.mvp.ExamReport.view;

import com.belderix.android.util.PublicNet;

public interface ExamReportView extends PublicNet {
    void success(String examImage, String result);
}
