// Stand-in: the IM server behind com.belvinex.tim.TIMClient. A small relay on loopback: an account
// logs in with the app id and a token that the API stand-in issued for it; each payload it sends is
// carried to the receiving account's client (kept until that account logs in, if it is offline)
// and acknowledged to the sender, refused when the API stand-in's check (a known receiver, a paid
// chat message) fails. A new login of an account closes its older connection. Frames as in
// TIMClient: kind, two strings, payload.
package imserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ImServer {
    private final String appid;
    private final Check check;
    private final ServerSocket serverSocket;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, DataOutputStream> online = new ConcurrentHashMap<>();
    private final Map<String, List<byte[][]>> offline = new ConcurrentHashMap<>();

    /** Whether a payload sent by one account may be carried to another (the server's own rules). */
    public interface Check {
        boolean pass(String from, String to, byte[] payload);
    }

    /**
     * @param appid the app id that clients must log in with
     * @param check whether a payload may be carried (and what it costs the sender)
     */
    public ImServer(String appid, Check check) throws IOException {
        this.appid = appid;
        this.check = check;
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "im-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** A new login token for the account (what the API's IM token endpoint hands out). */
    public String issueToken(String account) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return token;
    }

    /** Sends a payload from the server itself (a system account) to an account. */
    public void push(String from, String toAccount, byte[] payload) throws IOException {
        deliver(from, UUID.randomUUID().toString(), toAccount, payload);
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread t = new Thread(() -> serve(socket), "im-connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException ignored) {
            }
        }
    }

    private void serve(Socket socket) {
        String account = null;
        DataOutputStream out = null;
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            if (!"LOGIN".equals(in.readUTF())) return;
            String loginAppid = in.readUTF();
            String loginAccount = in.readUTF();
            String token = new String(readPayload(in), StandardCharsets.UTF_8);
            if (!appid.equals(loginAppid) || !loginAccount.equals(tokens.get(token))) {
                write(out, "LOGIN_FAIL", "bad token", "", new byte[0]);
                return;
            }
            account = loginAccount;
            DataOutputStream older;
            synchronized (this) {
                write(out, "LOGIN_OK", "", "", new byte[0]);
                older = online.put(account, out);
                List<byte[][]> kept = offline.remove(account);
                if (kept != null) {
                    for (byte[][] m : kept) send(out, "MSG", new String(m[0], StandardCharsets.UTF_8), new String(m[1], StandardCharsets.UTF_8), m[2]);
                }
            }
            if (older != null) older.close();
            while (true) {
                String kind = in.readUTF();
                String packetId = in.readUTF();
                String to = in.readUTF();
                byte[] payload = readPayload(in);
                if (!"SEND".equals(kind)) continue;
                boolean ok = check.pass(account, to, payload);
                if (ok) deliver(account, packetId, to, payload);
                send(out, "ACK", packetId, ok ? "ok" : "fail", new byte[0]);
            }
        } catch (IOException ignored) {
            // connection closed
        } finally {
            if (account != null) online.remove(account, out);
        }
    }

    private synchronized void deliver(String from, String packetId, String to, byte[] payload) {
        DataOutputStream target = online.get(to);
        try {
            if (target != null) {
                send(target, "MSG", from, packetId, payload);
                return;
            }
        } catch (IOException e) {
            online.remove(to, target);
        }
        offline.computeIfAbsent(to, k -> new ArrayList<>())
                .add(new byte[][]{from.getBytes(StandardCharsets.UTF_8), packetId.getBytes(StandardCharsets.UTF_8), payload});
    }

    private static void send(DataOutputStream out, String kind, String a, String b, byte[] payload) throws IOException {
        synchronized (out) {
            write(out, kind, a, b, payload);
        }
    }

    private static void write(DataOutputStream out, String kind, String a, String b, byte[] payload) throws IOException {
        out.writeUTF(kind);
        out.writeUTF(a);
        out.writeUTF(b);
        out.writeInt(payload.length);
        out.write(payload);
        out.flush();
    }

    private static byte[] readPayload(DataInputStream in) throws IOException {
        byte[] payload = new byte[in.readInt()];
        in.readFully(payload);
        return payload;
    }
}
