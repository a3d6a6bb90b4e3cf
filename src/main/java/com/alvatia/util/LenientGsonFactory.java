/*
 * A Retrofit converter factory for String bodies only; it returns null for other types so Retrofit
 * tries the next factory. Responses are read whole and parsed by Gson in lenient mode, while
 * requests are wrapped in braces and sent as text/plain.
 */
package com.alvatia.util;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class LenientGsonFactory extends Converter.Factory {
  @Nullable
  private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain");

  @Nullable private final Gson gson;

  /**
   * Create a new instance using {@code gson} for conversion.
   */
  public LenientGsonFactory(@Nullable Gson gson) {
    // Fails at construction rather than on the first conversion.
    if (gson == null) throw new NullPointerException("gson == null");
    this.gson = gson;
  }

  @Override
  @Nullable
  public Converter<ResponseBody, ?> responseBodyConverter(final Type type,
      final Annotation[] annotations, final Retrofit retrofit) {
    if (String.class.equals(type)) {
      return value -> {
        // value.string() reads the entire body into memory and consumes it.
        JsonReader jsonReader = new JsonReader(new StringReader(value.string()));
        jsonReader.setLenient(true);
        return gson.fromJson(jsonReader, type);
      };
    }
    return null;
  }

  @Override
  @Nullable
  public Converter<?, RequestBody> requestBodyConverter(Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    if (String.class.equals(type)) {
      // For example, the value "id":5 is sent as {"id":5}.
      return value -> RequestBody.create(MEDIA_TYPE, "{" + value + "}");
    }
    return null;
  }
}
