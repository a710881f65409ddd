// Stand-in: the maker's IM client library (com.belvinex.tim, not served). A small socket client of
// the IM relay (stubs/imserver): login fetches the server address and a token through the app's
// fetchers and logs the account in; sendMessage queues a payload for another account and the relay's
// acknowledgement comes back to the message listeners, as do the payloads sent to this account.
// Frames: kind, two strings, payload (DataOutputStream). Listener callbacks run on the main thread.
package com.belvinex.tim;

import android.os.Handler;
import android.os.Looper;

import com.belvinex.tim.listener.TIMMessageListener;
import com.belvinex.tim.listener.TIMOnlineStatusListener;
import com.belvinex.tim.model.TIMConnectHost;
import com.belvinex.tim.model.TIMOnlineStatusResult;
import com.belvinex.tim.model.enums.TIMConnectStatus;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TIMClient {
    private final String appid;
    private final String account;
    private TIMTokenFetcher tokenFetcher;
    private TIMHostFetcher hostFetcher;
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<TIMOnlineStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "tim-worker");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile TIMConnectStatus status = TIMConnectStatus.OFFLINE;
    private volatile Socket socket;
    private DataOutputStream out;

    private TIMClient(String appid, String account) {
        this.appid = appid;
        this.account = account;
    }

    public static TIMClient newInstance(String appid, String account) {
        return new TIMClient(appid, account);
    }

    public void addTokenFetcher(TIMTokenFetcher fetcher) {
        tokenFetcher = fetcher;
    }

    public void addHostFetcher(TIMHostFetcher fetcher) {
        hostFetcher = fetcher;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void addOnlineStatusListener(TIMOnlineStatusListener listener) {
        statusListeners.add(listener);
    }

    public TIMConnectStatus getConnectStatus() {
        return status;
    }

    public String getAppAccount() {
        return account;
    }

    /** Connects in the background; the outcome arrives as status changes. */
    public synchronized void login() {
        if (status != TIMConnectStatus.OFFLINE || worker.isShutdown()) return;
        setStatus(TIMConnectStatus.CONNECTING);
        worker.execute(() -> {
            try {
                TIMConnectHost host = hostFetcher != null ? hostFetcher.fetchHost() : null;
                String token = tokenFetcher != null ? tokenFetcher.fetchToken() : null;
                if (host == null || token == null) throw new IOException("no host or token");
                Socket s = new Socket();
                s.connect(new InetSocketAddress(host.host, host.port), 10000);
                DataOutputStream o = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
                DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
                write(o, "LOGIN", appid, account, token.getBytes(StandardCharsets.UTF_8));
                if (!"LOGIN_OK".equals(in.readUTF())) {
                    s.close();
                    throw new IOException("login refused");
                }
                readRest(in);
                synchronized (this) {
                    socket = s;
                    out = o;
                }
                setStatus(TIMConnectStatus.ONLINE);
                Thread reader = new Thread(() -> read(s, in), "tim-reader");
                reader.setDaemon(true);
                reader.start();
            } catch (Exception e) {
                e.printStackTrace();
                setStatus(TIMConnectStatus.OFFLINE);
            }
        });
    }

    /**
     * Queues a payload for toAccount; returns its packetId, or null while not online.
     */
    public String sendMessage(String toAccount, byte[] payload) {
        if (status != TIMConnectStatus.ONLINE) return null;
        String packetId = UUID.randomUUID().toString();
        worker.execute(() -> {
            try {
                synchronized (this) {
                    write(out, "SEND", packetId, toAccount, payload);
                }
            } catch (Exception e) {
                e.printStackTrace();
                for (TIMMessageListener l : messageListeners) main.post(() -> l.onSendAck(packetId, false));
            }
        });
        return packetId;
    }

    public synchronized void logout() {
        close();
        setStatus(TIMConnectStatus.OFFLINE);
    }

    public void destroy() {
        logout();
        worker.shutdown();
        messageListeners.clear();
        statusListeners.clear();
    }

    private synchronized void close() {
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
        socket = null;
    }

    private void read(Socket s, DataInputStream in) {
        try {
            while (true) {
                List<byte[]> batch = new ArrayList<>();
                do {
                    String kind = in.readUTF();
                    String a = in.readUTF();
                    String b = in.readUTF();
                    byte[] payload = readPayload(in);
                    if ("MSG".equals(kind)) {
                        batch.add(payload);
                    } else if ("ACK".equals(kind)) {
                        for (TIMMessageListener l : messageListeners) main.post(() -> l.onSendAck(a, "ok".equals(b)));
                    }
                } while (in.available() > 0);
                if (!batch.isEmpty()) {
                    for (TIMMessageListener l : messageListeners) main.post(() -> l.onReceive(batch));
                }
            }
        } catch (IOException e) {
            // closed by logout, by the server, or by a login of this account elsewhere
            synchronized (this) {
                if (socket == s) {
                    close();
                    setStatus(TIMConnectStatus.OFFLINE);
                }
            }
        }
    }

    private void setStatus(TIMConnectStatus value) {
        if (status == value) return;
        status = value;
        TIMOnlineStatusResult result = new TIMOnlineStatusResult(value);
        for (TIMOnlineStatusListener l : statusListeners) main.post(() -> l.statusChange(result));
    }

    private static void write(DataOutputStream o, String kind, String a, String b, byte[] payload) throws IOException {
        o.writeUTF(kind);
        o.writeUTF(a);
        o.writeUTF(b);
        o.writeInt(payload.length);
        o.write(payload);
        o.flush();
    }

    private static void readRest(DataInputStream in) throws IOException {
        in.readUTF();
        in.readUTF();
        readPayload(in);
    }

    private static byte[] readPayload(DataInputStream in) throws IOException {
        byte[] payload = new byte[in.readInt()];
        in.readFully(payload);
        return payload;
    }
}
