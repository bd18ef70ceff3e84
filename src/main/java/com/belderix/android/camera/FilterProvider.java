/*
 * Supplies the fixed set of photo filters offered by the camera through one lazily created
 * instance. Each call to getFilterItems builds a new list of nine FilterItem entries in display
 * order. Each entry pairs a label with a GPUImageFilterTools filter type, and the NORMAL type
 * comes first.
 */
package com.belderix.android.camera;

import com.belderix.android.camera.filter.FilterItem;
import com.belderix.android.camera.util.GPUImageFilterTools;

import java.util.ArrayList;
import java.util.List;

public class FilterProvider {
    private static FilterProvider instance;

    public static FilterProvider getInstance() {
        if (instance == null) {
            synchronized (FilterProvider.class) {
                // The check is repeated inside the lock so two threads racing past the first check
                // still create only one instance.
                if (instance == null) {
                    instance = new FilterProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get the provider.
     */
    private FilterProvider() {
    }

    public List<FilterItem> getFilterItems() {
        // A new list is built on every call, so a caller changing its copy does not affect others.
        // List position is the display order, and index 0 holds the unfiltered NORMAL entry. The
        // third constructor argument is 0 for every entry.
        List<FilterItem> filterItems = new ArrayList<>();
        FilterItem filterItem = new FilterItem("原始", GPUImageFilterTools.FilterType.NORMAL, 0);
        filterItems.add(filterItem);
        filterItem = new FilterItem("lomo", GPUImageFilterTools.FilterType.ACV_LOMO_TWO, 0);
        filterItems.add(filterItem);
        filterItem = new FilterItem("菲林", GPUImageFilterTools.FilterType.ACV_FILM, 0);
        filterItems.add(filterItem);
        filterItem = new FilterItem("复古", GPUImageFilterTools.FilterType.ACV_RETRO, 0);
        filterItems.add(filterItem);
        filterItem = new FilterItem("清新", GPUImageFilterTools.FilterType.ACV_FRESH, 0);
        filterItems.add(filterItem);
        filterItem = new FilterItem("食趣", GPUImageFilterTools.FilterType.ACV_DELICIOUS, 0);
        filterItems.add(filterItem);
        filterItem = new FilterItem("素斋", GPUImageFilterTools.FilterType.ACV_DELICIOUSTWO, 0);
        filterItems.add(filterItem);
        filterItem = new FilterItem("悠长", GPUImageFilterTools.FilterType.ACV_DELICIOUSTHREE, 0);
        filterItems.add(filterItem);
        filterItem = new FilterItem("诱惑", GPUImageFilterTools.FilterType.ACV_DELICIOUSFOUR, 0);
        filterItems.add(filterItem);
        return filterItems;
    }
}
