/*
 * Parses a batch of NovelListItem entries plus a total count into the PageEntity it extends.
 */
package com.drasaro.newcore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HugeSelection extends PageEntity<NovelListItem> {

    @Override
    public void parse(JSONObject root) throws JSONException {

        // Without novellist, nothing is read, not even counts. With it, the items go to
        // addNovelListItemList, and any JSONException propagates to the caller.
        if (root.has("novellist")) {

            if (root.has("counts")) setCounts(root.getInt("counts"));

            JSONArray array = root.getJSONArray("novellist");
            List<NovelListItem> listItems = new ArrayList<>(array.length());

            for (int i = 0; i < array.length(); i++) {

                NovelListItem item = new NovelListItem();
                item.parse(array.getJSONObject(i));

                listItems.add(item);
            }

            addNovelListItemList(listItems);
        }
    }
}
