/*
 * List of recommended articles whose entries take all their fields from IArtical.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public class CirclesMyCirclesRecommendArticals {
    public String status;
    public String message;
    public List<ContentBean> content;

    public static class ContentBean extends IArtical {
    }
}
