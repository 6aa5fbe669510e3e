package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.tencent.blackkey.frontend.usecases.follow.PersonListGson;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Following a singer (the follow service's SetFollow, as a singer cell's button sends it) is kept by the
 * app's server (the local replacement that the start runs): the signed-in user's list of followed singers
 * then has the singer, marked as followed.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the follow pages' package gives this test its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.frontend.usecases.follow")
public class FollowSingerTest {

    @Test
    public void aFollowedSingerIsInTheUsersFollowedSingers() throws Exception {
        Activity shown = ProgramStart.start();
        ProgramStart.agree(shown.getApplication());
        String uin = WeChatSignInTest.signIn(shown).uin();

        PersonListGson.Companion.setFollow("202", true, true).blockingGet();
        List<String> followed = new ArrayList<>();
        for (PersonListGson.Person singer : PersonListGson.Companion.query("QueryFollowSingerList", uin, 0, 20).blockingGet().getList()) {
            followed.add(singer.getName() + ":" + singer.getFollowed());
        }
        assertEquals(Arrays.asList("River Lane:1", "Ember Hall:1"), followed);
    }
}
