package com.oil.library.net.callback;

import com.oil.library.net.JsonGenericsSerializator;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/** Callback of OkHttpUtils; T comes from the subclass's type argument. Both methods run on the main thread. */
public abstract class GenericsCallback<T> {
    private final JsonGenericsSerializator mSerializator;

    public GenericsCallback(JsonGenericsSerializator serializator) {
        mSerializator = serializator;
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Parses the body into T; an empty result counts as a failure. */
    public T parseResponse(String body) throws IOException {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T result = mSerializator.transform(body, type);
        if (result == null) throw new IOException("empty response");
        return result;
    }
}
