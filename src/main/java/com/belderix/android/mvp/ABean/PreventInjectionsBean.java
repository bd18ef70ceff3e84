/*
 * Models a three-level structure. The top object holds a list of PreventiveInjectionsBean, each of
 * those holds a list of InjectionsBean, and each InjectionsBean holds six strings describing one
 * injection. Only the two nested classes implement Serializable.
 */
package com.belderix.android.mvp.ABean;

import java.io.Serializable;
import java.util.List;

public class PreventInjectionsBean {

    private List<PreventiveInjectionsBean> preventive_injections;

    public List<PreventiveInjectionsBean> getPreventive_injections() {
        return preventive_injections;
    }

    public void setPreventive_injections(List<PreventiveInjectionsBean> preventive_injections) {
        this.preventive_injections = preventive_injections;
    }

    /**
     * Implements Serializable, so a group can be passed where a Serializable is needed. That works
     * only when the list object it holds is itself serializable.
     */
    public static class PreventiveInjectionsBean implements Serializable{

        private List<InjectionsBean> injections;

        public List<InjectionsBean> getInjections() {
            return injections;
        }

        public void setInjections(List<InjectionsBean> injections) {
            this.injections = injections;
        }

        /**
         * One injection's name, the diseases it prevents, notices, introduction, taboos and things
         * to note, all null until set.
         */
        public static class InjectionsBean implements Serializable{

            private String name;
            private String prevent_diseases;
            private String notices;
            private String introduction;
            private String inoculate_taboo;
            private String inoculate_things;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrevent_diseases() {
                return prevent_diseases;
            }

            public void setPrevent_diseases(String prevent_diseases) {
                this.prevent_diseases = prevent_diseases;
            }

            public String getInoculate_things() {
                return inoculate_things;
            }

            public void setInoculate_things(String inoculate_things) {
                this.inoculate_things = inoculate_things;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getNotices() {
                return notices;
            }

            public void setNotices(String notices) {
                this.notices = notices;
            }

            public String getInoculate_taboo() {
                return inoculate_taboo;
            }

            public void setInoculate_taboo(String inoculate_taboo) {
                this.inoculate_taboo = inoculate_taboo;
            }
        }
    }
}
