package c.h.e.a;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.model.LzyResponse;
import com.lzy.okgo.model.Response;
import com.privavel.service.DLService;

import io.reactivex.Observable;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Requests to the app's servers. */
public class Api {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Type LZY_STRING = new TypeToken<LzyResponse<String>>() {}.getType();
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .build();

    /**
     * POSTs the JSON to the URL when subscribed to, and parses the answer. Where DLService has
     * found an address for the URL's host key, the request goes to that address instead. A failed
     * request or an HTTP error ends in onError; an empty answer gives a null body.
     */
    public static Observable<Response<LzyResponse<String>>> postJson(final String url,
            final String json) {
        return Observable.fromCallable(new Callable<Response<LzyResponse<String>>>() {
            @Override
            public Response<LzyResponse<String>> call() throws Exception {
                HttpUrl httpUrl = HttpUrl.get(url);
                String key = httpUrl.host() + ":" + httpUrl.port();
                String address = DLService.addresses.get(key);
                String target = TextUtils.isEmpty(address) ? url : url.replace("//" + key, "//" + address);
                Request request = new Request.Builder()
                        .url(target)
                        .post(RequestBody.create(JSON, json))
                        .build();
                try (okhttp3.Response raw = CLIENT.newCall(request).execute()) {
                    if (!raw.isSuccessful()) {
                        throw new IOException("HTTP " + raw.code() + " from " + target);
                    }
                    LzyResponse<String> body = new Gson().fromJson(raw.body().string(), LZY_STRING);
                    return new Response<>(body, raw);
                }
            }
        });
    }
}
