/*
 * Models one person's profile as an ORMLite-mapped row keyed by accountID. It holds name, contact,
 * location, social, custom and flag values, all as strings except a Long modification value. Most
 * getters and setters pass fields through unchanged, while getFirstName and getLastName substitute
 * placeholder text and the chat-name, chat-ID, initials and city-state helpers derive display
 * values from several fields. equals and hashCode read the same 37 fields through the getters, so
 * they stay consistent with each other. toLeadEntity copies a subset of the profile into a
 * LeadEntity, and toString lists the raw fields rather than the getter results.
 */
package com.velnevio.mydefaultpname.appusers;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import location.LocationFormatter;
import app.menu3.TextUtil;

/**
 * Every instance field is a String or a Long, both serializable, so default Java serialization
 * covers the whole object without custom writeObject or readObject methods.
 */
public class AppUser implements Serializable {

    /**
     * Java serialization compares this value with the one recorded in a serialized stream;
     * changing it makes previously serialized AppUser data fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2468234244946322179L;

    /**
     * id=true makes accountID the ORMLite primary key, so the table holds at most one row per
     * accountID. Every field here starts null and is filled by ORMLite on reads or by the setters.
     */
    @DatabaseField(id=true, columnName="accountID") private String accountID = null;
    @DatabaseField(columnName="accountUNIXstamp") private String accountUNIXstamp = null;
    @DatabaseField(columnName="firstName") private String firstName = null;
    @DatabaseField(columnName="lastName") private String lastName = null;
    /**
     * firstNameCore and lastNameCore are the fallback pair in getChatUserName; none of the three
     * Core fields is read by equals, hashCode or toLeadEntity, though toString prints them.
     */
    @DatabaseField(columnName="firstNameCore") private String firstNameCore = null;
    @DatabaseField(columnName="lastNameCore") private String lastNameCore = null;
    @DatabaseField(columnName="emailCore") private String emailCore = null;
    @DatabaseField(columnName="position") private String position = null;
    @DatabaseField(columnName="organization") private String organization = null;
    @DatabaseField(columnName="city") private String city = null;
    @DatabaseField(columnName="state") private String state = null;
    @DatabaseField(columnName="country") private String country = null;
    @DatabaseField(columnName="officePhone") private String officePhone = null;
    @DatabaseField(columnName="cellPhone") private String cellPhone = null;
    @DatabaseField(columnName="email") private String email = null;
    /**
     * The lr-prefixed contact fields, not officePhone, cellPhone and email, are what toLeadEntity
     * copies into the lead's office, cell and email slots; equals and hashCode ignore the lr
     * fields and compare the plain ones instead.
     */
    @DatabaseField(columnName="lrOfficePhone") private String lrOfficePhone = null;
    @DatabaseField(columnName="lrCellPhone") private String lrCellPhone = null;
    @DatabaseField(columnName="lrEmail") private String lrEmail = null;
    @DatabaseField(columnName="photo") private String photo = null;

    @DatabaseField(columnName="shareStatus") private String shareStatus = null;
    /**
     * Flags are kept as text; defaultValue="0" declares a column default of "0" for the table, but
     * the Java field itself still starts null, and equals treats null and "0" as different values.
     */
    @DatabaseField(columnName="bookmarked", defaultValue="0") private String bookmarked = null;
    @DatabaseField(columnName="addedToContacts", defaultValue="0")
    private String addedToContacts = null;

    /**
     * canBeNull=false gives appEventID and appClientID NOT NULL columns, so persisting an AppUser
     * before both are set fails in the database layer. Both also form the first two parts of
     * getChatUserId.
     */
    @DatabaseField(columnName="appEventID", canBeNull=false)
    private String appEventID = null;
    @DatabaseField(columnName="appClientID", canBeNull=false)
    private String appClientID = null;
    @DatabaseField(columnName="sharedByPermission", defaultValue="0")
    private String sharedByPermission = null;

    /**
     * custom1 to custom10 map one-to-one onto cust1 to cust10 in toLeadEntity and are each
     * compared in equals and hashCode.
     */
    @DatabaseField(columnName="custom1") private String custom1 = null;
    @DatabaseField(columnName="custom2") private String custom2 = null;
    @DatabaseField(columnName="custom3") private String custom3 = null;
    @DatabaseField(columnName="custom4") private String custom4 = null;
    @DatabaseField(columnName="custom5") private String custom5 = null;
    @DatabaseField(columnName="custom6") private String custom6 = null;
    @DatabaseField(columnName="custom7") private String custom7 = null;
    @DatabaseField(columnName="custom8") private String custom8 = null;
    @DatabaseField(columnName="custom9") private String custom9 = null;
    @DatabaseField(columnName="custom10") private String custom10 = null;

