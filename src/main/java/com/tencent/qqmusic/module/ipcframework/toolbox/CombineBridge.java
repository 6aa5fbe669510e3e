package com.tencent.qqmusic.module.ipcframework.toolbox;

import com.tencent.qqmusic.module.ipcframework.core.IPCData;

import java.io.File;

/**
 * The binder bridge that, with shared transfer on (setAshmemEnable), sends a request larger than
 * a binder transaction should carry through a file in the IPC directory; the binder then carries
 * only the file's path, and the peer reads the request back in resolve().
 */
public class CombineBridge extends BinderBridge {

    private static final String TAG = "CombineBridge";

    /**
     * Binder transactions share a 1 MB buffer per process; larger requests go through a file.
     */
    private static final int MAX_BINDER_BYTES = 256 * 1024;

    private final Marshaller marshaller;
    private final FileOperator fileOperator;
    private volatile boolean ashmemEnabled;

    public CombineBridge(Marshaller marshaller, FileOperator fileOperator) {
        this.marshaller = marshaller;
        this.fileOperator = fileOperator;
    }

    public void setAshmemEnable(boolean enabled) {
        this.ashmemEnabled = enabled;
    }

    @Override
    public IPCData request(IPCData request) {
        if (ashmemEnabled) {
            byte[] bytes = marshaller.marshall(request);
            if (bytes.length > MAX_BINDER_BYTES && transactor != null) {
                File file = null;
                try {
                    file = fileOperator.write(bytes);
                    IPCData viaFile = IPCData.ofFile(request.getMethodName(), file.getAbsolutePath());
                    if (request.isOneWay()) {
                        viaFile.oneWay();
                    }
                    IPCData answer = super.request(viaFile);
                    // The peer deletes the file once read: a two-way call has read it by now, and a
                    // failed call never will.
                    if (answer != null || !request.isOneWay()) {
                        file.delete();
                    }
                    return answer;
                } catch (Exception e) {
                    IPCLog.e(TAG, "[request] %s through file failed: %s", request, e.toString());
                    if (file != null) {
                        file.delete();
                    }
                }
            }
        }
        return super.request(request);
    }

    @Override
    public IPCData resolve(IPCData received) {
        String path = received.getFilePath();
        if (path == null) {
            return received;
        }
        try {
            return marshaller.unmarshall(fileOperator.read(path));
        } catch (Exception e) {
            IPCLog.e(TAG, "[resolve] %s: %s", path, e.toString());
            throw new IllegalStateException("unable to read request file " + path, e);
        }
    }
}
