/*
 * Holds a name and label pair that Gson reads from JSON, with Lombok generating the getters,
 * equals, hashCode and toString.
 */
package com.velnevio.mydefaultpname.appusers;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class AppUserProfile {
	@SerializedName("name")
	private String name;

	@SerializedName("label")
	private String label;
}