    @DatabaseField(columnName="bio") private String bio = null;
    @DatabaseField(columnName="twitter") private String twitter = null;
    @DatabaseField(columnName="facebook") private String facebook = null;
    /**
     * The column is named linkedin while the field and accessors use linkedIn; ORMLite uses
     * columnName, so renaming the Java field leaves the stored column unchanged. ribbonIds below
     * differs from its field the same way.
     */
    @DatabaseField(columnName="linkedin") private String linkedIn = null;
    @DatabaseField(columnName="blog") private String blog = null;
    @DatabaseField(columnName="website") private String website = null;
    @DatabaseField(columnName="username") private String username = null;

    /**
     * ribbonIDs, memberID and regID are persisted and printed by toString but take no part in
     * equals, hashCode or toLeadEntity.
     */
    @DatabaseField(columnName = "ribbonIds") private String ribbonIDs = null;
    @DatabaseField(columnName = "memberID") private String memberID = null;
    @DatabaseField(columnName = "regID") private String regID = null;
    @DatabaseField(columnName = "pronouns") private String pronouns = null;

    /**
     * Boxed Long starting at 0 rather than null; its only setter, setAppUserModified, takes an
     * Integer, and the field is left out of equals, hashCode and toString.
     */
    @DatabaseField(columnName = "appUserModified")
    private Long appUserModified = Long.valueOf(0);

    /**
     * Lets equals check equality from both sides: a subclass that overrides this to accept only
     * its own type makes equals return false in either direction when compared with a plain
     * AppUser.
     */
    public boolean canEqual(Object other) {
        return other instanceof AppUser;
    }

