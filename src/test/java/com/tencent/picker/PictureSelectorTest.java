/*
 * PictureSelectorActivity runs under Robolectric against a fake media-store provider that lists a
 * fixed set of paths in a per-test folder, with RxJava's io scheduler replaced so loading runs
 * inline. The helper open starts the activity with a "count" extra and drains the main looper.
 * Clicks on grid items and on the finish button then drive the selection, and the result code and
 * the result intent's "images" array are checked.
 */
package com.tencent.picker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.picker.activity.PictureSelectorActivity;
import com.tencent.picker.bean.Folder;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The picture picker (portal://blackkey/picture-selector, with the extras MediaSelector gives):
 * it lists the media store's pictures, a picture's dot picks it, and "finish" hands back the
 * picked paths; it picks no more than "count".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PictureSelectorTest {

    /**
     * Gives real files in a folder made fresh for each test and removed after it.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** The media store as the device would answer: every picture's path. */
    public static final class Pictures extends ContentProvider {
        /**
         * Static because Robolectric, not the test, creates the provider instance; setUp clears it
         * before each test.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the DATA column exists in the answer; the projection asked for is ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            // Only queries on the external images uri get rows; any other uri gets an empty
            // cursor.
            if (uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
                for (String path : paths) {
                    cursor.addRow(new Object[]{path});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Work scheduled on the io scheduler runs at once on the calling thread, so media loading
        // has finished by the time the looper is drained; tearDown resets the plugins.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Pictures.paths.clear();
        Pictures.paths.add(dir.newFile("a.jpg").getAbsolutePath());
        Pictures.paths.add(dir.newFile("b.jpg").getAbsolutePath());
        // Registering under MediaStore.AUTHORITY sends the activity's media-store queries to
        // Pictures.
        Robolectric.buildContentProvider(Pictures.class).create(MediaStore.AUTHORITY);
        // The picker is initialised with an image loader that draws nothing and gives one fixed
        // cover path inside the temporary folder.
        ImagePicker.get().init(PickerConfigBuilder.builder().imageLoader(new ImageLoader() {
            @Override
            public void load(Context context, ImageView imageView, int width, int height, String url) {
            }

            @Override
            public String createCoverCachePath(String originVideoPath) {
                return new File(dir.getRoot(), "cover.jpg").getAbsolutePath();
            }
        }).build());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void aPickedPictureIsHandedBackOnFinish() {
        PictureSelectorActivity activity = open(9);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // One grid item for each of the two paths in Pictures.
        assertEquals(2, grid.getAdapter().getItemCount());

        // The assertion below expects the second grid child to hold the second path.
        grid.getChildAt(1).findViewById(R.id.selection_touch_view).performClick();
        activity.findViewById(R.id.finish_btn).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertArrayEquals(new String[]{Pictures.paths.get(1)},
                shadowOf(activity).getResultIntent().getStringArrayExtra("images"));
    }

    @Test
    public void noMoreThanCountArePicked() {
        PictureSelectorActivity activity = open(1);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);

        // With a count of 1, the first click takes the only slot.
        grid.getChildAt(0).findViewById(R.id.selection_touch_view).performClick();
        // The first pick is allowed to settle before the second click is tried.
        idle();
        grid.getChildAt(1).findViewById(R.id.selection_touch_view).performClick();
        activity.findViewById(R.id.finish_btn).performClick();

        // The second click is refused, so only the first path is handed back.
        assertArrayEquals(new String[]{Pictures.paths.get(0)},
                shadowOf(activity).getResultIntent().getStringArrayExtra("images"));
    }

    @Test
    public void aFolderListsOnlyItsOwnPictures() throws Exception {
        // Only the path is listed; no file is created in the "sub" folder.
        Pictures.paths.add(new File(dir.newFolder("sub"), "c.jpg").getAbsolutePath());
        PictureSelectorActivity activity = open(9);
        Folder folder = new Folder();
        folder.path = dir.getRoot().getAbsolutePath();

        // The folder is the temporary folder's root, which holds a.jpg and b.jpg directly and
        // c.jpg one level down.
        activity.onFolderClick(folder);
        idle();

        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Two items: c.jpg, which sits in the subfolder, is left out.
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    private PictureSelectorActivity open(int count) {
        // The activity reads its limit from the "count" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureSelectorActivity.class)
                .putExtra("count", count);
        ActivityController<PictureSelectorActivity> controller =
                Robolectric.buildActivity(PictureSelectorActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        // idle() runs the tasks due now; runToEndOfTasks also runs delayed ones by moving the
        // clock ahead.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }
}
