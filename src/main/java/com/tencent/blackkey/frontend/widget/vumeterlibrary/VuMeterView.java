/*
 * Draws an animated level meter of vertical bars whose tops move between precomputed random
 * heights. Each onDraw lays out blockNumber equal-width bars across the padded content area and
 * steps each unsettled bar toward its target. While playing, it also picks a new random target for
 * each settled bar and posts a Choreographer callback that invalidates the view about 16 ms later,
 * which runs the next onDraw. The state field gates this loop: stopped freezes the bars, and
 * resetting moves them toward existing targets without retargeting or scheduling frames. Setters
 * that change layout zero blockWidth so onDraw recomputes it.
 */
package com.tencent.blackkey.frontend.widget.vumeterlibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.View;

import com.tencent.blackkey.R;

import java.util.Random;

public class VuMeterView extends View {
    public static final String LOG_TAG = "VuMeterView";

    //default values
    public static final int DEFAULT_BLOCK_NUMBER = 3;
    /**
     * Number of precomputed random heights per bar; the shared columnIndex cycles through them.
     */
    public static final int COLUMN_COUNT = 10;
    public static final int DEFAULT_BLOCK_SPACING = 20;
    public static final int DEFAULT_SPEED = 10;
    public static final int DEFAULT_BOTTOM_OFFSET = 30;
    public static final boolean DEFAULT_AUTO_STOP = false;
    /**
     * Gives a frame delay of 1000 / 60 = 16 ms after integer division.
     */
    public static final int FRAME_RATE = 60;

    /*
    * STATE_STOPPED: no animation is done
    * STATE_RESETTING: the blocks are dropped to the bottom
    * STATE_PLAYING: the blocks are animating
     */
    public static final int STATE_STOPPED = 0;
    public static final int STATE_RESETTING = 1;
    public static final int STATE_PLAYING = 2;

    private int contentWidth;
    private int contentHeight;

    //block parameters
    private int blockLeft;
    private int blockRight;
    private int blockTop;
    private int blockWidth; //width of each block
    private int blockIndex; //index of current block
    /**
     * Indexed [bar][column] and multiplied by contentHeight to give a bar's top offset, so a
     * larger value draws a shorter bar.
     */
    private float[][] randomHeights; //pseudo-random, between 0.1 and 1.
    private Block[] blocks; //one block per bar
    /**
     * Shared by all bars rather than kept per bar; every new target advances it, so neighbouring
     * bars read different columns.
     */
    private int columnIndex; //current index of the random sequence

    //user configurable parameters
    private Paint mPaint;
    private int color; //color of the blocks
    private int blockNumber; //number of bars
    private float blockSpacing;
    /**
     * Pixels a bar's top moves per frame; it is copied into each Block at creation, so changing it
     * affects only blocks created later.
     */
    private int speed;
    private float bottomOffset; //resting height from the bottom


    private Random random;


    //current animation state
    private int state;

    /**
     * position and target are offsets of the bar's top from the top of the content area, in
     * pixels; step is the per-frame movement.
     */
    private static class Block {
        float position;
        float target;
        int step;
        boolean settled;    //true once the position has reached the target

        Block(int step, float initialPosition) {
            position = initialPosition;
            target = initialPosition;
            this.step = step;
            settled = false;
        }

        /**
         * Clearing settled makes the next onDraw move the bar toward the new target instead of
         * retargeting it.
         */
        void setTargetHeight(float height) {
            this.target = height;
            settled = false;
        }

    }