    /**
     * Compares 37 fields in a fixed order and returns false at the first mismatch. Values are read
     * through the getters, so firstName and lastName are compared after placeholder substitution,
     * and the Core, lr, ribbonIDs, memberID, regID and appUserModified fields are not compared at
     * all.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // instanceof is false for null, so this also handles equals(null) without a
        // NullPointerException.
        if (!(other instanceof AppUser)) {
            return false;
        }
        AppUser that = (AppUser) other;
        // Calls canEqual on the other object, not this one, so equality holds only if both sides
        // agree to it.
        if (!that.canEqual(this)) {
            return false;
        }
        // accountID is checked first, so users with different primary keys are rejected after a
        // single comparison.
        String $accountID = getAccountID();
        String $thatAccountID = that.getAccountID();
        // Null-safe test repeated for every field: two nulls match, one null against a value is a
        // mismatch, otherwise String.equals decides.
        if ($accountID == null ? $thatAccountID != null : !$accountID.equals($thatAccountID)) {
            return false;
        }
        String $accountUNIXstamp = getAccountUNIXstamp();
        String $thatAccountUNIXstamp = that.getAccountUNIXstamp();
        if ($accountUNIXstamp == null ? $thatAccountUNIXstamp != null : !$accountUNIXstamp.equals($thatAccountUNIXstamp)) {
            return false;
        }
        // getFirstName returns "Unknown" whenever d_2.y rejects firstName, so a user with a null
        // first name and one whose first name is literally "Unknown" pass this step alike;
        // getLastName and "User" behave the same way below.
        String $firstName = getFirstName();
        String $thatFirstName = that.getFirstName();
        if ($firstName == null ? $thatFirstName != null : !$firstName.equals($thatFirstName)) {
            return false;
        }
        String $lastName = getLastName();
        String $thatLastName = that.getLastName();
        if ($lastName == null ? $thatLastName != null : !$lastName.equals($thatLastName)) {
            return false;
        }
        String $position = getPosition();
        String $thatPosition = that.getPosition();
        if ($position == null ? $thatPosition != null : !$position.equals($thatPosition)) {
            return false;
        }
        String $organization = getOrganization();
        String $thatOrganization = that.getOrganization();
        if ($organization == null ? $thatOrganization != null : !$organization.equals($thatOrganization)) {
            return false;
        }
        String $city = getCity();
        String $thatCity = that.getCity();
        if ($city == null ? $thatCity != null : !$city.equals($thatCity)) {
            return false;
        }
        String $state = getState();
        String $thatState = that.getState();
        if ($state == null ? $thatState != null : !$state.equals($thatState)) {
            return false;
        }
        String $country = getCountry();
        String $thatCountry = that.getCountry();
        if ($country == null ? $thatCountry != null : !$country.equals($thatCountry)) {
            return false;
        }
        String $officePhone = getOfficePhone();
        String $thatOfficePhone = that.getOfficePhone();
        if ($officePhone == null ? $thatOfficePhone != null : !$officePhone.equals($thatOfficePhone)) {
            return false;
        }
        String $cellPhone = getCellPhone();
        String $thatCellPhone = that.getCellPhone();
        if ($cellPhone == null ? $thatCellPhone != null : !$cellPhone.equals($thatCellPhone)) {
            return false;
        }
        String $email = getEmail();
        String $thatEmail = that.getEmail();
        if ($email == null ? $thatEmail != null : !$email.equals($thatEmail)) {
            return false;
        }
        String $photo = getPhoto();
        String $thatPhoto = that.getPhoto();
        if ($photo == null ? $thatPhoto != null : !$photo.equals($thatPhoto)) {
            return false;
        }
        String $shareStatus = getShareStatus();
        String $thatShareStatus = that.getShareStatus();
        if ($shareStatus == null ? $thatShareStatus != null : !$shareStatus.equals($thatShareStatus)) {
            return false;
        }
        // Flag values are compared as text, so "0" and null, or "0" and "00", count as different
        // here.
        String $bookmarked = getBookmarked();
        String $thatBookmarked = that.getBookmarked();
        if ($bookmarked == null ? $thatBookmarked != null : !$bookmarked.equals($thatBookmarked)) {
            return false;
        }
        String $addedToContacts = getAddedToContacts();
        String $thatAddedToContacts = that.getAddedToContacts();
        if ($addedToContacts == null ? $thatAddedToContacts != null : !$addedToContacts.equals($thatAddedToContacts)) {
            return false;
        }
        String $appEventID = getAppEventID();
        String $thatAppEventID = that.getAppEventID();
        if ($appEventID == null ? $thatAppEventID != null : !$appEventID.equals($thatAppEventID)) {
            return false;
        }
        String $appClientID = getAppClientID();
        String $thatAppClientID = that.getAppClientID();
        if ($appClientID == null ? $thatAppClientID != null : !$appClientID.equals($thatAppClientID)) {
            return false;
        }
        String $sharedByPermission = getSharedByPermission();
        String $thatSharedByPermission = that.getSharedByPermission();
        if ($sharedByPermission == null ? $thatSharedByPermission != null : !$sharedByPermission.equals($thatSharedByPermission)) {
            return false;
        }
        String $custom1 = getCustom1();
        String $thatCustom1 = that.getCustom1();
        if ($custom1 == null ? $thatCustom1 != null : !$custom1.equals($thatCustom1)) {
            return false;
        }
        String $custom2 = getCustom2();
        String $thatCustom2 = that.getCustom2();
        if ($custom2 == null ? $thatCustom2 != null : !$custom2.equals($thatCustom2)) {
            return false;
        }
        String $custom3 = getCustom3();
        String $thatCustom3 = that.getCustom3();
        if ($custom3 == null ? $thatCustom3 != null : !$custom3.equals($thatCustom3)) {
            return false;
        }
        String $custom4 = getCustom4();
        String $thatCustom4 = that.getCustom4();
        if ($custom4 == null ? $thatCustom4 != null : !$custom4.equals($thatCustom4)) {
            return false;
        }
        String $custom5 = getCustom5();
        String $thatCustom5 = that.getCustom5();
        if ($custom5 == null ? $thatCustom5 != null : !$custom5.equals($thatCustom5)) {
            return false;
        }
        String $custom6 = getCustom6();
        String $thatCustom6 = that.getCustom6();
        if ($custom6 == null ? $thatCustom6 != null : !$custom6.equals($thatCustom6)) {
            return false;
        }
        String $custom7 = getCustom7();
        String $thatCustom7 = that.getCustom7();
        if ($custom7 == null ? $thatCustom7 != null : !$custom7.equals($thatCustom7)) {
            return false;
        }
        String $custom8 = getCustom8();
        String $thatCustom8 = that.getCustom8();
        if ($custom8 == null ? $thatCustom8 != null : !$custom8.equals($thatCustom8)) {
            return false;
        }
        String $custom9 = getCustom9();
        String $thatCustom9 = that.getCustom9();
        if ($custom9 == null ? $thatCustom9 != null : !$custom9.equals($thatCustom9)) {
            return false;
        }
        String $custom10 = getCustom10();
        String $thatCustom10 = that.getCustom10();
        if ($custom10 == null ? $thatCustom10 != null : !$custom10.equals($thatCustom10)) {
            return false;
        }
        String $bio = getBio();
        String $thatBio = that.getBio();
        if ($bio == null ? $thatBio != null : !$bio.equals($thatBio)) {
            return false;
        }
        String $twitter = getTwitter();
        String $thatTwitter = that.getTwitter();
        if ($twitter == null ? $thatTwitter != null : !$twitter.equals($thatTwitter)) {
            return false;
        }
        String $facebook = getFacebook();
        String $thatFacebook = that.getFacebook();
        if ($facebook == null ? $thatFacebook != null : !$facebook.equals($thatFacebook)) {
            return false;
        }
        String $linkedIn = getLinkedIn();
        String $thatLinkedIn = that.getLinkedIn();
        if ($linkedIn == null ? $thatLinkedIn != null : !$linkedIn.equals($thatLinkedIn)) {
            return false;
        }
        String $blog = getBlog();
        String $thatBlog = that.getBlog();
        if ($blog == null ? $thatBlog != null : !$blog.equals($thatBlog)) {
            return false;
        }
        String $website = getWebsite();
        String $thatWebsite = that.getWebsite();
        if ($website == null ? $thatWebsite != null : !$website.equals($thatWebsite)) {
            return false;
        }
        String $username = getUsername();
        String $thatUsername = that.getUsername();
        if ($username == null ? $thatUsername != null : !$username.equals($thatUsername)) {
            return false;
        }
        // pronouns is the last compared field; ribbonIDs, memberID and regID, declared beside it,
        // are skipped.
        String $pronouns = getPronouns();
        String $thatPronouns = that.getPronouns();
        if ($pronouns == null ? $thatPronouns != null : !$pronouns.equals($thatPronouns)) {
            return false;
        }
        // Reached only when all 37 comparisons matched.
        return true;
    }

    public String getAccountID() {
        return this.accountID;
    }

    public String getAccountUNIXstamp() {
        return this.accountUNIXstamp;
    }

    public String getAddedToContacts() {
        return this.addedToContacts;
    }

    public String getAppClientID() {
        return this.appClientID;
    }

    public String getAppEventID() {
        return this.appEventID;
    }

    public Long getAppUserModified() {
        return this.appUserModified;
    }

    public String getBio() {
        return this.bio;
    }

    public String getBlog() {
        return this.blog;
    }

    public String getBookmarked() {
        return this.bookmarked;
    }

    public String getCellPhone() {
        return this.cellPhone;
    }

    /**
     * Joins event ID, client ID and account ID with underscores; string concatenation turns a null
     * part into the text "null". For example event "12", client "3" and account "77" give
     * "12_3_77".
     */
    public String getChatUserId() {
        /*
            Creates a unique ID for each user across multiple appEvents and clients
         */
        return  getAppEventID() + "_" +
                getAppClientID() + "_" +
                getAccountID();
    }

