/*
 * Drives the chat screen end to end under Robolectric against a local API server, the IM relay and
 * an object store. It checks that voice, pictures, places, stickers and gifts leave the screen as
 * stored, acknowledged messages, and that permission, payment and playback flows behave as the
 * screen's callbacks decide. openChat starts the servers, points the app's preferences at them,
 * logs A in and waits for the IM client to be online before building the screen. closeChat undoes
 * all of that, including every extra screen a test started, and clears the static singletons so
 * one test's state does not leak into the next. Tests act through helpers that click toolbar
 * buttons, press the voice button or inject rows, then drain the main looper and poll the database
 * until the relay's acknowledgement lands.
 */
package com.belvinex.shejiao.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.belvinex.shejiao.dialog.CoinTopupBottomSheetDialog;
import com.belvinex.shejiao.dialog.GiftStoreBottomSheetDialog;
import com.belvinex.shejiao.dialog.MemberBottomSheetDialog;
import com.belvinex.shejiao.dialog.OKBottomDialog;
import com.belvinex.shejiao.model.PoiModel;
import com.belvinex.shejiao.net.OSSFileUploadRequest;
import com.belvinex.shejiao.net.base.HttpRequest;
import com.belvinex.tim.model.enums.TIMConnectStatus;
import com.luck.picture.lib.PictureOnlyCameraFragment;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import apiserver.ApiServer;
import inputmode.InputEditMode;
import app.db.dao.ConversationDao;
import app.db.dao.DbTestBase;
import app.db.dao.MessageDao;
import app.im.chat.ChatSessionState;
import app.im.chat.IMClientManager;
import app.permission.ChatPermissions;
import manager.UserManager;
import ossserver.OssServer;
import util.PreferenceStore;

/**
 * Chat part 2 through the chat screen: account A (a member, 100 coins) chats with B on the API
 * stand-in, the IM relay and the object-storage stand-in.
 */
public class ChatMediaTest extends DbTestBase {
    private ApiServer api;
    private OssServer oss;
    /**
     * a is the logged-in side, made a member with 100 coins; b is the peer whose uid the screen is
     * opened with.
     */
    private ApiServer.Account a, b;
    private ActivityController<ChatActivity> controller;
    private ChatActivity activity;
    /**
     * Screens started through start(); closeChat destroys each of them before the chat screen
     * itself.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void openChat() throws Exception {
        api = new ApiServer().start();
        oss = new OssServer();
        // Both addresses are written before the login and before the screen is built, which both
        // come later in this method.
        PreferenceStore.putString(app, HttpRequest.KEY_BASE_URL, api.baseUrl());
        PreferenceStore.putString(app, OSSFileUploadRequest.KEY_OSS_ENDPOINT, oss.endpoint());
        a = api.addAccount("甲", "1", 1);
        b = api.addAccount("乙", "1", 2);
        // The account is changed on the server side before its session is taken, so the login
        // carries the member flag and the 100 coins the gift and payment tests start from.
        a.users.isMember = true;
        a.users.wallet.coinNum = 100;
        UserManager.getInstance().setLoginModel(api.session(a));
        IMClientManager.getInstance().login();
        // Login completes asynchronously; the screen is only opened once the client reports
        // ONLINE.
        await(() -> IMClientManager.getInstance().getClient().getConnectStatus() == TIMConnectStatus.ONLINE);
        openScreen();
    }

    private void openScreen() {
        // setup() runs the screen through create, start and resume; the to_account extra carries
        // b's uid as the chat partner.
        controller = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra("to_account", b.users.uid)).setup();
        activity = controller.get();
        // Drains whatever setup posted to the main looper before a test acts on the screen.
        idle();
    }

    @After
    public void closeChat() {
        // Extra screens go first, then the chat screen; only after that is the IM client logged
        // out and released.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        controller.pause().stop().destroy();
        IMClientManager.getInstance().logout();
        IMClientManager.getInstance().release();
        // The singletons are nulled directly so the next test's openChat builds fresh ones.
        IMClientManager.instance = null;
        ChatSessionState.instance = null;
        api.stop();
        oss.stop();
    }

    private static void idle() {
        // The main looper is paused under Robolectric: posted work runs only when it is drained
        // here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) {
        // Up to 1000 rounds of a 10 ms sleep plus a looper drain, about 10 s in all; a condition
        // true after three rounds returns after roughly 30 ms.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
        // Checked once more after the loop, so a timeout fails the test instead of returning
        // quietly.
        assertTrue(condition.getAsBoolean());
    }

    /** The picker ignores an open within 600 ms of the last one (static across tests, and the clock starts near 0). */
    private static void pickerReady() {
        // With the clock near 0, now minus -600000 is at least 600000 ms, far past the 600 ms
        // window, whatever the previous test left behind.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", -600_000L);
    }

