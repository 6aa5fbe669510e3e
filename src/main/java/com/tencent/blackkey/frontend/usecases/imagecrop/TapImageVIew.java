/*
 * Image view that passes its raw touch gestures to a Handler as empty messages. A caller installs
 * the Handler with setHandler, and each down, move or up touch is then posted as one of the three
 * ACTION codes below, to be handled on that Handler's thread.
 */
package com.tencent.blackkey.frontend.usecases.imagecrop;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 自定义图片控件
 */

public class TapImageVIew extends ImageView {

    private static final String TAG = "TouchImageVIew";

    /**
     * These are message codes, not MotionEvent values, and they overlap with them
     * (MotionEvent.ACTION_UP is also 1). A receiving Handler must compare msg.what against these
     * constants.
     */
    public static final int ACTION_DOWN = 1;  // 手势按下
    public static final int ACTION_UP = 2;    // 手势结束
    public static final int ACTION_MOVE = 3;  // 手势移动

    /**
     * 发送手势DOWN、MOVE、UP等消息通过Handle
     */
    private Handler mHandler = null;

    /**
     * Overrides View.getHandler, so it returns the injected Handler, which is null until
     * setHandler is called, instead of the view's own UI handler.
     */
    @Override
    public Handler getHandler() {
        return mHandler;
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }


    public TapImageVIew(Context context) {
        super(context);
    }

    public TapImageVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public TapImageVIew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action is not masked, so secondary-pointer and cancel events match no case and send
        // nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(ACTION_DOWN);   // 发送手势按下
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(ACTION_UP);     // 发送手势离开
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(ACTION_MOVE);   // 发送手势移动
                }
                break;
        }

        // Returning true claims the whole gesture, which is what makes MOVE and UP events keep
        // arriving after DOWN.
        return true;
    }






}
