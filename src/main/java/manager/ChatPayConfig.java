/*
 * Process-wide holder for the chat payment values of the current conversation: whether chat is
 * free, the coin price and the free count. The values are set and read through plain getters and
 * setters with no checks.
 */
package manager;

/**
 * 当前会话的聊天付费信息（服务器下发）
 */
public class ChatPayConfig {
    private static ChatPayConfig instance;
    /**
     * All three start at false and zero, so before any setter runs the chat reads as not free with
     * price zero.
     */
    private boolean free;
    private int coinPrice;
    private int freeCount;

    private ChatPayConfig() {
    }

    public static synchronized ChatPayConfig getInstance() {
        if (instance == null) {
            instance = new ChatPayConfig();
        }
        return instance;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public int getCoinPrice() {
        return coinPrice;
    }

    public void setCoinPrice(int coinPrice) {
        this.coinPrice = coinPrice;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }
}
