package com.velnorio.rinnai.Factory;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Hands every Retrofit response body of the LN services to an LNResponseConverter, which maps a
 * non-zero error_code to a failed ApiResponse.
 */
public class LNResponseConverterFactory extends Converter.Factory {
    private final Gson gson;

    private LNResponseConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static LNResponseConverterFactory create() {
        return new LNResponseConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new LNResponseConverter<>(gson, type);
    }
}
