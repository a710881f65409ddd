/*
 * Singleton that fans out upload callbacks. It implements UploadListener itself and forwards every
 * progress, failure and success call to each registered listener in registration order. The
 * listener list is static, shared by all callers and created together with the instance under the
 * class lock. Uploaders report to this single object, and screens register and unregister here for
 * the events.
 */
package app.tracking;

import java.util.ArrayList;
import java.util.List;

import app.rpc.OssClientException;

import app.rpc.OssServiceException;
import app.oss.UploadResult;
import app.oss.UploadTask;

/**
 * 数据调度
 */
public class UploadDispatcher implements UploadListener {

    /**
     * Public and static; getInstance creates it once under the class lock.
     */
    public static UploadDispatcher instance;

    public static UploadDispatcher getInstance() {
        synchronized (UploadDispatcher.class) {
            if (instance == null) {
                instance = new UploadDispatcher();
                // The list exists only after the first getInstance call. addListener before that
                // call is silently ignored.
                listeners = new ArrayList<>();
            }
        }
        return instance;
    }

    /**
     * Static, so it is shared by every caller, and null until the first getInstance call.
     */
    public static List<UploadListener> listeners;

    @Override
    public void onProgress(UploadTask task, long value, long max) {
        // The null and size checks make forwarding a no-op before initialization or when nobody is
        // registered.
        if (listeners != null && listeners.size() > 0) {
            // Listeners must not add or remove listeners from inside a callback, because the
            // for-each iterator would throw ConcurrentModificationException.
            for (UploadListener l : listeners) {
                l.onProgress(task, value, max);
            }
        }
    }

    @Override
    public void onFailure(UploadTask task, OssClientException clientException, OssServiceException serviceException) {
        if (listeners != null && listeners.size() > 0) {
            for (UploadListener l : listeners) {
                l.onFailure(task, clientException, serviceException);
            }
        }
    }

    @Override
    public void onSuccess(UploadTask task, UploadResult result) {
        if (listeners != null && listeners.size() > 0) {
            for (UploadListener l : listeners) {
                l.onSuccess(task, result);
            }
        }
    }

    public void addListener(UploadListener l) {
        if (listeners != null) {
            // Duplicates are rejected, so each listener receives an event only once.
            if (!listeners.contains(l)) {
                listeners.add(l);
            }
        }
    }

    public void removeListener(UploadListener l) {
        if (listeners != null && listeners.size() > 0) {
            // Removes the first equal element; a listener that was never added leaves the list
            // unchanged.
            listeners.remove(l);
        }
    }
}
