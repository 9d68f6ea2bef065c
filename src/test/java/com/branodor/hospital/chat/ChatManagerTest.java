/*
 * Checks the chat manager singleton's NIM login and message sending under Robolectric. setUp
 * initialises the shared ChatManager and installs a login callback. The callback appends either
 * the logged-in account or the failure code to one list, so each test reads outcomes by position
 * in call order. SDK results arrive through the main looper, so every action is followed by idle()
 * before its assertions.
 */
package com.branodor.hospital.chat;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.branodor.hospital.base.app.BaseApp;
import com.branodor.hospital.chat.api.ChatManager;
import com.branodor.hospital.chat.nim.AVChatKit;
import com.branodor.hospital.chat.utils.AppPath;
import com.branodor.hospital.chat.utils.SendMessageUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ChatManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds mixed entries: a String account from loginSuccess, an Integer code from loginFailure
     * or a failed send, and the String "sent" or a Throwable from the send callback.
     */
    private final List<Object> results = new ArrayList<>();
    private ChatManager chat;

    /**
     * Runs every task queued on the paused main looper, so SDK callbacks posted there have fired
     * before the next assertion.
     */
    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        // The manager is a singleton shared by every test, so init and the login callback are
        // applied again before each one.
        chat = ChatManager.getInstance();
        chat.init(app);
        chat.setChatManagerLoginCallback(new ChatManager.ChatManagerLoginCallback() {
            @Override
            public void loginSuccess(LoginInfo loginInfo) {
                results.add(loginInfo.getAccount());
            }

            @Override
            public void loginFailure(int i) {
                results.add(i);
            }
        });
    }

    @Test
    public void loginKeepsTheAccountAndRefusalsAndExceptionsReachLoginFailure() {
        // Indexes 0, 1 and 2 of results follow the three logins in order: success stores the
        // account, an empty token is refused, and a missing network yields the -100 code.
        chat.login("doctor01", "token");
        idle();
        assertEquals("doctor01", results.get(0));
        assertEquals("doctor01", AVChatKit.getAccount());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());

        chat.login("doctor01", "");
        idle();
        assertEquals(NIMClient.CODE_LOGIN_REFUSED, results.get(1));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the third login fails with an exception, and the test expects
        // that to surface through loginFailure rather than escape.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        chat.login("doctor01", "token");
        idle();
        assertEquals(-100, results.get(2));

        chat.loginOut();
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
        // The AV cache directory must exist even after logout.
        assertTrue(new File(AppPath.getAVCache()).isDirectory());
    }

    @Test
    public void messagesAreSentOnlyWhileLoggedIn() {
        RequestCallback<Void> callback = new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                results.add("sent");
            }

            @Override
            public void onFailed(int code) {
                results.add(code);
            }

            @Override
            public void onException(Throwable exception) {
                results.add(exception);
            }
        };
        chat.login("doctor01", "token");
        idle();
        // Drops the account string the login callback added, so only send outcomes remain for the
        // comparison below.
        results.clear();
        SendMessageUtils.sendTextMessage("patient", "您好", callback);
        SendMessageUtils.sendImageMessage("patient", "/sdcard/a.jpg", callback);
        SendMessageUtils.sendFileMessage("patient", "/sdcard/report.pdf", callback);
        // sendAudioMessage takes a ready-built message instead of a path, here a P2P file message
        // wrapping the voice file.
        SendMessageUtils.sendAudioMessage(MessageBuilder.createFileMessage("patient", SessionTypeEnum.P2P,
                new File("/sdcard/voice.aac"), "voice.aac"), callback);
        idle();
        // Each of the four sends must succeed exactly once, in the order issued.
        assertEquals(Arrays.<Object>asList("sent", "sent", "sent", "sent"), results);

        chat.loginOut();
        results.clear();
        // After logout the same send must fail with CODE_NOT_LOGGED_IN instead of reaching
        // onSuccess.
        SendMessageUtils.sendTextMessage("patient", "您好", callback);
        idle();
        assertEquals(Arrays.<Object>asList(NIMClient.CODE_NOT_LOGGED_IN), results);
    }
}
