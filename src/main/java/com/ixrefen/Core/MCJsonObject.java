/*
 * Wraps an org.json JSONObject and records at construction whether one was given and its key set.
 * Lookups return empty or zero defaults, except GetKey, which returns null for a missing key.
 * OpenFile takes the comment-stripped text from JsonFileContent and parses it.
 */
package com.ixrefen.Core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.Set;

public class MCJsonObject {
	
	public static ConverterLogger logger = null;
	
	public JSONObject JO;
	
	public Set<String> keys;
	
	public boolean isNull = true;
	
	// region creation
	
	public static MCJsonObject OpenFile(File jsonFile) {
		JsonFileContent jsonContent = new JsonFileContent(jsonFile);
		return new MCJsonObject(new JSONObject(jsonContent.jsonUnCommentedText));
	}
	
	public MCJsonObject() {
		JO = null;
		keys = null;
		isNull = true;
	}
	
	public MCJsonObject(JSONObject jsonObject) {
		JO = jsonObject;
		keys = (jsonObject == null) ? null : JO.keySet();
		isNull = (jsonObject == null);
	}
	
	public boolean IsEmpty() {
		// isNull is checked first so a null key set is never read.
		return (isNull || keys.isEmpty());
	}	
	
	// endregion
	
	// region getting values
	
	public MCJsonObject GetKey(String key) {
		if (JO.has(key)) {
			// getJSONObject throws a JSONException when the value exists but is not an object.
			return new MCJsonObject(JO.getJSONObject(key));
		}
		return null;
	}
	
	public String GetStringKey(String key) {
		return JO.optString(key, "");
	}
	
	public float GetFloatKey(String key) {
		return JO.optFloat(key, 0);
	}
	
	public  JSONArray GetArrayOrStringKey(String key) {
		// optJSONArray gives null for a non-array value. A plain string is then wrapped as a
		// one-element array, and getString throws when the value is not a string.
		JSONArray arr = JO.optJSONArray(key);
		if (arr != null) {
			return arr;
		}
		else {
			String str = JO.getString(key);
			return (new JSONArray()).put(str);
		}
	}
	
	public boolean HasKey(String key) {
		return JO.has(key);
	}
	// endregion
	
	public String GetValue() {
		return JO.toString();
	}
}
