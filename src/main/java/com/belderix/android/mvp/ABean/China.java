/*
 * Three-level tree of public fields: citylist holds Province entries, each holding Area entries,
 * each holding Street entries. Unset lists stay null.
 */
package com.belderix.android.mvp.ABean;

import java.util.ArrayList;
import java.util.List;

public class China {
    public List<Province> citylist;

    public static class Province {
        public String p;
        public ArrayList<Area> c;

        public static class Area {
            public String n;
            public ArrayList<Street> a;

            public static class Street {
                public String s;
            }
        }
    }
}
