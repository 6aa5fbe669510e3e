/*
 * Emoji picker panel: a ViewPager whose pages are grids of emoji cells, each page ending with a
 * delete key. When the layout finishes inflating, getViewDatas builds one GridView per page of
 * Emojis.codePoints and hands the list to EmojiPagerAdapter. That adapter adds and removes those
 * same instances as pages come and go. Each cell reports taps through the Listener set with
 * setListener, passing the emoji text or a delete flag.
 */
package com.tencent.blackkey.frontend.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class EmojiPanelView extends LinearLayout {

    public static int gridColumns = 7;
    public static int gridRows = 3;
    /**
     * Cells per page minus one, leaving the last cell for the delete key: 7 × 3 − 1 = 20. It is
     * computed once at class load, so later changes to gridColumns or gridRows do not update it.
     */
    public static int emojisPerPage = gridColumns * gridRows - 1;
	@Nullable
	private Listener listener;

	public interface Listener {
        void onSelect(String emoji, boolean isDelete);
    }

    public EmojiPanelView(Context context) {
        super(context);
    }

    public EmojiPanelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiPanelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static void init() {
    }

	/**
	 * May be null or set at any time; cell click handlers read the field when tapped, so replacing
	 * it also affects existing cells.
	 */
	public void setListener(@Nullable Listener listener) {
		this.listener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The inflated layout must contain a ViewPager with this id; pages are built once here and
		// not rebuilt later.
		ViewPager viewPager = findViewById(R.id.emoji_view_pager);
		List<View> viewDatas = getViewDatas();
		EmojiPagerAdapter pagerAdapter = new EmojiPagerAdapter(viewDatas);
		viewPager.setAdapter(pagerAdapter);

		findViewById(R.id.emoji_type_area);
	}

    public List<View> getViewDatas() {
        List<View> views = new ArrayList<>();

        // Ceiling division: with 45 code points, 45 % 20 = 5, so 45 / 20 + 1 = 3 pages, the last
        // holding 5 emojis.
        int pages = Emojis.codePoints.length % emojisPerPage == 0 ? Emojis.codePoints.length / emojisPerPage : (Emojis.codePoints.length / emojisPerPage) + 1;

		// Panel height in pixels from the keyboard-switch library, used to size each cell's
		// height.
		int totalHeight = cn.dreamtobe.kpswitch.util.KeyboardUtil.getValidPanelHeight(getContext());

        for (int page = 0; page < pages; page++) {
            GridView gridView = new GridView(getContext());
            gridView.setNumColumns(gridColumns);
            gridView.setId(R.id.empji_grid_view);
            // Each adapter knows only its page index and derives all its cells from it.
            gridView.setAdapter(new EmojiGridAdapter(getContext(), page, totalHeight));
            int px = (int) DisplayUtils.dpToPx(5.0F);
            gridView.setPadding(0, px, 0, 0);
            views.add(gridView);
        }
        return views;
    }

    /**
     * Serves a fixed grid of emojisPerPage text cells plus one delete cell per page, whatever the
     * data size; cells past the end of the data show empty text.
     */
    final class EmojiGridAdapter implements ListAdapter {
		private static final int VIEW_TYPE_TEXT = 0;
		private static final int VIEW_TYPE_DELETE = 1;
		private static final String BACKSPACE_LABEL = "<-";
        private Context mContext;
        private int page;
        private int mItemHeight;

        public EmojiGridAdapter(Context context, int emojiPage, int pageHeightPixel) {
            mContext = context;
            page = emojiPage;
            // Item height is the panel height minus 70 dp, split over the rows. Example: a 900 px
            // panel at density 3 loses 210 px, giving 690 / 3 = 230 px per cell.
            mItemHeight = (int) ((pageHeightPixel - DisplayUtils.dpToPx(70.0F))/gridRows);
        }

		@Override
		public final Object getItem(int position) {
			return getEmojiText(position);
		}

		@Override
        public final int getCount() {
            // Always 21 cells, even on the last page, so the delete key keeps the same grid slot
            // on every page.
            return emojisPerPage + 1;
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

		private String getEmojiText(int position) {
			if (position < getCount() - 1) {
				// Maps a cell to its index in the whole array; page 2, position 4 gives 4 + 20 × 2
				// = 44.
				int realPosition = position + (getCount() - 1) * page;
				if (realPosition < Emojis.codePoints.length) {
					int codePoint = Emojis.codePoints[realPosition];
					return codePointToString(codePoint);
				} else {
					return "";
				}
			} else {
				return BACKSPACE_LABEL;
			}
		}

        private String codePointToString(int codePoint) {
            return new String(Character.toChars(codePoint));
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
			View resultView = null;
            // AdapterView hands back a convertView only of the same view type, so the cached tag
            // is the TextView or ImageView that this type expects.
            if (getItemViewType(position) == VIEW_TYPE_TEXT) {
                TextView textView = null;
                if (convertView == null) {
                    resultView = LayoutInflater.from(mContext).inflate(R.layout.emoji_panel_textview, null);
                    textView = resultView.findViewById(R.id.emoji_tv);
                    // The tag acts as a view holder, so recycled cells skip findViewById.
                    resultView.setTag(textView);
                } else {
					resultView = convertView;
                    textView = (TextView) resultView.getTag();
                }

                final String text = getEmojiText(position);
                textView.setText(text);
                ViewGroup.LayoutParams params = textView.getLayoutParams();
                params.height = mItemHeight;
                // A new listener is set on every bind, so a recycled cell reports the text it now
                // shows. Empty cells past the data report an empty string with isDelete false.
                resultView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
                        if (null != listener)
						    listener.onSelect(text, false);
					}
				});
            } else {
                ImageView imageView;
				if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) mContext
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    resultView = inflater.inflate(R.layout.emoji_grid_view_delete_item, parent, false);
					imageView = (ImageView) resultView.findViewById(R.id.emoji_delete_icon);
                    resultView.setTag(imageView);
                } else {
					resultView = convertView;
                    imageView = (ImageView) resultView.getTag();
                }
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.height = mItemHeight;
                // The delete listener sits on the icon rather than the cell root and reports an
                // empty string with isDelete true.
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener)
                            listener.onSelect("", true);
                    }
                });
            }
            return resultView;
        }

        @Override
        public final int getViewTypeCount() {
            // Must match the two VIEW_TYPE values returned by getItemViewType for recycling to
            // work.
            return 2;
        }

        @Override
        public final boolean isEmpty() {
            return false;
        }

		@Override
		public final boolean isEnabled(int position) {
			// Item clicks through the grid are disabled; taps reach the click listeners set on
			// each cell in getView instead.
			return false;
		}

		@Override
		public final int getItemViewType(int position) {
			if (position < getCount() - 1) {
				return VIEW_TYPE_TEXT;
			} else {
				return VIEW_TYPE_DELETE;
			}
		}

		@Override
		public final boolean hasStableIds() {
			return false;
		}

		/**
		 * The page content never changes, so no observers are kept.
		 */
		@Override
		public final void registerDataSetObserver(DataSetObserver observer) {
		}

		@Override
		public final void unregisterDataSetObserver(DataSetObserver observer) {
		}

		@Override
		public final boolean areAllItemsEnabled() {
			return true;
		}
	}

    public final class EmojiPagerAdapter extends PagerAdapter {

        private List<View> views;

        public EmojiPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public final int getCount() {
            return views.size();
        }

        @NonNull
        @Override
        public final Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Adds the prebuilt page view and returns it as its own key, which isViewFromObject
            // checks by identity.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the view; the instance stays in the list and is added again when the
            // page returns.
            container.removeView(views.get(position));
        }

        @Override
        public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    private static EmojiPanelView inflatePanelView(Context context) {
        return (EmojiPanelView)LayoutInflater.from(context).inflate(R.layout.emoji_panel_view, null);
    }
}