    /**
     * Picks whole name pairs, never mixing them: the regular firstName and lastName are used only
     * when d_2.y accepts both; otherwise both Core names are used, even if one regular name was
     * accepted. It reads fields directly, so the "Unknown" and "User" placeholders never appear
     * here.
     */
    public String getChatUserName() {
        String first = "";
        String last = "";

        // First check regular data
        if(d_2.y(firstName) && d_2.y(lastName)) {
            first = firstName;
            last = lastName;
        }
        // If that doesn't exist, grab core data
        else {
            first = firstNameCore;
            last = lastNameCore;
        }

        // Core names may be null; swapping null for "" keeps the word "null" out of the result.
        first = first == null ? "" : first;
        last = last == null ? "" : last;
        // trim drops the separator space when one part is empty, e.g. Core names "Ann" and null
        // give "Ann " and then "Ann"; if both are empty the result is "".
        return (first + " " + last).trim();
    }

    public String getCity() {
        return this.city;
    }

    /**
     * Passes the raw city and state fields, either of which may be null, to
     * LocationFormatter.formatCityState and returns its result unchanged.
     */
    public String getCityState() {
        return LocationFormatter.formatCityState(
            getCity(),
            getState());
    }

    public String getCountry() {
        return this.country;
    }

    public String getCustom1() {
        return this.custom1;
    }

