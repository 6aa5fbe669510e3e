/*
 * Arranges children left to right in wrapped rows, capped at maxLines rows when that is positive.
 * onMeasure measures every visible child and totals the widest row and the summed row heights.
 * onLayout then splits the children into rows again using the view's actual width and places them
 * row by row. When the cap is not hit, both passes pack children starting from the last one, so
 * the short row ends up first rather than last. measureLines and splitIntoLines share lineCount,
 * and splitIntoLines fills lineViews and lineHeights, which onLayout reads straight after.
 */
package com.tencent.blackkey.frontend.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.blackkey.component.logging.Logger;
import com.tencent.blackkey.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BubbleFlowLayout extends ViewGroup {

    private static final String TAG = "FlowLayout";

    /**
     * Rows of children in placement order, parallel to lineHeights: entry i of one matches entry i
     * of the other. Both are rebuilt by each splitIntoLines call.
     */
    private List<List<View>> lineViews = new ArrayList<>();
    private List<Integer> lineHeights = new ArrayList<>();

    /**
     * Row cap; 0 or less means no cap, since every check requires maxLines > 0.
     */
    private int maxLines = 0;
    private int lineCount = 0;
    /**
     * Widest row and summed row heights, both including child margins and excluding padding; set
     * by measureLines and read by onMeasure.
     */
    private int maxLineWidth = 0;
    private int contentHeight = 0;

    public BubbleFlowLayout(Context context) {
        this(context, null);
        Log.w(TAG, "FlowLayout: no arg");
    }

    public BubbleFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Log.w(TAG, "FlowLayout: attrs");
    }

    public BubbleFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleFlowLayout);
        // Reads the attribute at index 0 of the styleable, defaulting to 0 (no row cap); this must
        // happen before recycle.
        maxLines = a.getInt(0, 0);
        Log.w(TAG, "FlowLayout maxLines: " + maxLines);
        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        List<View> views = new ArrayList<>();
        int count = getChildCount();
        for (int i=0; i<count; i++) {
            views.add(getChildAt(i));
        }

        // 未达到最大行数时，逆序分行后再把结果倒回来
        boolean reachedMax = splitIntoLines(views);
        // Example with available width 100 and child widths 60, 30, 50: the forward split gives
        // [60, 30] [50]. The backward split of 50, 30, 60 gives [50, 30] [60], and the three
        // reversals turn that into [60] [30, 50], keeping child order while the short row moves to
        // the top. When the cap is hit, the forward split is kept as is.
        if (!reachedMax) {
            Collections.reverse(views);
            splitIntoLines(views);
            Collections.reverse(lineHeights);
            for (List<View> v: lineViews) {
                Collections.reverse(v);
            }
            Collections.reverse(lineViews);
        }

        // Rows past the cap are not laid out, so children in them keep whatever bounds they had
        // before.
        int len = lineViews.size();
        if (maxLines > 0) {
            len = Math.min(maxLines, len);
        }
        //开始布局
        int curY = getPaddingTop();

        for (int i = 0; i < len; i++) {
            List<View> views1 = lineViews.get(i);
            int lineHeight = lineHeights.get(i);
            int curX = getPaddingLeft();
            for (int j = 0; j < views1.size(); j++) {
                View childView = views1.get(j);
                // GONE children are skipped here, as splitIntoLines also skips them, so they do
                // not count toward wrapping.
                if (childView.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams layoutParams =
                        (MarginLayoutParams) childView.getLayoutParams();
                int l1 = curX + layoutParams.leftMargin;
                int t1 = curY + layoutParams.topMargin;
                int r1 = l1 + childView.getMeasuredWidth();
                int b1 = t1 + childView.getMeasuredHeight();
                childView.layout(l1, t1, r1, b1);
                curX += childView.getMeasuredWidth() +
                        layoutParams.leftMargin + layoutParams.rightMargin;
            }
            // Each row advances by its tallest child's height plus vertical margins, so shorter
            // children sit at the row top.
            curY += lineHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);

        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        List<View> childViews = new ArrayList<>();
        int count = getChildCount();
        for (int i=0; i<count; i++) {
            childViews.add(getChildAt(i));
        }

        // Forward pass first; it returns true once the children need more than maxLines rows, and
        // its totals then cover only the first maxLines rows. Otherwise the backward pass reruns
        // measurement and its totals replace the forward ones, matching the backward order
        // onLayout uses.
        boolean reachedMax = measureLines(childViews, sizeWidth, widthMeasureSpec, heightMeasureSpec);
        if (!reachedMax) {
            Collections.reverse(childViews);
            measureLines(childViews, sizeWidth, widthMeasureSpec, heightMeasureSpec);
        }

        int viewWidth = 0;
        // For AT_MOST or UNSPECIFIED the view wraps its content; no row is wider than the
        // available width, because every child width is clamped to it.
        if (modeWidth != MeasureSpec.EXACTLY) {
            viewWidth = maxLineWidth + getPaddingLeft() + getPaddingRight();
        } else {
            viewWidth = sizeWidth;
        }

        int viewHeight = 0;
        if (modeHeight != MeasureSpec.EXACTLY) {
            viewHeight = contentHeight + getPaddingTop() + getPaddingBottom();
        } else {
            viewHeight = sizeHeight;
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets children declared in XML carry margins; measure and layout cast every child's
        // params to MarginLayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Greedy row split on already measured sizes, using getWidth, so it must run after the view
     * has a size. A child wider than the row counts as the full row width and sits alone. Once the
     * cap is passed it returns true, leaving exactly maxLines rows and ignoring the rest;
     * otherwise it appends the last row and returns false.
     */
    private boolean splitIntoLines(List<View> views) {
        this.lineHeights.clear();
        this.lineViews.clear();
        lineCount = 0;
        int curLineWidth = 0;
        int totalHeight = 0;

        List<View> lines = new ArrayList<>();
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        for (View childView : views) {
            if (childView.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams childLp = (MarginLayoutParams) childView.getLayoutParams();
            int childWidth = childView.getMeasuredWidth() + childLp.leftMargin + childLp.rightMargin;
            if (childWidth > availableWidth) {
                childWidth = availableWidth;
            }
            int childHeight = childView.getMeasuredHeight() + childLp.topMargin + childLp.bottomMargin;
            // The first child of a row never triggers a wrap, because its clamped width fits an
            // empty row. A wrap closes the current row with its tallest height and starts a new
            // row with this child.
            if (curLineWidth + childWidth > availableWidth) {
                //如果需要换行
                //记录当前行的最大高度
                lineHeights.add(totalHeight);
                //将当前行的childView保存，然后开启新的ArrayList保存下一行的childView
                lineViews.add(lines);

                lines = new ArrayList<>();

                //重置高度，当前行的宽度
                lineCount++;
                curLineWidth = 0;
                totalHeight = childHeight;
            }

            lines.add(childView);
            totalHeight = Math.max(totalHeight, childHeight);
            curLineWidth += childWidth;

            // lineCount counts wraps, so reaching maxLines means this child opened row maxLines +
            // 1.
            if (lineCount > 0 && maxLines > 0 && lineCount >= maxLines) {
                Logger.e(TAG, "to max line : " + lineCount + " skip...");
                return true;
            }
        }

        // With no visible children this still adds one empty row of height 0.
        lineHeights.add(totalHeight);
        lineViews.add(lines);

        return false;
    }

    /**
     * Same greedy split as splitIntoLines, but driven by the width from the measure spec. It calls
     * measureChild first so the sizes splitIntoLines later reads are current. On early return the
     * open row is left out of both totals.
     */
    private boolean measureLines(List<View> childViews,
                                 int flowLayoutMaxWidth,
                                 int widthMeasureSpec,
                                 int heightMeasureSpec) {
        // 这里进行各个child view的量测,
        // 1. 获取每个view的width和height，根据进行折行
        // 并且记录最终布局的总宽度以及总高度
        // 2. 在onLayout中进行真正的布局
        lineCount = 0;
        maxLineWidth = 0;
        contentHeight = 0;

        int availableWidth = flowLayoutMaxWidth - getPaddingLeft() - getPaddingRight();
        int curLineWidth = 0;
        int curHeight = 0;

        for (View childView : childViews) {
            if (childView.getVisibility() == GONE) {
                continue;
            }
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
            int childWidth = childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            if (childWidth > availableWidth) {
                childWidth = availableWidth;
            }
            int childHeight = childView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            //是否超过最大宽度
            if (curLineWidth + childWidth > availableWidth) {
                //如果超a过,累加上最大高度
                contentHeight += curHeight;
                //当前最大宽度，当前行所有childView的最大宽度
                maxLineWidth = Math.max(maxLineWidth, curLineWidth);
                lineCount++;
                curLineWidth = childWidth;
                curHeight = childHeight;
            } else {//如果不超过
                //行最大宽度叠加
                curLineWidth += childWidth;
                //当前行高度最大值更新
                curHeight = Math.max(curHeight, childHeight);
            }

            if (lineCount > 0 && maxLines > 0 && lineCount >= maxLines) {
                Logger.e(TAG, "to max line : " + lineCount + " skip...");
                return true;
            }
        }
        // Folds the still-open last row into the totals.
        maxLineWidth = Math.max(maxLineWidth, curLineWidth);
        contentHeight += curHeight;

        return false;
    }
}
