/*
 * Three-level response: a status, then type groups with a name and an image, each holding items
 * with id, name, description, a must flag, a suggested amount and a status.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public class PrepareListBean {
    private int status;
    private List<TypeList> list;

    public int getStatus() { return status; }
    public List<TypeList> getList() { return list; }

    public static class TypeList {
        private String typeName;
        private String typeImg;
        private List<ItemList> list;

        public String getTypeName() { return typeName; }
        public String getTypeImg() { return typeImg; }
        public List<ItemList> getList() { return list; }

        public static class ItemList {
            private String itemId;
            private String itemName;
            private String description;
            private int isMust;
            private int status;
            private String suggestedAmount;

            public String getItemId() { return itemId; }
            public String getItemName() { return itemName; }
            public String getDescription() { return description; }
            public int getIsMust() { return isMust; }
            public int getStatus() { return status; }
            /**
             * status is the only field with a setter, so an item's state can be changed in place
             * after the response is read; every other field stays as received.
             */
            public void setStatus(int status) { this.status = status; }
            public String getSuggestedAmount() { return suggestedAmount; }
        }
    }
}
