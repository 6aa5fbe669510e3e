package com.tencent.blackkey.frontend.usecases.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.tencent.blackkey.apn.restrict.INetworkRestrict;
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters;
import com.tencent.blackkey.backend.frameworks.login.LoginFacade;
import com.tencent.blackkey.backend.frameworks.login.LoginStatus;
import com.tencent.blackkey.backend.frameworks.login.UserManager;
import com.tencent.blackkey.backend.frameworks.login.persistence.LoginType;
import com.tencent.blackkey.backend.frameworks.login.persistence.User;
import com.tencent.blackkey.backend.frameworks.media.MediaQualityManager;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.common.frameworks.runtime.NewProcess;
import com.tencent.blackkey.frontend.usecases.setting.quality.model.QualityItem;
import com.tencent.blackkey.frontend.usecases.setting.quality.model.SongQualityViewModel;
import com.tencent.component.song.definition.SongQuality;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The settings page's quality row: a pick on its quality sheet becomes the player's default quality
 * (MediaQualityManager), which the row shows and the sheet marks when opened again. The close timing page
 * is not tested here: its timer counts down only in the player process, which Robolectric cannot reach.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcess.App.class)
public class SettingQualityTest {

    @Test
    public void aPickOnTheQualitySheetBecomesThePlayersQualityAndTheRowShowsIt() throws Exception {
        NewProcess.App app = newProcess();
        SettingModel settings = new SettingModel(app);
        QualityCell row = (QualityCell) settings.getRootCell().get(0);
        row.qualityText.observeForever(text -> { });

        QualityItem pick = (QualityItem) new SongQualityViewModel(app).getItemViewModel().get(0);
        pick.selectQuality(new View(app), SongQuality.SQ);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(SongQuality.SQ, app.context.getManager(MediaQualityManager.class).getQuality());
        assertEquals("SQ", row.qualityText.getValue());
        assertEquals(SongQuality.SQ, ((QualityItem) new SongQualityViewModel(app).getItemViewModel().get(0)).quality);
    }

    /**
     * SQ is the VIP's quality: when a user without the VIP flag signs in, the quality goes back to HQ even
     * though SQ was picked before.
     */
    @Test
    public void aSignInWithoutVipPutsTheQualityBackToHq() throws Exception {
        NewProcess.App app = newProcess();
        MediaQualityManager quality = app.context.getManager(MediaQualityManager.class);
        quality.setQuality(SongQuality.SQ);
        UserManager users = app.context.getManager(UserManager.class);
        Executors.newSingleThreadExecutor().submit(() -> { // the user database is not read on the main thread
            app.context.getManager(LoginFacade.class).getUserDatabase(app.context).getUserDao()
                    .upsert(new User("10001", LoginType.WECHAT)); // left by an earlier sign-in, no VIP flag
            users.recoverFromDB();
            return users.getSourceSticky().filter(s -> s == LoginStatus.LOGIN).timeout(5, TimeUnit.SECONDS).blockingFirst();
        }).get();
        assertEquals(SongQuality.HQ, quality.getQuality());
    }

    private static NewProcess.App newProcess() throws Exception {
        NewProcess.start();
        NewProcess.App app = (NewProcess.App) RuntimeEnvironment.getApplication();
        app.context = new ModularAdapters(app);
        // The first manager made loads the registry that the package names (the tests' one), as ScanUseCaseTest.
        app.registryPackage = "com.tencent.blackkey.common.frameworks.runtime.registry";
        app.context.getManager(INetworkRestrict.class);
        app.registryPackage = null;
        return app;
    }
}
