/*
 * Holds one account as a single ORMLite table row that is also Serializable, with Lombok @Data
 * generating the accessors and equals/hashCode for its many column fields. Beyond the raw columns,
 * it derives values from stored strings: role tiles and lead data are parsed from JSON on each
 * call, and private build codes are split from a pipe-separated string. copyUserData carries a
 * fixed set of preferences and share settings from one instance into another. getSyncPostData
 * flattens the shared profile into one "@@@"-joined string whose meaning depends on each value's
 * position. The role checks read the role through getRole, which falls back to "0", while
 * hasAppUserAccess compares the access level instead.
 */
package com.velnevio.mydefaultpname.account;

import android.text.TextUtils;

import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.LeadJson;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import app.di2.NetworkModule;

@Data
public class AccountDetails implements Serializable {
    // Fields
    private static final long serialVersionUID = 5816619215646821259L;
    /**
     * generatedId means ORMLite assigns this key when the row is first created, so a new instance
     * carries 0 until then.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private long id;
    /**
     * This column is declared non-null but the field starts as null, so appEventID and appClientID
     * must be set before the row is created or the insert fails.
     */
    @DatabaseField(canBeNull = false, columnName = "appEventID")
    private String appEventID = null;
    @DatabaseField(canBeNull = false, columnName = "appClientID")
    private String appClientID = null;
    @DatabaseField(columnName = "AccountID")
    private String accountID = null;
    @DatabaseField(columnName = "AccountEventID")
    private String accountEventID = null;
    @DatabaseField(columnName = "AccountClientID")
    private String accountClientID = null;
    @DatabaseField(columnName = "AccountSession")
    private String accountSession = null;
    @DatabaseField(columnName = "AccountKey")
    private String accountKey = null;
    @DatabaseField(columnName = "AccountEmail")
    private String accountEmail = null;
    @DatabaseField(columnName = "AccountStatus")
    private String accountStatus = null;
    @DatabaseField(columnName = "AccountPrefix")
    private String accountPrefix = null;
    @DatabaseField(columnName = "AccountFirstName")
    private String accountFirstName = null;
    @DatabaseField(columnName = "AccountMI")
    private String accountMI = null;
    @DatabaseField(columnName = "AccountLastName")
    private String accountLastName = null;
    @DatabaseField(columnName = "AccountSuffix")
    private String accountSuffix = null;
    @DatabaseField(columnName = "AccountCredentials")
    private String accountCredentials = null;
    @DatabaseField(columnName = "AccountPosition")
    private String accountPosition = null;
    @DatabaseField(columnName = "AccountOrganization")
    private String accountOrganization = null;
    @DatabaseField(columnName = "AccountAddress1")
    private String accountAddress1 = null;
    @DatabaseField(columnName = "AccountAddress2")
    private String accountAddress2 = null;
    @DatabaseField(columnName = "AccountAddress3")
    private String accountAddress3 = null;
    @DatabaseField(columnName = "AccountCity")
    private String accountCity = null;
    @DatabaseField(columnName = "AccountState")
    private String accountState = null;
    @DatabaseField(columnName = "AccountZip")
    private String accountZip = null;
    @DatabaseField(columnName = "AccountCountry")
    private String accountCountry = null;
    @DatabaseField(columnName = "AccountTelephoneOffice")
    private String accountTelephoneOffice = null;
    @DatabaseField(columnName = "AccountTelephoneCell")
    private String accountTelephoneCell = null;
    @DatabaseField(columnName = "AccountTelephoneHome")
    private String accountTelephoneHome = null;
    @DatabaseField(columnName = "AccountLoginsWebsite")
    private String accountLoginsWebsite = null;
    @DatabaseField(columnName = "AccountLoginsApp")
    private String accountLoginsApp = null;
    @DatabaseField(columnName = "AccountDateLastLoginWebsite")
    private String accountDateLastLoginWebsite = null;
    @DatabaseField(columnName = "AccountDateLastLoginApp")
    private String accountDateLastLoginApp = null;
    @DatabaseField(columnName = "AccountDateCreated")
    private String accountDateCreated = null;
    @DatabaseField(columnName = "AccountDateFirstUsed")
    private String accountDateFirstUsed = null;
    @DatabaseField(columnName = "AccountAppPush")
    private String accountAppPush = null;
    @DatabaseField(columnName = "AccountAppDataStorage")
    private String accountAppDataStorage = null;
    @DatabaseField(columnName = "AccountAccessLevel")
    private String accountAccessLevel = null;
    @DatabaseField(columnName = "AccountAttendeeFlag")
    private String accountAttendeeFlag = null;
    @DatabaseField(columnName = "AccountShareFirstName")
    private String accountShareFirstName = null;
    @DatabaseField(columnName = "AccountShareLastName")
    private String accountShareLastName = null;
    @DatabaseField(columnName = "AccountSharePosition")
    private String accountSharePosition = null;
    @DatabaseField(columnName = "AccountShareOrganization")
    private String accountShareOrganization = null;
    @DatabaseField(columnName = "AccountShareCity")
    private String accountShareCity = null;
    @DatabaseField(columnName = "AccountShareState")
    private String accountShareState = null;
    @DatabaseField(columnName = "AccountShareCountry")
    private String accountShareCountry = null;
    @DatabaseField(columnName = "AccountShareTelephoneCell")
    private String accountShareTelephoneCell = null;
    @DatabaseField(columnName = "AccountShareTelephoneOffice")
    private String accountShareTelephoneOffice = null;
    @DatabaseField(columnName = "AccountShareEmail")
    private String accountShareEmail = null;
    @DatabaseField(columnName = "AccountShareFlag")
    private String accountShareFlag = null;
    /**
     * Fields marked with this exclusion take no part in equals and hashCode, so two instances that
     * differ only in these values compare equal.
     */
    @EqualsAndHashCode.Exclude
    @DatabaseField(columnName = "AccountShareCompaniesFlag")
    private String accountShareCompaniesFlag = null;
    @EqualsAndHashCode.Exclude
    @DatabaseField(columnName = "AccountShareFavFlag")
    private String accountShareFavFlag = null;
    @DatabaseField(columnName = "AccountShareDateUpdated")
    private String accountShareDateUpdated = null;
    /**
     * These local state flags are among the values that copyUserData carries from one instance to
     * another.
     */
    @DatabaseField(columnName = "privacySigned")
    private boolean privacySigned = false;
    @DatabaseField(columnName = "frontMatterSigned")
    private boolean frontMatterSigned = false;
    @DatabaseField(columnName = "manualSyncPref")
    private boolean manualSyncPref = false;
    /**
     * Unlike the other flags, saveAudioFiles and autoPlayAudio start as true for a new account.
     */
    @DatabaseField(columnName = "saveAudioFiles")
    private boolean saveAudioFiles = true;
    @DatabaseField(columnName = "autoPlayAudio")
    private boolean autoPlayAudio = true;
    @DatabaseField(columnName = "accountShareOptionSet")
    private boolean accountShareOptionSet = false;
    @DatabaseField(columnName = "introViewed")
    private boolean introViewed = false;
    @DatabaseField(columnName = "shareProfileEntered")
    private boolean shareProfileEntered = false;
    @DatabaseField(columnName = "shareProfilePosted")
    private boolean shareProfilePosted = false;
    @DatabaseField(columnName = "basicProfilePosted")
    private boolean basicProfilePosted = false;
    /**
     * The eight download flags are left out of equals and hashCode and are not copied by
     * copyUserData, so they stay with the current instance.
     */
    @EqualsAndHashCode.Exclude
    @DatabaseField(columnName = "appUserDownloaded")
    private boolean appUserDownloaded = false;
    @EqualsAndHashCode.Exclude
    @DatabaseField(columnName = "configInfoDownloaded")
    private boolean configInfoDownloaded = false;
    @EqualsAndHashCode.Exclude
    @DatabaseField(columnName = "exhibitorsDownloaded")
    private boolean exhibitorsDownloaded = false;
    @EqualsAndHashCode.Exclude
    @DatabaseField(columnName = "eventInfoDownloaded")
    private boolean eventInfoDownloaded = false;
    @EqualsAndHashCode.Exclude
    @DatabaseField(columnName = "postersDownloaded")
    private boolean postersDownloaded = false;
    @EqualsAndHashCode.Exclude
    @DatabaseField(columnName = "attendeesDownloaded")
    private boolean attendeesDownloaded = false;
    @EqualsAndHashCode.Exclude
    @DatabaseField(columnName = "tasksDownloaded")
    private boolean tasksDownloaded = false;
    @EqualsAndHashCode.Exclude
    @DatabaseField(columnName = "newsDownloaded")
    private boolean newsDownloaded = false;
    @DatabaseField(columnName = "AccountUCodesPDF")
    private String accountUCodesPDF = null;
    @DatabaseField(columnName = "AccountUCodesMP3")
    private String accountUCodesMp3 = null;
    @DatabaseField(columnName = "AccountSharePhoto")
    private String accountSharePhoto = null;
    @DatabaseField(columnName = "accountQrCodeBlob")
    private String accountQrCodeBlob = null;
    /**
     * posterQualitySet records whether posterQuality has been chosen; copyUserData copies the two
     * together.
     */
    @DatabaseField(columnName = "posterQualitySet")
    private boolean posterQualitySet = false;
    @DatabaseField(columnName = "posterQuality")
    private String posterQuality = null;
    @DatabaseField(columnName = "custom1")
    private String accountCustom1 = null;
    @DatabaseField(columnName = "custom2")
    private String accountCustom2 = null;
    @DatabaseField(columnName = "custom3")
    private String accountCustom3 = null;
    @DatabaseField(columnName = "custom4")
    private String accountCustom4 = null;
    @DatabaseField(columnName = "custom5")
    private String accountCustom5 = null;
    @DatabaseField(columnName = "custom6")
    private String accountCustom6 = null;
    @DatabaseField(columnName = "custom7")
    private String accountCustom7 = null;
    @DatabaseField(columnName = "custom8")
    private String accountCustom8 = null;
    @DatabaseField(columnName = "custom9")
    private String accountCustom9 = null;
    @DatabaseField(columnName = "custom10")
    private String accountCustom10 = null;
    @DatabaseField(columnName = "accountRegID")
    private String accountRegID = null;
    @DatabaseField(columnName = "accountAssocID")
    private String accountAssocID = null;
    @DatabaseField(columnName = "attendeeProfileAnswers")
    private String attendeeProfileAnswers = null;
    /**
     * Defaults to "0", the same value getRole returns when the stored role fails the y check.
     */
    @DatabaseField(columnName = "role")
    private String role = "0";
    @DatabaseField(columnName = "roleJson")
    private String roleJson = null;

