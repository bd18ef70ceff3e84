/*
 * Holds the address-list reply that AddressListPresenter builds with Gson from the raw body, which
 * matches JSON keys to these field names. It carries two top-level strings and a list of address
 * entries.
 */
package com.belderix.android.mvp.ABean;

import java.io.Serializable;
import java.util.List;

public class GetAddressListBean {
    private String amount;
    private String available_score;
    private List<ContentEntity> content;

    public String getAmount() { return amount; }
    public String getAvailable_score() { return available_score; }
    public List<ContentEntity> getContent() { return content; }

    /**
     * Only the entry class is Serializable, so one address can be serialized alone while the
     * wrapper cannot.
     */
    public static class ContentEntity implements Serializable {
        private String id;
        private String name;
        private String phone;
        private String address;
        /**
         * is_default is text, so callers compare its string value rather than a boolean.
         */
        private String is_default;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getPhone() { return phone; }
        public String getAddress() { return address; }
        public String getIs_default() { return is_default; }
    }
}
