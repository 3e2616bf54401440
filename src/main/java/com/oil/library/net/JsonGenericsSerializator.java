package com.oil.library.net;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

/** Turns a response body into the callback's type with fastjson; a String type gets the raw body. */
public class JsonGenericsSerializator {
    @SuppressWarnings("unchecked")
    public <T> T transform(String response, Type type) {
        if (type == String.class) return (T) response;
        return JSON.parseObject(response, type);
    }
}
