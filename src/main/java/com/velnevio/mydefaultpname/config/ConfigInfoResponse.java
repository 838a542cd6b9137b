/*
 * Gson fills the fields through @SerializedName. Both default to null, so a feed without "data" or
 * "configInfo" leaves them null and callers must check each level.
 */
package com.velnevio.mydefaultpname.config;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON form of the event configuration feed: {"data": {"configInfo": {…}}}.
 */
public class ConfigInfoResponse {
	@SerializedName("data")
	public Data data = null;

	public Data getData() {
		return data;
	}

	public static class Data {
		@SerializedName("configInfo")
		public ConfigInfo configInfo = null;

		public ConfigInfo getConfigInfo() {
			return configInfo;
		}
	}
}
