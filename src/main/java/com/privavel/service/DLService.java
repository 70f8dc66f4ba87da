package com.privavel.service;

import android.text.TextUtils;

import c.h.b.AddressCallback;
import c.h.e.a.Api;
import c.h.e.a.Urls;

import com.google.gson.Gson;
import com.lzy.base.ResponseThrowable;
import com.lzy.model.LzyResponse;
import com.lzy.okgo.model.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Finds, through the address server, another address for a server's host key. */
public class DLService {
    /** The address found for each host key. */
    public static final Map<String, String> addresses = new ConcurrentHashMap<>();

    /**
     * Asks the address server (Urls.addressServer) for the key's address, off the main thread. On
     * the main thread, an answer is cached in addresses and handed to callback.onSuccess; a failure
     * or a refusal goes to callback.onError. tag, b and c are not used here.
     */
    public static void findAddress(final AddressCallback callback, Object tag, boolean b, boolean c,
            final String key) {
        Api.postJson(Urls.addressServer, new Gson().toJson(Collections.singletonMap("key", key)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<LzyResponse<String>>>() {
                    @Override
                    public void accept(Response<LzyResponse<String>> response) {
                        LzyResponse<String> body = response.body();
                        if (body == null || body.code != 0 || TextUtils.isEmpty(body.data)) {
                            callback.onError(new ResponseThrowable(body == null ? "no answer" : body.msg, null));
                            return;
                        }
                        addresses.put(key, body.data);
                        callback.onSuccess(body.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        callback.onError(new ResponseThrowable(e.getMessage(), e));
                    }
                });
    }
}
