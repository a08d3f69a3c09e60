/*
 * Retrofit body converter that reads the whole response as text and checks its JSON error_code
 * field. A nonzero code becomes an ApiResponse failure carrying the server message. Otherwise, or
 * when the text lacks that JSON shape, the same text goes to Gson for the requested type.
 */
package com.velnorio.rinnai.Factory;

import com.google.gson.Gson;
import com.velnorio.api.ApiResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class LNResponseConverter<T> implements Converter<ResponseBody, T> {
    private Gson gson;
    private Type type;

    LNResponseConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the body, so the text is kept and reused for both the JSON check and
        // Gson.
        String response = value.string();
        try {
            JSONObject jsonObject = new JSONObject(response);
            int errorCode = jsonObject.getInt("error_code");
            if(errorCode != 0){
                String errorMessage = jsonObject.getString("message");
                if(errorMessage.contains(":")){
                    // For a message like {"7":"text"} the last group yields just text. Messages
                    // that don't match keep their full wording.
                    Pattern pattern = Pattern.compile("\\{\"(\\d+)\":\"(.*)\"\\}");
                    Matcher matcher = pattern.matcher(errorMessage);
                    if(matcher.find()){
                        errorMessage = matcher.group(matcher.groupCount());
                    }
                }
                ApiResponse apiResponse = new ApiResponse(false,errorMessage,errorCode);
                return (T) apiResponse;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return gson.fromJson(response, type);
    }
}
