/*
 * Runs every permission helper through its real host activity or fragment in Robolectric. Each
 * flow is checked against the same script: a first request for the whole set, a granted answer, an
 * answer carrying another code, a denial with a rationale still due, a never-ask denial that shows
 * the settings prompt, a repeat request while a rationale is due (and its cancel), and a request
 * while already granted. Answers either go straight into onRequestPermissionsResult or take the
 * system route through the activity's result dispatch. Each host's visible effect is read through
 * a BooleanSupplier that resets what it reads, so the next step of the script starts clean. Hosts,
 * the IM client and the login are torn down after every test.
 */
package app.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.ChatActivity;
import com.belvinex.shejiao.activity.EditUsersInfoActivity;
import com.belvinex.shejiao.activity.ShareLocationActivity;
import com.belvinex.shejiao.activity.FeedbackActivity;
import com.belvinex.shejiao.activity.FeedbackMessageActivity;
import com.belvinex.shejiao.activity.MainActivity;
import com.belvinex.shejiao.activity.MyHomeActivity;
import com.belvinex.shejiao.activity.PublishDynamicActivity;
import com.belvinex.shejiao.activity.RegisterSubmitActivity;
import com.belvinex.shejiao.activity.base.PicturePickActivity;
import com.belvinex.shejiao.fragment.MainNavFragment_02_02;
import com.belvinex.shejiao.fragment.MainNavFragment_03;
import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.model.UsersModel;
import com.belvinex.shejiao.model.WalletModel;
import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.PictureOnlyCameraFragment;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.im.chat.IMClientManager;
import app.permission2.LocationPermission;
import manager.UserManager;
import app.permission2.NotificationPermission;

