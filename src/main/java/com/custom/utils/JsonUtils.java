/*
 * Converts between org.json values and plain Java strings, maps and lists, and reads single keys
 * with fallbacks. JsonToMap turns one object into a string map, and jsonArraytoListMap applies it
 * to each element of an array. parseDoubleJson orders integer-named keys from high to low and
 * flattens the nested object under each one. getJsonKeyToValue parses text and then reads through
 * getJsonObjValueByKey. Most converters catch JSONException per entry, print it and skip that
 * entry.
 */
package com.custom.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json字符串转换工具类
 */
public class JsonUtils {
    /**
     * 将键数组与值数组组成Json字符串
     */
    public static String valuesToJson(String[] key, String[] values) {
        // Null input gives an empty string, not "{}". The loop runs over the key array, so values
        // must be at least as long as key. A failed put skips only that pair.
        if (key == null || values == null) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < key.length; i++) {
            try {
                jsonObject.put(key[i], values[i]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    /**
     * 查询多个数字Key值，按Key降序将JSON对象转换为 List map
     *
     * @param valuse Json数据
     * @return List<Map<String, String>>
     */
    public static List<Map<String, String>> parseDoubleJson(JSONObject valuse) {
        // One map is added per top-level key, in descending numeric order of the key names.
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        JSONArray jsarry = valuse.names();

        if (jsarry != null) {
            String[] strs = new String[jsarry.length()];
            for (int i = 0; i < jsarry.length(); i++) {
                try {
                    strs[i] = jsarry.getString(i);// 获取JSONObject对象中的属性
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            int[] ints = new int[strs.length];
            for (int i = 0; i < strs.length; i++) {
                // Precondition: every top-level key name must parse as an int.
                ints[i] = Integer.valueOf((strs[i]));
            }

            // 降序排序
            int temp = 0, j;
            // In-place exchange sort from largest to smallest. Example: names "3", "10", "7"
            // become 10, 7, 3.
            for (int i = 0; i < ints.length - 1; i++) {

                for (j = i + 1; j < ints.length; j++) {

                    if (ints[i] < ints[j]) {
                        temp = ints[i];
                        ints[i] = ints[j];
                        ints[j] = temp;
                    }
                }
            }

            // The sorted ints are turned back into text so they can be used as lookup keys again,
            // e.g. 10 becomes "10".
            for (int i = 0; i < strs.length; i++) {
                strs[i] = ints[i] + "";
            }

            jsarry = new JSONArray();
            for (int i = 0; i < strs.length; i++) {
                jsarry.put(strs[i]);
            }

            // 循环获取内部属性Value
            for (int i = 0; i < jsarry.length(); i++) {
                try {
                    // Each top-level value must be a JSON object. If it is not, the exception is
                    // printed and no map is added, so the list can be shorter than the key count.
                    JSONObject jsonObj = valuse.getJSONObject(jsarry.getString(i));
                    JSONArray key_Values = jsonObj.names();
                    Map<String, String> map = new HashMap<String, String>();
                    for (int j2 = 0; j2 < key_Values.length(); j2++) {
                        map.put(key_Values.getString(j2),
                                jsonObj.getString(key_Values.getString(j2)));
                    }
                    list.add(map);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * 判断Json对象中是否包含属性，如果没有则赋值默认属性
     *
     * @param json          Json对象
     * @param key           属性Key
     * @param DefaultValues 默认属性值
     * @return Object
     * @throws JSONException
     */
    public static Object JsonToWithDefault(JSONObject json, String key, Object DefaultValues)
            throws JSONException {
        // The default is returned when the key is missing, holds JSON null, or its text form is
        // empty. Example: {"a":""} with default 5 gives 5, while {"a":0} gives the Integer 0.
        if (!json.isNull(key) && !(json.get(key).toString()).equals("")) {
            return json.get(key);
        } else {
            return DefaultValues;
        }
    }

    /**
     * @param key        属性键
     * @return String
     * @throws JSONException
     */
    public static String getJsonObjValueByKey(JSONObject jsonObject, String key)
            throws JSONException {
        String val = "";
        // Missing or JSON-null keys give "". Any other value is returned as its text, e.g. the
        // number 3 becomes "3" and a nested object becomes its JSON text.
        val = jsonObject.isNull(key) ? "" : jsonObject.get(key).toString();
        return val;
    }

    /**
     * 根据json字符串key获取value值
     *
     * @param josnString    要解析的json对象字符串
     */
    public static Object getJsonKeyToValue(String josnString, String key,
                                           Object DefaultValues) {
        JSONObject tempjObject;
        try {
            tempjObject = new JSONObject(josnString);
            // The default is kept when the string is not valid JSON or the key is missing or null.
            if (!tempjObject.isNull(key)) {
                // A found value comes back as a String, so the caller receives a String here
                // rather than an object of the default's type.
                DefaultValues = getJsonObjValueByKey(tempjObject, key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return DefaultValues;
    }

    /**
     * 将JSON对象转换为 map
     *
     * @param valuse Json数据
     * @return Map<String, String>
     */
    public static Map<String, String> JsonToMap(JSONObject valuse) {
        Map<String, String> map = new HashMap<String, String>();
        JSONArray key_values = valuse.names();
        // names() gives null for an empty object, which makes an empty map.
        if (key_values == null) {
            return map;
        }
        for (int j = 0; j < key_values.length(); j++) {
            try {
                // A key whose value cannot be read as a string is printed and left out of the map.
                map.put(key_values.getString(j),
                        valuse.getString(key_values.getString(j)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * 将JSON数组转换为 List map
     *
     * @param valuse Json数据
     * @return List<Map<String, String>>
     */
    public static List<Map<String, String>> jsonArraytoListMap(JSONArray valuse) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();

        for (int i = 0; i < valuse.length(); i++) {
            try {
                // Elements that are not JSON objects are printed and skipped, so the list can be
                // shorter than the array.
                Map<String, String> map = JsonUtils.JsonToMap(valuse.getJSONObject(i));
                list.add(map);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 将列表数据转成jsonArrayString
     */
    public static String listToJsonArray(List<String> list) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            // Elements keep the list's order, e.g. ["a","b"] yields the text ["a","b"].
            jsonArray.put(list.get(i));
        }
        return jsonArray.toString();
    }
}
