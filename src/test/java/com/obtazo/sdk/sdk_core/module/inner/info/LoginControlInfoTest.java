/*
 * Checks that a phone-number login turns the server's JSON reply into the shared LoginControlInfo.
 * A local com.sun HttpServer answers every path with one fixed reply, W43LoginModel.mPhoneLogin
 * sends the request, its listener puts the result into a one-slot array, and AppRunner.idleUntil
 * runs until that slot is filled. The server is stopped before any assertion, so a failing
 * assertion still frees the port.
 */
package com.obtazo.sdk.sdk_core.module.inner.info;

import android.app.Activity;
import android.net.Uri;

import com.obtazo.sdk.sdk_core.genneral.http.retrofit.HttpConstant;
import com.obtazo.sdk.sdk_core.module.ui.login.model.W43LoginModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43LoginModel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.w43.h5game.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginControlInfoTest {
    @Test
    public void phoneLoginReplyFillsTheLoggedInUser() throws Exception {
        AppInfo.getInstance().setActivity(Robolectric.buildActivity(Activity.class).create().get());
        // The port comes from BASE_URL; a backlog of 0 makes the server use the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Uri.parse(HttpConstant.BASE_URL).getPort()), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                byte[] b = ("{\"code\":200,\"message\":\"ok\",\"data\":{\"token\":\"t1\",\"username\":\"u1\",\"password\":\"p1\","
                        + "\"identity\":true,\"real_auth\":true,\"bind_phone\":true,\"phone\":\"13800000000\","
                        + "\"enter_url\":\"http://g/\",\"is_adult\":true,\"action\":\"register\"}}").getBytes("UTF-8");
                ex.getResponseHeaders().set("Content-Type", "application/json");
                // The length sent is the UTF-8 byte count, which differs from the string length
                // once a reply holds non-ASCII text.
                ex.sendResponseHeaders(200, b.length);
                ex.getResponseBody().write(b);
                ex.close();
            }
        });
        server.start();
        // An array lets the anonymous listener hand a value back, since it may only capture
        // effectively final locals.
        final Object[] got = new Object[1];
        new W43LoginModel().mPhoneLogin("13800000000", "1234", new IW43LoginModel.OnLoginListener() {
            @Override
            public void onLoginCallback(int code, String msg, LoginControlInfo info) {
                // A non-200 reply stores its message instead, so a non-null message makes the cast
                // below fail.
                got[0] = code == 200 ? info : msg;
            }
        });
        AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return got[0] != null;
            }
        });
        server.stop(0);
        LoginControlInfo u = (LoginControlInfo) got[0];
        // The listener receives the singleton itself.
        assertSame(LoginControlInfo.getInstance(), u);
        // A phone login takes the account name and password from the reply.
        assertEquals("u1 p1 t1 13800000000 http://g/ register",
                u.getUsername() + " " + u.getPwd() + " " + u.getToken() + " " + u.getPhone() + " " + u.getEnter_url() + " " + u.getAction());
        assertTrue(u.isIdentity() && u.isReal_auth() && u.isBind_phone() && u.isIs_adult());
    }
}