/**
 * Each permission helper on its real host: granted at once, a direct request with the helper's
 * code, the rationale (the host proceeds, cancel is a denial), and the answers grant, denial,
 * never-ask and a foreign code.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionHostsTest {
    /**
     * The shared application whose granted permissions the shadow changes; every host in a test
     * reads the same state.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /** One flow of a helper on its host and what shows that each callback ran. */
    static class Flow {
        /**
         * The activity that issues and receives the requests; for a fragment flow it is the
         * fragment's host.
         */
        Activity activity;
        /**
         * Set only for fragment flows. Direct answers then go to the fragment, and the request
         * code is not compared.
         */
        Fragment fragment;
        /**
         * Triggers the helper's request as the host's code would.
         */
        Runnable request;
        String[] permissions;
        /**
         * The helper's own request code. Adding 100 to it gives the foreign code.
         */
        int code;
        /**
         * Reports, and resets, whether the granted callback's effect was seen since the last call.
         */
        BooleanSupplier granted;
        /**
         * The string resource of the plain-denial toast, or 0 when the flow shows no toast on
         * denial.
         */
        int deniedToast;
        /**
         * The string resource expected as the message of the never-ask settings prompt.
         */
        int neverAskMessage;
        /**
         * The cancel of the helper's rationale callback, or null when the helper has none.
         */
        Runnable cancel;
    }

    /**
     * Builds an activity flow. Fragment flows set their fragment field afterwards.
     */
    static Flow flow(Activity activity, Runnable request, String[] permissions, int code, BooleanSupplier granted,
                     int deniedToast, int neverAskMessage, Runnable cancel) {
        Flow f = new Flow();
        f.activity = activity;
        f.request = request;
        f.permissions = permissions;
        f.code = code;
        f.granted = granted;
        f.deniedToast = deniedToast;
        f.neverAskMessage = neverAskMessage;
        f.cancel = cancel;
        return f;
    }

    /** PictureSelector's screen was started (the queue of starts, permission dialogs included, is emptied). */
    static BooleanSupplier pickerStarted(Activity activity) {
        return () -> {
            boolean started = false;
            Intent next;
            // Drains every queued start, permission dialogs included, so each call sees only
            // starts made since the previous call. A second call without a new start returns
            // false.
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                started |= next.getComponent() != null && next.getComponent().getClassName().startsWith("com.luck.picture.lib");
            }
            return started;
        };
    }

    /** PictureSelector's camera screen was put into the activity (and is taken out again). */
    static BooleanSupplier cameraOpened(AppCompatActivity activity) {
        return () -> {
            boolean opened = false;
            // Pending transactions are executed first so a camera fragment added by commit() is
            // already listed.
            activity.getSupportFragmentManager().executePendingTransactions();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof PictureOnlyCameraFragment) {
                    opened = true;
                    // Removing the fragment lets the next call report only a camera opened after
                    // this one.
                    activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
                }
            }
            return opened;
        };
    }

    BooleanSupplier textShown(TextView view, int textRes) {
        return () -> {
            // Compares with the resource text, then clears the view, so a later call is true only
            // if the callback sets the text again.
            boolean shown = app.getString(textRes).contentEquals(view.getText());
            view.setText("");
            return shown;
        };
    }

    void rationale(String[] permissions, boolean due) {
        for (String permission : permissions) {
            // Sets the shadow's shouldShowRequestPermissionRationale for each permission, which is
            // how the helpers tell a plain denial from never-ask.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, due);
        }
    }

    int[] results(int count, boolean grant) {
        int[] results = new int[count];
        // Fills one result per permission, all granted or all denied, matching a grant or denial
        // of the whole set.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        return results;
    }

    /** An answer handed straight to the host's onRequestPermissionsResult; the permissions take its state. */
    void answer(Flow f, int code, boolean grant) {
        // Advances the clock past PictureSelector's 600 ms guard, so a picker start caused by this
        // answer is not dropped.
        tick();
        // The real permission state is set to match the answer, since helpers may check it as well
        // as the result array.
        if (grant) shadowOf(app).grantPermissions(f.permissions);
        else shadowOf(app).denyPermissions(f.permissions);
        // A fragment gets the answer through its own callback, bypassing the activity, so the
        // given code reaches the fragment's helper unchanged.
        if (f.fragment != null) f.fragment.onRequestPermissionsResult(code, f.permissions, results(f.permissions.length, grant));
        else f.activity.onRequestPermissionsResult(code, f.permissions, results(f.permissions.length, grant));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The system's answer to the last request, the way the activity receives it (a fragment's goes on by its code). */
    void systemAnswer(Activity activity, boolean grant) {
        tick();
        // Replays whatever the activity last asked for, whichever code and set it used.
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (grant) shadowOf(app).grantPermissions(asked.requestedPermissions);
        else shadowOf(app).denyPermissions(asked.requestedPermissions);
        // The extras carry the names and results under the framework's own keys for a permission
        // result.
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results(asked.requestedPermissions.length, grant));
        // The "@android:requestPermissions:" prefix sends the result through the activity's
        // permission-result path, as the system does. A fragment's request registered through the
        // activity gets its answer by code that way.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** PictureSelector drops a start within 600 ms of the last one; a user's taps are further apart. */
    static void tick() {
        // Idles the main looper for one second of clock time, which runs posted work and puts the
        // next picker start beyond the 600 ms guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    void request(Flow f) {
        tick();
        f.request.run();
    }

    PermissionsRequest lastRequest(Flow f) {
        return shadowOf(f.activity).getLastRequestedPermission();
    }

    Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    void check(Flow f) {
        // Every check starts from a denied state so the first request must reach the system.
        shadowOf(app).denyPermissions(f.permissions);
        // Not granted, no rationale due: the system is asked for the whole set.
        rationale(f.permissions, false);
        request(f);
        PermissionsRequest asked = lastRequest(f);
        assertArrayEquals(f.permissions, asked.requestedPermissions);
        // A fragment's request reaches the activity under the registry's code (checked apart).
        if (f.fragment == null) assertEquals(f.code, asked.requestCode);
        // Nothing has been answered yet, so the granted effect must not have happened; this also
        // drains any earlier start.
        assertFalse(f.granted.getAsBoolean());

        systemAnswer(f.activity, true);
        assertTrue("granted answer", f.granted.getAsBoolean());

        // Another helper's code is not this flow's answer.
        int toasts = ShadowToast.shownToastCount();
        int dialogs = ShadowDialog.getShownDialogs().size();
        // With code 5, the foreign answer carries code 105 and grants everything. It must produce
        // no callback, toast or dialog.
        answer(f, f.code + 100, true);
        assertFalse(f.granted.getAsBoolean());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // Refused, and the rationale is still due: a plain denial (media flows have none).
        rationale(f.permissions, true);
        // With the rationale still due, a refusal is a plain denial: one toast with the flow's
        // text, or none when deniedToast is 0, and no dialog.
        answer(f, f.code, false);
        if (f.deniedToast != 0) {
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(app.getString(f.deniedToast), ShadowToast.getTextOfLatestToast());
        } else {
            assertEquals(toasts, ShadowToast.shownToastCount());
        }
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // Refused with no rationale left: never ask again, the prompt to the app's settings.
        rationale(f.permissions, false);
        // With no rationale due after a refusal, the helper treats it as never-ask and shows a
        // dialog whose message is the flow's settings text.
        answer(f, f.code, false);
        Dialog prompt = latestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(app.getString(f.neverAskMessage),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // Dismissed so the next steps are not judged against a dialog that is still showing.
        prompt.dismiss();

        // A rationale due: the host proceeds, which asks the system again.
        rationale(f.permissions, true);
        request(f);
        PermissionsRequest again = lastRequest(f);
        // A new PermissionsRequest object shows the request was really issued again, not left over
        // from before.
        assertNotSame(asked, again);
        assertArrayEquals(f.permissions, again.requestedPermissions);
        if (f.fragment == null) assertEquals(f.code, again.requestCode);
        if (f.cancel != null) {
            int before = ShadowToast.shownToastCount();
            // Cancelling the rationale is treated as a denial and shows the same toast as a plain
            // refusal.
            f.cancel.run();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(before + 1, ShadowToast.shownToastCount());
            assertEquals(app.getString(f.deniedToast), ShadowToast.getTextOfLatestToast());
        }

        // Already granted: the granted callback at once, no request.
        shadowOf(app).grantPermissions(f.permissions);
        request(f);
        assertTrue("granted at once", f.granted.getAsBoolean());
        // The last request is still the same object, so a granted set asks the system for nothing.
        assertSame(again, lastRequest(f));
    }

    @Before
    public void forgetLastPickerStart() throws Exception {
        // PictureSelector keeps the time of its last start in a static field, which outlives the
        // clock of the test before.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Zero puts the stored last start far in the past, so the first picker start of this test
        // is never taken for a repeat.
        last.setLong(null, 0);
    }

    /**
     * Controllers of every host started in this test, so each can be driven to destroy afterwards.
     */
    final List<ActivityController<?>> started = new ArrayList<>();

    <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, post-create, resume and visible, so each host is fully on
        // screen before the test acts on it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    @After
    public void closeHosts() {
        // The hosts leave the bus and the IM client as the tests after them expect.
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
        IMClientManager.getInstance().release();
        // Clearing the singleton makes the next test build a new IM client rather than reuse the
        // released one.
        IMClientManager.instance = null;
        UserManager.getInstance().logout();
    }

    @Test
    public void editUsersInfoPicksPicturesThroughItsHelper() {
        EditUsersInfoActivity host = start(EditUsersInfoActivity.class);
        // The pick button asks for the media-images set from API 33.
        host.findViewById(R.id.pick_picture).performClick();
        // From API 33 the pick button asks for the media-images set under that code. It is refused
        // here so the storage and media flows start fresh.
        assertEquals(EditUsersInfoPermissions.REQUEST_MEDIA_IMAGES, shadowOf(host).getLastRequestedPermission().requestCode);
        systemAnswer(host, false);

        // The storage flow shows a denial toast and has a retry callback. The media-images flow
        // below has neither, but it shares the storage settings text.
        check(flow(host, () -> EditUsersInfoPermissions.requestStoragePermission(host), EditUsersInfoPermissions.STORAGE_PERMISSIONS,
                5, pickerStarted(host), R.string.perm_denied_storage, R.string.perm_settings_storage,
                new EditUsersInfoPermissions.StorageRetryCallback(host)::cancel));
        check(flow(host, () -> EditUsersInfoPermissions.requestMediaImagesPermission(host), EditUsersInfoPermissions.MEDIA_IMAGES_PERMISSIONS,
                6, pickerStarted(host), 0, R.string.perm_settings_storage, null));
    }

    @Test
    public void feedbackPicksPicturesThroughItsHelper() {
        FeedbackActivity host = start(FeedbackActivity.class);
        check(flow(host, () -> FeedbackPermissions.requestStoragePermission(host), FeedbackPermissions.STORAGE_PERMISSIONS,
                7, pickerStarted(host), R.string.perm_denied_storage, R.string.perm_settings_storage,
                new FeedbackPermissions.StorageRetryCallback(host)::cancel));
        check(flow(host, () -> FeedbackPermissions.requestMediaImagesPermission(host), FeedbackPermissions.MEDIA_IMAGES_PERMISSIONS,
                8, pickerStarted(host), 0, R.string.perm_settings_storage, null));
    }

    @Test
    public void feedbackMessagePicksPicturesThroughItsHelper() {
        FeedbackMessageActivity host = start(FeedbackMessageActivity.class);
        check(flow(host, () -> FeedbackMessagePermissions.requestStoragePermission(host), FeedbackMessagePermissions.STORAGE_PERMISSIONS,
                9, pickerStarted(host), R.string.perm_denied_storage, R.string.perm_settings_storage,
                new FeedbackMessagePermissions.StorageRetryCallback(host)::cancel));
        check(flow(host, () -> FeedbackMessagePermissions.requestMediaImagesPermission(host), FeedbackMessagePermissions.MEDIA_IMAGES_PERMISSIONS,
                10, pickerStarted(host), 0, R.string.perm_settings_storage, null));
    }

    @Test
    public void myHomePicksPicturesThroughItsHelper() {
        MyHomeActivity host = start(MyHomeActivity.class);
        check(flow(host, () -> MyHomePermissions.requestStoragePermissions(host), MyHomePermissions.STORAGE_PERMISSIONS,
                14, pickerStarted(host), R.string.perm_denied_storage, R.string.perm_settings_storage,
                new MyHomePermissions.StoragePermissionCallback(host)::cancel));
        check(flow(host, () -> MyHomePermissions.requestMediaPermissions(host), MyHomePermissions.MEDIA_PERMISSIONS,
                15, pickerStarted(host), 0, R.string.perm_settings_storage, null));
    }

    @Test
    public void registerSubmitPicksPicturesThroughItsHelper() {
        RegisterSubmitActivity host = start(RegisterSubmitActivity.class);
        check(flow(host, () -> RegisterPermissions.requestStoragePermissions(host), RegisterPermissions.STORAGE_PERMISSIONS,
                20, pickerStarted(host), R.string.perm_denied_storage, R.string.perm_settings_storage,
                new RegisterPermissions.StoragePermissionCallback(host)::cancel));
        check(flow(host, () -> RegisterPermissions.requestMediaPermissions(host), RegisterPermissions.MEDIA_PERMISSIONS,
                21, pickerStarted(host), 0, R.string.perm_settings_storage, null));
    }

    @Test
    public void publishDynamicPicksShootsAndLocatesThroughItsHelper() {
        PublishDynamicActivity host = start(PublishDynamicActivity.class);
        // The take-photo button asks with the camera code. It is refused so the camera flow below
        // starts from a denial.
        host.findViewById(R.id.take_photo).performClick();
        assertEquals(PublishPermissions.CAMERA_REQUEST_CODE, shadowOf(host).getLastRequestedPermission().requestCode);
        systemAnswer(host, false);

        check(flow(host, () -> PublishPermissions.requestStoragePermissions(host), PublishPermissions.STORAGE_PERMISSIONS,
                16, pickerStarted(host), R.string.perm_denied_storage, R.string.perm_settings_storage,
                new PublishPermissions.StoragePermissionCallback(host)::cancel));
        check(flow(host, () -> PublishPermissions.requestCameraPermissions(host), PublishPermissions.CAMERA_PERMISSIONS,
                17, cameraOpened(host), R.string.perm_denied_camera, R.string.perm_settings_camera,
                new PublishPermissions.CameraPermissionCallback(host)::cancel));
        // Location has no picker. Its granted effect is the locating text put in the host's
        // location view.
        check(flow(host, () -> PublishPermissions.requestLocationPermissions(host), PublishPermissions.LOCATION_PERMISSIONS,
                18, textShown(host.locationView, R.string.locating), R.string.perm_denied_location, R.string.perm_settings_location,
                new PublishPermissions.LocationPermissionCallback(host)::cancel));
        check(flow(host, () -> PublishPermissions.requestMediaPermissions(host), PublishPermissions.MEDIA_PERMISSIONS,
                19, pickerStarted(host), 0, R.string.perm_settings_storage, null));
    }

    @Test
    public void homeAsksForNotificationsThroughMainPermissions() {
        String[] permissions = MainPermissions.NOTIFICATION_PERMISSIONS;
        shadowOf(app).denyPermissions(permissions);
        MainActivity host = start(MainActivity.class);
        // The request is posted 600 ms after the start.
        tick();
        PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        assertArrayEquals(permissions, asked.requestedPermissions);
        assertEquals(MainPermissions.REQUEST_NOTIFICATION, asked.requestCode);
        SPUtils prefs = SPUtils.getInstance();
        int[] denied = {PackageManager.PERMISSION_DENIED};

        rationale(permissions, true);
        // An answer with another code leaves the denial preference unset.
        host.onRequestPermissionsResult(MainPermissions.REQUEST_NOTIFICATION + 100, permissions, denied);
        assertFalse(prefs.getBoolean("notifications_permission_denied", false));
        // A system denial with the rationale still due records only the plain denial preference.
        systemAnswer(host, false);
        assertTrue(prefs.getBoolean("notifications_permission_denied", false));

        rationale(permissions, false);
        // With no rationale due, the same denial records the never-ask preference instead.
        host.onRequestPermissionsResult(MainPermissions.REQUEST_NOTIFICATION, permissions, denied);
        assertTrue(prefs.getBoolean("notifications_permission_never_ask_again", false));

        // A rationale due: MainActivity proceeds, which asks again; cancelling is a denial.
        prefs.clear();
        rationale(permissions, true);
        MainPermissions.requestNotificationPermission(host);
        assertNotSame(asked, shadowOf(host).getLastRequestedPermission());
        assertEquals(MainPermissions.REQUEST_NOTIFICATION, shadowOf(host).getLastRequestedPermission().requestCode);
        new MainPermissions.NotificationRetryCallback(host).cancel();
        assertTrue(prefs.getBoolean("notifications_permission_denied", false));
    }

    @Test
    public void chatSharesLocationThroughChatPermissions() {
        // The chat host is started with a logged-in user and a peer account in its intent; the
        // login is cleared again after the test.
        UsersLoginModel login = new UsersLoginModel();
        login.users = new UsersModel();
        login.users.uid = 1001;
        login.users.wallet = new WalletModel();
        UserManager.getInstance().setLoginModel(login);
        ChatActivity host = start(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("to_account", 1002));
        String[] permissions = ChatPermissions.LOCATION_PERMISSIONS;
        shadowOf(app).denyPermissions(permissions);
        rationale(permissions, false);
        ChatPermissions.requestLocationPermission(host);
        PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        assertArrayEquals(permissions, asked.requestedPermissions);
        assertEquals(ChatPermissions.REQUEST_LOCATION, asked.requestCode);
        // Drains all queued starts and is true only if one of them was ShareLocationActivity.
        BooleanSupplier pickerOpened = () -> {
            boolean opened = false;
            Intent next;
            while ((next = shadowOf(host).getNextStartedActivity()) != null) {
                opened |= next.getComponent() != null && next.getComponent().getClassName().equals(ShareLocationActivity.class.getName());
            }
            return opened;
        };
        assertFalse(pickerOpened.getAsBoolean());
        systemAnswer(host, true);
        assertTrue(pickerOpened.getAsBoolean());
        // Denied again so the answers below are judged against a refused state.
        shadowOf(app).denyPermissions(permissions);

        int dialogs = ShadowDialog.getShownDialogs().size();
        // Codes of 0 mean granted in both places, but the foreign code must still open nothing.
        host.onRequestPermissionsResult(ChatPermissions.REQUEST_LOCATION + 100, permissions, new int[]{0, 0});
        assertFalse(pickerOpened.getAsBoolean());
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Refused with a rationale still due: the dialog that leads to the settings.
        rationale(permissions, true);
        // In this host a refusal while the rationale is due opens the dialog that leads to the
        // settings.
        host.onRequestPermissionsResult(ChatPermissions.REQUEST_LOCATION, permissions, denied);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().dismiss();
        // Never ask again: ChatActivity does nothing more.
        rationale(permissions, false);
        // Never-ask adds no second dialog; the count stays at one more than before.
        host.onRequestPermissionsResult(ChatPermissions.REQUEST_LOCATION, permissions, denied);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());

        // A rationale due: the activity proceeds (asking again) and drops its prompt; cancel is a denial.
        rationale(permissions, true);
        ChatPermissions.requestLocationPermission(host);
        assertNotSame(asked, shadowOf(host).getLastRequestedPermission());
        assertEquals(ChatPermissions.REQUEST_LOCATION, shadowOf(host).getLastRequestedPermission().requestCode);
        // With the prompt flag set, cancelling the retry shows one more dialog.
        host.showLocationPrompt = true;
        new ChatPermissions.LocationRetryCallback(host).cancel();
        assertEquals(dialogs + 2, ShadowDialog.getShownDialogs().size());

        // Granted already: the picker at once.
        shadowOf(app).grantPermissions(permissions);
        ChatPermissions.requestLocationPermission(host);
        // Once granted, the request opens ShareLocationActivity at once without asking.
        assertTrue(pickerOpened.getAsBoolean());
    }

    AppCompatActivity hostFragment(Fragment fragment) {
        AppCompatActivity activity = start(AppCompatActivity.class);
        // commitNow attaches the fragment before returning, so requests it makes on creation are
        // already recorded on the activity.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void sameCityTabLocatesThroughLocationPermission() {
        shadowOf(app).denyPermissions(LocationPermission.PERMISSIONS);
        MainNavFragment_02_02 fragment = new MainNavFragment_02_02();
        AppCompatActivity activity = hostFragment(fragment);
        // The tab asks on creation; the system's answer comes back through the activity.
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(LocationPermission.PERMISSIONS, asked.requestedPermissions);
        systemAnswer(activity, true);
        // The system's grant comes back through the activity and puts the locating text in the
        // fragment's view.
        assertTrue(textShown(fragment.locationView, R.string.locating).getAsBoolean());

        // A denial that may be asked again has no callback in this helper.
        Flow f = flow(activity, () -> LocationPermission.requestLocationPermission(fragment), LocationPermission.PERMISSIONS,
                LocationPermission.REQUEST_CODE, textShown(fragment.locationView, R.string.locating), 0,
                R.string.perm_settings_location, null);
        // Marking the flow as a fragment flow makes answer() deliver to the fragment and skips the
        // request-code comparison.
        f.fragment = fragment;
        check(f);
    }

    @Test
    public void messagesTabAsksForNotificationsThroughNotificationPermission() {
        shadowOf(app).denyPermissions(NotificationPermission.PERMISSIONS);
        MainNavFragment_03 fragment = new MainNavFragment_03();
        AppCompatActivity activity = hostFragment(fragment);
        View banner = fragment.notificationBanner;
        // With notifications denied, both the banner and the empty view start visible.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
        // The banner's button asks; the answer comes back through the activity.
        fragment.rootView.findViewById(R.id.notification_open).performClick();
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(NotificationPermission.PERMISSIONS, asked.requestedPermissions);
        systemAnswer(activity, true);
        assertEquals(View.GONE, banner.getVisibility());

        banner.setVisibility(View.VISIBLE);
        // Reports whether the grant hid the banner, then shows it again so later steps can see it
        // hidden anew.
        BooleanSupplier hidden = () -> {
            boolean gone = banner.getVisibility() == View.GONE;
            banner.setVisibility(View.VISIBLE);
            return gone;
        };
        Flow f = flow(activity, () -> NotificationPermission.requestNotificationPermission(fragment), NotificationPermission.PERMISSIONS,
                NotificationPermission.REQUEST_CODE, hidden, R.string.perm_denied_notification,
                R.string.perm_settings_notification, new NotificationPermission.NotificationPermissionCallback(fragment)::cancel);
        f.fragment = fragment;
        check(f);
    }
}
