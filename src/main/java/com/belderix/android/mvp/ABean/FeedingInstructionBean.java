/*
 * Wraps a single list of instruction strings, which stays null until assigned.
 */
package com.belderix.android.mvp.ABean;

import java.util.List;

public class FeedingInstructionBean {
    private List<String> instructions;

    public List<String> getInstructions() { return instructions; }
}
