/*
 * Wraps one shared Gson instance, obtained through getInstance. Its registered factory swaps in
 * StringNullAdapter for every String, so a JSON null read into a String becomes "" and a null
 * String is written as "". toModel, toModelList, toMap and toJson all go through that instance.
 * They differ in how they handle parse errors: toModel logs and falls back, toModelList returns
 * null, and toMap lets the exception through.
 */
package com.obtazo.sdk.sdk_core.genneral.utils.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GsonUtil {
    private static GsonUtil gsonUtil;
    private Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new GsonUtil.NullStringToEmptyAdapterFactory())
            .create();

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls cannot build
     * two.
     */
    public static synchronized GsonUtil getInstance() {
        if (gsonUtil == null) {
            gsonUtil = new GsonUtil();
        }
        return gsonUtil;
    }

    public class StringNullAdapter extends TypeAdapter<String> {
        @Override
        public String read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            // nextString also returns a number as its text, while a boolean, array or object token
            // makes it throw.
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value);
        }
    }

    class NullStringToEmptyAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            // Returning null lets Gson fall through to its other adapters for every non-String
            // type.
            if (rawType != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new GsonUtil.StringNullAdapter();
        }
    }

    /**
     * 返回一对象的javabean，解析失败时返回null（要的是字符串时返回原字符串）
     *
     * @param json  json字符串
     * @param clazz 对应的class类型
     * @return T
     */
    @SuppressWarnings("unchecked")
    public <T> T toModel(String json, Class<T> clazz) {
        // On a parse failure the raw json string is returned only when T can hold it; any other
        // type gets null, which the callers treat as no data.
        Object bean = clazz.isInstance(json) ? json : null;
        // The fallback is replaced only when fromJson returns normally; e.g. a failed
        // toModel("{bad", Foo.class) gives null, while a failed call with String.class gives back
        // the input text.
        try {
            bean = gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            L.e(L.TAG, "error" + e.toString());
        }
        return (T) bean;
    }

    /**
     * @Description: 解析列表
     */
    public <T> List<T> toModelList(String jsonString, TypeToken<List<T>> typeToken) {
        List<T> mList = null;
        try {
            // Any exception, including malformed JSON, is dropped and leaves mList null.
            mList = gson.fromJson(jsonString, typeToken.getType());
        } catch (Exception e) {
        }
        return mList;
    }

    /**  解析Map类
     * @param json json字符串
     * @return Map<String ,String>
     */
    public Map toMap(String json) {
        // The anonymous TypeToken subclass keeps the generic Map<String, String> type available at
        // runtime.
        Type type = new TypeToken<Map<String, String>>() {}.getType();
        // There is no catch here, so a JsonSyntaxException reaches the caller; values that are
        // JSON null come back as "" through the String adapter.
        Map<String, String> jsonMap = gson.fromJson(json, type);
        return jsonMap;
    }

    /** 把javabean转换成json字符串
     * @param object
     * @return String
     */
    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
