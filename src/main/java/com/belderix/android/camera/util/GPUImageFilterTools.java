package com.belderix.android.camera.util;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

// Builds the photo filters of the editor. Each look is a small chain of plain GPUImage filters.
public class GPUImageFilterTools {

    public enum FilterType {
        NORMAL, ACV_LOMO_TWO, ACV_FILM, ACV_RETRO, ACV_FRESH,
        ACV_DELICIOUS, ACV_DELICIOUSTWO, ACV_DELICIOUSTHREE, ACV_DELICIOUSFOUR
    }

    private GPUImageFilterTools() {
    }

    public static GPUImageFilter createFilter(Context context, FilterType type) {
        if (type == null) {
            return new GPUImageFilter();
        }
        switch (type) {
            case ACV_LOMO_TWO:
                // strong contrast with dark corners
                return group(new GPUImageContrastFilter(1.4f), new GPUImageSaturationFilter(1.2f),
                        new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0.3f, 0.75f));
            case ACV_FILM:
                // muted colours, soft contrast
                return group(new GPUImageSaturationFilter(0.7f), new GPUImageContrastFilter(1.1f),
                        new GPUImageGammaFilter(1.1f));
            case ACV_RETRO:
                return group(new GPUImageSepiaFilter(0.8f), new GPUImageContrastFilter(1.1f));
            case ACV_FRESH:
                // brighter and slightly cool
                return group(new GPUImageBrightnessFilter(0.06f), new GPUImageWhiteBalanceFilter(4600f, 0f));
            case ACV_DELICIOUS:
                // warm and saturated, for food
                return group(new GPUImageWhiteBalanceFilter(5800f, 0f), new GPUImageSaturationFilter(1.3f));
            case ACV_DELICIOUSTWO:
                return group(new GPUImageExposureFilter(0.15f), new GPUImageSaturationFilter(0.85f));
            case ACV_DELICIOUSTHREE:
                return group(new GPUImageRGBFilter(1.08f, 1.0f, 0.9f), new GPUImageContrastFilter(1.15f));
            case ACV_DELICIOUSFOUR:
                return group(new GPUImageRGBFilter(1.12f, 0.98f, 0.95f), new GPUImageSaturationFilter(1.4f),
                        new GPUImageContrastFilter(1.2f));
            case NORMAL:
            default:
                return new GPUImageFilter();
        }
    }

    private static GPUImageFilter group(GPUImageFilter... filters) {
        GPUImageFilterGroup group = new GPUImageFilterGroup();
        for (GPUImageFilter filter : filters) {
            group.addFilter(filter);
        }
        return group;
    }
}
