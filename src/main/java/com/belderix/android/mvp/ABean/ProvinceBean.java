/*
 * Public-field value with a constructor that fills all four fields. toString returns name alone,
 * so printing the object shows just its name, or null when name is null.
 */
package com.belderix.android.mvp.ABean;

public class ProvinceBean {
    public long id;
    public String name;
    public String description;
    public String others;

    public ProvinceBean(long id, String name, String description, String others) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.others = others;
    }

    @Override
    public String toString() { return name; }
}
