package com.tencent.blackkey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.blackkey.backend.usecases.share.ShareTo;
import com.tencent.blackkey.databinding.ActionsheetShareVipCardImageBinding;
import com.tencent.blackkey.frontend.usecase.webview.WebViewFragment;
import com.tencent.blackkey.frontend.usecases.actionsheets.ShareActionSheet;
import com.tencent.blackkey.frontend.usecases.profilemusic.addtomusic.AddToFolderFragment;
import com.tencent.blackkey.frontend.usecases.profilemusic.folderedit.FolderEditActivity;
import com.tencent.portal.Portal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A web page's top bar call is answered; a picture shared to WeChat goes out by the app's file provider;
 * the signed-in user's folders that the server keeps are the ones that the folder pages edit and list;
 * a picture and a video uploaded are kept by the app's server (the local replacement), which answers
 * the picture's url and the video's id. Each method starts the program in a sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MOOApplication.class)
public class UploadsSharesAndFoldersTest {

    @Test
    @Config(instrumentedPackages = "com.tencent.blackkey.bridge.ui")
    public void aWebPagesTopBarParamsAreAnswered() throws Exception {
        Activity shown = ProgramStart.startAgreed();
        ProgramStart.callAsDart("ui/aisee", "{}"); // opens the feedback web page
        WebViewFragment page = WeChatSignInTest.waitFor(() -> fragment(shown, WebViewFragment.class));
        assertNotNull("the web page did not open", page);
        com.tencent.smtt.sdk.WebView view = (com.tencent.smtt.sdk.WebView) page.getWebView().getChildAt(0);
        // the page's call, as the web view hands its url to the program's bridge
        page.getWebView().getBridge().createUrlInterceptor().shouldOverrideUrlLoading(view,
                "blackkey://qq.com/ui/setTopBarParams?p=" + Uri.encode("{\"hidehd\":1}") + "#cb1");
        String answer = WeChatSignInTest.waitFor(() ->
                shadowOf((android.webkit.WebView) view.getView()).getLastEvaluatedJavascript());
        assertNotNull("the page got no answer", answer);
        assertTrue(answer, answer.contains("\"cb1\"") && answer.contains("\"code\":0"));
    }

    @Test
    @Config(instrumentedPackages = "com.tencent.blackkey.share.impl")
    public void aPictureSharedToWeChatGoesOutByTheFileProvider() throws Exception {
        Activity shown = ProgramStart.startAgreed();
        File card = new File(shown.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(card)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Portal.from(shown).url("portal://blackkey/action/share_vip_card_image").param(ShareActionSheet.dataArg,
                new ShareTo.ShareData("Card", card.getPath(), "", "http://localhost/")).go();
        ActionsheetShareVipCardImageBinding sheet = WeChatSignInTest.waitFor(() -> ShadowDialog.getLatestDialog() == null ? null
                : DataBindingUtil.findBinding(ShadowDialog.getLatestDialog().findViewById(R.id.actionsheet_close)));
        assertNotNull("the sheet did not open", sheet);
        sheet.recyclerView.getChildAt(0).performClick(); // WeChat friends
        ProgramStart.follow(shown); // WeChat answers the app's entry activity
        assertEquals("分享成功", WeChatSignInTest.waitFor(ShadowToast::getTextOfLatestToast));
    }

    @Test
    @Config(instrumentedPackages = "com.tencent.blackkey.backend.usecases.userdata.modules")
    public void theServersFoldersOfTheUserAreTheOnesThePagesEditAndList() throws Exception {
        Activity shown = ProgramStart.startAgreed();
        WeChatSignInTest.signIn(shown);
        Portal.from(shown).url("portal://blackkey/folder_edit").param("KEY_FOLDER_ID", 5001L).go();
        assertTrue("folder 5001's title is not shown for editing", shows(shown, FolderEditActivity.class, "Riverside Mornings"));
        Portal.from(shown).url("portal://blackkey/add_to_folder").go();
        assertTrue("the add-to-folder page does not list folder 5001", shows(shown, AddToFolderFragment.class, "Riverside Mornings"));
    }

    @Test
    @Config(instrumentedPackages = "com.tencent.blackkey.backend.usecase.upload")
    public void anUploadedPictureAndVideoAreKeptByTheServer() throws Exception {
        Activity shown = ProgramStart.startAgreed();
        WeChatSignInTest.signIn(shown);
        File file = new File(shown.getCacheDir(), "upload.jpg");
        Files.write(file.toPath(), new byte[] {1, 2, 3, 4});

        JSONObject picture = result(ProgramStart.callAsDart("media/uploadPic",
                "{\"type\":\"BlackKey_UserAvatar\",\"filePath\":\"" + file.getPath() + "\"}"));
        assertEquals(picture.toString(), 0, picture.getInt("code"));
        try (InputStream kept = new URL(picture.getJSONObject("data").getString("normalUrl")).openStream()) {
            assertArrayEquals(new byte[] {1, 2, 3, 4}, kept.readAllBytes());
        }
        JSONObject video = result(ProgramStart.callAsDart("media/uploadVideo",
                "{\"assetId\":\"a1\",\"title\":\"Clip\",\"filePath\":\"" + file.getPath() + "\"}"));
        assertEquals(video.toString(), 0, video.getInt("code"));
        assertTrue(video.getJSONObject("data").getInt("mvId") > 0);
    }

    private static JSONObject result(String reply) throws Exception {
        assertNotNull("no answer", reply);
        return new JSONObject(new JSONArray(reply).getJSONObject(0).getString("result"));
    }

    /** Whether the page of the type shows the text within ten seconds. */
    private static boolean shows(Activity shown, Class<? extends Fragment> type, String text) throws InterruptedException {
        return WeChatSignInTest.waitFor(() -> {
            Fragment page = fragment(shown, type);
            List<String> texts = new ArrayList<>();
            if (page != null && page.getView() != null) ProgramStart.collectTexts(page.requireView(), texts);
            return texts.contains(text) ? page : null;
        }) != null;
    }

    private static <T extends Fragment> T fragment(Activity shown, Class<T> type) {
        for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }
}
