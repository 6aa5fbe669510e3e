/*
 * Shows a text or custom view as a bubble popup with a small arrow pointing at an anchor view.
 * PopupBuilder inflates a shared callout layout, measures it to fix the window width and
 * configures a CalloutPopupWindow. BubbleStyleBuilder can first fill that builder with generated
 * rounded-rectangle, triangle-arrow and close-button drawables. The window stacks a FrameLayout
 * holding the caller's view and an ImageView arrow inside a LinearLayout whose child order depends
 * on Position. Showing measures the content, works out offsets from the anchor's window location
 * and the visible display frame, clamps them inside a margin, pads the arrow to point at the
 * anchor, and can schedule a dismiss message on the main looper.
 */
package com.tencent.blackkey.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 气泡窗口
 */

public final class CalloutPopupWindow extends PopupWindow implements View.OnClickListener {
    private static final String TAG = "CalloutPopupWindow";

    /**
     * The only message what-value DismissHandler acts on; its obj carries a WeakReference to the
     * window.
     */
    private static final int MSG_DISMISS = 1;

    /**
     * Size caps in dp for the text and the measured content; each is passed through
     * DensityUtil.dip2px before use in build and showAsDropDownInternal.
     */
    private static final int MAX_WIDTH_DP = 250;
    private static final int MAX_HEIGHT_DP = 120;


    /**
     * Fixed at construction; decides child order in container, which arrow drawable is used and
     * which offset branch runs when the window is shown.
     */
    private Position position;
    /**
     * Frame that wraps the caller's view and carries the bubble background; the view passed to
     * setContentView becomes its child.
     */
    private FrameLayout contentView;
    /**
     * Pixel gap kept between the bubble and the edges of the visible display frame when offsets
     * are clamped; build sets it to 6 dp.
     */
    int margin;

    /**
     * Root view actually handed to PopupWindow; holds contentView and arrowView either stacked or
     * side by side.
     */
    private LinearLayout container;
    private ImageView arrowView;
    /**
     * When non-null these take precedence over the resource ids in setContentView.
     */
    Drawable verticalArrowDrawable;
    Drawable horizontalArrowDrawable;
    private int verticalArrowRes;
    private int horizontalArrowRes;




    /**
     * Chooses how the offset across the arrow axis is computed; DEFAULT leaves the caller's offset
     * untouched, and build always switches the window to AUTO_OFFSET.
     */
    AlignMode alignMode = AlignMode.DEFAULT;

    private boolean outsideTouchable = true;
    /**
     * Seconds before the window dismisses itself after showing; zero or less schedules nothing.
     */
    private int autoDismissSeconds = 0;
    /**
     * Arrow width already added to the window width by an earlier horizontal show, so repeated
     * shows replace it instead of stacking it.
     */
    private int arrowWidthAdded = 0;

    private Handler handler = new DismissHandler();