    private void grant(String... permissions) {
        // Granted on the application's shadow, so a permission check passes without any request
        // being made.
        shadowOf(app).grantPermissions(permissions);
    }

    private void click(int id) {
        // The menu buttons live inside the chat toolbar; the drain afterwards runs whatever the
        // click posted.
        activity.binding.chatToolbar.findViewById(id).performClick();
        idle();
    }

    /** The one message of this type in the conversation, once the relay has acknowledged it (status 0). */
    private IMessageTable awaitSent(int msgType) {
        await(() -> {
            List<IMessageTable> sent = sent(msgType);
            // Exactly one row is required: a duplicate send never satisfies size == 1, and the
            // await then fails.
            return sent.size() == 1 && sent.get(0).status == 0;
        });
        // Queried again after the wait rather than reusing the list the condition saw.
        return sent(msgType).get(0);
    }

    private List<IMessageTable> sent(int msgType) {
        ConversationTable conversation = ConversationDao.findBySessionId(activity.sessionId);
        List<IMessageTable> list = conversation == null ? null : MessageDao.listByConversationAndType(conversation.id, msgType);
        // Both a missing conversation (nothing sent yet) and a null list become an empty list, so
        // callers can test size or isEmpty.
        return list == null ? new ArrayList<>() : list;
    }

    /** A message from B stored as the IM handler stores it, then shown by a reload. */
    private int received;

    private IMessageTable received(int msgType) {
        ConversationTable conversation = ConversationDao.findBySessionId(activity.sessionId);
        // If nothing has been stored yet, a conversation keyed by the screen's sessionId is
        // created with a as owner and b as peer, so the built message attaches to the chat on
        // screen.
        if (conversation == null) {
            conversation = new ConversationTable();
            conversation.user_id = a.users.uid;
            conversation.to_account = b.users.uid;
            conversation.session_id = activity.sessionId;
            ConversationDao.update(conversation);
        }
        IMessageTable message = new IMessageTable();
        // The nanoTime suffix keeps ids distinct across calls within one test.
        message.msgId = "in" + System.nanoTime();
        message.msgType = msgType;
        message.sender_uid = b.users.uid;
        // distinct times in the past: the chat's page holds only messages sent before the load
        message.sendTime = message.createTime = System.currentTimeMillis() - 60000 + ++received * 1000L;
        message.conversation.setTarget(conversation);
        // The message is only built, not saved: callers may set fields such as fileUrl before
        // show() stores it.
        return message;
    }

    private void show(IMessageTable message) {
        MessageDao.saveMessage(message);
        // After the save, the screen's list is rebuilt from the store.
        activity.loadMessages();
        idle();
    }

    private static void layOut(View list) {
        // A RecyclerView creates its rows only once measured and laid out; the exact 1080×1920
        // size gives rows that getViewByPosition can return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private void tapRow(int position, int viewId) {
        layOut(activity.binding.recyclerView);
        // Laid out again on every tap, since a reload may have replaced the rows.
        activity.messageAdapter.getViewByPosition(position, viewId).performClick();
        idle();
    }

    private View voiceButton() {
        return activity.binding.chatToolbar.findViewById(R.id.voice_talk);
    }

    private void press(int action) {
        // A synthetic event with down and event time 0 at point (1, 1); the drain lets the
        // screen's touch handling run.
        voiceButton().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        idle();
    }

