/*
 * Holds one parsed server reply: a status code, text and the JSON body.
 */
package com.net.utils;

import org.json.JSONObject;

public class ApiMessage {
    public int errCode = -1;
    public String errMessage = "";
    public JSONObject data = null;
}
