/*
 * Requests storage permission through PermissionHelper2, then opens the system chooser for image
 * or video content. The picked item comes back to the host activity's result callback under
 * requestCode.
 */
package com.tencent.blackkey.migration;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.tencent.blackkey.permission.PermissionHelper2;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.frontend.widget.ToastHelper;

public class ImagePicker {

  public static void pickPhoto(int requestCode, Activity hostActivity, String title,
      Runnable successCallback, Runnable errorCallback) {
    PermissionHelper2.requestStoragePermissionOrRun(hostActivity, () -> {
      String[] mimeTypes = {"image/*", "video/*"};
      try {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        Intent wrapperIntent = Intent.createChooser(intent, title);
        hostActivity.startActivityForResult(wrapperIntent, requestCode);
        // Runs as soon as the chooser starts, before the user has picked anything.
        if (successCallback != null) {
          successCallback.run();
        }
      } catch (ActivityNotFoundException e) {
        L.e("ImageCaptureHelper", "fail to pick photo");
        // When no app can handle the request, a toast is shown, then errorCallback runs if it was
        // given.
        ToastHelper.show("\u65e0\u6cd5\u542f\u52a8\u7cfb\u7edf\u76f8\u518c");
        if (errorCallback != null) {
          errorCallback.run();
        }
      }
    }, errorCallback);
  }
}
