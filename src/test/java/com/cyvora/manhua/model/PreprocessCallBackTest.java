/*
 * Checks how PreprocessCallBack handles reply bodies. Each test feeds a JSON body through deliver:
 * it is wrapped in an okhttp Response, parsed by convertResponse, and the parsed wrapper is passed
 * to onSuccess. The anonymous subclass overrides errorCode and notLogin so that the calls it
 * receives are recorded in the two fields, which the assertions then read. JUnit builds a new
 * instance for each test, so every test starts with 0 and false.
 */
package com.cyvora.manhua.model;

import com.cyvora.manhua.model.bean.ResponOK;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A reply fails when errCode is not 0; 10005 also asks for a login. */
public class PreprocessCallBackTest {

    /**
     * An assertion of 0 passes both when errorCode was never called and when it was called with 0.
     */
    private int errorCode;
    private boolean loginAsked;

    /**
     * The anonymous TypeToken keeps the generic argument ResponOK, which a class literal would
     * lose through erasure, and passes the full type to the callback's constructor.
     */
    private final PreprocessCallBack<ResponseWrapper<ResponOK>> callBack =
            new PreprocessCallBack<ResponseWrapper<ResponOK>>(new TypeToken<ResponseWrapper<ResponOK>>() {
            }.getType()) {
                @Override
                protected void errorCode(int code) {
                    errorCode = code;
                }

                @Override
                protected void notLogin() {
                    loginAsked = true;
                }
            };

    private ResponseWrapper<ResponOK> deliver(String json) throws Throwable {
        // okhttp's builder needs a request, protocol, non-negative code and message, or build
        // throws. The URL is never contacted.
        okhttp3.Response http = new okhttp3.Response.Builder()
                .request(new Request.Builder().url("http://api.test/v2/x").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), json)).build();
        ResponseWrapper<ResponOK> reply = callBack.convertResponse(http);
        // The HTTP status is always 200 here, so any failure the hooks see must come from errCode
        // in the JSON body.
        callBack.onSuccess(new Response<>(reply, 200, "OK"));
        return reply;
    }

    @Test
    public void zeroErrCodeIsSuccess() throws Throwable {
        ResponseWrapper<ResponOK> reply = deliver("{\"errCode\":0,\"status\":1,\"state\":1,\"msg\":\"ok\",\"data\":{\"ok\":\"done\"}}");
        assertFalse(reply.isIllegal());
        assertEquals("done", reply.getData().getOk());
        assertEquals(0, errorCode);
        assertFalse(loginAsked);
    }

    @Test
    public void otherErrCodesFailAndOnly10005AsksForLogin() throws Throwable {
        // A null data field with errCode 10008 still parses. The message is kept, and only
        // errorCode fires.
        ResponseWrapper<ResponOK> reply = deliver("{\"errCode\":10008,\"status\":0,\"state\":0,\"msg\":\"no coins\",\"data\":null}");
        assertTrue(reply.isIllegal());
        assertEquals("no coins", reply.getMsg());
        assertEquals(10008, errorCode);
        assertFalse(loginAsked);

        // This call reuses the fields from the first call. A body with only errCode and msg is
        // enough. 10005 overwrites errorCode and also sets loginAsked, so both hooks fire for it.
        assertTrue(deliver("{\"errCode\":10005,\"msg\":\"login\"}").isIllegal());
        assertEquals(10005, errorCode);
        assertTrue(loginAsked);
    }
}
