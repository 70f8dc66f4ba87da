/*
 * Runs MainActivity under Robolectric against a local FeedbackServer on a free port, which appends
 * accepted feedback to a JSON-lines file and answers address look-ups from this test's map. setUp
 * points the static Urls fields at that server and empties DLService's static cache, so nothing
 * leaks between tests. Each test launches through live() or vod(), clicks the popup's submit
 * button, then polls the main looper until the expected toast appears, and finally reads the
 * record file to see what the server accepted.
 */
package com.privavel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckedTextView;
import android.widget.ListView;

import c.h.e.a.Api;
import c.h.e.a.Urls;

import com.bluetv.live2.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privavel.bean.ComplaintInfo;
import com.privavel.service.DLService;
import com.privavel.view.popupwindow.ComplaintPopupWindow;
import com.sun.net.httpserver.HttpServer;

import feedbackserver.FeedbackServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The jobs, each run from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Handed to the server by reference, so entries that a test adds after start are still
     * answered.
     */
    private final Map<String, String> addresses = new ConcurrentHashMap<>();
    /**
     * Kept so tearDown can destroy every activity, which dismisses its popup and unregisters it
     * from EventBus.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();
    private HttpServer server;
    private Path record;
    private String host;

    @Before
    public void setUp() throws Exception {
        // Created only when the server accepts its first feedback.
        record = tmp.getRoot().toPath().resolve("feedback.jsonl");
        // Port 0 binds a free port; host is read back from the bound address.
        server = FeedbackServer.start(0, record, addresses);
        host = "127.0.0.1:" + server.getAddress().getPort();
        // Set before any launch, so every request made during the test goes to this server.
        Urls.Hosts.feedback = host;
        Urls.addressServer = Urls.scheme + host + "/address";
        DLService.addresses.clear();
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> controller : started) {
            controller.destroy();
        }
        server.stop(0);
    }

    /**
     * getLatestPopupWindow gives the newest popup, so each launch gets its own even when a test
     * launches several.
     */
    private ComplaintPopupWindow launch(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        started.add(Robolectric.buildActivity(MainActivity.class, intent).setup());
        ComplaintPopupWindow popup = (ComplaintPopupWindow) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private ComplaintPopupWindow live() {
        // Without a season extra MainActivity takes the live path; pathPos 3 comes back as src
        // '3'.
        return launch(new Intent().putExtra("title", "News 24").putExtra("pathPos", 3).putExtra("programId", 77));
    }

    /**
     * Any season extra, even 0, takes the VOD path.
     */
    private ComplaintPopupWindow vod(int season) {
        return launch(new Intent().putExtra("title", "Drama").putExtra("season", season).putExtra("episode", 5)
                .putExtra("episodeTag", "E05").putExtra("programId", 88));
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Each round runs the due main-looper tasks, where the main-thread callbacks land, then
        // sleeps 20 ms so the io thread and the server can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void awaitToast(int id) throws InterruptedException {
        // Only the latest toast counts, so an earlier match does not end the wait.
        await(() -> text(id).equals(ShadowToast.getTextOfLatestToast()));
    }

    private List<JsonObject> recorded() throws Exception {
        List<JsonObject> lines = new ArrayList<>();
        // No file means that nothing has been accepted yet.
        if (Files.exists(record)) {
            for (String line : Files.readAllLines(record)) {
                lines.add(JsonParser.parseString(line).getAsJsonObject());
            }
        }
        return lines;
    }

    /** The ids the popup lists, each checked that it shows its text and that only the chosen row is marked. */
    private static List<Integer> shown(ComplaintPopupWindow popup, int chosen) {
        ListView list = popup.mComplaintListView;
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            ComplaintInfo info = (ComplaintInfo) list.getAdapter().getItem(i);
            // With no convertView a fresh row is inflated, so its checked state comes only from
            // the adapter.
            CheckedTextView row = (CheckedTextView) list.getAdapter().getView(i, null, list);
            // Each reason's text is expected in the string resource "c" plus its id, for example
            // c402 for 402.
            assertEquals(text(popup.mContext.getResources().getIdentifier("c" + info.getId(), "string",
                    popup.mContext.getPackageName())), row.getText().toString());
            assertEquals(i == chosen, row.isChecked());
            ids.add(info.getId());
        }
        return ids;
    }

    @Test
    public void liveItemListsTheLiveReasons() {
        ComplaintPopupWindow popup = live();
        // The live list is 400 to 404 and 408, and the first row is chosen by default.
        assertEquals(List.of(400, 401, 402, 403, 404, 408), shown(popup, 0));
        assertEquals(400, popup.mComplaintInfo.getId());
    }

    @Test
    public void vodItemListsSeriesOrMovieReasons() {
        // Season 2 and season 0 differ only by 407.
        assertEquals(List.of(400, 402, 403, 404, 405, 406, 407, 408), shown(vod(2), 0));
        assertEquals(List.of(400, 402, 403, 404, 405, 406, 408), shown(vod(0), 0));
    }

    @Test
    public void clickedReasonIsChosenAndSent() throws Exception {
        ComplaintPopupWindow popup = live();
        // Position 2 of the live list is 402.
        popup.mComplaintListView.performItemClick(null, 2, 2);
        assertEquals(402, popup.mComplaintInfo.getId());
        shown(popup, 2);

        popup.mBtnSubmit.performClick();
        awaitToast(R.string.submit_success);
        assertEquals(402, recorded().get(0).get("errid").getAsInt());
    }

    @Test
    public void submitLiveRecordsFeedbackAndClosesPopup() throws Exception {
        long before = System.currentTimeMillis() / 1000;
        ComplaintPopupWindow popup = live();
        popup.mBtnSubmit.performClick();
        // The popup closes on the click, before the server answers.
        assertFalse(popup.isShowing());
        awaitToast(R.string.submit_success);

        JsonObject sent = recorded().get(0);
        // utctime is copied from the sent object because it varies; every other field must match
        // exactly.
        assertEquals(JsonParser.parseString("{errid:400,videotype:0,videoid:77,videoName:'News 24',src:'3',"
                + "username:'BlueTV3',season:-1,episode:'-1',utctime:" + sent.get("utctime") + "}"), sent);
        long utctime = sent.get("utctime").getAsLong();
        assertTrue(utctime >= before && utctime <= System.currentTimeMillis() / 1000);
    }

    @Test
    public void submitVodSendsSeasonAndEpisodeTag() throws Exception {
        vod(2).mBtnSubmit.performClick();
        awaitToast(R.string.submit_success);
        JsonObject sent = recorded().get(0);
        // episode carries episodeTag, not the numeric episode extra.
        assertEquals(1, sent.get("videotype").getAsInt());
        assertEquals(2, sent.get("season").getAsInt());
        assertEquals("E05", sent.get("episode").getAsString());
    }

    @Test
    public void refusalShowsServersMessageAndSavesNoTime() throws Exception {
        ComplaintPopupWindow popup = live();
        // The server accepts errid from 400 to 408, so 999 is refused with code 1, and the toast
        // joins submit_failed to the server's msg.
        popup.mComplaintInfo = new ComplaintInfo(999, "unknown");
        popup.mBtnSubmit.performClick();
        await(() -> (text(R.string.submit_failed) + " errid is out of range").equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(recorded().isEmpty());

        // An immediate second live submit succeeds, so a refusal does not start the wait.
        live().mBtnSubmit.performClick();
        awaitToast(R.string.submit_success);
    }

    @Test
    public void secondSubmitOfOneStreamTypeWaitsFiveMinutes() throws Exception {
        live().mBtnSubmit.performClick();
        awaitToast(R.string.submit_success);

        live().mBtnSubmit.performClick();
        // Checked without awaiting: the refusal is shown at once, with no request made.
        assertEquals(text(R.string.advice2), ShadowToast.getTextOfLatestToast());

        // The VOD type keeps its own wait, so it goes through and leaves two records.
        vod(0).mBtnSubmit.performClick();
        awaitToast(R.string.submit_success);
        assertEquals(2, recorded().size());
    }

    @Test
    public void failedSubmitLooksUpAnotherAddressAndResends() throws Exception {
        String dead = "127.0.0.1:1";
        Urls.Hosts.feedback = dead;
        // The server maps the dead host key to the live host.
        addresses.put(dead, host);

        live().mBtnSubmit.performClick();
        awaitToast(R.string.submit_success);
        // The failed first attempt's toast is shown before the resend succeeds.
        assertTrue(ShadowToast.showedToast(text(R.string.submit_failed)));
        assertEquals(host, DLService.addresses.get(dead));
        // One record means the feedback was resent exactly once.
        assertEquals(1, recorded().size());
    }

    @Test
    public void refusedLookUpLeavesTheFailure() throws Exception {
        // The server's map is empty, so the look-up answers code 3 with "no address for that key".
        Urls.Hosts.feedback = "127.0.0.1:1";
        live().mBtnSubmit.performClick();
        awaitToast(R.string.submit_failed);
        await(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("no address for")));
        assertTrue(DLService.addresses.isEmpty());
    }

    @Test
    public void failureWithAnAddressCachedIsFinal() throws Exception {
        String dead = "127.0.0.1:1";
        Urls.Hosts.feedback = dead;
        // The cache already has an address for the dead key before the click.
        DLService.addresses.put(dead, "127.0.0.1:2");
        addresses.put(dead, host);

        live().mBtnSubmit.performClick();
        awaitToast(R.string.submit_failed);
        // A one-second wait that keeps running the looper, so any late callback would still be
        // delivered.
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
        // The cached address is unchanged and nothing was recorded, so no new look-up replaced it
        // and no resend reached the server.
        assertEquals("127.0.0.1:2", DLService.addresses.get(dead));
        assertTrue(recorded().isEmpty());
    }

    @Test(expected = Exception.class)
    public void httpErrorEndsInError() {
        // No context serves this path, so the server answers 404; postJson throws, and
        // blockingFirst raises it here.
        Api.postJson(Urls.scheme + host + "/no/such/path", "{}").blockingFirst();
    }
}
