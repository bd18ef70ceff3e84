/*
 * Wraps one text message, set by the constructor and read through the public field.
 */
package com.belderix.android.netWork.beans;

public class EventBusBean {
    public String message;

    public EventBusBean(String message) { this.message = message; }
}