    public String getCustom10() {
        return this.custom10;
    }

    public String getCustom2() {
        return this.custom2;
    }

    public String getCustom3() {
        return this.custom3;
    }

    public String getCustom4() {
        return this.custom4;
    }

    public String getCustom5() {
        return this.custom5;
    }

    public String getCustom6() {
        return this.custom6;
    }

    public String getCustom7() {
        return this.custom7;
    }

    public String getCustom8() {
        return this.custom8;
    }

    public String getCustom9() {
        return this.custom9;
    }

    public String getEmail() {
        return this.email;
    }

    public String getEmailCore() {
        return this.emailCore;
    }

    public String getFacebook() {
        return this.facebook;
    }

    /**
     * Returns the stored firstName only when d_2.y accepts it, otherwise the placeholder
     * "Unknown". equals, hashCode and toLeadEntity all read the name through this getter, so they
     * see the placeholder too.
     */
    public String getFirstName() {
        String name = "Unknown";

        if(d_2.y(this.firstName)) {
            name = this.firstName;
        }
        return name;
    }

    public String getFirstNameCore() {
        return this.firstNameCore;
    }

    /**
     * Builds a short label from the first characters of firstName and lastName, checked with d_2.y
     * each time, with "?" when neither name is accepted; it reads the fields directly, so the
     * getter placeholders are not used.
     */
    public String getInitials() {
        String initial;
        String firstInitial = "";
        String lastInitial = "";

        // Each initial is computed only when the same check used in the branches below accepts the
        // name, so whichever branch runs finds the value it needs already filled.
        if(d_2.y(this.firstName)) {
            firstInitial = this.firstName.substring(0, 1);
        }

        if(d_2.y(this.lastName)) {
            lastInitial = this.lastName.substring(0, 1);
        }

        // Initial will be the first initial and last, or just one of them, or question mark
        // if there are neither.
        if(d_2.y(this.firstName) && d_2.y(this.lastName)) {
            // With firstName "Ann" and lastName "Lee", "A" and "L" are passed to TextUtil.concat
            // and its result is returned; with only "Lee" accepted the answer is "L".
            initial = TextUtil.concat(firstInitial, lastInitial);
        }
        else if(d_2.y(this.firstName)) {
            initial = firstInitial;
        }
        else if (d_2.y(this.lastName)) {
            initial = lastInitial;
        }
        else {
            // Chosen only when d_2.y rejects both names, so the label is never empty from this
            // method's own logic.
            initial = "?";
        }

        return initial;
    }

    /**
     * Mirrors getFirstName with the placeholder "User", so a profile with neither name accepted
     * shows as "Unknown" and "User" wherever these getters are used.
     */
    public String getLastName() {
        String userName = "User";

        if(d_2.y(lastName)) {
            userName = this.lastName;
        }
        return userName;
    }

    public String getLastNameCore() {
        return this.lastNameCore;
    }

    public String getLinkedIn() {
        return this.linkedIn;
    }

    public String getLrCellPhone() {
        return this.lrCellPhone;
    }

    public String getLrEmail() {
        return this.lrEmail;
    }

    public String getLrOfficePhone() {
        return this.lrOfficePhone;
    }

    public String getMemberID() {
        return this.memberID;
    }

    public String getOfficePhone() {
        return this.officePhone;
    }

    public String getOrganization() {
        return this.organization;
    }

    public String getPhoto() {
        return this.photo;
    }

    public String getPosition() {
        return this.position;
    }

    public String getPronouns() { return this.pronouns; }

    public String getRegID() { return this.regID; }

    public String getRibbonIDs() { return this.ribbonIDs; }

    public String getShareStatus() {
        return this.shareStatus;
    }

    public String getSharedByPermission() {
        return this.sharedByPermission;
    }

    public String getState() {
        return this.state;
    }

    public String getTwitter() {
        return this.twitter;
    }

    public String getUsername() {
        return this.username;
    }

    public String getWebsite() {
        return this.website;
    }

