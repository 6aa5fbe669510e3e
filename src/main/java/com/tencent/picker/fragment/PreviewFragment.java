/*
 * Shows a swipeable full-screen preview of a list of images. The user can select or deselect each
 * image into a shared SelectionInfo, delete images in delete mode, and tap a page to hide the top
 * and bottom bars. A host is expected to call setData, and optionally setDeleteMode,
 * showFinishButton and the listener setters, before the view is created, because onCreateView ends
 * with update(position), which reads images and selection. Page changes and selection taps flow
 * into updateItem, which redraws the counter, the finish button and the dot-or-delete control for
 * the current page. ImagePagerAdapter builds one TouchImageView per page and sizes each load
 * request from the screen dimensions.
 */
package com.tencent.picker.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.picker.PickerConfig;
import com.tencent.picker.R;
import com.tencent.picker.SelectionDotView;
import com.tencent.blackkey.frontend.widget.ToastHelper;
import com.tencent.picker.bean.Image;
import com.tencent.picker.bean.SelectionInfo;
import com.tencent.picker.component.touchimageview.TouchImageView;
import com.tencent.picker.component.touchimageview.TouchImageViewPager;

import java.util.ArrayList;
import java.util.List;

public final class PreviewFragment extends Fragment {

    private static final String TAG = "PreviewFragment";

    // models
    public List<Image> images;
    /**
     * Shared selection state. Entries are looked up and removed by image path, and its maxCount
     * caps how many images can be added from this screen.
     */
    public SelectionInfo selection;
    /**
     * Index of the page being shown. onCreateView opens the pager at this page.
     */
    public int position;
    /**
     * When true, a selected page shows the delete control instead of the selection dot, and
     * onDelete removes the image from the pager list as well as from the selection.
     */
    public boolean deleteMode = false;
    /**
     * Read in onCreateView to set the finish container's visibility, so it can be set before the
     * view exists.
     */
    public boolean finishButtonVisible = false;
    /**
     * Overrides deleteMode in updateItem: when true, selected pages keep the selection dot.
     */
    public boolean deleteDisabled = false;
    /**
     * Tracks whether the bars are hidden. Each tap on a page flips it, and update() resets it to
     * false.
     */
    private boolean fullscreen = false;

    public void disableDelete(boolean disabled) {
        this.deleteDisabled = disabled;
    }

    public TouchImageViewPager viewPager;
    public View finishBtnContainer;
    public PreviewFragment.ImagePagerAdapter pagerAdapter;
    /**
     * Package-private and set only through setDeleteListener. It is called from the delete touch
     * area.
     */
    OnDeleteListener deleteListener;
    public OnPreviewListener previewListener;
    public OnFinishListener finishListener;
    public void setPreviewListener(OnPreviewListener listener) {
        previewListener = listener;
    }
    public void setFinishListener(OnFinishListener listener) {
        finishListener = listener;
    }
    /**
     * Creates an empty fragment. Data must be supplied with setData before its view is created.
     */
    public static PreviewFragment newInstance() {
        return new PreviewFragment();
    }

    // views
    private View rootView;
    private ImageView backBtn;
    private TextView positionTv;
    private View topView;
    private View bottomView;

    private View deleteBtn;
    private View deleteBtnTouchView;
    private View selectionTouchView;
    private SelectionDotView selectionDotView;
    private TextView finishBtn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All later view methods look up views from this root and assume onCreateView has run.
        rootView = inflater.inflate(R.layout.fragment_preview, container, false);

        topView = rootView.findViewById(com.tencent.picker.R.id.top_view);
        bottomView = rootView.findViewById(com.tencent.picker.R.id.bottom_view);

        viewPager = (TouchImageViewPager) rootView.findViewById(com.tencent.picker.R.id.view_pager);
        backBtn = (ImageView) rootView.findViewById(com.tencent.picker.R.id.back_btn);

        deleteBtn = rootView.findViewById(com.tencent.picker.R.id.delete_btn);
        positionTv = (TextView) rootView.findViewById(com.tencent.picker.R.id.position_tv);
        selectionTouchView = rootView.findViewById(com.tencent.picker.R.id.selection_touch_view);
        selectionDotView = (SelectionDotView) rootView.findViewById(com.tencent.picker.R.id.selection_view);
        finishBtn = (TextView) rootView.findViewById(com.tencent.picker.R.id.finish_btn);
        finishBtnContainer = rootView.findViewById(com.tencent.picker.R.id.finish_btn_container);

