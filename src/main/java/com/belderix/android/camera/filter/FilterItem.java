package com.belderix.android.camera.filter;

import com.belderix.android.camera.util.GPUImageFilterTools;

// One entry of the filter strip: its label, the filter it applies and the icon shown for it (0
// when the cell renders a preview instead).
public class FilterItem {
    private String name;
    private GPUImageFilterTools.FilterType filterType;
    private int iconId;

    public FilterItem(String name, GPUImageFilterTools.FilterType filterType, int iconId) {
        this.name = name;
        this.filterType = filterType;
        this.iconId = iconId;
    }

    public String getName() {
        return name;
    }

    public GPUImageFilterTools.FilterType getFilterType() {
        return filterType;
    }

    public int getIconId() {
        return iconId;
    }
}
