/*
 * Declares what the speed tester needs from its surroundings: a storage directory, the application
 * context, an on/off switch, an asynchronous fetch of CDN data, a network check on a response and
 * a sink for the finished result string. The Import annotation names SpeedTestImpl as the default
 * implementation.
 */
package com.tencent.blackkey.backend.frameworks.streaming.speedtest;

import android.content.Context;

import com.tencent.blackkey.speedtest.SpeedTestImpl;
import com.tencent.blackkey.common.frameworks.moduler.Import;
import com.tencent.blackkey.storage.StorageDir;
import com.tencent.qqmusicplayerprocess.network.CommonResponse;

import io.reactivex.Single;

@Import(defaultImpl = SpeedTestImpl.class)
public interface SpeedTestHost {
    StorageDir getStorage();

    Context getApplicationContext();

    boolean isTestEnabled();

    Single<CdnJsonData> fetchCdnData();

    boolean isNetworkUsable(CommonResponse commResp);

    /**
     * Receives the race summary that SpeedTester builds as "url,time;" pairs in sorted order.
     */
    void saveSpeedResult(String url);
}
