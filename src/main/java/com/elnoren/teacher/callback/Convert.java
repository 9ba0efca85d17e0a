/*
 * Wraps one shared Gson instance for JSON serialization and deserialization. Every public method
 * gets it through create() and passes straight to the matching Gson overload, so all callers share
 * the same default Gson settings.
 */
package com.elnoren.teacher.callback;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * 描述：Gson解析类
 * 可用于Json序列化和反序列化
 * <p>
 */
public class Convert {

    /**
     * Touching GsonHolder here starts its one-time class initialization, so the Gson is built on
     * first use and reused after that.
     */
    private static Gson create() {
        return GsonHolder.gson;
    }

    private static class GsonHolder {
        private static Gson gson = new Gson();
    }
    /**
     * json转换成bean对象
     *
     * @param json json字符串
     * @param type bean对象的class
     * @return 对象
     */
    public static <T> T fromJson(String json, Class<T> type) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, type);
    }

    /**
     * The Type overloads take a full java.lang.reflect.Type. This is needed for generic targets
     * such as a list of beans, which a Class object cannot express.
     */
    public static <T> T fromJson(String json, Type type) {
        return create().fromJson(json, type);
    }

    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException{
        return create().fromJson(reader, typeOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException{
        return create().fromJson(json, typeOfT);
    }

    /**
     * bean对象转换成json字符串
     *
     * @param bean bean对象
     * @return json字符
     */
    public static String toJson(Object bean) {
        return create().toJson(bean);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }
}
