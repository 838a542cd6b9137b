/*
 * Holds role lists for a set of boost options, each read from the JSON key named in its
 * SerializedName and stored as a raw comma-separated string. Every getter runs parseRoles on its
 * string when called, so the stored string is never changed and each call builds a fresh list.
 * Lombok builds equals, hashCode and toString from the raw strings, not the parsed lists.
 */
package com.velnevio.mydefaultpname.config;

import com.bumptech.glide.d_2;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class BoostSettings implements Serializable {
  /**
   * The JSON key comes from the annotation, not the field name, so the annotation value must match
   * the incoming key.
   */
  @SerializedName("boostSpeakerBar")
  private String boostSpeakerRoles;

  @SerializedName("boostPresenterBar")
  private String boostPresenterRoles;

  @SerializedName("boostAppUserBar")
  private String boostAppUserRoles;

  @SerializedName("boostPresentationBar")
  private String boostPresentationRoles;

  @SerializedName("boostTeamMembers")
  private String boostTeamMemberRoles;

  @SerializedName("boostSpeakerPhones")
  private String boostSpeakerPhoneRoles;

  @SerializedName("boostPresenterPhones")
  private String boostPresenterPhoneRoles;

  @SerializedName("boostAppUserPhones")
  private String boostAppUserPhoneRoles;

  @SerializedName("boostTeamMemberPhones")
  private String boostTeamMemberPhoneRoles;

  @SerializedName("boostSpeakerReadyQrButton")
  private String speakerReadyQrButtonRoles;

  /**
   * Every getter follows this pattern; none caches the parsed list.
   */
  public List<String> getBoostSpeakerRoles() {
    return parseRoles(boostSpeakerRoles);
  }

  public List<String> getBoostPresenterRoles() {
    return parseRoles(boostPresenterRoles);
  }

  public List<String> getBoostAppUserRoles() {
    return parseRoles(boostAppUserRoles);
  }

  public List<String> getBoostPresentationRoles() {
    return parseRoles(boostPresentationRoles);
  }

  public List<String> getBoostTeamMemberRoles() {
    return parseRoles(boostTeamMemberRoles);
  }

  public List<String> getBoostSpeakerPhoneRoles() {
    return parseRoles(boostSpeakerPhoneRoles);
  }

  public List<String> getBoostPresenterPhoneRoles() {
    return parseRoles(boostPresenterPhoneRoles);
  }

  public List<String> getBoostAppUserPhoneRoles() {
    return parseRoles(boostAppUserPhoneRoles);
  }

  public List<String> getBoostTeamMemberPhoneRoles() {
    return parseRoles(boostTeamMemberPhoneRoles);
  }

  public List<String> getSpeakerReadyQrButtonRoles() {
    return parseRoles(speakerReadyQrButtonRoles);
  }

  // Splits a comma-separated role list; role "6" is always included.
  public static List<String> parseRoles(String roles) {
    // For any input that d_2.y does not accept, the else branch returns just "6".
    if (d_2.y(roles)) {
      // The ArrayList copy is needed because Arrays.asList is fixed-size, so add would throw.
      // Entries are not trimmed: "1, 2" yields "1" and " 2", and trailing empty entries are
      // dropped.
      final List<String> boostRoles = new ArrayList<String>(Arrays.asList(roles.split(",")));
      // The match is exact, so "2,3" becomes [2, 3, 6] while "6,2" is returned as [6, 2]; " 6"
      // with a space does not count as a match.
      if (!boostRoles.contains("6")) {
        boostRoles.add("6");
      }
      return boostRoles;
    } else {
      // This list is immutable, unlike the one from the other branch, so callers must not add to
      // it.
      return Collections.singletonList("6");
    }
  }
}