    private File recordFor(long ms) throws Exception {
        press(MotionEvent.ACTION_DOWN);
        // Read right after the press, when the screen has its recording file in place.
        File file = activity.voiceFile;
        // the shadow microphone writes nothing: the recording's bytes stand in for it
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4, 5});
        // Advancing the looper clock by ms is the length the screen measures: 3500 ms is accepted
        // and becomes a duration of 3, 1500 ms is rejected as too short.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return file;
    }

    /** Another screen, run until the test ends. */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // A started intent aimed at another class fails here instead of building the wrong screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private <T extends Activity> T startedActivity(Class<T> type) {
        // Pops the oldest intent the chat screen started; with none, the component check in
        // start() throws.
        return start(type, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void voiceIsRecordedUploadedAndSentWithItsUrlAndLength() throws Exception {
        // Granted beforehand so the voice menu switches modes at once instead of asking the
        // system.
        grant(Manifest.permission.RECORD_AUDIO);
        click(R.id.menu_voice);
        File file = recordFor(3500);
        // Still recording after 3.5 s held down.
        assertTrue(activity.recorder.isRecording());
        press(MotionEvent.ACTION_UP);
        // Releasing the button sends; this waits for the single voice row the relay acknowledged.
        IMessageTable voice = awaitSent(2);
        assertEquals(3, voice.duration);
        // The five bytes written by recordFor.
        assertEquals(5, voice.fileSize);
        assertEquals(file.getAbsolutePath(), voice.localPath);
        // The store holds exactly those bytes under the message's ossPath in the bucket
        // "media-bucket".
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, oss.get("media-bucket", voice.ossPath));
        assertTrue(voice.fileUrl.endsWith(voice.ossPath));
        // Cleared after sending, so the next press starts with a new file.
        assertNull(activity.voiceFile);
    }

    @Test
    public void cancelledOrTooShortVoiceIsDeletedAndNotSent() throws Exception {
        // No menu click or grant here: the voice button is pressed directly.
        File shortOne = recordFor(1500);
        press(MotionEvent.ACTION_UP);
        // Released after 1500 ms, too short, so the file is deleted.
        assertFalse(shortOne.exists());
        File cancelled = recordFor(3500);
        press(MotionEvent.ACTION_CANCEL);
        // Cancelling deletes even a recording of accepted length.
        assertFalse(cancelled.exists());
        idle();
        // Neither recording produced a voice message.
        assertTrue(sent(2).isEmpty());
        // a recording that the closing screen cuts off is dropped and frees the microphone
        File cut = recordFor(3500);
        controller.pause().stop().destroy();
        assertFalse(activity.recorder.isRecording());
        assertFalse(cut.exists());
        // A fresh screen so closeChat has a live controller to destroy.
        openScreen();
    }

    @Test
    public void voiceMessagePlaysMarkedReadAndStopsOnSecondTap() {
        IMessageTable voice = received(2);
        // The URL only has to match the media info registered below; the shadow player looks the
        // source up there.
        voice.fileUrl = "http://127.0.0.1:9/voice.m4a";
        voice.duration = 2;
        show(voice);
        // 2000 ms of media with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.fileUrl), new ShadowMediaPlayer.MediaInfo(2000, 0));
        tapRow(0, R.id.voice_content_lay);
        // Read back from the database, so the read flag must have been stored, not only set in
        // memory.
        assertTrue(MessageDao.findById(voice.id).voiceIsRead);
        assertEquals(0, activity.playingPosition);
        assertTrue(activity.messages.get(0).isPlayVoice);
        // A second tap on the playing row stops it; -1 means no row is playing.
        tapRow(0, R.id.voice_content_lay);
        assertEquals(-1, activity.playingPosition);
        assertFalse(activity.messages.get(0).isPlayVoice);
        // played to its end, the row resets by itself
        tapRow(0, R.id.voice_content_lay);
        // 2500 ms passes the 2000 ms length, so completion fires and resets the row without a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(-1, activity.playingPosition);
    }

    @Test
    public void pickedPicturesAreSentWithSizeAndGifFlag() throws Exception {
        // all that Android 13 and later grant for pictures
        grant(Manifest.permission.READ_MEDIA_IMAGES);
        // The static click guard is reset before the album opens.
        pickerReady();
        click(R.id.menu_album);
        // After the click, the picker's config holds the screen's engines and result listener; the
        // test calls them directly instead of driving the picker's own screens.
        SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
        File png = new File(app.getCacheDir(), "p.png");
        // A 30×20 black PNG; every sent row must report these dimensions and its byte count.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        // The same file is sent twice, once as PNG and once as GIF; the isGif checks below expect
        // the PNG first.
        for (String mime : new String[]{"image/png", "image/gif"}) {
            LocalMedia media = new LocalMedia();
            media.setPath(png.getAbsolutePath());
            media.setMimeType(mime);
            media.setSize(png.length());
            // the picker copies each pick into the app's sandbox through MediaPicker's engine
            config.uriToFileTransformEngine.onUriToFileAsyncTransform(app, png.getAbsolutePath(), mime,
                    (src, sandbox) -> media.setSandboxPath(sandbox));
            picked.add(media);
        }
        // Handing over the list as the picker's result sends both pictures.
        config.onResultCallListener.onResult(picked);
        // Waits until both rows exist and the relay has acknowledged each.
        await(() -> sent(1).size() == 2 && sent(1).get(0).status == 0 && sent(1).get(1).status == 0);
        for (IMessageTable image : sent(1)) {
            assertEquals(30, image.imgW);
            assertEquals(20, image.imgH);
            assertEquals(png.length(), image.fileSize);
            assertArrayEquals(Files.readAllBytes(png.toPath()), oss.get("media-bucket", image.ossPath));
        }
        assertFalse(sent(1).get(0).isGif);
        assertTrue(sent(1).get(1).isGif);
        // the camera too needs only its own permission there
        grant(Manifest.permission.CAMERA);
        pickerReady();
        click(R.id.menu_camera);
        // Applies the pending fragment commit so the camera fragment can be found.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PictureOnlyCameraFragment));
    }

    @Test
    public void placePickedOnThePlaceScreenIsSentAndOpensOnTheMap() {
        // Granted in advance, so the menu starts the place picker at once.
        grant(ChatPermissions.LOCATION_PERMISSIONS);
        click(R.id.menu_location);
        // The started-for-result intent is kept, since the result must be delivered against it.
        Intent pickIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ShareLocationActivity picker = start(ShareLocationActivity.class, pickIntent);
        PoiModel poi = new PoiModel();
        poi.title = "人民公园";
        poi.snippet = "南京西路231号";
        poi.latitude = 31.2304;
        poi.longitude = 121.4737;
        // A single result is handed to the picker directly, with no search.
        picker.showResults(List.of(poi));
        ListView places = picker.findViewById(R.id.poi_list);
        // Clicking the only place finishes the picker with a result intent.
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        assertTrue(picker.isFinishing());
        // The picker's result is returned to the chat against the original request.
        shadowOf(activity).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        IMessageTable place = awaitSent(4);
        assertEquals("人民公园", place.addressTitle);
        assertEquals("南京西路231号", place.address);
        assertEquals(31.2304, place.latitude, 0);
        // A delta of 0: coordinates must come back exactly.
        assertEquals(121.4737, place.longitude, 0);

        // Reloaded so the sent place appears as row 0.
        activity.loadMessages();
        idle();
        tapRow(0, R.id.location_content_lay);
        // Tapping the place row starts the map screen, which shows the message's title and
        // address.
        LocationMapActivity map = startedActivity(LocationMapActivity.class);
        assertEquals("人民公园", ((TextView) map.findViewById(R.id.location_title)).getText().toString());
        assertEquals("南京西路231号", ((TextView) map.findViewById(R.id.location_address)).getText().toString());
    }

    @Test
    public void pictureAndVoiceFromAReachBWhoseChatShowsAndPlaysThemFromTheObjectStore() throws Exception {
        // The media base URL is pointed at the store's bucket before anything is sent.
        PreferenceStore.putString(app, OSSFileUploadRequest.KEY_MEDIA_BASE_URL, oss.endpoint() + "media-bucket/");
        File png = new File(app.getCacheDir(), "p.png");
        BufferedImage picture = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
        // Pixel (0,0) stays black and pixel (1,0) becomes red; the picture shown on B's side is
        // checked pixel by pixel.
        picture.setRGB(1, 0, 0xFF0000);
        ImageIO.write(picture, "png", png);
        LocalMedia media = new LocalMedia();
        media.setPath(png.getAbsolutePath());
        media.setMimeType("image/png");
        // Both sends are called directly, bypassing picker and recorder; the voice is given a
        // duration of 2.
        activity.sendImage(media);
        File voice = new File(app.getCacheDir(), "v.m4a");
        Files.write(voice.toPath(), new byte[]{1, 2, 3});
        activity.sendVoice(voice.getPath(), 2);
        awaitSent(1);
        awaitSent(2);
        // B's phone: a store of its own and B logged in; the relay hands over what it kept for B
        controller.pause().stop().destroy();
        closeStore();
        openStore();
        UserManager.getInstance().setLoginModel(api.session(b));
        IMClientManager.getInstance().login();
        // B's chat is opened with A's uid as partner.
        controller = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra("to_account", a.users.uid)).setup();
        activity = controller.get();
        // sent() reads B's conversation here: rows of that type whoever sent them.
        await(() -> sent(1).size() == 1 && sent(2).size() == 1);
        // Saved again and reloaded so the picture row is on screen.
        show(sent(1).get(0));
        IMessageTable voiceRow = sent(2).get(0);
        // the device's player streams the URL: it plays what is stored there
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try (InputStream in = new URL(voiceRow.fileUrl).openStream()) {
                return source.equals(DataSource.toDataSource(voiceRow.fileUrl))
                        && Arrays.equals(Files.readAllBytes(voice.toPath()), in.readAllBytes()) ? new ShadowMediaPlayer.MediaInfo(2000, 0) : null;
            } catch (IOException e) {
                return null;
            }
        });
        // The row order is not fixed, so the picture's index comes from the first row's type; the
        // voice row is the other one, 1 - image.
        int image = activity.messages.get(0).msgType == 1 ? 0 : 1;
        layOut(activity.binding.recyclerView);
        ImageView view = (ImageView) activity.messageAdapter.getViewByPosition(image, R.id.message_img);
        // The picture loads asynchronously; polled until a bitmap is set.
        await(() -> view.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(Color.BLACK, shown.getPixel(0, 0));
        assertEquals(Color.RED, shown.getPixel(1, 0));
        tapRow(1 - image, R.id.voice_content_lay);
        assertEquals(1 - image, activity.playingPosition);
    }

    @Test
    public void receivedPictureOpensInThePreviewAtItsPlace() {
        show(received(1));
        IMessageTable second = received(1);
        // Saved with a later send time, so it becomes row 1.
        show(second);
        tapRow(1, R.id.message_img);
        ChatImagePreviewActivity preview = startedActivity(ChatImagePreviewActivity.class);
        assertEquals(2, preview.images.size());
        // The preview holds both pictures and opens at the tapped one: index 1, titled "2/2".
        assertEquals(1, preview.viewPager.getCurrentItem());
        assertEquals("2/2", preview.titleView.getText().toString());
    }

    @Test
    public void stickerPackAddedInTheStoreIsSentFromTheStickerBar() {
        click(R.id.menu_sticker);
        // The store button is found by its label text.
        View storeButton = findText(activity.binding.chatToolbar, activity.getString(R.string.chat_sticker_store));
        storeButton.performClick();
        StickerStoreHomeActivity store = startedActivity(StickerStoreHomeActivity.class);
        // Waits for the store to list its one pack.
        await(() -> store.packAdapter.getItemCount() == 1);
        RecyclerView packs = store.findViewById(R.id.recycler_view);
        layOut(packs);
        // Tapping the pack adds it, and the chat's sticker bar changes with it.
        packs.getChildAt(0).performClick();
        idle();
        // the chat's sticker bar now holds the pack's stickers: the first one is sent
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.binding.chatToolbar.getStickerToolbar().getChildAt(0)).getChildAt(0);
        // The bar's first page, first row: the pack's three stickers.
        assertEquals(3, row.getChildCount());
        row.getChildAt(0).performClick();
        IMessageTable sticker = awaitSent(3);
        // The sent sticker carries the id, label and image path of the pack's first sticker.
        assertEquals(101, sticker.stickerId);
        assertEquals("[微笑]", sticker.content);
        assertEquals("sticker/1/101.png", sticker.stickerUri);
    }

    private static View findText(View view, String text) {
        // Depth-first: the first TextView whose whole text matches, or null if none.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private GiftStoreBottomSheetDialog giftStore() {
        click(R.id.menu_gift);
        GiftStoreBottomSheetDialog store = (GiftStoreBottomSheetDialog) ShadowDialog.getLatestDialog();
        // Waits for the sheet to load its three gifts.
        await(() -> store.giftAdapter.getItemCount() == 3);
        return store;
    }

    @Test
    public void giftTakesItsPriceFromTheCoinsAndShortCoinsOpenTheTopup() {
        GiftStoreBottomSheetDialog store = giftStore();
        RecyclerView gifts = store.findViewById(R.id.gift_list);
        gifts.getChildAt(1).performClick();
        // 100 coins minus the second gift's price gives 48, so that gift costs 52; the app's user
        // is updated.
        await(() -> UserManager.getInstance().getUser().wallet.coinNum == 48);
        // The server's account reflects the same charge.
        assertEquals(48, a.users.wallet.coinNum);
        // A successful gift closes the sheet.
        assertFalse(store.isShowing());

        GiftStoreBottomSheetDialog again = giftStore();
        // the placeholder under the list that the first sheet's close hid is back for the next one
        assertEquals(View.VISIBLE, activity.binding.sheetContainer.getVisibility());
        // The same 52-coin gift with only 48 coins left cannot be paid.
        again.<RecyclerView>findViewById(R.id.gift_list).getChildAt(1).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof CoinTopupBottomSheetDialog);
        CoinTopupBottomSheetDialog topup = (CoinTopupBottomSheetDialog) ShadowDialog.getLatestDialog();
        // The top-up's tip is filled with 52 and 48, the gift's price and the coins left.
        assertEquals(activity.getString(R.string.coin_short_format, 52, 48),
                ((TextView) topup.findViewById(R.id.coin_tips)).getText().toString());
        // The failed purchase takes nothing.
        assertEquals(48, a.users.wallet.coinNum);
    }

    /** Per menu button: its request code, permissions, the prompt a denial shows and the one never-ask shows (0: none). */
    private static final Object[][] PERMISSION_MENUS = {
            {R.id.menu_voice, ChatPermissions.REQUEST_AUDIO, ChatPermissions.AUDIO_PERMISSIONS, R.string.permission_content_02, 0},
            {R.id.menu_camera, ChatPermissions.REQUEST_CAMERA, ChatPermissions.CAMERA_PERMISSIONS, R.string.permission_content_04, 0},
            {R.id.menu_location, ChatPermissions.REQUEST_LOCATION, ChatPermissions.LOCATION_PERMISSIONS, R.string.permission_content_03, 0},
            {R.id.menu_album, ChatPermissions.REQUEST_MEDIA_IMAGES, ChatPermissions.MEDIA_IMAGES_PERMISSIONS, 0, R.string.permission_content_05}};

    /** The system's answer to the screen's last permission request, delivered as Android delivers it. */
    private void answer(String[] permissions, boolean rationale, int result) {
        for (String permission : permissions) {
            // The rationale flag is set before the result arrives, so the screen can tell a
            // never-ask denial (no rationale) from a plain one.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, rationale);
        }
        int[] results = new int[permissions.length];
        java.util.Arrays.fill(results, result);
        // The request is read back as the started-for-result intent, so the answer is matched to
        // it.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
        idle();
    }

    /** The settings prompt shown since the last call, or null. */
    private String newPrompt() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // No new dialog, or one that is not an OKBottomDialog, gives null; a prompt already
        // reported is not reported twice.
        if (latest == lastDialog || !(latest instanceof OKBottomDialog)) return null;
        lastDialog = latest;
        return ((TextView) latest.findViewById(R.id.content)).getText().toString();
    }

    /**
     * The last prompt newPrompt returned; null until the first one.
     */
    private Dialog lastDialog;

    @Test
    public void eachPermissionsNeverAskDenialAndRationaleDoWhatTheCallbacksSay() {
        for (Object[] menu : PERMISSION_MENUS) {
            String[] permissions = (String[]) menu[2];
            for (String permission : permissions) {
                // Rationale reset before each row, so the first click always asks the system.
                shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
            }
            int deniedPrompt = (int) menu[3], neverAskPrompt = (int) menu[4];
            // not granted, no rationale due: the system is asked
            click((int) menu[0]);
            assertArrayEquals(permissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
            assertEquals(menu[1], shadowOf(activity).getLastRequestedPermission().requestCode);
            answer(permissions, false, PackageManager.PERMISSION_DENIED);
            // A denial without rationale counts as never-ask: only the album row shows a prompt
            // then.
            assertEquals(neverAskPrompt == 0 ? null : activity.getString(neverAskPrompt), newPrompt());
            click((int) menu[0]);
            answer(permissions, true, PackageManager.PERMISSION_DENIED);
            // A denial with rationale: voice, camera and location show their prompt, the album
            // none.
            assertEquals(deniedPrompt == 0 ? null : activity.getString(deniedPrompt), newPrompt());
            // a rationale due: the system is asked again at once, and the denial's prompt is off
            click((int) menu[0]);
            assertArrayEquals(permissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
            answer(permissions, true, PackageManager.PERMISSION_DENIED);
            // A second denial after the immediate request shows no prompt.
            assertNull(newPrompt());
        }
    }

    @Test
    public void deniedPromptOpensTheAppSettings() {
        // The details intent is registered with the package manager so it resolves when the
        // prompt's OK starts it.
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app.getPackageName()));
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "AppDetails";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(details, settings);
        click(R.id.menu_voice);
        // A denial with rationale brings up the voice prompt.
        answer(ChatPermissions.AUDIO_PERMISSIONS, true, PackageManager.PERMISSION_DENIED);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Read from the application's shadow, not the chat screen's.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void grantedPermissionsRunTheirActions() {
        click(R.id.menu_voice);
        // With nothing granted beforehand, each granted answer runs its menu's action: voice mode,
        // the place picker, the media picker.
        answer(ChatPermissions.AUDIO_PERMISSIONS, false, PackageManager.PERMISSION_GRANTED);
        assertEquals(InputEditMode.VOICE, activity.binding.chatToolbar.getEditModel());
        click(R.id.menu_location);
        answer(ChatPermissions.LOCATION_PERMISSIONS, false, PackageManager.PERMISSION_GRANTED);
        assertEquals(ShareLocationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        pickerReady();
        click(R.id.menu_album);
        answer(ChatPermissions.MEDIA_IMAGES_PERMISSIONS, false, PackageManager.PERMISSION_GRANTED);
        List<String> started = new ArrayList<>();
        // Drains every started intent; ones without a component are skipped.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) started.add(intent.getComponent().getClassName());
        }
        assertTrue(started.contains(PictureSelectorSupporterActivity.class.getName()));
    }

    @Test
    public void topupAndMembershipPaymentsGoToThePaySdkAndAnswerUnpaid() {
        String unpaid = activity.getString(R.string.pay_unpaid);
        // The top-up is opened from the gift store's own button.
        giftStore().findViewById(R.id.topup).performClick();
        idle();
        CoinTopupBottomSheetDialog topup = (CoinTopupBottomSheetDialog) ShadowDialog.getLatestDialog();
        // Waits for the price list to load with entry 1 selected.
        await(() -> topup.priceAdapter.getSelectedPosition() == 1);
        topup.findViewById(R.id.pay).performClick();
        // Payment is answered as unpaid, shown as a toast, and the sheet closes.
        await(() -> unpaid.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(topup.isShowing());

        // Cleared so the membership check needs a new toast.
        ShadowToast.reset();
        activity.showMemberDialog();
        MemberBottomSheetDialog member = (MemberBottomSheetDialog) ShadowDialog.getLatestDialog();
        await(() -> member.priceAdapter.getSelectedPosition() >= 0);
        member.findViewById(R.id.pay).performClick();
        await(() -> unpaid.equals(ShadowToast.getTextOfLatestToast()));
        // Neither payment changed the 100 coins.
        assertEquals(100, UserManager.getInstance().getUser().wallet.coinNum);
    }
}
