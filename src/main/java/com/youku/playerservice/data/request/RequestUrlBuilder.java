/*
 * Builds a UPS query URL. In mode 0 it composes an http URL from the host, the vid, the extra
 * params and fixed client fields. In any other mode it returns the ngrade argument unchanged.
 */
package com.youku.playerservice.data.request;

public class RequestUrlBuilder {
    private int mode;
    private String host;
    private String uuid;
    private String extraParams;

    public String getHost() {
        return this.host;
    }

    public String getUuid() {
        return this.uuid;
    }

    public String buildUpsUrl(String ngrade, String vid) {
        String url = ngrade;
        // Parts are appended in a fixed order: host, path with vid, extraParams, then constant
        // client fields. A null host or extraParams is written by StringBuilder as the text
        // "null".
        if (this.mode == 0) {
            StringBuilder XX = new StringBuilder();
            XX.append("http://");
            if (host != null) {
                XX.append(host);
            } else {
                XX.append(host);
            }
            XX.append("/ups/get.json?vid=");
            XX.append(vid);
            XX.append("&");
            XX.append(extraParams);
            XX.append("&client_ip=192.168.1.1&utid=JTdyEbCIRwcCAWoLIhkAX9rF&client_ts=1494663722");
            url = XX.toString();
        }
        return url;
    }

}
