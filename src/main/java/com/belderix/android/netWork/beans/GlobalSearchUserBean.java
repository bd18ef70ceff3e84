/*
 * A user hit in global search with id, name, portrait, current state and follow flag; only the
 * follow flag can change after the object exists.
 */
package com.belderix.android.netWork.beans;

public class GlobalSearchUserBean extends GlobalSearchBaseBean {
    private String userId;
    private String userName;
    private String userPortrait;
    private String currentState;
    private String isFollow;

    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getUserPortrait() { return userPortrait; }
    public String getCurrentState() { return currentState; }
    /**
     * Despite the is prefix, this returns the flag as a String, so callers compare text rather
     * than a boolean.
     */
    public String isFollow() { return isFollow; }
    public void setIsFollow(String isFollow) { this.isFollow = isFollow; }
}
