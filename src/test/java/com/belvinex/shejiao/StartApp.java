/*
 * Boots the manifest's application under Robolectric and points its stored API base URL and upload
 * endpoints at local servers it starts. It logs one account in and seeds a second account's posts
 * before any activity is built, so the screen already sees that state when it is created. It then
 * opens one activity, chosen by property or by launcher resolution and given extras taken from
 * system properties. It drains the main looper, prints the visible texts, and renders the decor
 * view to a PNG.
 */
package com.belvinex.shejiao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvinex.shejiao.net.OSSFileUploadRequest;
import com.belvinex.shejiao.net.base.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import apiserver.ApiServer;
import manager.UserManager;
import ossserver.OssServer;
import util.PreferenceStore;

/**
 * The README's start command: runs the app in Robolectric from the manifest, drives the launcher
 * activity (or -Dscreen=fully.qualified.Activity, with -Dextra.NAME=VALUE extras) to resumed,
 * prints its visible texts and writes target/screen-NAME.png. Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The cast fails with ClassCastException unless the manifest's application class is
        // MyApplication.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // the stand-in API server on loopback, the app's server setting pointing at it, and the
        // session of a stand-in account saved as a previous login leaves it
        ApiServer server = new ApiServer().start();
        // Written before any activity exists, so every request the screen makes goes to this
        // server's loopback address.
        PreferenceStore.putString(app, HttpRequest.KEY_BASE_URL, server.baseUrl());
        OssServer oss = new OssServer();
        PreferenceStore.putString(app, OSSFileUploadRequest.KEY_OSS_ENDPOINT, oss.endpoint());
        // Media links are the OSS endpoint with the media-bucket/ path appended, so media is read
        // back from the same local server that uploads go to.
        PreferenceStore.putString(app, OSSFileUploadRequest.KEY_MEDIA_BASE_URL, oss.endpoint() + "media-bucket/");
        // addAccount returns the new account, and session turns it into the login model that the
        // UserManager singleton then holds as the current user.
        UserManager.getInstance().setLoginModel(server.session(server.addAccount("演示用户", "123456", 1)));
        // posts of another stand-in account for the home feed
        ApiServer.Account friend = server.addAccount("小红", "123456", 2);
        server.addPost(friend, "周末去爬山，风景很好");
        server.addPost(friend, "今天天气不错");
        System.out.println("api server: " + server.baseUrl());
        // the account to visit or chat with (-Dextra.uid=..., -Dextra.to_account=...)
        System.out.println("peer account: " + friend.users.uid);
        // An empty default means that no screen was named, and the launcher activity is used
        // instead.
        String screen = System.getProperty("screen", "");
        if (screen.isEmpty()) {
            // setPackage limits the resolution to this app's own activities and ignores any other
            // launcher in the environment.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
            screen = info.activityInfo.name;
        }
        Class<? extends Activity> type;
        try {
            // A missing class ends the run below without a failure; a class that is not an
            // Activity makes asSubclass throw ClassCastException, which fails it.
            type = Class.forName(screen).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("launcher activity " + screen + " is not in the build yet");
            return;
        }
        // -Dextra.NAME=VALUE puts an Intent extra (an int where VALUE is a number)
        Intent intent = new Intent(app, type);
        // Every system property whose name starts with extra. becomes an Intent extra.
        for (String name : System.getProperties().stringPropertyNames()) {
            if (!name.startsWith("extra.")) continue;
            String value = System.getProperty(name);
            // substring(6) strips the six characters of "extra.", so -Dextra.uid=42 becomes the
            // int extra uid=42, while -Dextra.name=abc or -Dextra.x=4a stay String extras.
            if (value.matches("-?\\d+")) intent.putExtra(name.substring(6), Integer.parseInt(value));
            else intent.putExtra(name.substring(6), value);
        }
        // setup() takes the activity through create, start, postCreate, resume and visible, so it
        // is resumed and attached to a window.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the work the activity posted to the main looper during setup, so the texts and
        // pixels below show its settled state.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + screen);
        printTexts(root);
        // Both sizes are raised to at least 1, because Bitmap.createBitmap throws on a zero width
        // or height, for example when the decor view was never laid out.
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream needs the
        // target directory to exist already.
        File png = new File("target/screen-" + type.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * Depth-first walk that skips an invisible or gone view together with its whole subtree. It
     * prints every TextView with non-empty text, including subclasses such as Button and EditText,
     * in child order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
