/*
 * A circular selection marker that shows either an unselected icon or a theme-coloured filled
 * circle holding a number. showSelected can add a bounce in which the circle's layout size and the
 * number's scale follow the same 1.0, 1.2, 0.9, 1.1, 1.0 curve together over 700 ms. The three
 * animators are built on the first bounce and reused after that. currentIndex records the last
 * number shown and holds -1 after setUnSelected.
 */
package com.tencent.picker;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SelectionDotView extends FrameLayout {
    
    private View rootView;
    private TextView indexText;

    private ValueAnimator sizeAnimator;
    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;
    private AnimatorSet animatorSet;
    
    /**
     * Holds -1 when unselected; setUnSelected sets it back to -1, but reset() leaves it unchanged.
     */
    private int currentIndex = -1;
    
    public SelectionDotView(@NonNull Context context) {
        super(context);
        init();
    }
    
    public SelectionDotView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public SelectionDotView(@NonNull Context context, @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    /**
     * All three constructors call this, and reset() needs rootView and indexText to have been
     * looked up first, so the lookups come before it.
     */
    private void init() {
        inflate(getContext(), PickerResources.LayoutIds.view_selection, this);
        rootView = findViewById(PickerResources.ViewIds.root);
        indexText = (TextView) findViewById(PickerResources.ViewIds.index_tv);
        reset();
    }
    
    public final void reset() {
        indexText.setVisibility(GONE);
        rootView.setBackgroundResource(PickerResources.DrawableIds.picker_selection_unselect_circle_white);
    }
    
    public void setUnSelected(int iconId) {
        indexText.setVisibility(GONE);
        rootView.setBackgroundResource(iconId);
        int color = PickerConfig.getInstance().getStyle().themeColor;
        // getBackground() returns the drawable set just above. SRC_IN keeps the drawable's shape
        // and replaces its colour with the theme colour.
        rootView.getBackground().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        currentIndex = -1;
    }
    
    public void setSelected(int index) {
        showSelected(index, false);
    }
    
    public final void showSelected(final int index, boolean animate) {
        indexText.setVisibility(VISIBLE);
        indexText.setText(String.valueOf(index));
        rootView.setBackgroundResource(PickerResources.DrawableIds.picker_selection_selected_circle);
        int color = PickerConfig.getInstance().getStyle().themeColor;
        rootView.getBackground().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        
        if (animate) {
            int rootWidth = rootView.getMeasuredWidth();
            // The measured width is 0 until the view has been laid out. Animating from a base of 0
            // would shrink the circle to nothing, so the bounce is skipped in that case.
            if (rootWidth > 0) {
                playBounceAnimation(rootWidth);
            }
        }
        currentIndex = index;
    }
    
    private void playBounceAnimation(int baseSize) {
        // The first call's baseSize is captured by the update listener, and later bounces reuse it
        // even if the measured width has since changed.
        if (sizeAnimator == null || scaleXAnimator == null || scaleYAnimator == null
                || animatorSet == null) {
            initAnimations(baseSize);
        }
        
        // Cancelling a running set before start() makes a quick second selection restart the
        // bounce from the beginning rather than overlap it.
        if (animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        animatorSet.start();
    }
    
    private void initAnimations(final int baseSize) {
        sizeAnimator = ValueAnimator.ofFloat(1.0f, 1.2f, 0.9f, 1.1f, 1.0f);
        sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                if (animation == null || animation.getAnimatedValue() == null) {
                    return;
                }
                float value = (float) animation.getAnimatedValue();
                
                // Changing the layout size, and not only the scale, makes the circle's background
                // drawable grow and shrink with it.
                ViewGroup.LayoutParams lp = rootView.getLayoutParams();
                if (lp == null) {
                    return;
                }
                // With baseSize 40 the circle's side steps through 40, 48, 36, 44 and back to 40
                // pixels, truncated to whole pixels.
                lp.width = (int) (baseSize * value);
                lp.height = (int) (baseSize * value);
                // The params must be set again for the new width and height to trigger a relayout.
                rootView.setLayoutParams(lp);
            }
        });
        
        scaleXAnimator = ObjectAnimator.ofFloat(indexText, "scaleX", 1.0f, 1.2f,
                0.9f, 1.1f, 1.0f);
        scaleYAnimator = ObjectAnimator.ofFloat(indexText, "scaleY", 1.0f, 1.2f,
                0.9f, 1.1f, 1.0f);
        
        animatorSet = new AnimatorSet();
        animatorSet.play(sizeAnimator).with(scaleXAnimator).with(scaleYAnimator);
        // The duration and the interpolator set here apply to all three child animators.
        animatorSet.setDuration(700);
        animatorSet.setInterpolator(new DecelerateInterpolator());
    }
}
