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
public class TrackingDispatcher implements TrackingListener {

    public static TrackingDispatcher instance;

    public static TrackingDispatcher getInstance() {
        synchronized (TrackingDispatcher.class) {
            if (instance == null) {
                instance = new TrackingDispatcher();
                // The list exists only after the first getInstance call. addListener before that
                // call is silently ignored.
                listeners = new ArrayList<>();
            }
        }
        return instance;
    }

    public static List<TrackingListener> listeners;

    @Override
    public void onProgress(UploadTask task, long value, long max) {
        if (listeners != null && listeners.size() > 0) {
            // Listeners must not add or remove listeners from inside a callback, because the
            // for-each iterator would throw ConcurrentModificationException.
            for (TrackingListener l : listeners) {
                l.onProgress(task, value, max);
            }
        }
    }

    @Override
    public void onStateChanged(UploadTask task, OssClientException clientException, OssServiceException serviceException) {
        if (listeners != null && listeners.size() > 0) {
            for (TrackingListener l : listeners) {
                l.onStateChanged(task, clientException, serviceException);
            }
        }
    }

    @Override
    public void onData(UploadTask task, UploadResult result) {
        if (listeners != null && listeners.size() > 0) {
            for (TrackingListener l : listeners) {
                l.onData(task, result);
            }
        }
    }

    public void addListener(TrackingListener l) {
        if (listeners != null) {
            // Duplicates are rejected, so each listener receives an event only once.
            if (!listeners.contains(l)) {
                listeners.add(l);
            }
        }
    }

    public void removeListener(TrackingListener l) {
        if (listeners != null && listeners.size() > 0) {
            listeners.remove(l);
        }
    }
}
