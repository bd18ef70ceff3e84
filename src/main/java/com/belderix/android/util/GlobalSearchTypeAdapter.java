/*
 * Gson deserializer that turns a search-result JSON object into a GlobalSearchResultBean whose
 * list holds typed sub-lists. It first binds the whole object with a plain Gson instance, then
 * rebuilds the list from the raw JSON. Each entry's numeric "type" picks the bean class used to
 * parse that entry's nested "list", and the parsed list is wrapped in a ListBean tagged with the
 * same type. Entries keep their JSON order, and the rebuilt list replaces whatever the first pass
 * put there.
 */
package com.belderix.android.util;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.belderix.android.netWork.beans.GlobalSearchArticleBean;
import com.belderix.android.netWork.beans.GlobalSearchPostBean;
import com.belderix.android.netWork.beans.GlobalSearchResultBean;
import com.belderix.android.netWork.beans.GlobalSearchResultBean.ListBean;
import com.belderix.android.netWork.beans.GlobalSearchUserBean;
import com.belderix.android.netWork.beans.GlobalSearchVideoBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 *全局搜索结果反序列化适配器
 */
public class GlobalSearchTypeAdapter implements JsonDeserializer<GlobalSearchResultBean> {

    @Override
    public GlobalSearchResultBean deserialize(JsonElement json,Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // A fresh Gson has no adapters registered, so this pass does not re-enter this
        // deserializer. It fills the scalar fields, and its list value is overwritten at the end.
        GlobalSearchResultBean GlobalSearchResultBean = new Gson().fromJson(json,GlobalSearchResultBean.class);
        ArrayList<ListBean> listBeanArray = new ArrayList();
        // The top-level object must carry a "list" array, and each entry must carry an integer
        // "type". If either is absent, get returns null and the call that follows throws.
        for (JsonElement item:json.getAsJsonObject().get("list").getAsJsonArray()){
            JsonObject jsonObject = item.getAsJsonObject();
            int list_type = jsonObject.get("type").getAsInt();
            JsonElement listKuncun = jsonObject.get("list");
            // Types 1 to 4 map to article, post, video and user beans, and an entry with any other
            // type is skipped. For example, entries with types [1, 5, 4] yield two ListBeans,
            // tagged 1 and 4.
            switch (list_type) {
                case 1://文章类型
                    // The TypeToken carries the element type, so Gson builds
                    // GlobalSearchArticleBean objects rather than generic maps; the other cases do
                    // the same for their bean types.
                    ArrayList<GlobalSearchArticleBean> globalSearchArticleBeans = (ArrayList<GlobalSearchArticleBean>) new Gson().fromJson(listKuncun,new TypeToken<ArrayList<GlobalSearchArticleBean>>(){}.getType());
                    ListBean<GlobalSearchArticleBean> globalSearchArticleBeanListBean = new ListBean();
                    globalSearchArticleBeanListBean.setList(globalSearchArticleBeans);
                    globalSearchArticleBeanListBean.setType(1);
                    listBeanArray.add(globalSearchArticleBeanListBean);
                    break;
                case 2://帖子类型
                    ArrayList<GlobalSearchPostBean> globalSearchPostBeans = (ArrayList<GlobalSearchPostBean>) new Gson().fromJson(listKuncun,new TypeToken<ArrayList<GlobalSearchPostBean>>(){}.getType());
                    ListBean<GlobalSearchPostBean> globalSearchPostBeanListBean = new ListBean<>();
                    globalSearchPostBeanListBean.setList(globalSearchPostBeans);
                    globalSearchPostBeanListBean.setType(2);
                    listBeanArray.add(globalSearchPostBeanListBean);
                    break;
                case 3://视频类型
                    ArrayList<GlobalSearchVideoBean> globalSearchVideoBeans = (ArrayList<GlobalSearchVideoBean>) new Gson().fromJson(listKuncun,new TypeToken<ArrayList<GlobalSearchVideoBean>>(){}.getType());
                    ListBean<GlobalSearchVideoBean> globalSearchVideoBeans1 = new ListBean<>();
                    globalSearchVideoBeans1.setList(globalSearchVideoBeans);
                    globalSearchVideoBeans1.setType(3);
                    listBeanArray.add(globalSearchVideoBeans1);
                    break;
                case 4://用户类型
                    ArrayList<GlobalSearchUserBean> globalSearchUserBeans = (ArrayList<GlobalSearchUserBean>) new Gson().fromJson(listKuncun,new TypeToken<ArrayList<GlobalSearchUserBean>>(){}.getType());
                    ListBean<GlobalSearchUserBean> globalSearchUserBeanListBean = new ListBean<>();
                    globalSearchUserBeanListBean.setList(globalSearchUserBeans);
                    globalSearchUserBeanListBean.setType(4);
                    listBeanArray.add(globalSearchUserBeanListBean);
                    break;
            }
        }
        GlobalSearchResultBean.setList(listBeanArray);
        return GlobalSearchResultBean;
    }
}
