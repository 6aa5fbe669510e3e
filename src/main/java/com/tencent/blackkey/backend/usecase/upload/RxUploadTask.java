/*
 * Upload task that is cancelled by disposing an RxJava Disposable given after construction; with
 * none set, cancel does nothing and canCancel is false.
 */
package com.tencent.blackkey.backend.usecase.upload;

import io.reactivex.disposables.Disposable;

public final class RxUploadTask extends UploadTask {

    private Disposable disposable;

    public RxUploadTask(String key, String group) {
        super(key, group);
    }

    public final void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void cancel() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public boolean canCancel() {
        // Once the disposable is disposed, the task no longer reports itself as cancellable.
        return disposable != null && !disposable.isDisposed();
    }
}
