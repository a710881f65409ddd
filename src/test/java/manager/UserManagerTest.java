/*
 * Checks that the session saved through UserManager, and the config carried with it, survive a
 * simulated process restart; restart clears the instance fields of UserManager and AppConfig by
 * reflection so that getInstance builds them again from what was saved. Also checks that a
 * refreshed login without a token keeps the saved token, and that logout clears both the memory
 * and the saved copy.
 */
package manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belvinex.shejiao.model.ConfigModel;
import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.model.UsersModel;
import com.belvinex.shejiao.model.WalletModel;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    /** A new process: the singletons are created again from what was saved. */
    static void restart() throws Exception {
        for (Class<?> type : new Class<?>[]{UserManager.class, AppConfig.class}) {
            // Depends on both classes keeping a static field named instance; a rename fails here
            // with NoSuchFieldException.
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Test
    public void savedSessionComesBackAfterRestartAndIsGoneAfterLogout() throws Exception {
        UsersLoginModel login = new UsersLoginModel();
        login.token = "t1";
        login.users = new UsersModel();
        login.users.uid = 10001;
        login.users.nickname = "小明";
        login.config = new ConfigModel();
        login.config.imAppid = "im-1";
        login.config.msgCoinPrice = 10;
        UserManager.getInstance().setLoginModel(login);
        WalletModel wallet = new WalletModel();
        wallet.coinNum = 30;
        UserManager.getInstance().setWallet(wallet);

        restart();
        assertEquals(10001, UserManager.getInstance().getUser().uid);
        assertEquals("小明", UserManager.getInstance().getUser().nickname);
        // The wallet is saved by a separate call, yet it must come back attached to the user.
        assertEquals(30, UserManager.getInstance().getUser().wallet.coinNum);
        assertEquals("t1", UserManager.getInstance().getToken());
        assertEquals("im-1", AppConfig.getInstance().getConfig().getIMAppid());
        assertEquals(10, AppConfig.getInstance().getConfig().getMsgCoinPrice());

        // a refreshed session without a token keeps the saved one
        UsersLoginModel refreshed = new UsersLoginModel();
        refreshed.users = new UsersModel();
        refreshed.users.uid = 10001;
        // The refreshed model has no token, so the saved t1 must remain.
        UserManager.getInstance().setLoginModel(refreshed);
        assertEquals("t1", UserManager.getInstance().getToken());

        UserManager.getInstance().logout();
        assertNull(UserManager.getInstance().getUser());
        // Restarting after logout checks the saved copy too, not only the in-memory user.
        restart();
        assertNull(UserManager.getInstance().getUser());
        assertNull(UserManager.getInstance().getToken());
    }
}