        selectionDotView.setSelected(1);

        // Applies the current fullscreen flag without animation, so the bars match it when the
        // view is recreated.
        applyFullscreen(fullscreen, false);
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finishListener != null) {
                    finishListener.onFinishPressed();
                }
            }
        });
        if (finishButtonVisible) {
            finishBtnContainer.setVisibility(View.VISIBLE);
        } else {
            finishBtnContainer.setVisibility(View.GONE);
        }
        backBtn.setColorFilter(0xff777777);
        selectionTouchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the page from the pager rather than from the position field, which swipes
                // do not update.
                int position = viewPager.getCurrentItem();
                Image image = images.get(position);

                // 点击选中和取消选中
                if (image == null) {
                    return;
                }
                // An already selected image is removed with no checks. Only adding goes through
                // the file, format, size and aspect checks below, and each check shows a toast and
                // stops at the first failure.
                if (selection.indexOfPath(image.path) >= 0) {
                    selection.remove(image.path);
                } else {
                    if (!Image.isFileExisting(image)) {
                        String tipString = image != null && !TextUtils.isEmpty(image.path) ? image.path + "不存在" : "图片不存在";
                        ToastHelper.show(tipString, false, getActivity());
                        return;
                    }
                    // 图片格式
                    if (!Image.isValidBitmap(image)) {
                        ToastHelper.show("非法图片", false, getActivity());
                        return;
                    }
                    // 图片的大小
                    if (Image.isOversized(image) || !Image.isDecodable(image)) {
                        ToastHelper.show("图片太大啦，请压缩后再选择", false, getActivity());
                        return;
                    }
                    // 图片的尺寸
                    if (!Image.isNormalAspectRatio(image)) {
                        ToastHelper.show("图片太宽啦，请裁剪后再选择", false, getActivity());
                        return;
                    }
                    // At the limit, for example maxCount 9 with 9 already chosen, only a toast is
                    // shown, but the page is still refreshed below.
                    if (selection.size() >= selection.maxCount) {
                        ToastHelper.show("您最多只能选择" + selection.maxCount + "张图片", false, getActivity());
                    } else {
                        selection.addPath(image.path);
                    }
                }

                // Refreshes with animation so the dot change is animated for this tap.
                updateItem(position, true);
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (previewListener != null) {
                    previewListener.onBackPressed();
                }
            }
        });
        // Looked up here, before update(position), because updateItem toggles its visibility.
        deleteBtnTouchView = rootView.findViewById(com.tencent.picker.R.id.delete_btn_touch_view);
        deleteBtnTouchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDeletePressed();
                }
            }
        });

        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        // Built here because its constructor needs getActivity() to read the screen size.
        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes refresh the controls without animation. this.position is not changed
                // here.
                updateItem(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Requires images and selection to be set already. It also moves the pager to the start
        // page and leaves fullscreen.
        update(position);

        return rootView;
    }

    /**
     * Hides or shows the top and bottom bars and sets or clears FLAG_FULLSCREEN on the host
     * window. It needs an attached activity.
     */
    private void applyFullscreen(boolean fullscreen, boolean animated) {
        if (fullscreen) {
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(params);
            if (!animated) {
                topView.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
                return;
            }
            // Fades out over 300 ms. The listener on the first animator drives the visibility of
            // both bars: it makes them visible at the start so the fade can be seen, and GONE at
            // the end so they stop taking touches.
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(topView, "alpha", 1, 0);
            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(bottomView, "alpha", 1, 0);
            objectAnimator1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    topView.setVisibility(View.VISIBLE);
                    bottomView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    topView.setVisibility(View.GONE);
                    bottomView.setVisibility(View.GONE);
                }
            });
            objectAnimator2.setDuration(300).start();
            objectAnimator1.setDuration(300).start();
        } else {
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            // Clears only the fullscreen bit and leaves the other window flags unchanged.
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setAttributes(params);
            if (animated) {
                ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(topView, "alpha", 0, 1);
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(bottomView, "alpha", 0, 1);
                objectAnimator1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        topView.setVisibility(View.VISIBLE);
                        bottomView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        topView.setVisibility(View.VISIBLE);
                        bottomView.setVisibility(View.VISIBLE);
                    }
                });
                objectAnimator2.setDuration(300).start();
                objectAnimator1.setDuration(300).start();

            } else {
                // Alpha is reset because a finished fade-out leaves both bars at alpha 0.
                topView.setAlpha(1);
                bottomView.setAlpha(1);
                topView.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Repeats the view lookup and listener wiring of onCreateView against the existing rootView.
     * rootView must be set, and images and selection loaded, before it runs.
     */
    private void initView() {

        topView = rootView.findViewById(com.tencent.picker.R.id.top_view);
        bottomView = rootView.findViewById(com.tencent.picker.R.id.bottom_view);

        viewPager = (TouchImageViewPager) rootView.findViewById(com.tencent.picker.R.id.view_pager);
        backBtn = (ImageView) rootView.findViewById(com.tencent.picker.R.id.back_btn);

        deleteBtn = rootView.findViewById(com.tencent.picker.R.id.delete_btn);
        positionTv = (TextView) rootView.findViewById(com.tencent.picker.R.id.position_tv);
        selectionTouchView = rootView.findViewById(com.tencent.picker.R.id.selection_touch_view);
        selectionDotView = (SelectionDotView) rootView.findViewById(com.tencent.picker.R.id.selection_view);
        finishBtn = (TextView) rootView.findViewById(com.tencent.picker.R.id.finish_btn);
        finishBtnContainer = rootView.findViewById(com.tencent.picker.R.id.finish_btn_container);

        selectionDotView.setSelected(1);

        applyFullscreen(fullscreen, false);
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finishListener != null) {
                    finishListener.onFinishPressed();
                }
            }
        });
        if (finishButtonVisible) {
            finishBtnContainer.setVisibility(View.VISIBLE);
        } else {
            finishBtnContainer.setVisibility(View.GONE);
        }
        backBtn.setColorFilter(0xff777777);
        selectionTouchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewPager.getCurrentItem();
                Image image = images.get(position);

                // 点击选中和取消选中
                if (image == null) {
                    return;
                }
                if (selection.indexOfPath(image.path) >= 0) {
                    selection.remove(image.path);
                } else {
                    if (!Image.isFileExisting(image)) {
                        String tipString = image != null && !TextUtils.isEmpty(image.path) ? image.path + "不存在" : "图片不存在";
                        ToastHelper.show(tipString, false, getActivity());
                        return;
                    }
                    // 图片格式
                    if (!Image.isValidBitmap(image)) {
                        ToastHelper.show("非法图片", false, getActivity());
                        return;
                    }
                    // 图片的大小
                    if (Image.isOversized(image) || !Image.isDecodable(image)) {
                        ToastHelper.show("图片太大啦，请压缩后再选择", false, getActivity());
                        return;
                    }
                    // 图片的尺寸
                    if (!Image.isNormalAspectRatio(image)) {
                        ToastHelper.show("图片太宽啦，请裁剪后再选择", false, getActivity());
                        return;
                    }
                    if (selection.size() >= selection.maxCount) {
                        ToastHelper.show("您最多只能选择" + selection.maxCount + "张图片", false, getActivity());
                    } else {
                        selection.addPath(image.path);
                    }
                }

                updateItem(position, true);
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (previewListener != null) {
                    previewListener.onBackPressed();
                }
            }
        });
        deleteBtnTouchView = rootView.findViewById(com.tencent.picker.R.id.delete_btn_touch_view);
        deleteBtnTouchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDeletePressed();
                }
            }
        });

        viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateItem(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        update(position);
    }

    private void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Treats a missing selection the same as an empty one.
     */
    private boolean isSelectionEmpty() {
        return selection == null || selection.isEmpty();
    }

    /**
     * Handles a delete on the current page. It finds the image's place in the selection by path,
     * then removes the entry by that index.
     */
    private void onDelete() {
        int position = viewPager.getCurrentItem();
        Image image = images.get(position);
        int index = selection.indexOfPath(image.path);

        if (deleteMode) {
            // In delete mode the image leaves both the selection and the pager list. With nothing
            // left, the back callback closes the preview.
            selection.remove(index);
            images.remove(position);

            int size = images.size();
            if (size == 0) {
                if (previewListener != null) {
                    previewListener.onBackPressed();
                }
                return;
            }

            // Moves to the previous page, clamped to the new range. Deleting index 3 of 5 leaves 4
            // images and shows index 2; deleting index 0 stays at 0. The pre-decrement turns size
            // into the last valid index.
            if (--position < 0) {
                position = 0;
            }
            if (position > --size) {
                position = size;
            }

            // update() refreshes the adapter and the finish button itself, so this branch returns
            // before updateFinishButton.
            update(position);
            return;
        } else {
            // Outside delete mode only the selection changes. The page stays, and its dot switches
            // to unselected.
            selection.remove(index);
            this.position = position;
            updateItem(position, false);
            viewPager.setCurrentItem(position, false);
        }

        updateFinishButton();
    }

    /**
     * When nothing is selected, the button is disabled and dimmed to half alpha. Otherwise the
     * count is appended: 3 selected gives 完成(3).
     */
    private void updateFinishButton() {
        int size = selection.size();
        if (size <= 0) {
            finishBtn.setText("完成");
            finishBtn.setAlpha(0.5f);
            finishBtn.setEnabled(false);
        } else {
            finishBtn.setText("完成(" + size + ")");
            finishBtn.setAlpha(1);
            finishBtn.setEnabled(true);
        }
    }

    // public functions
    public void showFinishButton(boolean visibility) {
        // The flag is kept so that onCreateView applies it if the view does not exist yet.
        this.finishButtonVisible = visibility;
        if (finishBtnContainer == null) {
            return;
        }
        finishBtnContainer.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Redraws every per-page control from images and selection. Callers pass animated true only
     * for a user tap.
     */
    final void updateItem(int position, boolean animated) {
        // One-based counter: position 2 of 10 images shows 3/10.
        positionTv.setText((position + 1) + "/" + images.size());

        updateFinishButton();

        Image image = images.get(position);
        int selectionIndex = selection.indexOfPath(image.path);
        if (selectionIndex >= 0) {
            // A selected page shows either the delete control or the dot with its one-based
            // selection order, so selection index 0 shows 1.
            if (deleteMode && !deleteDisabled) {
                deleteBtn.setVisibility(View.VISIBLE);
                deleteBtnTouchView.setVisibility(View.VISIBLE);
                selectionDotView.setVisibility(View.GONE);
                selectionTouchView.setVisibility(View.GONE);
            } else {
                selectionDotView.setVisibility(View.VISIBLE);
                selectionTouchView.setVisibility(View.VISIBLE);
                deleteBtn.setVisibility(View.GONE);
                deleteBtnTouchView.setVisibility(View.GONE);
                selectionDotView.showSelected(selectionIndex + 1, animated);
            }
        } else {
            // Unselected pages always show the tappable dot, even in delete mode, so they can
            // still be selected.
            selectionDotView.setVisibility(View.VISIBLE);
            selectionTouchView.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.GONE);
            deleteBtnTouchView.setVisibility(View.GONE);
            selectionDotView.setUnSelected(R.drawable.picker_selection_unselect_circle_green);
        }

    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    /**
     * Copies the given list's elements into the fragment's own list, so removals in onDelete
     * change that list and not the caller's. The selection object itself is shared.
     */
    public void setData(List<Image> images, SelectionInfo selection, int position) {
        if (this.images != null) {
            this.images.clear();
        } else {
            this.images = new ArrayList<Image>();
        }
        for (Image image : images) {
            this.images.add(image);
        }
        this.selection = selection;
        this.position = position;
        // The refresh is posted to the pager's queue only when the view exists; before that,
        // onCreateView picks the data up. This refresh does not move the pager or redraw the
        // controls.
        if (pagerAdapter != null && viewPager != null) {
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    pagerAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Full refresh after a data change: sets the field, redraws the controls, rebuilds the pages,
     * jumps to the page without smooth scrolling and leaves fullscreen.
     */
    public void update(int position) {
        this.position = position;

        updateItem(position, false);

        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(position, false);

        fullscreen = false;
        applyFullscreen(fullscreen, false);

        updateFinishButton();
    }

    /**
     * Works like update but keeps the existing pages and the fullscreen state.
     */
    private void syncPosition(int position) {
        this.position = position;
        updateItem(position, false);
        viewPager.setCurrentItem(position, false);
        updateFinishButton();
    }

    /**
     * Creates one TouchImageView per image on demand and discards it when the pager drops that
     * page.
     */
    public final class ImagePagerAdapter extends PagerAdapter {

        private final int viewWidth;
        private final int viewHeight;

        /**
         * Captures the display size once and sizes pages to it, so it needs an attached activity.
         */
        private ImagePagerAdapter() {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            this.viewWidth = dm.widthPixels;
            this.viewHeight = dm.heightPixels;
        }

        @Override
        public int getCount() {
            // Reports zero pages until setData has supplied a list.
            return images == null ? 0 : images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String path = images.get(position).path;
            int scaledWidth = 0;
            int scaledHeight = 0;

            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the image header, filling outWidth and outHeight without allocating
                // pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);

                int srcWidth = options.outWidth;
                int srcHeight = options.outHeight;
                int targetWidth = viewWidth;
                int targetHeight = viewHeight;
                Log.i(TAG, "instantiateItem: path = " + path);
                Log.i(TAG, "instantiateItem: srcWidth = " + srcWidth);
                Log.i(TAG, "instantiateItem: srcHeight = " + srcHeight);

                double ratio = 1;

                if (srcHeight > 0 && srcWidth > 0) {
                    double heightDivideWidth = srcHeight * 1.0d / srcWidth;
                    Log.i(TAG, "instantiateItem: height/width = " + heightDivideWidth);

                    // 高度不小于宽度3倍的长图，放宽缩放的最大尺寸
                    if (heightDivideWidth >= 3) {
                        targetWidth = 4090;
                        targetHeight = 4090;
                    }
                }

                // Each side's ratio is 1 unless that side exceeds the target, and the larger ratio
                // wins, so images are only shrunk, never enlarged, and keep their aspect ratio. On
                // a 1080 by 2340 screen, a 4000 by 3000 photo gives ratios of 3.70 and 1.28, so it
                // loads at 1080 by 810. A 1000 by 5000 strip uses the tall limit and loads at
                // about 818 by 4090.
                double widthRatio = srcWidth > targetWidth ? (srcWidth * 1d / targetWidth) : 1;
                double heightRatio = srcHeight > targetHeight ? (srcHeight * 1d / targetHeight) : 1;

                ratio = Math.max(widthRatio, heightRatio);

                Log.i(TAG, "instantiateItem: scale = " + ratio);

                scaledWidth = (int) (srcWidth / ratio);
                scaledHeight = (int) (srcHeight / ratio);

                Log.i(TAG, "instantiateItem: width = " + scaledWidth);
                Log.i(TAG, "instantiateItem: height = " + scaledHeight);
            } catch (Throwable error) {
                error.printStackTrace();
            }

            TouchImageView imageView = new TouchImageView(container.getContext());

            // Each tap on an image flips fullscreen with animation. The flag belongs to the
            // fragment and is shared by all pages.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fullscreen = !fullscreen;
                    applyFullscreen(fullscreen, true);
                }
            });

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // A header that could not be read gives non-positive sizes, so nothing is loaded and
            // the page stays blank.
            if (scaledWidth > 0 && scaledHeight > 0) {
                PickerConfig.getInstance().getImageLoader().load(getActivity(), imageView, scaledWidth, scaledHeight, path);
            }

            // The view itself is the page key, which isViewFromObject matches against.
            container.addView(imageView);

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is reported as changed, so notifyDataSetChanged rebuilds all live pages.
            // This is what makes removals and setData show up.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Called by the back button and after the last image is deleted in delete mode.
     */
    public interface OnPreviewListener {
        void onBackPressed();
    }

    /**
     * Fired by the delete touch area while it is visible.
     */
    public interface OnDeleteListener {
        void onDeletePressed();
    }

    /**
     * Fired by the finish button, which updateFinishButton enables only while the selection is not
     * empty.
     */
    public interface OnFinishListener {
        void onFinishPressed();
    }
}
