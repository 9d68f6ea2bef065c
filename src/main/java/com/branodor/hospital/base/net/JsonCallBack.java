/*
 * Turns an OkGo HTTP response into a typed result by reading the body as a JSON envelope with code
 * and msg fields. Code 200 deserializes the whole envelope with Gson into the class or Type given
 * through a constructor or setter; 204 raises DataEmptyException and any other non-empty code
 * raises IllegalStateException, both carrying msg.
 */
package com.branodor.hospital.base.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.stream.JsonReader;
import com.branodor.hospital.base.utils.LogPlus;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

abstract class JsonCallBack<T> extends AbsCallback<T> {

	private Type type;
	private Class<T> cls;

	public JsonCallBack() {
	}

	public JsonCallBack setCls(Class<T> cls){
		this.cls = cls;
		return this;
	}

	public JsonCallBack setType(Type type){
		this.type = type;
		return this;
	}

	public JsonCallBack(Type type) {
		this.type = type;
	}

	public JsonCallBack(Class<T> cls) {
		this.cls = cls;
	}

	@Override
	public T convertResponse(Response response) throws Throwable {
		ResponseBody responseBody = response.body();
		// A response without a body yields null rather than an exception.
		if (responseBody == null) return null;

		T data = null;
		Gson gson = new Gson();
		JsonReader jsonReader = new JsonReader(responseBody.charStream());
		JsonObject object = gson.fromJson(jsonReader, JsonObject.class);
		String code = object.get("code").getAsString();
		String msg = object.get("msg").getAsString();
		if (!TextUtils.isEmpty(code)){
			if (code.equals("200")){
				try{
					// The whole envelope, code and msg included, is parsed, so T's fields are
					// matched against the top-level keys.
					String json = object.toString();
					// cls is checked first, so when both are set the Type is ignored.
					if (cls != null){
						data = gson.fromJson(json, cls);
					}else if (type != null){
						data = gson.fromJson(json, type);
					}else {
						throw new IllegalStateException("请设置ResultClass");
					}
				}catch (Exception e){
					// The missing-target exception keeps its message; any Gson failure is logged
					// and replaced by a generic parse error.
					if (e instanceof IllegalStateException){
						throw new IllegalStateException(e.getMessage());
					}else {
						LogPlus.i("cause", "gson 异常：" + e.getMessage());
						throw new IllegalStateException("Gson 解析异常");
					}
				}
			}else {
				if (code.equals("204")){
					throw new DataEmptyException(msg);
				}else {
					throw new IllegalStateException(msg);
				}

			}

		}else {
			throw new IllegalStateException("code == null");
		}

		return data;


	}

	/**
	 * Reads the first type argument of the class's generic superclass, e.g. Foo extends
	 * JsonCallBack<User> gives User; a raw superclass throws.
	 */
	private Type getSuperclassTypeParameter(Class<?> subclass) {
		Type superclass = subclass.getGenericSuperclass();
		if (superclass instanceof Class) {
			throw new RuntimeException("Missing type parameter.");
		}
		ParameterizedType parameterized = (ParameterizedType) superclass;
		return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
	}

}
