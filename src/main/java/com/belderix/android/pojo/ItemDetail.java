/*
 * Plain holder of three ints and four strings, all in public fields.
 */
package com.belderix.android.pojo;

public class ItemDetail {
    public int index;
    public String key;
    public int size;
    public String value;
    public String label;
    public int rank;
    public String note;
}
