/*
 * Checks the downloading page's view model against a real download manager fed downloads whose
 * request never arrives, so their tasks stay running. pageRunning starts the process, builds the
 * manager with the test registry, makes the view model's task LiveData active, enqueues the
 * downloads and waits for one row each. Each test then acts on a row, a data-bound row layout or
 * the operation bar. waitFor idles the main looper between sleeps, so work posted there is run
 * while the test thread waits.
 */
package com.tencent.blackkey.frontend.usecases.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import com.tencent.blackkey.R;
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters;
import com.tencent.blackkey.backend.frameworks.download.DownloadManager;
import com.tencent.blackkey.backend.frameworks.download.DownloadModel;
import com.tencent.blackkey.backend.frameworks.download.DownloadState;
import com.tencent.blackkey.backend.frameworks.download.DownloadTask;
import com.tencent.blackkey.backend.frameworks.download.StreamingRequest;
import com.tencent.blackkey.backend.frameworks.download.exception.DownloadException;
import com.tencent.blackkey.backend.usecases.download.DownloadTaskOperation;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.common.frameworks.runtime.NewProcess;
import com.tencent.blackkey.databinding.DownloadingContentListCellMusicBinding;
import com.tencent.blackkey.databinding.DownloadingListOperationCellBinding;
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel;
import com.tencent.blackkey.frontend.usecases.download.cells.DownloadCellItem;
import com.tencent.blackkey.frontend.usecases.download.cells.DownloadOperationCell;
import com.tencent.blackkey.frontend.usecases.download.viewmodel.DownloadingViewModel;
import io.reactivex.Completable;
import io.reactivex.Single;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The downloading page: the download manager's running tasks fill its list, and the edit bar's remove
 * button drops the picked ones from the manager and the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcess.App.class)
public class DownloadingViewModelTest {

    @Test
    public void theListShowsTheRunningTasksAndRemoveDropsThePickedOne() throws Exception {
        NewProcess.App app = (NewProcess.App) RuntimeEnvironment.getApplication();
        // Enqueued in this order, the two downloads give rows song-1 then song-2.
        List<IItemViewModel> rows = pageRunning(app, new PendingModel("song-1"), new PendingModel("song-2")).getListViewModel();
        assertEquals("song-1", ((DownloadCellItem) rows.get(0)).getTask().getModel().getKey());

        // the first row picked, the edit bar's remove button
        DownloadOperationCell remove =
                new DownloadOperationCell(R.drawable.ic_round_delete_forever_white_24px, DownloadTaskOperation.Operations.Remove);
        // Only the first row is passed as picked, so only song-1 is to be removed.
        remove.getListener().onOperate(new View(app), Collections.singletonList(rows.get(0)));
        // Removal is not finished when onOperate returns; the row list is watched until it shrinks
        // to one.
        waitFor(() -> rows.size() == 1);

        assertEquals("song-2", ((DownloadCellItem) rows.get(0)).getTask().getModel().getKey());
        // get returns null for song-1, so the task is gone from the manager and not only from the
        // list.
        assertEquals(null, app.context.getManager(DownloadManager.class).get("song-1"));
    }

    @Test
    public void aDownloadingRowShowsTheBytesAsTheyCome() throws Exception {
        NewProcess.App app = (NewProcess.App) RuntimeEnvironment.getApplication();
        DownloadCellItem item = (DownloadCellItem) pageRunning(app, new PendingModel("song-1")).getListViewModel().get(0);
        DownloadingContentListCellMusicBinding row =
                DataBindingUtil.inflate(LayoutInflater.from(app), R.layout.downloading_content_list_cell_music, null, false);
        row.setItem(item);
        // executePendingBindings after each change applies the bound values to the views at once,
        // instead of on a later frame.
        item.getTask().setState(DownloadState.Prepared); // its request came, the transfer runs
        row.executePendingBindings();
        item.getTask().updateProgress(2048L);
        row.executePendingBindings();
        // The subtitle must equal the platform's short file-size text for 2048 bytes, not the raw
        // count.
        assertEquals(Formatter.formatShortFileSize(app, 2048L), row.subtitleText.getText().toString());
    }

    @Test
    public void theOperationBarsBatchButtonEntersEditMode() throws Exception {
        NewProcess.start();
        NewProcess.App app = (NewProcess.App) RuntimeEnvironment.getApplication();
        app.context = new ModularAdapters(app);
        // No downloads are enqueued here: only the edit-mode flag is checked.
        DownloadingViewModel vm = new DownloadingViewModel(app, 0);

        DownloadingListOperationCellBinding bar =
                DataBindingUtil.inflate(LayoutInflater.from(app), R.layout.downloading_list_operation_cell, null, false);
        // The bar is bound to the list cell of this view model's edit state, so the click below
        // reaches this view model.
        bar.setItem(vm.getEditState().getListCell());
        bar.executePendingBindings();
        bar.primaryButton.performClick();
        // Compared with Boolean.TRUE, so a value still null fails as well as false.
        assertEquals(Boolean.TRUE, vm.getEditMode().getValue());
    }

    /** The page's model, as the page looks at it, once the manager runs these downloads. */
    private static DownloadingViewModel pageRunning(NewProcess.App app, PendingModel... downloads) throws Exception {
        NewProcess.start();
        app.context = new ModularAdapters(app);
        // The first manager made loads the registry that the package names (the tests' one).
        app.registryPackage = "com.tencent.blackkey.common.frameworks.runtime.registry";
        DownloadManager manager = app.context.getManager(DownloadManager.class);
        app.registryPackage = null;

        DownloadingViewModel vm = new DownloadingViewModel(app, 0);
        // An observer that does nothing keeps the LiveData active; LiveData delivers only to
        // active observers.
        vm.getDownloadTasks().observeForever(tasks -> { }); // the page looks at it
        manager.enqueue(Arrays.asList(downloads));
        // Waits for exactly one row per download.
        waitFor(() -> vm.getListViewModel().size() == downloads.length);
        return vm;
    }

    /**
     * At most 100 rounds of 20 ms, about two seconds. It returns without error when time runs out,
     * so the caller's asserts are what catch a timeout.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A download whose request never comes: its task stays running. */
    private static final class PendingModel extends DownloadModel {
        PendingModel(String key) {
            // The second argument is an empty JSON object, handed to the base constructor.
            super(key, "{}");
        }

        @Override
        public Completable resume(ModularContext context, DownloadException failedException, StreamingRequest request) {
            // Each of these operations completes at once and does nothing, so the manager can
            // enqueue, resume, cancel and remove the task without any transfer taking place.
            return Completable.complete();
        }

        @Override
        public Completable enqueue(ModularContext context, String filename, Bundle cookies) {
            return Completable.complete();
        }

        @Override
        public Completable enqueueRequest(ModularContext context, String url, StreamingRequest request, Bundle cookies) {
            return Completable.complete();
        }

        @Override
        public Completable setMeteredAllowed(ModularContext context, boolean meteredAllowed) {
            return Completable.complete();
        }

        @Override
        public Completable cancel(ModularContext context) {
            return Completable.complete();
        }

        @Override
        public Single<StreamingRequest> fetchRequest(ModularContext context) {
            // Single.never neither emits nor errors, so the task waits for its request
            // indefinitely and stays in the running list.
            return Single.never();
        }

        @Override
        public void notifyTask(DownloadTask task) {
        }
    }
}
