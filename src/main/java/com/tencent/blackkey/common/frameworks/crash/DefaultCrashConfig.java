/*
 * Crash settings with fixed values: reporting on, empty tag and extra info, a version built from
 * the environment, and a log directory in inner storage.
 */
package com.tencent.blackkey.common.frameworks.crash;

import com.tencent.blackkey.common.frameworks.moduler.Implementation;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.storage.StorageType;
import com.tencent.feedback.eup.CrashStrategyBean;

import java.io.File;

@Implementation
public class DefaultCrashConfig implements CrashConfigProvider {

    @Override
    public String getCrashTag(ModularContext context) {
        return "";
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getAppVersion(ModularContext context) {
        return context.getEnv().getVersionName() + "." + context.getEnv().getRevision();
    }

    @Override
    public CrashStrategyBean getCrashStrategy(ModularContext context) {
        // A new bean is built on every call, so a caller may change the returned one without
        // affecting later calls.
        CrashStrategyBean strategyBean = new CrashStrategyBean();
        strategyBean.setMerged(true);
        strategyBean.setStoreCrashSdcard(false);
        strategyBean.setCrashSdcardMaxSize(3000);
        strategyBean.setMaxStoredNum(10);
        strategyBean.setMaxUploadNumGprs(1);
        strategyBean.setMaxUploadNumWifi(10);
        strategyBean.setMaxLogRow(1000);
        return strategyBean;
    }

    @Override
    public File getCrashLogDir(ModularContext context) {
        // Asks the context's storage for an inner-storage area named "crash" and returns its
        // directory.
        return context.getStorage().createStorage(StorageType.INNER, "crash").getDir();
    }

    @Override
    public String getExtraInfo(ModularContext context) {
        return "";
    }
}