    /**
     * Parses roleJson afresh on every call with the Gson from NetworkModule.createGson, so edits
     * to the returned list are not written back. When roleJson fails the y check, it returns an
     * immutable empty list.
     */
    public List<HomeScreenWidget> getRoleTiles() {
        if (com.bumptech.glide.d_2.y(getRoleJson())) {
            return NetworkModule.createGson().fromJson(getRoleJson(), new AccountDetails.RoleTileListType().getType());
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Subclassing TypeToken keeps the generic element type, so Gson builds HomeScreenWidget
     * objects rather than plain maps; because this is an inner class, creating it needs an
     * AccountDetails instance, which getRoleTiles supplies implicitly.
     */
    public class RoleTileListType extends TypeToken<List<HomeScreenWidget>> {
    }

    @DatabaseField(columnName = "lockData")
    private String lockData;
    /**
     * The profile link fields start as empty strings, while their accountShare counterparts below
     * start as null.
     */
    @DatabaseField(columnName = "biography")
    private String accountBiography = "";
    @DatabaseField(columnName = "linkedIn")
    private String accountLinkedIn = "";
    @DatabaseField(columnName = "facebook")
    private String accountFacebook = "";
    @DatabaseField(columnName = "twitter")
    private String accountTwitter = "";
    @DatabaseField(columnName = "blog")
    private String accountBlog = "";
    @DatabaseField(columnName = "organizationWebsite")
    private String accountWebsite = "";
    @DatabaseField(columnName = "accountShareBiography")
    private String accountShareBiography = null;
    @DatabaseField(columnName = "accountShareLinkedIn")
    private String accountShareLinkedIn = null;
    @DatabaseField(columnName = "accountShareFacebook")
    private String accountShareFacebook = null;
    @DatabaseField(columnName = "accountShareTwitter")
    private String accountShareTwitter = null;
    @DatabaseField(columnName = "accountShareBlog")
    private String accountShareBlog = null;
    @DatabaseField(columnName = "accountShareWebsite")
    private String accountShareWebsite = null;
    /**
     * profileID, rosterID and privacyConsent are excluded from equals and hashCode like the
     * download flags.
     */
    @EqualsAndHashCode.Exclude
    @DatabaseField(columnName = "profileId")
    private String profileID = null;
    @EqualsAndHashCode.Exclude
    @DatabaseField(columnName = "rosterId")
    private String rosterID = null;
    @EqualsAndHashCode.Exclude
    @DatabaseField(columnName = "privacyConsent")
    private String privacyConsent = null;

    // Not stored; getRoleTiles() parses roleJson instead of reading this field
    private List<HomeScreenWidget> roleTiles;

    /**
     * Splits the stored codes on a literal pipe; the backslashes are needed because split takes a
     * regex, in which a bare "|" matches the empty string. For example, "A|B" gives ["A","B"],
     * "A|" gives ["A"] since trailing empty parts are dropped, and null gives an empty array.
     */
    public String[] getPrivateBuildCodes()  {
        if (privateBuildCodes != null) {
            return privateBuildCodes.split("\\|");
        } else {
            return new String[]{};
        }
    }

    @EqualsAndHashCode.Exclude
    @DatabaseField(columnName = "gdprSigned")
    private boolean gdprSigned = false;
    /**
     * Stored as a single pipe-separated string in the privateBuildCode column; read it through
     * getPrivateBuildCodes to get the separate codes.
     */
    @EqualsAndHashCode.Exclude
    @DatabaseField(columnName = "privateBuildCode")
    private String privateBuildCodes = null;
    @EqualsAndHashCode.Exclude
    @DatabaseField(columnName = "ribbonIds")
    private String ribbonIDs = null;
    @EqualsAndHashCode.Exclude
    @DatabaseField(columnName = "trackIds")
    private String trackIDs = null;
    @EqualsAndHashCode.Exclude
    @DatabaseField(columnName = "categoryIds")
    private String categoryIDs = null;
    @EqualsAndHashCode.Exclude
    @DatabaseField(columnName = "leadJSON")
    private String leadJson = null;

    /**
     * Builds a new LeadJson from the stored string with a default Gson on each call. Gson returns
     * null when leadJson is null, and changes to the result do not update leadJson.
     */
    public LeadJson getLeadJsonObject()  {
        return new Gson().fromJson(leadJson, LeadJson.class);
    }

    /**
     * Writes the leadJson field; copyUserData uses this setter to copy lead data between
     * instances.
     */
    public void setLeadJSON(String leadJson) {
        this.leadJson = leadJson;
    }

    /**
     * Writes accountUCodesMp3 under the upper-case MP3 spelling of the setter name.
     */
    public void setAccountUCodesMP3(String accountUCodesMp3) {
        this.accountUCodesMp3 = accountUCodesMp3;
    }

    /**
     * Not a database column, so each instance starts with roles "1", "3" and "6". Arrays.asList
     * gives a fixed-size list, so replace it through the setter instead of adding to it.
     */
    @Setter
    @Getter
    private List<String> hermesRoles = Arrays.asList(
            new String[]{"1", "3", "6"}
    );
    @DatabaseField(columnName = "pronouns")
    private String pronouns = null;

    /**
     * Overwrites 23 fields on current with the values from update; both arguments must be
     * non-null. Identity, name, address, custom and download fields are not touched, so current
     * keeps them.
     */
    public static void copyUserData(AccountDetails current, AccountDetails update) {
        current.setPrivacySigned(update.isPrivacySigned());
        current.setFrontMatterSigned(update.isFrontMatterSigned());
        current.setManualSyncPref(update.isManualSyncPref());
        current.setSaveAudioFiles(update.isSaveAudioFiles());
        current.setAutoPlayAudio(update.isAutoPlayAudio());
        current.setShareProfileEntered(update.isShareProfileEntered());
        current.setShareProfilePosted(update.isShareProfilePosted());
        current.setBasicProfilePosted(update.isBasicProfilePosted());
        current.setIntroViewed(update.isIntroViewed());
        current.setAppEventID(update.getAppEventID());
        current.setAppClientID(update.getAppClientID());
        current.setAttendeeProfileAnswers(update.getAttendeeProfileAnswers());
        current.setAccountShareOptionSet(update.isAccountShareOptionSet());
        current.setAccountShareFlag(update.getAccountShareFlag());
        current.setAccountShareCompaniesFlag(update.getAccountShareCompaniesFlag());
        current.setAccountShareFavFlag(update.getAccountShareFavFlag());
        current.setPosterQualitySet(update.isPosterQualitySet());
        current.setPosterQuality(update.getPosterQuality());
        current.setRibbonIDs(update.getRibbonIDs());
        current.setTrackIDs(update.getTrackIDs());
        current.setCategoryIDs(update.getCategoryIDs());
        current.setLeadJSON(update.getLeadJson());
        current.setPronouns(update.getPronouns());
    }

    /**
     * Joins the shared profile values with "@@@" for the sync post.
     * The first argument is only added when it is not empty.
     */
    public String getSyncPostData(String accountID2, String accountShareRibbonCompliant) {
        // The order of these additions is the wire format: the receiver reads values by position,
        // so adding, removing or reordering one shifts every later value.
        List<String> values = new ArrayList<>();
        values.add(getAccountID());
        values.add(getAccountEventID());
        values.add(getAccountClientID());
        values.add(getAccountShareFirstName());
        values.add(getAccountShareLastName());
        values.add(getAccountSharePosition());
        values.add(getAccountShareOrganization());
        values.add(getAccountShareCity());
        values.add(getAccountShareState());
        values.add(getAccountShareCountry());
        values.add(getAccountShareTelephoneCell());
        values.add(getAccountShareTelephoneOffice());
        values.add(getAccountShareEmail());
        values.add(getAccountShareFlag());
        values.add(getAccountShareCompaniesFlag());
        values.add(getAccountShareFavFlag());
        values.add(getAccountShareWebsite());
        values.add(getAccountShareFacebook());
        values.add(getAccountShareLinkedIn());
        values.add(getAccountShareTwitter());
        values.add(getAccountShareBlog());
        values.add(getRibbonIDs());
        values.add(getTrackIDs());
        values.add(getCategoryIDs());

        // This value is added only when it passes the y check. For example, with it the list has
        // 28 values and 27 separators; without it there are 27 values, so every later position
        // moves down by one.
        if (com.bumptech.glide.d_2.y(accountID2)) {
            values.add(accountID2);
        }

        // The ribbon-compliance value, lead JSON and pronouns always close the string, after the
        // optional account ID.
        values.add(accountShareRibbonCompliant);
        values.add(getLeadJson());
        values.add(getPronouns());
        // The "@@@" separator is not escaped, so a value that contains "@@@" would split into
        // extra positions on the receiving side.
        return TextUtils.join("@@@", values);
    }

    /**
     * Whether the user has a role that is contained in the supplied list.
     */
    public boolean hasTeamMemberAccess(List<String> validRoles) {
        // Because of short-circuiting, validRoles is not read when hasRole is false. The match is
        // exact string equality against the role that getRole returns.
        return hasRole() && validRoles.contains(getRole());

    }

    /**
     * If the user has a role, return true
     * otherwise false
     */
    public boolean hasRole() {
        return com.bumptech.glide.d_2.y(getRole());
    }

    /**
     * Any stored role that fails the y check, including null, is reported as "0", so callers never
     * see the raw value in that case.
     */
    public String getRole() {
        if (com.bumptech.glide.d_2.y(role)) {
            return role;
        }

        return "0";
    }

    /**
     * Checks the role from getRole against hermesRoles by exact match; with the default list,
     * roles "1", "3" and "6" qualify.
     */
    public boolean hasHermesLoginAccess() {
        if (hasRole() && hermesRoles.contains(getRole())) {
            return true;
        }

        return false;
    }

    /**
     * Needs config and each object along the event JSON and boost-settings chain to be non-null.
     * It compares getRole, so an account without a usable role is tested as "0".
     */
    public boolean hasBoostPermission(ConfigInfo config) {
        final String userRole = getRole();
        return config.getEventJson().getBoostSettings().getBoostSpeakerRoles().contains(userRole);
    }

    /**
     * Both the allowed levels and the account's access level must pass the y check before any
     * comparison is made.
     */
    public boolean hasAppUserAccess(String validAccessLevels) {
        final boolean roleSetUpCorrectly = com.bumptech.glide.d_2.y(validAccessLevels) &&
                                           com.bumptech.glide.d_2.y(accountAccessLevel);

        if (roleSetUpCorrectly) {
            // This is a case-insensitive substring test. For example, "Admin,Staff" with access
            // level "staff" becomes "admin,staff".contains("staff"), which is true.
            return validAccessLevels.toLowerCase().contains(accountAccessLevel.toLowerCase());
        } else {
            // When either value fails the y check, access is granted rather than refused.
            return true;
        }
    }

    /**
     * Prints the raw roleTiles field, not the result of getRoleTiles. It leaves out
     * accountShareCompaniesFlag, accountShareFavFlag, the eight download flags and
     * privateBuildCodes.
     */
    @Override
    public String toString() {
        return "AccountDetails{" + "id=" + id + ", appEventID='" + appEventID + '\'' + ", appClientID='" + appClientID
               + '\'' + ", accountID='" + accountID + '\'' + ", accountEventID='" + accountEventID + '\'' + ", accountClientID='" + accountClientID
               + '\'' + ", accountSession='" + accountSession + '\'' + ", accountKey='" + accountKey + '\'' + ", accountEmail='" + accountEmail
               + '\'' + ", accountStatus='" + accountStatus + '\'' + ", accountPrefix='" + accountPrefix + '\'' + ", accountFirstName='"
               + accountFirstName + '\'' + ", accountMI='" + accountMI + '\'' + ", accountLastName='" + accountLastName + '\''
               + ", accountSuffix='" + accountSuffix + '\'' + ", accountCredentials='" + accountCredentials + '\'' + ", accountPosition='"
               + accountPosition + '\'' + ", accountOrganization='" + accountOrganization + '\'' + ", accountAddress1='" + accountAddress1 + '\''
               + ", accountAddress2='" + accountAddress2 + '\'' + ", accountAddress3='" + accountAddress3 + '\'' + ", accountCity='" + accountCity
               + '\'' + ", accountState='" + accountState + '\'' + ", accountZip='" + accountZip + '\'' + ", accountCountry='" + accountCountry + '\''
               + ", accountTelephoneOffice='" + accountTelephoneOffice + '\'' + ", accountTelephoneCell='" + accountTelephoneCell + '\''
               + ", accountTelephoneHome='" + accountTelephoneHome + '\'' + ", accountLoginsWebsite='" + accountLoginsWebsite + '\''
               + ", accountLoginsApp='" + accountLoginsApp + '\'' + ", accountDateLastLoginWebsite='" + accountDateLastLoginWebsite + '\''
               + ", accountDateLastLoginApp='" + accountDateLastLoginApp + '\'' + ", accountDateCreated='" + accountDateCreated + '\''
               + ", accountDateFirstUsed='" + accountDateFirstUsed + '\'' + ", accountAppPush='" + accountAppPush + '\'' + ", accountAppDataStorage='"
               + accountAppDataStorage + '\'' + ", accountAccessLevel='" + accountAccessLevel + '\'' + ", accountAttendeeFlag='" + accountAttendeeFlag
               + '\'' + ", accountShareFirstName='" + accountShareFirstName + '\'' + ", accountShareLastName='" + accountShareLastName + '\''
               + ", accountSharePosition='" + accountSharePosition + '\'' + ", accountShareOrganization='" + accountShareOrganization + '\''
               + ", accountShareCity='" + accountShareCity + '\'' + ", accountShareState='" + accountShareState + '\'' + ", accountShareCountry='"
               + accountShareCountry + '\'' + ", accountShareTelephoneCell='" + accountShareTelephoneCell + '\'' + ", accountShareTelephoneOffice='"
               + accountShareTelephoneOffice + '\'' + ", accountShareEmail='" + accountShareEmail + '\'' + ", accountShareFlag='" + accountShareFlag
               + '\'' + ", accountShareDateUpdated='" + accountShareDateUpdated + '\'' + ", privacySigned=" + privacySigned + ", frontMatterSigned="
               + frontMatterSigned + ", manualSyncPref=" + manualSyncPref + ", saveAudioFiles=" + saveAudioFiles + ", autoPlayAudio=" + autoPlayAudio
               + ", accountShareOptionSet=" + accountShareOptionSet + ", introViewed=" + introViewed + ", shareProfileEntered=" + shareProfileEntered
               + ", shareProfilePosted=" + shareProfilePosted + ", basicProfilePosted=" + basicProfilePosted + ", accountUCodesPDF='" + accountUCodesPDF
               + '\'' + ", accountUCodesMp3='" + accountUCodesMp3 + '\'' + ", accountSharePhoto='" + accountSharePhoto + '\''
               + ", accountQrCodeBlob='" + accountQrCodeBlob + '\'' + ", posterQualitySet=" + posterQualitySet + ", posterQuality='" + posterQuality
               + '\'' + ", accountCustom1='" + accountCustom1 + '\'' + ", accountCustom2='" + accountCustom2 + '\'' + ", accountCustom3='" + accountCustom3
               + '\'' + ", accountCustom4='" + accountCustom4 + '\'' + ", accountCustom5='" + accountCustom5 + '\'' + ", accountCustom6='" + accountCustom6
               + '\'' + ", accountCustom7='" + accountCustom7 + '\'' + ", accountCustom8='" + accountCustom8 + '\'' + ", accountCustom9='" + accountCustom9
               + '\'' + ", accountCustom10='" + accountCustom10 + '\'' + ", accountRegID='" + accountRegID + '\'' + ", accountAssocID='" + accountAssocID
               + '\'' + ", attendeeProfileAnswers='" + attendeeProfileAnswers + '\'' + ", role='" + role + '\'' + ", roleJson='" + roleJson + '\''
               + ", lockData='" + lockData + '\'' + ", accountBiography='" + accountBiography + '\'' + ", accountLinkedIn='" + accountLinkedIn + '\''
               + ", accountFacebook='" + accountFacebook + '\'' + ", accountTwitter='" + accountTwitter + '\'' + ", accountBlog='" + accountBlog + '\''
               + ", accountWebsite='" + accountWebsite + '\'' + ", accountShareBiography='" + accountShareBiography + '\''
               + ", accountShareLinkedIn='" + accountShareLinkedIn + '\'' + ", accountShareFacebook='" + accountShareFacebook + '\''
               + ", accountShareTwitter='" + accountShareTwitter + '\'' + ", accountShareBlog='" + accountShareBlog + '\'' + ", accountShareWebsite='"
               + accountShareWebsite + '\'' + ", profileID='" + profileID + '\'' + ", rosterID='" + rosterID + '\'' + ", privacyConsent='" + privacyConsent
               + '\'' + ", gdprSigned=" + gdprSigned + ", roleTiles=" + roleTiles + ", hermesRoles=" + hermesRoles + ", ribbonIDs=" + ribbonIDs + ", trackIDs="
               + trackIDs + ", categoryIDs=" + categoryIDs + ", leadJson=" + leadJson + ", pronouns=" + pronouns + '}';
    }
}
