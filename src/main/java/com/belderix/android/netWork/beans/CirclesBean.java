/*
 * Serializable model of the circle tabs. It holds an all list of groups, each with its child
 * circles, and a joined list, so the whole tree can travel as one Serializable value.
 */
package com.belderix.android.netWork.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Every nested class also implements Serializable; a nested class without it would make
 * serializing the tree fail.
 */
public class CirclesBean implements Serializable {
    public String status;
    public String message;
    public ContentBean content;

    public static class ContentBean implements Serializable {
        public String tab_title;
        public List<AllBean> all;
        public List<JoinedBean> joined;

        public static class AllBean implements Serializable {
            public int id;
            public String title;
            public List<ChildBean> child;

            public static class ChildBean implements Serializable {
                /**
                 * class_id is an int here but a String in JoinedBean, so ids from the two lists
                 * must be converted before they are compared.
                 */
                public int class_id;
                public String class_name;
                public String class_type;
                public String icon;
                public String circle_type_id;
            }
        }

        public static class JoinedBean implements Serializable {
            public String class_id;
            public String class_name;
            public String class_type;
            public String icon;
        }
    }
}
