package com.tencent.blackkey.frontend.usecases.actionsheets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.backend.adapters.modular.ModularAdapters;
import com.tencent.blackkey.backend.frameworks.share.channel.ShareChannel;
import com.tencent.blackkey.backend.usecases.share.ShareTo;
import com.tencent.blackkey.common.frameworks.runtime.NewProcess;
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheet;
import com.tencent.portal.Response;
import com.tencent.tme.platform.ui_delegation.contracts.UiInit;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The share sheet: a tap on a destination shares the sheet's content there through the share use case
 * and ShareHub, and the sheet answers with how it went. WeChat is not on this device, so a share to it
 * fails, and the sheet's response says so for that destination.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcess.App.class)
public class ShareActionSheetTest {

    @Test
    public void aShareToWechatThatIsNotInstalledAnswersFailedForWechat() throws Exception {
        System.setProperty("wechat.installed", "false"); // a device without WeChat (its stand-in's setting)
        NewProcess.start();
        NewProcess.App app = (NewProcess.App) RuntimeEnvironment.getApplication();
        app.context = new ModularAdapters(app);
        new UiInit().onCreate(app); // the start's step that readies the error dialogs
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        Bundle data = new Bundle();
        data.putInt(ShareActionSheet.contentTypeArg, 6);
        data.putSerializable(ShareActionSheet.dataArg,
                new ShareTo.ShareWebUrl("https://music.example/page.html", "A page", "", ""));
        ShareActionSheet sheet = new ShareActionSheet(activity, data);
        TestObserver<Response> responses = sheet.getResponse().test();

        // shown as the portal's "actionsheet" launcher shows it; the destinations come in their order
        ActionSheet dialog = new ActionSheet(activity, sheet);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cells = findList(dialog.getWindow().getDecorView());
        cells.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        cells.layout(0, 0, 1080, 1920);
        cells.getChildAt(0).performClick(); // WeChat
        shadowOf(Looper.getMainLooper()).idle();

        responses.assertValueCount(1);
        Response response = responses.values().get(0);
        assertEquals(Response.Status.FAILED, response.status());
        assertEquals(ShareChannel.WechatFriend, response.data().getSerializableExtra("destination"));
        assertFalse(response.data().getBooleanExtra("isCancelled", true));
        System.clearProperty("wechat.installed");
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
