/*
 * Base for the store tests. Before each test it opens the store through
 * BoxStoreHolder.initBoxStore and logs in uid 1001; after each test it closes the static store and
 * deletes its files.
 */
package app.db.dao;

import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.model.UsersModel;
import com.belvinex.shejiao.model.WalletModel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.BoxStoreHolder;
import manager.UserManager;

/**
 * Each test gets a real store in its own app files folder (a fresh temp folder per Robolectric test)
 * and a logged-in user 1001.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DbTestBase {

    @Before
    public void openStore() {
        BoxStoreHolder.initBoxStore(RuntimeEnvironment.getApplication());
        login(1001);
    }

    @After
    public void closeStore() {
        BoxStoreHolder.boxStore.close();
        BoxStoreHolder.boxStore.deleteAllFiles();
    }

    /**
     * Replaces the current login with one whose user has the given uid and an empty wallet. The
     * user object is returned so tests can set its wallet and pay fields.
     */
    static UsersModel login(int uid) {
        UsersLoginModel login = new UsersLoginModel();
        login.users = new UsersModel();
        login.users.uid = uid;
        login.users.wallet = new WalletModel();
        UserManager.getInstance().setLoginModel(login);
        return login.users;
    }
}
