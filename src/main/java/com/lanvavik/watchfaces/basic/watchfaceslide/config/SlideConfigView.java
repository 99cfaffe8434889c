/*
 * A configuration layout that lists every SlideColor in a WearableListView, sorted by its
 * localized name, and reports the tapped color to the hosting Context. The constructor captures
 * that Context as the listener. onFinishInflate then resolves the title and list children,
 * installs the adapter, installs a click handler, and adds a scroll listener that slides the title
 * off the top as the list scrolls. Each row view carries its SlideColor as a tag, which the click
 * handler reads back to report the selection.
 */
package com.lanvavik.watchfaces.basic.watchfaceslide.config;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvavik.watchfaces.basic.R;
import com.lanvavik.watchfaces.basic.watchfaceslide.SlideColor;
import com.lanvavik.watchfaces.common.wearable.config.legacy.WearableConfigListener;
import com.lanvavik.watchfaces.common.wearable.widget.ConfigListItemViewHolder;

import java.util.Arrays;
import java.util.Comparator;

public class SlideConfigView extends RelativeLayout {

	private static final String TAG = SlideConfigView.class.getSimpleName();

	private WearableConfigListener mListener;

	public SlideConfigView(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		// Inflating this view from a Context that is not a WearableConfigListener fails here at
		// construction, rather than later on the first click. The exception is rethrown with a
		// message naming the Context.
		try {
			mListener = ((WearableConfigListener) context);
		} catch (ClassCastException e) {
			throw new ClassCastException(context + " must implement WearableConfigListener");
		}
	}

	@Override
	protected void onFinishInflate() {

		// The child views exist only after inflation finishes, which is why the lookups happen
		// here. The title is final so the scroll listener below can move it.
		final TextView titleView = (TextView) findViewById(R.id.watchfaceslide_config_textview_title);
		titleView.setText(getContext().getString(R.string.slide_config_title));

		WearableListView listView = (WearableListView) findViewById(R.id.watchfaceslide_config_listview);
		listView.setAdapter(new SlideColorAdapter());

		listView.setClickListener(new WearableListView.ClickListener() {

			@Override
			public void onClick(final WearableListView.ViewHolder viewHolder) {

				SlideColor color = (SlideColor) viewHolder.itemView.getTag();
				// The enum ordinal is sent, not the row position. The stored value therefore
				// follows the SlideColor declaration order, not the alphabetical order shown in
				// the list.
				mListener.onConfigCompleted("pref_slide_bg_color", color.ordinal(), true);
			}

			@Override
			public void onTopEmptyRegionClick() {

			}
		});

		// Use scroll listener to scroll the title in and out of view.
		listView.addOnScrollListener(new WearableListView.OnScrollListener() {

			@Override
			public void onAbsoluteScrollChange(int i) {

				// A positive absolute scroll moves the title up by the same amount, so a scroll of
				// 40 px puts it at y = -40. A zero or negative scroll pins it back at 0.
				if (i > 0) {
					titleView.setY(-i);

				} else {
					titleView.setY(0);
				}
			}

			@Override
			public void onScroll(int i) {
			}

			@Override
			public void onScrollStateChanged(int i) {
			}

			@Override
			public void onCentralPositionChanged(int i) {
			}
		});
	}

	/**
	 * Adapter that serves rows from its own alphabetically sorted array, built once when the
	 * adapter is created.
	 */
	private class SlideColorAdapter extends WearableListView.Adapter {

		private SlideColor[] mAlphaColors;

		public SlideColorAdapter() {

			mAlphaColors = Arrays.copyOf(SlideColor.values(), SlideColor.values().length);
			// Names are resolved through the Context's string resources, so the order follows the
			// current locale. String.compareTo compares UTF-16 code units, so it is
			// case-sensitive, and the sort is not redone if the locale later changes.
			Arrays.sort(mAlphaColors, new Comparator<SlideColor>() {

				@Override
				public int compare(final SlideColor lhs, final SlideColor rhs) {

					String lhsName = getContext().getString(lhs.nameId);
					String rhsName = getContext().getString(rhs.nameId);
					return lhsName.compareTo(rhsName);
				}
			});
		}

		@Override
		public WearableListView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {

			View view = LayoutInflater.from(getContext()).inflate(R.layout.watchfaceslide_item, viewGroup, false);
			// The holder is given the ids of the color swatch and the label inside each inflated
			// row.
			return new ConfigListItemViewHolder(view, R.id.watchfaceslide_item_slidecolorview, R.id.watchfaceslide_item_textview_label);
		}

		@Override
		public void onBindViewHolder(final WearableListView.ViewHolder viewHolder, final int i) {

			// Position i indexes the sorted array, so row order matches alphabetical order.
			SlideColor slideColor = mAlphaColors[i];
			((TextView)viewHolder.itemView.findViewById(R.id.watchfaceslide_item_textview_label)).setText(getContext().getString(slideColor.nameId));
			((SlideColorView)viewHolder.itemView.findViewById(R.id.watchfaceslide_item_slidecolorview)).setSlideColor(slideColor);
			// The tag is reset on every bind, so a recycled row always reports the color it
			// currently shows.
			viewHolder.itemView.setTag(slideColor);
		}

		@Override
		public int getItemCount() {
			return mAlphaColors.length;
		}
	}
}
