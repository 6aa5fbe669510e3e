/*
 * Reports horizontal drags that push past either end of the pager to a listener, and leaves paging
 * itself to ViewPager. The x position of each ACTION_DOWN is kept in downX and compared with later
 * ACTION_MOVE positions. The listener is used on the first such move, so setOnSwipeOutListener
 * must be called before a drag can reach an end page.
 */
package com.tencent.blackkey.frontend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class OverSwipeViewPager extends ViewPager {
    float downX;
    OnSwipeOutListener swipeOutListener;

    public OverSwipeViewPager(@NonNull Context context) {
        super(context);
    }

    public OverSwipeViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwipeOutListener(OnSwipeOutListener listener){
        this.swipeOutListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = x;
                break;

            case MotionEvent.ACTION_MOVE:
                // The listener is called on every qualifying ACTION_MOVE, so one drag can call it
                // many times. On page 0, downX 100 and x 140 calls onSwipeOutAtStart. On the last
                // page, a finger left of its down point calls onSwipeOutAtEnd.
                if (downX < x && getCurrentItem() == 0) {
                    swipeOutListener.onSwipeOutAtStart();
                }else if(downX > x && getCurrentItem() == getAdapter().getCount() -1){
                    swipeOutListener.onSwipeOutAtEnd();
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    public interface OnSwipeOutListener{
        void onSwipeOutAtStart();
        void onSwipeOutAtEnd();
    }
}
