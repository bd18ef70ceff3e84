/*
 * Extends CommonBean with a titles list; each TitlesBean pairs a title string with an int number.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public class HotVideoSearchBean extends CommonBean {

    public List<TitlesBean> titles;

    public static class TitlesBean {
        public String title;
        public int number;
    }
}
