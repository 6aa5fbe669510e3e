/*
 * Writes a 600 by 800 PNG into the cache, opens the crop page on it with a largest size of 200,
 * and checks what the page shows and what Done returns. Between steps, idle() runs the main looper
 * in fixed rounds so that posted work can finish. The helpers find and clickText walk the window's
 * view tree depth first. One matches a view by class; the other matches by exact text and clicks
 * it.
 */
package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.tencent.blackkey.frontend.usecases.imagecrop.CropTouchImageView;
import com.tencent.blackkey.frontend.usecases.imagecrop.ImageCropActivity;
import com.tencent.blackkey.frontend.usecases.imagecrop.ImageCropFragment;
import com.tencent.blackkey.frontend.usecases.imagecrop.ImageCropMask;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The crop page: started with a picture's path, it shows the picture under the crop mask, and Done
 * hands back the masked part, at the size asked for, as a picture file.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the page's package gives this test a sandbox of its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.frontend.usecases.imagecrop")
public class ImageCropPageTest {

    @Test
    public void thePictureShowsUnderTheMaskAndDoneHandsBackTheCut() throws Exception {
        Activity shown = ProgramStart.start();
        // The page reads the picture by path, so the file must be in place before the intent is
        // built.
        File picture = new File(shown.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The bitmap is taller than it is wide, so the 200 by 200 cut checked later cannot
            // simply be the whole picture.
            Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(shown, ImageCropActivity.class)
                .putExtra(ImageCropFragment.IMAGE_PATH_KEY, picture.getPath())
                .putExtra(ImageCropActivity.MAX_SIZE_KEY, 200);
        // setup() takes the activity through create, start and resume, and visible() attaches its
        // window, so the views are laid out and can be clicked.
        Activity crop = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().visible().get();
        idle();

        CropTouchImageView image = crop.findViewById(R.id.img);
        assertNotNull("the crop page shows no picture", image);
        Bitmap showing = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // A width of 600 shows that the bitmap on screen keeps the file's full width.
        assertEquals(600, showing.getWidth());
        assertTrue(find(crop.getWindow().getDecorView(), ImageCropMask.class));

        // The button is found by its shown text, so renaming the string resource still finds it.
        clickText(crop.getWindow().getDecorView(), crop.getString(R.string.done));
        idle();
        ShadowActivity result = shadowOf(crop);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        String path = result.getResultIntent().getStringExtra(ImageCropFragment.RESULT_PATH_KEY);
        Bitmap cut = BitmapFactory.decodeFile(path);
        // The cut is square at the largest size asked for, 200 on each side.
        assertEquals(200, cut.getWidth());
        assertEquals(200, cut.getHeight());
        assertTrue(crop.isFinishing());
    }

    /**
     * The root counts too: the search answers true as soon as any view in the tree, the root
     * included, is an instance of the type.
     */
    private static boolean find(android.view.View view, Class<?> type) {
        if (type.isInstance(view)) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (find(((android.view.ViewGroup) view).getChildAt(i), type)) return true;
            }
        }
        return false;
    }

    private static boolean clickText(android.view.View view, String text) {
        // If performClick returns false, the parent's loop goes on to the next child, so a later
        // view with the same text may still be clicked.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void idle() throws InterruptedException {
        // Ten rounds of idling and 100 ms sleeps give about one second; work that takes longer is
        // not waited for.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
