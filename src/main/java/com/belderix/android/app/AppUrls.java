package com.belderix.android.app;

/**
 * Backend addresses of the old mall's receiving addresses.
 */
public class AppUrls {
    public static final String ADD_RECEIVER_ADDRESS = "https://www.app-service.example/add_receiver_address.php";
    public static final String UPDATE_RECEIVER_ADDRESS = "https://www.app-service.example/update_receiver_address.php";
}