    /**
     * Only invalidates; all animation logic runs in onDraw, which reposts this callback while
     * playing, so the two form the frame loop.
     */
    private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public final void doFrame(long frameTimeNanos) {
            invalidate();
        }
    };

    //stop after the current frame has been drawn
    private boolean stopRequested = false;

    public VuMeterView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public VuMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public VuMeterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray attributeArray = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.vumeter_VuMeterView,
                defStyle,
                0
        );
        // Attributes are read by styleable index: index 4 is autoStop and index 5 is bottomOffset.
        // The defaults passed to getDimension are returned as-is, so they act as pixels.
        color = attributeArray.getColor(0, Color.BLACK);
        blockNumber = attributeArray.getInt(1, DEFAULT_BLOCK_NUMBER);
        blockSpacing = attributeArray.getDimension(2, DEFAULT_BLOCK_SPACING);
        speed = attributeArray.getInt(3, DEFAULT_SPEED);
        bottomOffset = attributeArray.getDimension(5, DEFAULT_BOTTOM_OFFSET);
        boolean autoStop = attributeArray.getBoolean(4, DEFAULT_AUTO_STOP);

        // Recycle
        attributeArray.recycle();

        random = new Random();
        mPaint = new Paint();
        // Must run after blockNumber and random are set, because it sizes the arrays from
        // blockNumber and fills them using random.
        resetBlocks();

        mPaint.setColor(color);

        // Nothing is scheduled here; in the playing state the first regular draw posts the next
        // frame itself.
        if (autoStop) {
            state = STATE_STOPPED;
        } else {
            state = STATE_PLAYING;
        }

        blockLeft = 0;
        blockRight = 0;
        blockTop = 0;
        paddingLeft = 0;
        paddingTop = 0;
        paddingRight = 0;
        paddingBottom = 0;
        contentWidth = 0;
        contentHeight = 0;
        blockIndex = 0;
        columnIndex = 0;

    }

    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        blockWidth = 0; //trigger block width recalculation
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Padding and content size are re-read every frame, but bar width changes only when
        // blockWidth has been zeroed.
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();

        contentWidth = getWidth() - paddingLeft - paddingRight;
        contentHeight = getHeight() - paddingTop - paddingBottom;

        // Zero means the width must be recomputed; the setters and size changes reset it. For example, 300 px
        // content, 3 blocks and 20 px spacing give (300 - 40) / 3 = 86 px per block.
        if (blockWidth == 0) {
            blockWidth = (int) ((contentWidth - (blockNumber - 1) * blockSpacing) / blockNumber);
            // When stopped, every bar is recreated as settled at the resting level, replacing any
            // existing blocks each time the width is recomputed.
            if (state == STATE_STOPPED) {
                // A top offset of contentHeight - bottomOffset leaves a bar bottomOffset tall; for
                // example, 200 px of content with a 30 px offset puts the top at 170.
                int dropHeight = (int) (contentHeight - bottomOffset);
                for (int i = 0; i < blockNumber; i++) {
                    blocks[i] = new Block(speed, dropHeight);
                    blocks[i].settled = true;
                }
            }
        }

        blockIndex = 0;

        for (
                blockIndex = 0;
                blockIndex < blockNumber;
                blockIndex++) {

            blockLeft = paddingLeft + blockIndex * blockWidth;
            // The compound assignment truncates the float back to int; with 86 px bars and 20 px
            // spacing, bar 2 starts at paddingLeft + 172 + 40 = paddingLeft + 212.
            blockLeft += blockSpacing * blockIndex;
            blockRight = blockLeft + blockWidth;


            // Entries are null after resetBlocks, so each bar is created lazily at its current
            // column's height and then aimed at the next column.
            if (blocks[blockIndex] == null) {
                //block of current bar has not been instantiated, start at the current random height
                float startHeight = contentHeight * randomHeights[blockIndex][columnIndex];
                blocks[blockIndex] = new Block(speed, startHeight);
                //advance to next column
                advanceColumnIndex();

                // set target to the next random height
                blocks[blockIndex].setTargetHeight(contentHeight * randomHeights[blockIndex][columnIndex]);
            }

            // A settled bar only receives a new target on this frame; it starts moving on the
            // following frame.
            if (blocks[blockIndex].settled && state == STATE_PLAYING) {
                //current block is settled, pick the next target
                float nextHeight = contentHeight * randomHeights[blockIndex][columnIndex];
                advanceColumnIndex();
                blocks[blockIndex].setTargetHeight(nextHeight);
                blocks[blockIndex].settled = false;
            } else if (state != STATE_STOPPED && !blocks[blockIndex].settled) {
                // Moves by step and clamps at the target; for example, from 100 toward 125 with
                // step 10 it goes 110, 120, then 130, which is clamped to 125 and settled.
                if (blocks[blockIndex].target > blocks[blockIndex].position) {
                    //down moving
                    blocks[blockIndex].position += blocks[blockIndex].step;
                    if (blocks[blockIndex].position >= blocks[blockIndex].target) {
                        //settled
                        blocks[blockIndex].position = blocks[blockIndex].target;
                        blocks[blockIndex].settled = true;
                    }
                } else {
                    //up moving
                    blocks[blockIndex].position -= blocks[blockIndex].step;
                    if (blocks[blockIndex].position <= blocks[blockIndex].target) {
                        blocks[blockIndex].position = blocks[blockIndex].target;
                        blocks[blockIndex].settled = true;
                    }
                }
            }

            blockTop = paddingTop + (int) blocks[blockIndex].position;
            // Each bar spans from its top position down to the bottom of the content area, so a
            // smaller position draws a taller bar.
            canvas.drawRect(blockLeft, blockTop, blockRight, paddingTop + contentHeight, mPaint);

        }

        // Checked after drawing, so the current frame is still fully drawn before the state
        // becomes stopped.
        if (stopRequested) state = STATE_STOPPED;

        // Only the playing state schedules the next frame; in the other states the view redraws
        // only when something else invalidates it.
        if (state == STATE_PLAYING) {
            //animation not terminated yet
            Choreographer
                    .getInstance()
                    .postFrameCallbackDelayed(frameCallback, 1000 / FRAME_RATE);
        }
    }


    //initialize random heights
    private void fillRandomHeights() {
        for (int i = 0; i < blockNumber; i++) {
            for (int j = 0; j < COLUMN_COUNT; j++) {
                randomHeights[i][j] = random.nextFloat();
                //minimum 0.1
                if (randomHeights[i][j] < 0.1) {
                    randomHeights[i][j] = (float) 0.1;
                }
            }
        }

    }

    private void addBlock(int column, float height) {
        blocks[blockIndex] = new Block(speed, height);
        advanceColumnIndex();
        // set target to the next random height
        blocks[blockIndex].setTargetHeight(column * randomHeights[blockIndex][columnIndex]);
    }

    private void updateBlock(int index, float height) {
        advanceColumnIndex();
        blocks[index].setTargetHeight(height);
    }

    private int advanceColumnIndex() {
        columnIndex++;
        // Wraps around after the last column; for example, 9 advances to 0.
        if (columnIndex >= COLUMN_COUNT) {
            columnIndex = 0;
        }
        return columnIndex;
    }



