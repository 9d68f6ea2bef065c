/*
 * Tests NetManager against a local MockWebServer. A helper builds a common manager aimed at the
 * server, with a params callback. run starts the manager with a Recorder and polls until
 * onComplete, and each test then checks what the server recorded and what reached the Recorder.
 * The cases cover JSON and form POST bodies, GET, PUT and DELETE, error codes, refusal of a
 * duplicate request in flight, and cancelling when the Activity is destroyed. One test also
 * subscribes to the bus to catch the LogWindowEntity published for a call.
 */
package com.branodor.hospital.base.net;

import android.app.Activity;

import com.branodor.hospital.base.app.BaseApp;
import com.branodor.hospital.base.base.dialog.LoadingDialog;
import com.branodor.hospital.base.logwindow.LogMessageManager;
import com.branodor.hospital.base.logwindow.LogWindowEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.branodor.hospital.base.TestUtil.await;
import static com.branodor.hospital.base.TestUtil.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class NetManagerTest {

    /**
     * Response shape the manager parses into. Its public fields match the JSON keys code, msg and
     * data, as the assertions on data show.
     */
    public static class Result {
        public String code;
        public String msg;
        public String data;
    }

    /**
     * Only records what it is given, so a test can await completed and then read started, result,
     * errorMsg and code.
     */
    static class Recorder implements NetManagerCallack<Result> {
        boolean started, completed;
        Result result;
        String errorMsg, code;

        @Override
        public void onStart(NetRequest request) {
            started = true;
        }

        @Override
        public void onComplete() {
            completed = true;
        }

        @Override
        public void onFailure(String errorMsg, String code) {
            this.errorMsg = errorMsg;
            this.code = code;
        }

        @Override
        public void onSuccess(NetRequest request, Result result) {
            this.result = result;
        }
    }

    /**
     * A new server per test, started in setUp and shut down in tearDown, so queued responses and
     * recorded requests never carry over.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // LogInterpoter's posts that arrive after the test would stay queued for a main looper
        // Robolectric has reset, and block the bus's main-thread delivery for later tests.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Builds a manager for the server's /api/visit path that parses into Result and shows no
     * loading dialog. The callback copies params into the request and sets the JSON object only
     * when json is non-null. The form-body test relies on that null case.
     */
    private NetManager manager(NetRequestType type, final HashMap<String, String> params,
                               final JSONObject json) {
        return AbsNetManager.getCommonNet("").setBaseUrl(server.url("/api/visit").toString())
                .setRequestType(type).setResultClass(Result.class).setShowLoading(false)
                .setNetParamsCallback(new NetParamsCallback() {
                    @Override
                    protected void onBuildParams(HashMap<String, String> paramsMap, JsonContainer container) {
                        paramsMap.putAll(params);
                        if (json != null) container.setJsonObject(json);
                    }
                });
    }

    /**
     * Polls until onComplete. The failure test shows that onComplete also fires after onFailure,
     * so this wait ends on both outcomes.
     */
    private Recorder run(NetManager manager) throws Exception {
        final Recorder recorder = new Recorder();
        manager.start(recorder);
        await(() -> recorder.completed);
        return recorder;
    }

    private static HashMap<String, String> params(String key, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    /**
     * CopyOnWriteArrayList lets the await below iterate over the list while onLog adds to it from
     * whatever thread the bus delivers on.
     */
    private final List<LogWindowEntity> logged = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onLog(LogWindowEntity entity) {
        logged.add(entity);
    }

    @Test
    public void postsJsonWithHeadersParsesCode200AndLogsTheCall() throws Exception {
        // Registered only for this test and unregistered at its end, so onLog sees only this
        // call's entries.
        EventBus.getDefault().register(this);
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"x\"}"));
        HashMap<String, String> header = params("token", "abc");
        Recorder recorder = run(manager(NetRequestType.POST, params("a", "1"), new JSONObject().put("b", 2))
                .setHeader(header));

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("abc", request.getHeader("token"));
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        // The JSON body holds both the JSON key b and the form param a, so params are merged into
        // the JSON object when one is set.
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals(2, body.getInt("b"));
        assertEquals("1", body.getString("a"));
        assertTrue(recorder.started);
        assertEquals("x", recorder.result.data);

        // The logged result contains "data": "x" with a space after the colon, which the raw
        // response lacks, so the log holds a reformatted body.
        await(() -> {
            for (LogWindowEntity entity : logged) {
                if (entity.result != null && entity.result.contains("\"data\": \"x\"")) return true;
            }
            return false;
        });
        assertEquals("/visit", logged.get(0).interfacename);
        // The logged request text carries the header as token: abc.
        assertTrue(logged.get(0).request.contains("token: abc"));
        // A store created here is polled until its first recent entry is this call's /visit log.
        final LogMessageManager store = new LogMessageManager();
        await(() -> !store.getRecentMessage().isEmpty()
                && "/visit".equals(store.getRecentMessage().get(0).interfacename));
        store.destory();
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void postsFormParamsWhenNoJsonIsSet() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\"}"));
        run(manager(NetRequestType.POST, params("name", "张三"), null));
        RecordedRequest request = server.takeRequest();
        assertTrue(request.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        // The param is sent UTF-8 percent-encoded in a form body, because no JSON object was set.
        assertEquals("name=%E5%BC%A0%E4%B8%89", request.getBody().readUtf8());
    }

    @Test
    public void getPutAndDeleteSendTheirMethods() throws Exception {
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"" + i + "\"}"));
        }
        // Responses are queued as 0, 1 and 2, so each run's data shows which response it got. GET
        // and DELETE carry params in the query string, and PUT carries them in a JSON body.
        assertEquals("0", run(manager(NetRequestType.GET, params("id", "5"), null)).result.data);
        RecordedRequest get = server.takeRequest();
        assertEquals("GET", get.getMethod());
        assertEquals("/api/visit?id=5", get.getPath());

        assertEquals("1", run(manager(NetRequestType.PUT, params("id", "6"), new JSONObject().put("s", 1))).result.data);
        RecordedRequest put = server.takeRequest();
        assertEquals("PUT", put.getMethod());
        assertEquals("6", new JSONObject(put.getBody().readUtf8()).getString("id"));

        assertEquals("2", run(manager(NetRequestType.DELETE, params("id", "7"), null)).result.data);
        RecordedRequest delete = server.takeRequest();
        assertEquals("DELETE", delete.getMethod());
        assertEquals("/api/visit?id=7", delete.getPath());

        // A GET needs no params callback: its default params go as they are.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"3\"}"));
        // Uses setDefaultParams and no params callback, and the id still lands in the query
        // string.
        assertEquals("3", run(AbsNetManager.getCommonNet("").setBaseUrl(server.url("/api/visit").toString())
                .setRequestType(NetRequestType.GET).setResultClass(Result.class).setShowLoading(false)
                .setDefaultParams(params("id", "8"))).result.data);
        assertEquals("/api/visit?id=8", server.takeRequest().getPath());
    }

    @Test
    public void failuresReachOnFailureWithTheirMessages() throws Exception {
        // Three responses, queued in the order of the three runs below.
        server.enqueue(new MockResponse().setBody("{\"code\":\"204\",\"msg\":\"没有数据\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"401\",\"msg\":\"未登录\"}"));
        server.enqueue(new MockResponse().setResponseCode(500).setBody("boom"));

        Recorder empty = run(manager(NetRequestType.GET, params("p", "1"), null));
        assertEquals("没有数据", empty.errorMsg);
        assertEquals("204", empty.code);

        Recorder refused = run(manager(NetRequestType.GET, params("p", "2"), null));
        assertEquals("未登录", refused.errorMsg);
        // A 401 passes its msg through but reports an empty code, unlike the 204 above, which
        // keeps its code.
        assertEquals("", refused.code);

        Recorder broken = run(manager(NetRequestType.GET, params("p", "3"), null));
        // An HTTP 500 fails on the status, and the message is built from the response code, not
        // from the body.
        assertEquals("服务器响应码:500", broken.errorMsg);
    }

    @Test
    public void sameRequestTwiceInFlightIsRefused() throws Exception {
        // The body delay keeps the first request in flight while the identical second one starts.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\"}")
                .setBodyDelay(500, TimeUnit.MILLISECONDS));
        final Recorder first = new Recorder();
        manager(NetRequestType.POST, params("k", "v"), null).start(first);
        await(() -> first.started);

        Recorder second = new Recorder();
        // The application's lifecycle callback list is read by reflection, so its size can be
        // compared after the refused start.
        List<?> listeners = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks");
        int listening = listeners.size();
        manager(NetRequestType.POST, params("k", "v"), null)
                .setActivity(Robolectric.buildActivity(Activity.class).setup().get()).start(second);
        // The refusal toast is asserted without waiting, so the refusal happens synchronously
        // inside start.
        assertEquals("不要重复访问，请稍后再试", latestToast());
        // The refused request leaves no lifecycle listener behind.
        assertEquals(listening, listeners.size());

        await(() -> first.completed);
        assertFalse(second.started);
        // Only one request reached the server, and the refused one never got onStart.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void loadingDialogShowsAndDestroyingTheActivityCancels() throws Exception {
        // The 3-second delay leaves time to check the loading dialog and to destroy the activity
        // before any response arrives.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\"}")
                .setBodyDelay(3, TimeUnit.SECONDS));
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        final Recorder recorder = new Recorder();
        manager(NetRequestType.POST, params("c", "1"), null).setShowLoading(true)
                .setLoadingMessage("请稍候").setActivity(controller.get())
                .setNetCacelWithActivity(true).start(recorder);
        await(() -> recorder.started);
        LoadingDialog dialog = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Because setNetCacelWithActivity(true) was set, destroying the activity ends the call. It
        // completes with an error message and no result, and the loading dialog is dismissed.
        controller.pause().stop().destroy();
        await(() -> recorder.completed);
        assertFalse(dialog.isShowing());
        assertNotNull(recorder.errorMsg);
        assertEquals(null, recorder.result);
    }
}
