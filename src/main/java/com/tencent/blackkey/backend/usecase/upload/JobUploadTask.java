/*
 * Upload task that is cancelled through a kotlinx coroutines Job given after construction by
 * setJob; until then, cancel does nothing and canCancel reports false.
 */
package com.tencent.blackkey.backend.usecase.upload;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

public final class JobUploadTask extends UploadTask {

    private Job job;

    public JobUploadTask(String key, String group) {
        super(key, group);
    }

    public final void setJob(Job job) {
        this.job = job;
    }

    @Override
    public void cancel() {
        if (job != null) {
            job.cancel((CancellationException) null);
        }
    }

    @Override
    public boolean canCancel() {
        // Only an active job counts, so a completed or cancelled one cannot be cancelled again.
        return job != null && job.isActive();
    }
}