/*
* Recreates the random heights for the current number of blocks and destroys all existing blocks.
 */

    private void resetBlocks() {
        // columnIndex is not reset, so it keeps cycling from its current value over the new
        // heights.
        randomHeights = new float[blockNumber][COLUMN_COUNT];
        blocks = new Block[blockNumber];
        fillRandomHeights();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        mPaint.setColor(this.color);
        // Invalidates so the new color shows even when no animation frame is pending.
        invalidate();
    }

    public int getBlockNumber() {
        return blockNumber;
    }


    public void setBlockNumber(int blockNumber) {
        // A negative count makes the array allocation in resetBlocks throw
        // NegativeArraySizeException. Nothing is invalidated here, so the new bars appear on the
        // next draw.
        this.blockNumber = blockNumber;

        resetBlocks();
        blockIndex=0;
        blockWidth = 0; //trigger block width recalculation
    }


    public float getBlockSpacing() {
        return blockSpacing;
    }

    public void setBlockSpacing(float blockSpacing) {
        this.blockSpacing = blockSpacing;
        // No invalidate; the new spacing takes effect on the next draw.
        blockWidth = 0; //trigger block width recalculation
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        // Existing blocks keep their old step.
        this.speed = speed;
    }

    /**
     * Stops the animation immediately.
     */
    public final void pause() {
        // Later onDraw calls neither move bars nor post frames; a callback already posted still
        // invalidates once.
        state = STATE_STOPPED;
    }

    /**
     *
     * Ask to stop animation after current playing frame for smoothness.
     */
    private void requestStop() {
        stopRequested = true;
    }

    /**
     * Drop blocks to bottom, and if animate is set to true, dropped animation will be played.
     * @param animate
     */
    private void dropBlocks(boolean animate) {

        if (blocks == null) {
            // Recreated arrays hold only null blocks, which the loop below skips.
            resetBlocks();
        }
        // Set before the length check, so the state changes even when there are no bars.
        state = STATE_RESETTING;
        // Uses the contentHeight measured by the last onDraw, which is 0 before any draw.
        int dropHeight = (int) (contentHeight - bottomOffset);
        if (blocks.length <= 0) {
            return;
        }
        for (int blockIndex = 0; blockIndex < blockNumber; blockIndex++) {
            if (blocks[blockIndex] != null) {
                if (animate) {
                    // Targets the resting level; the bars move there on later draws in the
                    // resetting state, but this method schedules no frame itself.
                    blocks[blockIndex].setTargetHeight(dropHeight);
                } else {
                    //reset position directly
                    blocks[blockIndex].position = dropHeight;
                    blocks[blockIndex].settled = true;
                }
            }
        }
    }

    public final void startAnimation(boolean simple) {
        // Both branches switch to playing and post a frame callback that invalidates the view,
        // after which onDraw keeps reposting while the state is playing.
        if (state == STATE_STOPPED) {
            state = STATE_PLAYING;
            Choreographer
                    .getInstance()
                    .postFrameCallbackDelayed(frameCallback, 1000 / FRAME_RATE);
        } else {
            state = STATE_PLAYING;
            Choreographer
                    .getInstance()
                    .postFrameCallbackDelayed(frameCallback, 1000 / FRAME_RATE);
        }

    }
}