    /**
     * Mixes the same 37 getter values as equals, in the same order, so objects equal under equals
     * share a hash. Changing any of those fields while the object sits in a hash-based collection
     * changes its hash and can make it unfindable there.
     */
    @Override
    public int hashCode() {
        // i holds 43, the same value each step adds for a null field; only the last step reads it
        // through i.
        int i = 43;
        int result = 1;
        String $accountID = getAccountID();
        // Each step multiplies the running result by 59 and adds the field's hash, or 43 for null,
        // with int overflow wrapping silently. With accountID "a" (hash 97) the result becomes
        // 1*59+97 = 156; a null accountUNIXstamp next gives 156*59+43 = 9247.
        result = result * 59 + ($accountID == null ? 43 : $accountID.hashCode());
        String $accountUNIXstamp = getAccountUNIXstamp();
        result = result * 59 + ($accountUNIXstamp == null ? 43 : $accountUNIXstamp.hashCode());
        // Uses the getter, so a rejected firstName contributes the hash of "Unknown", matching how
        // equals compares it.
        String $firstName = getFirstName();
        result = result * 59 + ($firstName == null ? 43 : $firstName.hashCode());
        String $lastName = getLastName();
        result = result * 59 + ($lastName == null ? 43 : $lastName.hashCode());
        String $position = getPosition();
        result = result * 59 + ($position == null ? 43 : $position.hashCode());
        String $organization = getOrganization();
        result = result * 59 + ($organization == null ? 43 : $organization.hashCode());
        String $city = getCity();
        result = result * 59 + ($city == null ? 43 : $city.hashCode());
        String $state = getState();
        result = result * 59 + ($state == null ? 43 : $state.hashCode());
        String $country = getCountry();
        result = result * 59 + ($country == null ? 43 : $country.hashCode());
        String $officePhone = getOfficePhone();
        result = result * 59 + ($officePhone == null ? 43 : $officePhone.hashCode());
        String $cellPhone = getCellPhone();
        result = result * 59 + ($cellPhone == null ? 43 : $cellPhone.hashCode());
        String $email = getEmail();
        result = result * 59 + ($email == null ? 43 : $email.hashCode());
        String $photo = getPhoto();
        result = result * 59 + ($photo == null ? 43 : $photo.hashCode());
        String $shareStatus = getShareStatus();
        result = result * 59 + ($shareStatus == null ? 43 : $shareStatus.hashCode());
        String $bookmarked = getBookmarked();
        result = result * 59 + ($bookmarked == null ? 43 : $bookmarked.hashCode());
        String $addedToContacts = getAddedToContacts();
        result = result * 59 + ($addedToContacts == null ? 43 : $addedToContacts.hashCode());
        String $appEventID = getAppEventID();
        result = result * 59 + ($appEventID == null ? 43 : $appEventID.hashCode());
        String $appClientID = getAppClientID();
        result = result * 59 + ($appClientID == null ? 43 : $appClientID.hashCode());
        String $sharedByPermission = getSharedByPermission();
        result = result * 59 + ($sharedByPermission == null ? 43 : $sharedByPermission.hashCode());
        String $custom1 = getCustom1();
        result = result * 59 + ($custom1 == null ? 43 : $custom1.hashCode());
        String $custom2 = getCustom2();
        result = result * 59 + ($custom2 == null ? 43 : $custom2.hashCode());
        String $custom3 = getCustom3();
        result = result * 59 + ($custom3 == null ? 43 : $custom3.hashCode());
        String $custom4 = getCustom4();
        result = result * 59 + ($custom4 == null ? 43 : $custom4.hashCode());
        String $custom5 = getCustom5();
        result = result * 59 + ($custom5 == null ? 43 : $custom5.hashCode());
        String $custom6 = getCustom6();
        result = result * 59 + ($custom6 == null ? 43 : $custom6.hashCode());
        String $custom7 = getCustom7();
        result = result * 59 + ($custom7 == null ? 43 : $custom7.hashCode());
        String $custom8 = getCustom8();
        result = result * 59 + ($custom8 == null ? 43 : $custom8.hashCode());
        String $custom9 = getCustom9();
        result = result * 59 + ($custom9 == null ? 43 : $custom9.hashCode());
        String $custom10 = getCustom10();
        result = result * 59 + ($custom10 == null ? 43 : $custom10.hashCode());
        String $bio = getBio();
        result = result * 59 + ($bio == null ? 43 : $bio.hashCode());
        String $twitter = getTwitter();
        result = result * 59 + ($twitter == null ? 43 : $twitter.hashCode());
        String $facebook = getFacebook();
        result = result * 59 + ($facebook == null ? 43 : $facebook.hashCode());
        String $linkedIn = getLinkedIn();
        result = result * 59 + ($linkedIn == null ? 43 : $linkedIn.hashCode());
        String $blog = getBlog();
        result = result * 59 + ($blog == null ? 43 : $blog.hashCode());
        String $website = getWebsite();
        result = result * 59 + ($website == null ? 43 : $website.hashCode());
        String $username = getUsername();
        result = result * 59 + ($username == null ? 43 : $username.hashCode());
        String $pronouns = getPronouns();
        // Folds in pronouns last and returns directly instead of storing into result.
        return result * 59 + ($pronouns == null ? i : $pronouns.hashCode());
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public void setAccountUNIXstamp(String accountUNIXstamp) {
        this.accountUNIXstamp = accountUNIXstamp;
    }

    public void setAddedToContacts(String addedToContacts) { this.addedToContacts = addedToContacts; }

    public void setAppClientID(String appClientID) { this.appClientID = appClientID; }

    public void setAppEventID(String appEventID) { this.appEventID = appEventID; }

    /**
     * Widens the Integer to long for storage; passing null unboxes and throws a
     * NullPointerException before the field changes.
     */
    public void setAppUserModified(Integer appUserModified) { this.appUserModified = appUserModified.longValue(); }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setBlog(String blog) {
        this.blog = blog;
    }

    public void setBookmarked(String bookmarked) {
        this.bookmarked = bookmarked;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCustom1(String custom1) { this.custom1 = custom1; }

    public void setCustom10(String custom10) { this.custom10 = custom10; }

    public void setCustom2(String custom2) {
        this.custom2 = custom2;
    }

    public void setCustom3(String custom3) {
        this.custom3 = custom3;
    }

    public void setCustom4(String custom4) {
        this.custom4 = custom4;
    }

    public void setCustom5(String custom5) {
        this.custom5 = custom5;
    }

    public void setCustom6(String custom6) {
        this.custom6 = custom6;
    }

    public void setCustom7(String custom7) {
        this.custom7 = custom7;
    }

    public void setCustom8(String custom8) {
        this.custom8 = custom8;
    }

    public void setCustom9(String custom9) {
        this.custom9 = custom9;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailCore(String emailCore) {
        this.emailCore = emailCore;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFirstNameCore(String firstNameCore) {
        this.firstNameCore = firstNameCore;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLastNameCore(String lastNameCore) {
        this.lastNameCore = lastNameCore;
    }

    public void setLinkedIn(String linkedIn) { this.linkedIn = linkedIn; }

    public void setLrCellPhone(String lrCellPhone) {
        this.lrCellPhone = lrCellPhone;
    }

    public void setLrEmail(String lrEmail) {
        this.lrEmail = lrEmail;
    }

    public void setLrOfficePhone(String lrOfficePhone) { this.lrOfficePhone = lrOfficePhone; }

    public void setMemberID(String memberID) { this.memberID = memberID; }

    public void setOfficePhone(String officePhone) {
        this.officePhone = officePhone;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPronouns(String pronouns) {
        this.pronouns = pronouns;
    }

    public void setRegID(String regID) { this.regID = regID; }

    public void setRibbonIDs(String ribbonIDs) { this.ribbonIDs = ribbonIDs; }

    public void setShareStatus(String shareStatus) {
        this.shareStatus = shareStatus;
    }

    public void setSharedByPermission(String sharedByPermission) {
        this.sharedByPermission = sharedByPermission;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTwitter(String twitter) { this.twitter = twitter; }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * Creates a fresh LeadEntity and copies identity, names, social links, location, bio, lr
     * contact details, organization, photo, position and custom fields into it. blog, username,
     * pronouns, accountUNIXstamp, the plain phone and email fields, the flag and Core fields,
     * ribbonIDs, memberID and regID are not copied. Values are passed without conversion, so only
     * the two name getters replace a null.
     */
    public LeadEntity toLeadEntity() {
        final LeadEntity leadEntity = new LeadEntity();

        leadEntity.setAccountID(this.getAccountID());

        // Event and client IDs are the same pair that getChatUserId prefixes, so the lead keeps
        // the user's event and client scope.
        leadEntity.setEventId(this.getAppEventID());
        leadEntity.setClientId(this.getAppClientID());

        // The name getters apply the "Unknown" and "User" placeholders, so a lead never receives a
        // null first or last name.
        leadEntity.setFn(this.getFirstName());
        leadEntity.setLn(this.getLastName());
        // Builds both display orders from the same getters: "Ann" and "Lee" give "Ann Lee" and
        // "Lee, Ann", and a profile with no accepted names gives "Unknown User" and "User,
        // Unknown".
        leadEntity.setFulln(this.getFirstName() + " " + this.getLastName());
        leadEntity.setFulln2(this.getLastName() + ", " + this.getFirstName());

        leadEntity.setFb(this.getFacebook());
        leadEntity.setLin(this.getLinkedIn());
        leadEntity.setTwitter(this.getTwitter());
        leadEntity.setWeb(this.getWebsite());

        leadEntity.setCity(this.getCity());
        leadEntity.setState(this.getState());
        leadEntity.setCountry(this.getCountry());

        leadEntity.setBio(this.getBio());

        // Office and cell come from the lr-prefixed fields, not officePhone or cellPhone, so the
        // plain phone numbers never reach the lead.
        leadEntity.setOffice(this.getLrOfficePhone());
        leadEntity.setCell(this.getLrCellPhone());

        leadEntity.setOrg(this.getOrganization());

        leadEntity.setPhotoURL(this.getPhoto());
        leadEntity.setPos(this.getPosition());

        // Likewise the lead's email is lrEmail, not email or emailCore.
        leadEntity.setEmail(this.getLrEmail());

        // custom1 to custom10 map in order onto cust1 to cust10.
        leadEntity.setCust1(this.getCustom1());
        leadEntity.setCust2(this.getCustom2());
        leadEntity.setCust3(this.getCustom3());
        leadEntity.setCust4(this.getCustom4());
        leadEntity.setCust5(this.getCustom5());
        leadEntity.setCust6(this.getCustom6());
        leadEntity.setCust7(this.getCustom7());
        leadEntity.setCust8(this.getCustom8());
        leadEntity.setCust9(this.getCustom9());
        leadEntity.setCust10(this.getCustom10());

        return leadEntity;
    }

    /**
     * Lists 46 fields by their raw values rather than through getters, so no placeholders appear
     * and a null in the appended part shows as the text null; appUserModified is the only field
     * left out.
     */
    @Override
    public String toString() {
        // Each label opens a quote that the next label closes; the builder, the pronouns value and
        // the closing "'}" are handed together to TextUtil.appendStrings, whose result is
        // returned.
        return TextUtil.appendStrings(new StringBuilder("AppUser{accountID='").append(this.accountID)
                .append("', accountUNIXstamp='").append(this.accountUNIXstamp)
                .append("', firstName='").append(this.firstName)
                .append("', lastName='").append(this.lastName)
                .append("', firstNameCore='").append(this.firstNameCore)
                .append("', lastNameCore='").append(this.lastNameCore)
                .append("', emailCore='").append(this.emailCore)
                .append("', position='").append(this.position)
                .append("', organization='").append(this.organization)
                .append("', city='").append(this.city)
                .append("', state='").append(this.state)
                .append("', country='").append(this.country)
                .append("', officePhone='").append(this.officePhone)
                .append("', cellPhone='").append(this.cellPhone)
                .append("', email='").append(this.email)
                .append("', lrOfficePhone='").append(this.lrOfficePhone)
                .append("', lrCellPhone='").append(this.lrCellPhone)
                .append("', lrEmail='").append(this.lrEmail)
                .append("', photo='").append(this.photo)
                .append("', shareStatus='").append(this.shareStatus)
                .append("', bookmarked='").append(this.bookmarked)
                .append("', addedToContacts='").append(this.addedToContacts)
                .append("', appEventID='").append(this.appEventID)
                .append("', appClientID='").append(this.appClientID)
                .append("', sharedByPermission='").append(this.sharedByPermission)
                .append("', custom1='").append(this.custom1)
                .append("', custom2='").append(this.custom2)
                .append("', custom3='").append(this.custom3)
                .append("', custom4='").append(this.custom4)
                .append("', custom5='").append(this.custom5)
                .append("', custom6='").append(this.custom6)
                .append("', custom7='").append(this.custom7)
                .append("', custom8='").append(this.custom8)
                .append("', custom9='").append(this.custom9)
                .append("', custom10='").append(this.custom10)
                .append("', bio='").append(this.bio)
                .append("', twitter='").append(this.twitter)
                .append("', facebook='").append(this.facebook)
                .append("', linkedIn='").append(this.linkedIn)
                .append("', blog='").append(this.blog)
                .append("', website='").append(this.website)
                .append("', username='").append(this.username)
                .append("', ribbonIDs='").append(this.ribbonIDs)
                .append("', memberID='").append(this.memberID)
                .append("', regID='").append(this.regID)
                .append("', pronouns='"),
                this.pronouns, "'}");
    }
}
