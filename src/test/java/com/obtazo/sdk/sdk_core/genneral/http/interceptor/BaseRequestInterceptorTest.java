/*
 * Robolectric test of BaseRequestInterceptor. Each request goes through a client whose last
 * interceptor records the request and answers 200 itself, so no network is used. The activity,
 * token and code are set first on the shared singletons. A form POST must then gain the bearer
 * header, the common parameters and a sign over its sorted name=value pairs. A GET on the
 * channel-login path must keep its decoded query values and carry a sign over the values alone.
 */
package com.obtazo.sdk.sdk_core.genneral.http.interceptor;

import android.app.Activity;

import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestInterceptorTest {
    /**
     * Overwritten by each send and read right after the call returns.
     */
    private Request sent;

    /** Sends the request through the interceptor and keeps what it hands on. */
    private Request send(Request request) throws IOException {
        // Interceptors run in the order added, so the recorder sees the request after
        // BaseRequestInterceptor has changed it.
        new OkHttpClient.Builder().addInterceptor(new BaseRequestInterceptor()).addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) {
                sent = chain.request();
                return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
            }
        }).build().newCall(request).execute();
        return sent;
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        // BigInteger with signum 1 reads the digest as positive, and %032x pads to 32 lowercase
        // hex digits, so leading zero bytes are kept.
        return String.format("%032x", new BigInteger(1, d));
    }

    @Test
    public void addsCommonParamsAndSignsFormAndQuery() throws Exception {
        AppInfo.getInstance().setActivity(Robolectric.buildActivity(Activity.class).create().get());
        LoginControlInfo.getInstance().setToken("tk");
        LoginControlInfo.getInstance().setCode("cc");

        // POST form: sign = MD5 of "k=v&" over all params sorted by name, then the key.
        Request r = send(new Request.Builder().url("http://127.0.0.1:1/v1/combine/pay-order")
                .post(new FormBody.Builder().add("username", "u").add("amount", "6.00").build()).build());
        assertEquals("Bearer tk", r.header("Authorization"));
        FormBody body = (FormBody) r.body();
        // TreeMap orders the names, matching the sort the sign uses.
        TreeMap<String, String> p = new TreeMap<>();
        for (int i = 0; i < body.size(); i++) {
            p.put(body.name(i), body.value(i));
        }
        // The sign is taken out before rebuilding, since it is not part of what it signs.
        String sign = p.remove("sign");
        assertEquals("u", p.get("username"));
        assertEquals("cc", p.get("code"));
        assertEquals("3", p.get("platform"));
        assertEquals("1001", p.get("game_id"));
        assertTrue(p.containsKey("time") && p.containsKey("sdk_ver") && p.containsKey("os"));
        // Each pair ends with &, so the key follows the last one, as in
        // amount=6.00&code=cc&…&username=u& followed by the key.
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            s.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        assertEquals(md5(s + "YOUR_SIGN_KEY"), sign);

        // GET of the channel login: the query keeps its params, sign = MD5 of the values alone.
        HttpUrl url = send(new Request.Builder().url("http://127.0.0.1:1/union/v1/combine-sdk/login/stub?uid=a b&nick=x%26y%3Dz%23w").build()).url();
        TreeMap<String, String> q = new TreeMap<>();
        for (String name : url.queryParameterNames()) {
            q.put(name, url.queryParameter(name));
        }
        sign = q.remove("sign");
        assertEquals("a b", q.get("uid"));
        assertEquals("x&y=z#w", q.get("nick"));
        assertEquals("1001", q.get("game_id"));
        s.setLength(0);
        // values() iterates in name order, so the signed text is the values joined without
        // separators in that order.
        for (String v : q.values()) {
            s.append(v);
        }
        assertEquals(md5(s + "YOUR_SIGN_KEY"), sign);
    }
}
