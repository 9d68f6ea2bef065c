/*
 * Carries a JSONObject and a JSONArray side by side, each with a getter and setters returning this
 * for chaining. The Object overloads turn any value into JSON text with Gson and parse it with
 * org.json; on failure the error is logged and the field keeps its earlier value.
 */
package com.branodor.hospital.base.net;

import com.google.gson.Gson;
import com.branodor.hospital.base.utils.LogPlus;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonContainer {

    private JSONObject jsonObject = null;
    private JSONArray jsonArray = null;


    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public JsonContainer setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        return this;
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public JsonContainer setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
        return this;
    }

    /**
     * A List passed here becomes [..], which JSONObject rejects, so nothing changes; a JSONObject
     * argument picks the other overload.
     */
    public JsonContainer setJsonObject(Object obj){
        Gson gson = new Gson();
        String data = gson.toJson(obj);
        try {
            setJsonObject(new JSONObject(data));
        }catch (Exception e){
            LogPlus.e("set json object", e.getMessage());
        }
        return this;
    }

    public JsonContainer setJsonArray(Object obj){
        Gson gson = new Gson();
        String data = gson.toJson(obj);
        try {
            setJsonArray(new JSONArray(data));
        }catch (Exception e){
            LogPlus.e("set json array", e.getMessage());
        }
        return this;
    }

}