    /**
     * Static and bound to the main looper so a pending delayed message holds only a WeakReference,
     * not the window; if the window has been collected, get() yields null and the message does
     * nothing.
     */
    static final class DismissHandler extends Handler {
        DismissHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DISMISS && msg.obj != null) {
                Object target = ((WeakReference) msg.obj).get();
                if (target instanceof CalloutPopupWindow) {
                    ((CalloutPopupWindow) target).dismiss();
                }
            }
        }
    }


    public enum AlignMode {
        DEFAULT,
        CENTER_FIX,
        AUTO_OFFSET
    }

    /**
     * horizontal is true for LEFT and RIGHT, where the arrow sits beside the content and the
     * alignment offset is computed along the y axis.
     */
    public enum Position {
        ABOVE(false),
        BELOW(false),
        LEFT(true),
        RIGHT(true)
        ;

        private boolean horizontal;

        Position(boolean horizontal) {
            this.horizontal = horizontal;
        }
    }

    public static PopupBuilder newBuilder(Context context) {
        return new PopupBuilder(context);
    }
    /**
     * Collects options and produces a window sized to the inflated callout layout; defaults are
     * white text, transparent arrow resources, outside-touch dismissal, a visible close button, a
     * five-second auto dismiss and Position.BELOW.
     */
    public static final class PopupBuilder {
        Context context;
        private String text;
        private int textColor = Color.WHITE;

        private int verticalArrowRes = android.R.color.transparent;
        private int horizontalArrowRes = android.R.color.transparent;

        Drawable verticalArrowDrawable;
        Drawable horizontalArrowDrawable;

        private boolean outsideTouchable = true;
        private boolean showCloseButton = true;
        private int autoDismissSeconds = 5;

        private Position position = Position.BELOW;

        Drawable backgroundDrawable;
        Drawable closeDrawable;

        private PopupBuilder(Context context) {
            this.context = context;
        }

        public PopupBuilder setText(String message) {
            this.text = message;
            return this;
        }

        public PopupBuilder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        /**
         * Clears any drawable because setContentView prefers a drawable over the resource id.
         */
        private PopupBuilder setVerticalArrowRes(int res) {
            this.verticalArrowRes = res;
            verticalArrowDrawable = null;
            return this;
        }

        private PopupBuilder setHorizontalArrowRes(int res) {
            this.horizontalArrowRes = res;
            horizontalArrowDrawable = null;
            return this;
        }

        public PopupBuilder setVerticalArrowDrawable(Drawable drawable) {
            verticalArrowDrawable = drawable;
            return this;
        }

        public PopupBuilder setHorizontalArrowDrawable(Drawable drawable) {
            horizontalArrowDrawable = drawable;
            return this;
        }


        public PopupBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupBuilder setShowCloseButton(boolean showCloseButton) {
            this.showCloseButton = showCloseButton;
            return this;
        }

        /**
         * Sets the delay to zero, so showing schedules no dismiss message.
         */
        public PopupBuilder disableAutoDismiss(int autoDismissSeconds) {
            this.autoDismissSeconds = 0;
            return this;
        }

        public PopupBuilder setPosition(Position position) {
            this.position = position;
            return this;
        }


        public PopupBuilder setBackgroundDrawable(Drawable drawable) {
            this.backgroundDrawable = drawable;
            return this;
        }

        public PopupBuilder setCloseDrawable(Drawable drawable) {
            this.closeDrawable = drawable;
            return this;
        }

        public CalloutPopupWindow build() {
            //noinspection deprecation
            final int maxWidth = DensityUtil.dip2px(context, MAX_WIDTH_DP);
            final int maxHeight = DensityUtil.dip2px(context, MAX_HEIGHT_DP);

            View layout = LayoutInflater.from(context).inflate(Res.ResLayout.callout_common, null, false);
            // setBackground can replace the view's padding with the drawable's own padding, so the
            // layout's padding is read first and put back afterwards.
            if (backgroundDrawable != null) {
                int paddingLeft = layout.getPaddingLeft();
                int paddingTop = layout.getPaddingTop();
                int paddingRight = layout.getPaddingRight();
                int paddingBottom = layout.getPaddingBottom();
                layout.setBackground(backgroundDrawable);
                layout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }

            TextView textView = layout.findViewById(Res.ResId.text_callout_content);
            textView.setMaxWidth(maxWidth);
            textView.setMaxHeight(maxHeight);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(text);
            textView.setTextColor(textColor);

            // The measured width becomes the fixed popup width, since the window constructor
            // rejects negative sizes such as WRAP_CONTENT.
            layout.measure(maxWidth, maxHeight);

            CalloutPopupWindow popupWindow = new CalloutPopupWindow(context, layout.getMeasuredWidth(), position);

            // The close button is optional in the layout; the window itself becomes its click
            // listener, and onClick dismisses only for this id.
            final ImageButton button = layout.findViewById(Res.ResId.button_callout_close);
            if (button != null) {
                if (showCloseButton) {
                    button.setVisibility(View.VISIBLE);
                    if (closeDrawable != null) {
                        button.setImageDrawable(closeDrawable);
                    }
                } else {
                    button.setVisibility(View.GONE);
                }
                button.setOnClickListener(popupWindow);

            }

            // Arrows must be set before setContentView, which reads them when it places arrowView.
            popupWindow.setArrowResources(verticalArrowRes, horizontalArrowRes);
            popupWindow.setArrowDrawables(verticalArrowDrawable, horizontalArrowDrawable);

            popupWindow.setContentView(layout);

            // Replaces the window's DEFAULT mode so offsets are computed from the anchor's place
            // on screen.
            popupWindow.alignMode = AlignMode.AUTO_OFFSET;
            // 点击空白区域时自动关闭
            popupWindow.outsideTouchable = outsideTouchable;
            // The constructor already enables outside touch, so only the false case needs a call.
            if (!outsideTouchable) {
                popupWindow.setOutsideTouchable(false);
            }
            //noinspection deprecation
            popupWindow.margin = DensityUtil.dip2px(context, 6);
            popupWindow.autoDismissSeconds = autoDismissSeconds;

            return popupWindow;
        }

        /**
         * Variant for an already measured custom view: the width comes from its current measured
         * width, and arrow drawables, margin and close button are not applied, so margin stays 0
         * and the arrows come from the resource ids.
         */
        private CalloutPopupWindow buildForView(View contentView) {
            CalloutPopupWindow popupWindow = new CalloutPopupWindow(context, contentView.getMeasuredWidth(), position);
            popupWindow.setArrowResources(verticalArrowRes, horizontalArrowRes);

            popupWindow.setContentView(contentView);

            popupWindow.alignMode = AlignMode.AUTO_OFFSET;
            popupWindow.outsideTouchable = outsideTouchable;
            popupWindow.autoDismissSeconds = autoDismissSeconds;
            return popupWindow;
        }
    }

    /**
     * 创建
     * @param context
     * @param width
     * @param height
     * @param position
     */
    public CalloutPopupWindow(Context context, int width, int height, Position position) {
        // Negative widths are the WRAP_CONTENT and MATCH_PARENT constants; the offset and bounds
        // math reads getWidth as a concrete pixel width.
        super(width, height);
        if (width < 0) {
            throw new RuntimeException("You must specify the window width explicitly(do not use WRAP_CONTENT or MATCH_PARENT)!!!");
        }
        this.position = position;
        container = new LinearLayout(context);
        container.setPadding(0, 0 ,0 , 0);
        // Vertical suits ABOVE and BELOW; setContentView switches to horizontal for LEFT and
        // RIGHT.
        container.setOrientation(LinearLayout.VERTICAL);

        arrowView = new ImageView(context);
        contentView = new FrameLayout(context);
        // This goes through the override below, which puts the drawable on contentView, so
        // contentView must already exist at this point; the window itself keeps an empty
        // ColorDrawable.
        setBackgroundDrawable(new ColorDrawable());
        super.setOutsideTouchable(true);
        // Not focusable, so the popup does not take key focus from the window beneath it.
        super.setFocusable(false);
    }

    public CalloutPopupWindow(Context context, int width, Position position) {
        // Height is WRAP_CONTENT; only the width has to be explicit.
        this(context, width, ViewGroup.LayoutParams.WRAP_CONTENT, position);
    }

    private AlignMode getAlignMode() {
        return alignMode;
    }

    public void setAlignMode(AlignMode mode) {
        alignMode = mode;
    }

    private int getMargin() {
        return margin;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    /**
     * 设置竖直、水平方向箭头的图片资源
     * @param vPointerResId
     * @param hPointerResId
     */
    public void setArrowResources(int vPointerResId, int hPointerResId) {
        this.verticalArrowRes = vPointerResId;
        this.horizontalArrowRes = hPointerResId;
    }

    public void setArrowDrawables(Drawable vPointerDrawable, Drawable hPointerDrawable) {
        this.verticalArrowDrawable = vPointerDrawable;
        this.horizontalArrowDrawable = hPointerDrawable;
    }

    @Override
    public void setContentView(View contentView) {
        // Null is ignored. Otherwise container is rebuilt with arrowView on the side facing the
        // anchor: after the content for ABOVE and LEFT, before it for BELOW and RIGHT; the arrow
        // is rotated for ABOVE and LEFT so one drawable per axis serves both sides.
        if (contentView != null) {
            container.removeAllViews();
            switch (position) {
                case ABOVE:
                    container.addView(this.contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    container.addView(arrowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (verticalArrowDrawable != null) {
                        arrowView.setImageDrawable(verticalArrowDrawable);
                    } else {
                        arrowView.setImageResource(verticalArrowRes);
                    }
                    rotateArrow(arrowView);
                    break;
                case BELOW:
                    container.addView(arrowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    container.addView(this.contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (verticalArrowDrawable != null) {
                        arrowView.setImageDrawable(verticalArrowDrawable);
                    } else {
                        arrowView.setImageResource(verticalArrowRes);
                    }
                    break;
                case LEFT:
                    container.setOrientation(LinearLayout.HORIZONTAL);
                    container.addView(this.contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    container.addView(arrowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (horizontalArrowDrawable != null) {
                        arrowView.setImageDrawable(horizontalArrowDrawable);
                    } else {
                        arrowView.setImageResource(horizontalArrowRes);
                    }
                    rotateArrow(arrowView);
                    break;
                case RIGHT:
                    container.setOrientation(LinearLayout.HORIZONTAL);
                    container.addView(arrowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    container.addView(this.contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (horizontalArrowDrawable != null) {
                        arrowView.setImageDrawable(horizontalArrowDrawable);
                    } else {
                        arrowView.setImageResource(horizontalArrowRes);
                    }
                    break;
                default:
                    break;
            }
            // The caller's view goes inside the frame that carries the bubble background, and the
            // container becomes the real window content.
            this.contentView.addView(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            super.setContentView(container);
        }
    }


    /**
     * Turns the image 180 degrees about the centre of the drawable's intrinsic bounds, e.g. a
     * 24x16 arrow rotates about (12, 8); a drawable must already be set, and MATRIX scaling is
     * needed for the image matrix to take effect.
     */
    private static void rotateArrow(ImageView arrowView) {
        Rect newClip = new Rect(0, 0, arrowView.getDrawable().getIntrinsicWidth(), arrowView.getDrawable().getIntrinsicHeight());
        Matrix matrix = new Matrix();
        arrowView.setScaleType(ImageView.ScaleType.MATRIX);
        matrix.postRotate(180, newClip.width() / 2, newClip.height() / 2);
        arrowView.setImageMatrix(matrix);
    }

    /**
     * Paints the bubble background only behind the content frame, not behind the arrow, while the
     * window background stays an empty ColorDrawable.
     */
    @Override
    @SuppressWarnings("deprecation")
    public void setBackgroundDrawable(Drawable background) {
        contentView.setBackgroundDrawable(background);
        super.setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    public void dismiss() {
        // Drops any pending auto dismiss message so it cannot fire after a manual dismiss.
        handler.removeMessages(MSG_DISMISS);
        super.dismiss();
    }

    /**
     * 不带偏移地显示在指定View处
     * @param view
     */
    private void showAtAnchor(View view) {
        showAsDropDownDelayed(view, 0, 0);
    }

    /**
     * show at position with offset
     * @param view
     */
    public void showAsDropDownWithOffset(View view, final int yOffset) {
        // The x offset of 0 is replaced inside showAsDropDownInternal whenever alignMode or
        // position computes one.
        showAsDropDownDelayed(view, 0, yOffset);
    }

    private void showAsDropDownDelayed(final View view, final int xOffset, final int yOffset) {
        // A visible anchor with zero width has not been laid out yet; posting runs the show on a
        // later main-looper message, by which time its size is normally known. Hidden or already
        // sized anchors are shown at once.
        if (view.getWidth() == 0 && view.getVisibility() == View.VISIBLE) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showAsDropDownInternal(view, xOffset, yOffset);
                }
            });
        } else {
            showAsDropDownInternal(view, xOffset, yOffset);
        }
    }


    /**
     * Computes offsets for PopupWindow.showAsDropDown, which places the window's top-left at the
     * anchor's bottom-left plus the offsets. Any exception is logged instead of thrown.
     */
    private void showAsDropDownInternal(View anchor, int xOffset, int yOffset) {
        try {
            int maxWidth = DensityUtil.dip2px(anchor.getContext(), MAX_WIDTH_DP);
            int maxHeight = DensityUtil.dip2px(anchor.getContext(), MAX_HEIGHT_DP);
            // The content must be measured first; its measured width and height feed every offset
            // below.
            contentView.measure(maxWidth, maxHeight);

            // Bounds checks use the visible part of the window, which excludes the system bars.
            final Rect displayFrame = new Rect();
            anchor.getWindowVisibleDisplayFrame(displayFrame);

            final int screenWidth = displayFrame.right - displayFrame.left;
            final int screenHeight = displayFrame.bottom - displayFrame.top;

            final int[] anchorLocation = new int[2];
            anchor.getLocationInWindow(anchorLocation);

            if (position.horizontal) {
                // 水平方向处理偏移量

                final int arrowWidth = arrowView.getDrawable().getIntrinsicWidth();
                // Example: width 300 and a 20 px arrow give 320; a second show gives 320 - 20 +
                // 20, still 320.
                setWidth(getWidth() - arrowWidthAdded + arrowWidth);
                arrowWidthAdded = arrowWidth;

                // LEFT moves the window left by content width plus arrow width so its right edge
                // meets the anchor's left edge; RIGHT starts past the anchor's right edge by the
                // arrow width.
                if (position == Position.LEFT) {
                    xOffset = contentView.getMeasuredWidth() + arrowWidth;
                    xOffset = xOffset * -1;
                } else if (position == Position.RIGHT) {
                    xOffset = anchor.getWidth() + arrowWidth;
                }

                // AUTO_OFFSET scales a shift by how far the anchor's top lies above the frame's
                // vertical centre; centerRate is positive above the centre and negative below, and
                // a larger value reduces the upward move.
                if (alignMode == AlignMode.AUTO_OFFSET) {
                    float centerRate = (float) (displayFrame.centerY() - anchorLocation[1]) / (float) screenHeight;
                    yOffset = contentView.getMeasuredHeight() + anchor.getHeight();
                    yOffset = (int) (yOffset / 2 - centerRate * contentView.getMeasuredWidth() / 2);
                    yOffset = yOffset * -1;
                } else if (alignMode == AlignMode.CENTER_FIX) {
                    // From the anchor's bottom, moving up by half of content plus anchor height
                    // centres the two vertically: content 80 and anchor 40 give -60, putting the
                    // top 40 above the anchor centre.
                    yOffset = contentView.getMeasuredHeight() + anchor.getHeight();
                    yOffset = yOffset * -1 / 2;
                }

            } else {
                // 垂直方向处理偏移量

                int arrowHeight = arrowView.getDrawable().getIntrinsicHeight();

                // ABOVE lifts the window from the anchor's bottom by anchor, content and arrow
                // heights so it sits wholly above the anchor; BELOW keeps the caller's y offset.
                if (position == Position.ABOVE) {
                    yOffset = contentView.getMeasuredHeight() + anchor.getHeight() + arrowHeight;
                    yOffset = yOffset * -1;
                }

                // 根据anchor中心点计算一个比率，自动调整偏移量，以实现更优秀的显示效果
                if (alignMode == AlignMode.AUTO_OFFSET) {
                    // Example: frame centre x 540, screen width 1080, anchor at x 100 with width
                    // 100, window width 300: centerRate is about 0.407 and xOffset is (int)(-100 +
                    // 61.1) = -38, nudging the bubble toward the screen centre.
                    float centerRate = (float) (displayFrame.centerX() - anchorLocation[0]) / (float) screenWidth;
                    xOffset = (int) ((anchor.getWidth() - getWidth()) / 2 + centerRate * getWidth() / 2);
                } else if (alignMode == AlignMode.CENTER_FIX) {
                    // Centres the window over the anchor: anchor 100 and window 300 give -100.
                    xOffset = (anchor.getWidth() - getWidth()) / 2;
                }
            }

            // x and y become the window's right and bottom edges in window coordinates, for the
            // overflow checks.
            int x = anchorLocation[0] + xOffset;
            int width = getWidth();
            x = x + width;
            int y = anchorLocation[1] + yOffset;
            int height = contentView.getMeasuredHeight();
            y = y + height;

            // Horizontal bubbles are corrected through yAdjust, which is added to the y offset and
            // shifts the arrow padding; vertical ones rewrite xOffset directly.
            int yAdjust = 0;
            if (position.horizontal) {
                // 上下越界处理
                if (y > (screenHeight - margin)) {
                    yAdjust = (screenHeight - margin) - y;
                }
                // The top check runs second and overrides a bottom correction when the bubble is
                // taller than the space.
                if (y - height < displayFrame.top + margin) {
                    yAdjust = displayFrame.top + margin - (y - height);
                }
            } else {
                // 左右越界处理
                if (x > (screenWidth - margin)) {
                    // Pins the right edge at screenWidth - margin: screen 1080, margin 18, width
                    // 300, anchor x 900 give xOffset -138. Both checks use x from before either
                    // change, so when both hold the left-edge pin wins.
                    xOffset = screenWidth - margin - getWidth() - anchorLocation[0];
                }
                if (x - width < displayFrame.left + margin) {
                    xOffset = displayFrame.left + margin - anchorLocation[0];
                }
            }

            // Arrow padding uses the final offsets so the arrow still points at the anchor after
            // clamping.
            adjustArrowPadding(anchor, xOffset, yAdjust);

            super.showAsDropDown(anchor, xOffset, yOffset + yAdjust);

            if (autoDismissSeconds > 0) {
                // Delay is seconds times 1000 ms; the message carries a WeakReference that
                // DismissHandler reads.
                handler.sendMessageDelayed(handler.obtainMessage(MSG_DISMISS, new WeakReference<>(this)), autoDismissSeconds * 1000);
            }
        } catch (Exception e) {
            Log.e(TAG, "[showInternal] failed to show window", e);
        }


    }

    /**
     * Pads arrowView so the arrow centre lines up with the anchor centre. Vertical example: anchor
     * width 100, arrow width 24, xOffset -38 give left padding 38 - (-38) = 76, so the arrow spans
     * anchor x + 38 to + 62 around the anchor centre at + 50. Horizontal bubbles centre the arrow
     * on the content's measured height and subtract the y correction.
     */
    private void adjustArrowPadding(View anchor, int xOffset, int yOffset) {
        Drawable arrowDrawable = arrowView.getDrawable();
        if (position.horizontal) {
            int width = contentView.getMeasuredHeight();
            int arrowHeight = arrowDrawable.getIntrinsicHeight();
            arrowView.setPadding(0, (width - arrowHeight) / 2 - yOffset, 0, 0);
        } else {
            int width = anchor.getWidth();
            int arrowWidth = arrowDrawable.getIntrinsicWidth();
            arrowView.setPadding((width - arrowWidth) / 2 - xOffset, 0, 0, 0);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the close button dismisses; build registers the window as its listener.
        if (v.getId() == Res.ResId.button_callout_close) {
            dismiss();
        }
    }

    /**
     * Measures the content frame from its layout params, exact for a positive size and
     * unconstrained otherwise, then shows at an absolute location: horizontal bubbles shift right
     * by the arrow width, vertical ones rise by content plus arrow height so y marks their bottom.
     * The arrow is hidden afterwards.
     */
    private void showAtLocationInternal(View view, int gravity, int x, int y) {
        Drawable arrowDrawable = arrowView.getDrawable();

        View contentView = this.contentView;
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int widthSpec;
        if (layoutParams.width > 0) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.width, View.MeasureSpec.EXACTLY);
        } else {
            widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }

        int heightSpec;
        if (layoutParams.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        contentView.measure(widthSpec, heightSpec);

        if (position.horizontal) {
            int width = this.contentView.getMeasuredWidth();
            showAtLocation(view, gravity, x + arrowDrawable.getIntrinsicWidth(), y);
        } else {
            int height = this.contentView.getMeasuredHeight();
            showAtLocation(view, gravity, x, y - height - arrowDrawable.getIntrinsicHeight());
        }

        arrowView.setVisibility(View.GONE);
    }

    /**
     * Moves a shown window with the same shifts as showAtLocationInternal; -1 for width and height
     * keeps the current size. Relies on contentView having been measured already.
     */
    private void updatePositionInternal(int x, int y) {
        Drawable arrowDrawable = arrowView.getDrawable();

        if (position.horizontal) {
            int width = contentView.getMeasuredWidth();
            update(x + arrowDrawable.getIntrinsicWidth(), y, -1, -1);
        } else {
            int height = contentView.getMeasuredHeight();
            update(x, y - height - arrowDrawable.getIntrinsicHeight(), -1, -1);
        }


    }

    /**
     * Same measuring rule as showAtLocationInternal for any view: missing layout params count as
     * WRAP_CONTENT, so the view takes its natural size.
     */
    private static void measureView(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int widthSpec;
        if (layoutParams.width > 0) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.width, View.MeasureSpec.EXACTLY);
        } else {
            widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }

        int heightSpec;
        if (layoutParams.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(widthSpec, heightSpec);
    }

    /**
     * Generates drawables from dp settings, writes them into a PopupBuilder and returns that
     * builder for further chaining. Fill color and corner radius start at 0; the arrow is 12x8 dp
     * and the close mark 8 dp with a 1 dp stroke.
     */
    public static final class BubbleStyleBuilder {
        private int radius;
        private int color;
        private int arrowWidth = 12;
        private int arrowHeight = 8;
        private float strokeWidth = 1;
        private int strokeColor = Color.parseColor("#AAffffff");
        private int closeSize = 8;

        private PopupBuilder builder;

        public BubbleStyleBuilder(PopupBuilder builder) {
            this.builder = builder;
        }

        public PopupBuilder build() {
            float radius = toPx(this.radius);
            int color = this.color;
            Drawable bubble = createRoundRect(radius, color);
            builder.setBackgroundDrawable(bubble);

            // The vertical arrow points up for BELOW and is rotated for ABOVE; the horizontal one
            // swaps width and height so its base runs along the content edge, points left for
            // RIGHT and is rotated for LEFT.
            Drawable verticalArrowDrawable = createArrow(toPx(arrowWidth), toPx(arrowHeight), Position.ABOVE, this.color);
            Drawable horizontalArrowDrawable = createArrow(toPx(arrowHeight), toPx(arrowWidth), Position.LEFT, this.color);
            builder.setHorizontalArrowDrawable(horizontalArrowDrawable);
            builder.setVerticalArrowDrawable(verticalArrowDrawable);


            // The close mark is a square of closeSize dp drawn by RoundCornerShape with the stroke
            // width and color.
            int size = toPx(closeSize);
            int strokeColor = this.strokeColor;
            float strokeWidth = toPx(this.strokeWidth);
            Drawable close = createStrokedShape(size, size, strokeColor, strokeWidth);
            builder.setCloseDrawable(close);
            return builder;
        }

        /**
         * Converts through DensityUtil.dip2px with the wrapped builder's context.
         */
        private int toPx(float dp) {
            return DensityUtil.dip2px(builder.context, dp);
        }

        private BubbleStyleBuilder setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        private BubbleStyleBuilder setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public BubbleStyleBuilder setCornerRadius(int radiusDp) {
            this.radius = radiusDp;
            return this;
        }

        public BubbleStyleBuilder setFillColor(int color) {
            this.color = color;
            return this;
        }

        public BubbleStyleBuilder setArrowSize(int arrowWidthDp, int arrowHeightDp) {
            this.arrowWidth = arrowWidthDp;
            this.arrowHeight = arrowHeightDp;
            return this;
        }

        private static Drawable createRoundRect(float radius, int color) {
            // Eight radii are x and y pairs for the four corners; the null inset gives a solid
            // shape.
            RoundRectShape shape = new RoundRectShape(new float[] {
                    radius, radius, radius, radius, radius, radius, radius, radius
            }, null, null);

            ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
            shapeDrawable.getPaint().setColor(color);

            return shapeDrawable;
        }

        private static Drawable createArrow(int width, int height, Position pos, int color) {

            // Intrinsic size is set explicitly because the offset and padding math reads
            // getIntrinsicWidth and getIntrinsicHeight from the arrow.
            TriangleShape shape = new TriangleShape(toDirection(pos));
            shape.resize(width, height);

            ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
            shapeDrawable.setIntrinsicWidth(width);
            shapeDrawable.setIntrinsicHeight(height);
            shapeDrawable.getPaint().setColor(color);
            return shapeDrawable;
        }

        private static Drawable createStrokedShape(int width, int height, int strokeColor, float strokeWidth) {
            RoundCornerShape shape = new RoundCornerShape(strokeWidth);
            shape.resize(width, height);

            ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
            shapeDrawable.setIntrinsicWidth(width);
            shapeDrawable.setIntrinsicHeight(height);
            shapeDrawable.getPaint().setColor(strokeColor);
            return shapeDrawable;
        }


        private static TriangleShape.Direction toDirection(Position position) {
            // Maps the bubble side to the direction the triangle's apex points.
            switch (position) {
                case ABOVE:
                    return TriangleShape.Direction.NORTH;
                case BELOW:
                    return TriangleShape.Direction.SOUTH;
                case LEFT:
                    return TriangleShape.Direction.WEST;
                case RIGHT:
                    return TriangleShape.Direction.EAST;
                default:
                    return null;
            }
        }
    }
}
