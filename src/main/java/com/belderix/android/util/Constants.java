package com.belderix.android.util;

public class Constants {
    // preference key of the photo path waiting to be retouched
    public static final String TEXT = "text";
    public static final int EDIT_PHOTO_REQUEST_CODE = 0x3001;
}
