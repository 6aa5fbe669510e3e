package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static com.tencent.blackkey.frontend.utils.ViewTreeUtilKt.findFragment;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.tencent.blackkey.backend.frameworks.login.LoginFacade;
import com.tencent.blackkey.backend.frameworks.login.LoginStatus;
import com.tencent.blackkey.backend.frameworks.login.UserManager;
import com.tencent.blackkey.backend.frameworks.login.persistence.LoginType;
import com.tencent.blackkey.backend.frameworks.login.persistence.User;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.databinding.RatingFragmentBinding;
import com.tencent.blackkey.frontend.usecases.media.newjukebox.NewJukeboxActivity;
import com.tencent.blackkey.frontend.usecases.rating.container.RatingFragment;
import com.tencent.blackkey.frontend.usecases.rating.viewmodel.RatingViewModel;
import com.tencent.portal.Portal;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rating page: its portal url (a signed-in user's, the "login" rule) opens it in the sheet of the
 * now-playing page on the home screen; it shows the score and how many rated, and a score the user
 * drags onto its bar becomes the user's own.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the page's package gives this test a sandbox of its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.frontend.usecases.rating")
public class RatingPageTest {

    @Test
    public void theRatingPageOpensInTheNowPlayingSheetAndItsBarTakesTheUsersScore() throws Exception {
        Activity shown = ProgramStart.start();
        ProgramStart.agree(shown.getApplication());
        Executors.newSingleThreadExecutor().submit(RatingPageTest::signIn).get();

        // the home screen, whose first page is the now-playing page
        Portal.from(shown).url("portal://blackkey/home").go();
        settle();
        Portal.from(shown).url("portal://blackkey/rating")
                .param(RatingFragment.ARG_RATING, Float.valueOf(8.5f))
                .param(RatingFragment.ARG_TOTAL, 12)
                .go();
        settle();
        RatingFragment page = (RatingFragment) findFragment(((FragmentActivity) shown).getSupportFragmentManager(),
                f -> f instanceof RatingFragment && f.getParentFragment() instanceof NewJukeboxActivity).get(0);
        RatingFragmentBinding binding = DataBindingUtil.getBinding(page.requireView());
        assertEquals("8.5", binding.scoreView.getText().toString());
        assertEquals("12人评分", binding.summaryView.getText().toString());
        assertEquals("点击评分", binding.titleView.getText().toString());

        // the user drags the bar to 7
        binding.ratingBar.setProgress(7);
        shadowOf(binding.ratingBar).getOnSeekBarChangeListener().onProgressChanged(binding.ratingBar, 7, true);
        settle();
        assertEquals(Integer.valueOf(7), new ViewModelProvider(page).get(RatingViewModel.class).count.getValue());
        assertEquals("我的评分", binding.titleView.getText().toString());
    }

    /** The user is one whom an earlier sign-in left in the user database (the sign-in services are not here). */
    private static Void signIn() {
        BaseContext context = BaseContext.get();
        context.getManager(LoginFacade.class).getUserDatabase(context).getUserDao()
                .upsert(new User("10001", LoginType.WECHAT));
        UserManager users = context.getManager(UserManager.class);
        users.recoverFromDB();
        users.getSourceSticky().filter(status -> status == LoginStatus.LOGIN).timeout(5, TimeUnit.SECONDS).blockingFirst();
        return null;
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
