/*
 * Turns an HTTP response body into an ApiResponse: parseNetworkResponse hands off to
 * parseResponse, which reads statusCode and an optional msg and, only for code 8, parses result as
 * a single object or a list.
 */
package cn.jalsavel;

import okhttp3.Response;

import cn.jalsavel.model.ApiResponse;
import cn.jalsavel.util.JsonParser;

import com.zhy.http.okhttp.callback.Callback;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonResultCallback extends Callback
{
    @Override
    public Object parseNetworkResponse(Response response,int id)
    {
        return parseResponse(response,id);
    }

    public ApiResponse parseResponse(Response response,int id)
    {
        ApiResponse apiResponse = new ApiResponse<>();
        try
        {
            // Any failure, such as a non-JSON body or a missing statusCode, is caught below, so
            // the caller always gets a non-null ApiResponse holding whatever was set before the
            // error.
            String body = response.body().string();
            JSONObject jsonBody = new JSONObject(body);
            int code = jsonBody.getInt("statusCode");
            apiResponse.setCode(code);
            apiResponse.setMsg(jsonBody.has("msg") ? jsonBody.getString("msg") : "");
            if(code == 8)
            {
                Object result = jsonBody.get("result");
                if(result instanceof JSONObject)
                    apiResponse.setResult(JsonParser.parseObject((JSONObject)result));
                else if(result instanceof JSONArray)
                    apiResponse.setResultList(JsonParser.parseArray((JSONArray) result));
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return apiResponse;
    }
}
