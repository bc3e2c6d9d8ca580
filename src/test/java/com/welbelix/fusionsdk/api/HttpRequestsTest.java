/*
 * Runs HttpRequests.get and post against a local BiServer and checks each request two ways:
 * through the callback's result code and through the reports the server recorded. The server is
 * built from the Properties the SDK config helper holds. Answer supplies a fixed data map and
 * turns onSuccess into 200 and onFailed into its error code. It then opens a one-shot latch, and
 * await blocks on that latch. Before each test a fresh server starts and non-null init params are
 * set, and the last test clears those params again.
 */
package com.welbelix.fusionsdk.api;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.MkRequestCallback;
import com.welbelix.fusionsdk.util.MkMD5;
import com.welbelix.stub.BiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** HttpRequests against the BI server stand-in: signed get, unsigned post, refusals, no init. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestsTest {

    /**
     * ReflectionHelpers.getField returns the helper's own Properties object, so the setProperty
     * call in the refusal test changes what the helper holds.
     */
    private final Properties config = ReflectionHelpers.getField(FusionConfigParamsHelper.getInstance(), "params");
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final String url = config.getProperty("bi_url");
    private BiServer server;

    /** Records the one answer of a request whose data map is fixed. */
    private static final class Answer implements MkRequestCallback {
        /**
         * Filled once by the constructor; getDataMap hands out a new HashMap each time, so a
         * caller that edits the map it gets leaves this one unchanged.
         */
        final HashMap<String, String> data = new HashMap<>();
        final CountDownLatch done = new CountDownLatch(1);
        int code;

        /**
         * Arguments alternate key, value: ("metric", "Beat", "note", "x y&z") gives {metric=Beat,
         * note=x y&z}. An odd count throws at pairs[i + 1].
         */
        Answer(String... pairs) {
            for (int i = 0; i < pairs.length; i += 2) {
                data.put(pairs[i], pairs[i + 1]);
            }
        }

        @Override
        public HashMap getDataMap(FsInitParams initParams) {
            return new HashMap<>(data);
        }

        @Override
        public void onSuccess(int requestCode, String result) {
            // 200 marks success, so await returns one int for both answers and tests compare it
            // with HTTP-like codes.
            code = 200;
            done.countDown();
        }

        @Override
        public void onFailed(int requestCode, int errCode, String errMsg) {
            code = errCode;
            done.countDown();
        }

        /**
         * The latch's countDown happens-before a successful await, so code written on the
         * callback's thread is visible here. The assert fails the test if no answer comes within
         * ten seconds.
         */
        int await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return code;
        }
    }

    @Before
    public void startServer() throws Exception {
        // A new server is started for every test and stopped in stopServer. setUsInitParams gives
        // the SDK non-null init params, which requestBeforeInitIsDropped sets back to null.
        server = BiServer.start(config);
        UsLocalSaveHelper.getInstance().setUsInitParams(new FsInitParams());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void getSendsASignedBodyThatTheServerAccepts() throws Exception {
        // The space and ampersand in note check that the value reaches the server unchanged after
        // encoding.
        Answer answer = new Answer("metric", "Beat", "note", "x y&z");
        HttpRequests.get(activity, url, answer, 1);
        assertEquals(200, answer.await());
        assertEquals("x y&z", server.getReports().get(0).get("note"));
    }

    @Test
    public void postPutsTheUnsignedQueryOnTheUrl() throws Exception {
        // The test builds the sign itself: MD5 of "metric=Beat" followed by the configured
        // api_key. It sends that sign as an ordinary data entry on a url ending in "?".
        String sign = MkMD5.stringToMD5("metric=Beat" + config.getProperty("api_key"));
        Answer answer = new Answer("metric", "Beat", "sign", sign);
        HttpRequests.post(activity, url + "?", answer);
        assertEquals(200, answer.await());
        assertEquals("Beat", server.getReports().get(0).get("metric"));
    }

    @Test
    public void wrongKeyIsRefusedAndAServerThatIsDownFails() throws Exception {
        // With a key the server does not share, the same request is expected to be answered 403
        // rather than accepted.
        config.setProperty("api_key", "not-the-key");
        Answer refused = new Answer("metric", "Beat");
        HttpRequests.get(activity, url, refused, 1);
        assertEquals(403, refused.await());
        // Once the server is stopped, the request is expected to fail with -1. The empty report
        // list then shows that the refused request was not recorded either.
        server.stop();
        Answer down = new Answer("metric", "Beat");
        HttpRequests.get(activity, url, down, 1);
        assertEquals(-1, down.await());
        assertTrue(server.getReports().isEmpty());
    }

    @Test
    public void requestBeforeInitIsDropped() throws Exception {
        UsLocalSaveHelper.getInstance().setUsInitParams(null);
        Answer answer = new Answer("metric", "Beat");
        HttpRequests.get(activity, url, answer, 1);
        // Waits one second and expects the latch still closed: without init params no callback
        // fires and nothing reaches the server.
        assertFalse(answer.done.await(1, TimeUnit.SECONDS));
        assertTrue(server.getReports().isEmpty());
    }
}
