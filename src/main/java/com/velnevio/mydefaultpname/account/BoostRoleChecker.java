/*
 * Decides whether one role id counts as a speaker or as an app user. Role "6" passes both checks
 * outright. Any other role passes when the matching list returned by BoostSettings contains it.
 */
package com.velnevio.mydefaultpname.account;

import com.velnevio.mydefaultpname.config.BoostSettings;

import java.util.Arrays;
import java.util.List;

/**
 * Boost role checks for a single user role.
 */
public final class BoostRoleChecker {
  public static final List<String> boostRoleIds = Arrays.asList("1", "3", "6", "7");
  public final String role;
  public final BoostSettings settings;

  public BoostRoleChecker(String role, BoostSettings settings) {
    this.role = role;
    this.settings = settings;
  }

  public boolean isSpeaker() {
    // The literal check comes first, so role "6" is accepted without reading the settings list at
    // all.
    return "6".equals(role) || settings.getBoostSpeakerRoles().contains(role);
  }

  public boolean isAppUser() {
    return "6".equals(role) || settings.getBoostAppUserRoles().contains(role);
  }
}
