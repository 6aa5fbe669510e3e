/*
 * Drives the program's web page, share sheet, folder pages and media uploads, each test in its own
 * instrumented sandbox. The bridge test serves two HTML pages from local HttpServers, opens them
 * through the Dart-style ui/appPage call, and reads the pages' JavaScript state back through
 * evaluateJavascript. webPage, answers, shows and fragment all poll with WeChatSignInTest.waitFor,
 * because pages load and answer asynchronously. The upload test decodes the replies through
 * result(), where the Dart-style call returns a JSON array whose first element carries a nested
 * JSON string.
 */
package com.tencent.blackkey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;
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
 * A web page's own top bar call is answered through the program's bridge, and its title shows; a picture shared to WeChat goes out by the app's file provider;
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
        // The script waits for the bridge's ready event, then makes one call that the program has
        // and one it lacks. It stores each callback's code in answers.top and answers.none, and
        // the same script goes into both pages.
        String script = "<script>var answers = {};document.addEventListener('WebViewJavascriptBridgeReady', function () {"
                + " M.client.invoke('ui', 'setTopBarParams', {hidehd: 1}, function (r) { answers.top = r.code; });"
                + " M.client.invoke('no', 'method', {}, function (r) { answers.none = r.code; });"
                + "});</script>";
        // The second page is served first, because the first page's link needs that server's port.
        HttpServer next = HeadlessWebViewTest.serve("/next.html", "<html><head><title>Second page</title>" + script + "</head></html>");
        HttpServer pages = HeadlessWebViewTest.serve("/bridge.html", "<html><head><title>Bridge page</title>" + script
                + "</head><body><a id='next' href='http://localhost:" + next.getAddress().getPort() + "/next.html'>next</a></body></html>");
        // This port has no listener, so the third page opened below can only fail.
        int nobody = HeadlessWebViewTest.closedPort();
        try {
            Activity shown = ProgramStart.startAgreed();
            View page = webPage(shown, "http://localhost:" + pages.getAddress().getPort() + "/bridge.html", null);
            // The WebView is the first child of the protagonist container.
            com.tencent.smtt.sdk.WebView view = (com.tencent.smtt.sdk.WebView) ((ViewGroup) page.findViewById(R.id.protagonist)).getChildAt(0);
            // the page's own calls, through the program's bridge: the one that the program lacks is answered 501
            assertEquals("\"Bridge page:0,501\"", answers(view, "Bridge page"));
            // The top bar shows the title of the HTML page.
            assertEquals("Bridge page", ((TextView) page.findViewById(R.id.title)).getText().toString());

            // a link followed: the program hears of the page that it opens (its title, its own calls answered); back shows the first again
            view.evaluateJavascript("document.getElementById('next').click()", null);
            // The same answers and title on the second page show that the bridge was set up again
            // for the newly loaded page.
            assertEquals("\"Second page:0,501\"", answers(view, "Second page"));
            assertEquals("Second page", ((TextView) page.findViewById(R.id.title)).getText().toString());
            // Back must step through the web history rather than leaving the fragment, which the
            // attachment check below confirms.
            shown.onBackPressed();
            assertNotNull("back did not show the first page again", WeChatSignInTest.waitFor(() ->
                    ((TextView) page.findViewById(R.id.title)).getText().toString().equals("Bridge page") ? page : null));
            assertTrue("back closed the web page", page.isAttachedToWindow());

            // Passing the open page as earlier makes webPage wait for a new fragment instead of
            // returning the one already shown.
            View unreached = webPage(shown, "http://localhost:" + nobody + "/", page);
            // The error view's title and info texts are checked as the program shows them for the
            // unreachable port.
            assertTrue(((TextView) unreached.findViewById(R.id.error_title)).getText().toString().startsWith("发生错误了"));
            assertTrue(((TextView) unreached.findViewById(R.id.error_info)).getText().toString().contains("错误代码: -6"));
        } finally {
            pages.stop(0);
            next.stop(0);
        }
    }

    /** The shown page's title and its answers to its own two calls, once the page of that title has both. */
    private static String answers(com.tencent.smtt.sdk.WebView view, String title) throws InterruptedException {
        // The lambda cannot assign a local variable, so the callback writes into a one-element
        // array. The callback runs later, so each poll sees the result of the previous evaluation.
        String[] answers = new String[1];
        return WeChatSignInTest.waitFor(() -> {
            view.evaluateJavascript("document.title + ':' + answers.top + ',' + answers.none", value -> answers[0] = value);
            // evaluateJavascript returns a JSON-encoded string, hence the leading quote; for
            // example "\"Bridge page:0,501\"". The poll keeps returning null while the title is
            // another page's or either answer is still undefined.
            return answers[0] == null || !answers[0].startsWith("\"" + title + ":") || answers[0].contains("undefined") ? null : answers[0];
        });
    }

    /** Opens the url in the program's web page, as a page's link does; its view (not the earlier one) once loaded or failed. */
    private static View webPage(Activity shown, String url, View earlier) throws Exception {
        // The request body looks like {"pageName":"native_webview","params":{"url":"..."}}, as the
        // Dart side would send it.
        ProgramStart.callAsDart("ui/appPage", new JSONObject().put("pageName", "native_webview")
                .put("params", new JSONObject().put("url", url)).toString());
        return WeChatSignInTest.waitFor(() -> {
            for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
                View view = f instanceof WebViewFragment ? f.getView() : null;
                // A page counts as ready once its title is non-empty (loaded) or its error view is
                // visible (failed).
                if (view != null && view != earlier && (((TextView) view.findViewById(R.id.title)).length() > 0
                        || view.findViewById(R.id.error_view).getVisibility() == View.VISIBLE)) {
                    return view;
                }
            }
            return null;
        });
    }

    @Test
    @Config(instrumentedPackages = "com.tencent.blackkey.share.impl")
    public void aPictureSharedToWeChatGoesOutByTheFileProvider() throws Exception {
        Activity shown = ProgramStart.startAgreed();
        // The card is a real 300 by 200 PNG in the cache directory, so the sheet has an actual
        // file to share.
        File card = new File(shown.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(card)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Portal.from(shown).url("portal://blackkey/action/share_vip_card_image").param(ShareActionSheet.dataArg,
                new ShareTo.ShareData("Card", card.getPath(), "", "http://localhost/")).go();
        // findBinding looks from the close button up to the root of its binding, which gives the
        // sheet's binding from the latest dialog.
        ActionsheetShareVipCardImageBinding sheet = WeChatSignInTest.waitFor(() -> ShadowDialog.getLatestDialog() == null ? null
                : DataBindingUtil.findBinding(ShadowDialog.getLatestDialog().findViewById(R.id.actionsheet_close)));
        assertNotNull("the sheet did not open", sheet);
        // Clicking the first row of the sheet picks WeChat friends.
        sheet.recyclerView.getChildAt(0).performClick(); // WeChat friends
        // The share completes only when the reply reaches the entry activity, and follow delivers
        // it there.
        ProgramStart.follow(shown); // WeChat answers the app's entry activity
        // Polls until any toast exists, then compares its text.
        assertEquals("分享成功", WeChatSignInTest.waitFor(ShadowToast::getTextOfLatestToast));
    }

    @Test
    @Config(instrumentedPackages = "com.tencent.blackkey.backend.usecases.userdata.modules")
    public void theServersFoldersOfTheUserAreTheOnesThePagesEditAndList() throws Exception {
        Activity shown = ProgramStart.startAgreed();
        WeChatSignInTest.signIn(shown);
        // The folder id is passed as a long under KEY_FOLDER_ID.
        Portal.from(shown).url("portal://blackkey/folder_edit").param("KEY_FOLDER_ID", 5001L).go();
        // FolderEditActivity is passed where a Fragment class is expected, so here it is looked up
        // as a fragment; the title must come from the server's folder 5001.
        assertTrue("folder 5001's title is not shown for editing", shows(shown, FolderEditActivity.class, "Riverside Mornings"));
        Portal.from(shown).url("portal://blackkey/add_to_folder").go();
        // The same title showing on the second page ties both pages to the same server-side
        // folder.
        assertTrue("the add-to-folder page does not list folder 5001", shows(shown, AddToFolderFragment.class, "Riverside Mornings"));
    }

    @Test
    @Config(instrumentedPackages = "com.tencent.blackkey.backend.usecase.upload")
    public void anUploadedPictureAndVideoAreKeptByTheServer() throws Exception {
        Activity shown = ProgramStart.startAgreed();
        WeChatSignInTest.signIn(shown);
        File file = new File(shown.getCacheDir(), "upload.jpg");
        // Four known bytes let the picture's served copy be compared byte for byte below; the same
        // file is then uploaded as the video.
        Files.write(file.toPath(), new byte[] {1, 2, 3, 4});

        // The file path is placed into the JSON body as it is.
        JSONObject picture = result(ProgramStart.callAsDart("media/uploadPic",
                "{\"type\":\"BlackKey_UserAvatar\",\"filePath\":\"" + file.getPath() + "\"}"));
        assertEquals(picture.toString(), 0, picture.getInt("code"));
        // Fetching normalUrl shows the server kept the bytes and serves them at the url it
        // answered.
        try (InputStream kept = new URL(picture.getJSONObject("data").getString("normalUrl")).openStream()) {
            assertArrayEquals(new byte[] {1, 2, 3, 4}, kept.readAllBytes());
        }
        JSONObject video = result(ProgramStart.callAsDart("media/uploadVideo",
                "{\"assetId\":\"a1\",\"title\":\"Clip\",\"filePath\":\"" + file.getPath() + "\"}"));
        assertEquals(video.toString(), 0, video.getInt("code"));
        // Only a positive mvId is checked, not any particular value.
        assertTrue(video.getJSONObject("data").getInt("mvId") > 0);
    }

    /**
     * For example, [{"result":"{\"code\":0,\"data\":{...}}"}] gives the inner object with code 0;
     * a null reply fails with the message "no answer".
     */
    private static JSONObject result(String reply) throws Exception {
        assertNotNull("no answer", reply);
        return new JSONObject(new JSONArray(reply).getJSONObject(0).getString("result"));
    }

    /** Whether the page of the type shows the text within ten seconds. */
    private static boolean shows(Activity shown, Class<? extends Fragment> type, String text) throws InterruptedException {
        return WeChatSignInTest.waitFor(() -> {
            Fragment page = fragment(shown, type);
            List<String> texts = new ArrayList<>();
            // The texts are collected again on each poll, because the page fills in after the
            // server answers; a page without a view yet contributes nothing.
            if (page != null && page.getView() != null) ProgramStart.collectTexts(page.requireView(), texts);
            // contains compares whole strings, so the text must be the complete text of one view;
            // a substring does not count.
            return texts.contains(text) ? page : null;
        }) != null;
    }

    /**
     * Unlike the fragment lookups elsewhere, this one does not require a view, so it can return a
     * page that is not laid out yet.
     */
    private static <T extends Fragment> T fragment(Activity shown, Class<T> type) {
        for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }
}
