/*
 * Estimates server time by adding a stored offset to the device clock; sync records the offset
 * from a server timestamp and getServerTime applies it.
 */
package app.core;

/**
 * 服务器时间：本机时间加上与服务器的时差（每次接口应答时校正）
 */
public class ServerClock {
    private static ServerClock instance;
    private volatile long offset;

    private ServerClock() {
    }

    public static synchronized ServerClock getInstance() {
        if (instance == null) {
            instance = new ServerClock();
        }
        return instance;
    }

    public long getServerTime() {
        return System.currentTimeMillis() + offset;
    }

    /**
     * 根据服务器应答的时间校正时差
     */
    public void sync(long serverTimeMillis) {
        // Example: if the server reports 10,000 while the local clock reads 9,400, the offset
        // becomes 600, and every later read returns local time plus 600 until the next sync.
        offset = serverTimeMillis - System.currentTimeMillis();
    }
}
