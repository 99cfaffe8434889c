/*
 * Stand-in for the wearable support library's WearableListView, which no package registry serves:
 * a vertical scrolling list that shows every item of its adapter as a child view of its inner
 * LinearLayout, reports a click on an item to its ClickListener and its scrolling to its
 * OnScrollListeners. Only the members this project calls are here.
 */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class WearableListView extends ScrollView {

    private final LinearLayout mItems;
    private final List<OnScrollListener> mScrollListeners = new ArrayList<OnScrollListener>();
    private ClickListener mClickListener;

    public WearableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.VERTICAL);
        addView(mItems, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds a view for every item at once, always with view type 0, whereas the library's list is
     * a RecyclerView that creates and recycles views only as they scroll into sight.
     */
    public void setAdapter(Adapter adapter) {
        mItems.removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            final ViewHolder holder = adapter.onCreateViewHolder(mItems, 0);
            adapter.onBindViewHolder(holder, i);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onClick(holder);
                    }
                }
            });
            mItems.addView(holder.itemView);
        }
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only onScroll and onAbsoluteScrollChange are ever called here, whereas the library's
        // list also reports scroll state and central-position changes.
        for (OnScrollListener listener : mScrollListeners) {
            listener.onScroll(t - oldt);
            listener.onAbsoluteScrollChange(t);
        }
    }

    public abstract static class Adapter {

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();
    }

    public static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public interface ClickListener {

        void onClick(ViewHolder viewHolder);

        void onTopEmptyRegionClick();
    }

    public interface OnScrollListener {

        void onScroll(int scroll);

        void onAbsoluteScrollChange(int scroll);

        void onScrollStateChanged(int scrollState);

        void onCentralPositionChanged(int centralPosition);
    }
}
