package com.lanvavik.watchfaces.common.wearable.widget;

import android.support.wearable.view.WearableListView;
import android.view.View;

/**
 * A settings list item whose views with the given ids show the item's pressed state.
 */
public class ConfigListItemViewHolder extends WearableListView.ViewHolder {

    public ConfigListItemViewHolder(View itemView, int... viewIds) {
        super(itemView);
        for (int viewId : viewIds) {
            // Every id must be in itemView, or findViewById gives null and this throws.
            itemView.findViewById(viewId).setDuplicateParentStateEnabled(true);
        }
    }
}
