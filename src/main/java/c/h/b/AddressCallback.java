package c.h.b;

import com.lzy.base.ResponseThrowable;

/** The answer of an address look-up. */
public interface AddressCallback {
    void onSuccess(String url);

    void onError(ResponseThrowable throwable);
}
