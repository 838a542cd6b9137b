/*
 * Holds one team member row mapped by ORMLite: 24 String columns keyed by teamMemberID, with value
 * semantics. equals and hashCode both walk the same 24 fields in declaration order, reading them
 * through the getters. toString prints only the last and first name, and toggleBookmark rewrites
 * the bookmarked flag in memory as "0" or "1". Because equality and hashing cover every mutable
 * field, any setter call or toggle changes both, so an instance must not be changed while it sits
 * in a hash-based set or map.
 */
package com.velnevio.mydefaultpname.team_members;

import com.bumptech.glide.d_2;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class TeamMember
		implements Serializable {

	/**
	 * Fixed version id for Java serialization. Keeping it unchanged lets previously serialized
	 * instances still deserialize after compatible field changes; changing it makes them fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 2468234244946322179L;
	/**
	 * id = true makes teamMemberID the primary key, so ORMLite's queryForId and update match rows
	 * by this value, and no two rows can share it.
	 */
	@DatabaseField(id = true, columnName = "teamMemberID")
	private String teamMemberId = null;
	/**
	 * canBeNull = false adds a NOT NULL constraint, so persisting an instance whose appEventID or
	 * appClientID is still null fails, even though the Java default is null.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;
	/**
	 * firstName and lastName start as empty strings rather than null, so a freshly built instance
	 * prints ", " from toString instead of "null, null".
	 */
	@DatabaseField(columnName = "firstName")
	private String firstName = "";
	@DatabaseField(columnName = "middleName")
	private String middleName = null;
	@DatabaseField(columnName = "lastName")
	private String lastName = "";
	@DatabaseField(columnName = "suffix")
	private String suffix = null;
	@DatabaseField(columnName = "credentials")
	private String credentials = null;
	@DatabaseField(columnName = "position")
	private String position = null;
	@DatabaseField(columnName = "organization")
	private String organization = null;
	@DatabaseField(columnName = "officePhone")
	private String officePhone = null;
	@DatabaseField(columnName = "cellPhone")
	private String cellPhone = null;
	@DatabaseField(columnName = "email")
	private String email = null;
	@DatabaseField(columnName = "photo")
	private String photo = null;
	@DatabaseField(columnName = "teamMemberType")
	private String teamMemberType = null;
	/**
	 * defaultValue "0" goes into the column definition ORMLite generates. The Java field still
	 * starts as null, so an unsaved new instance reports null from getBookmarked.
	 */
	@DatabaseField(columnName = "bookmarked", defaultValue = "0")
	private String bookmarked = null;
	@DatabaseField(columnName = "addedToContacts", defaultValue = "0")
	private String addedToContacts = null;
	@DatabaseField(columnName = "bio")
	private String bio = null;
	@DatabaseField(columnName = "twitter")
	private String twitter = null;
	@DatabaseField(columnName = "facebook")
	private String facebook = null;
	/**
	 * The Java field is linkedIn but the column is lowercase linkedin, so queries by column name
	 * must use the lowercase spelling.
	 */
	@DatabaseField(columnName = "linkedin")
	private String linkedIn = null;
	@DatabaseField(columnName = "blog")
	private String blog = null;
	@DatabaseField(columnName = "website")
	private String website = null;
	@DatabaseField(columnName = "accountId")
	private String accountId = null;


	/**
	 * Getters return stored values as they are. equals and hashCode read every field through these
	 * getters, so a subclass that overrides one also changes equality and hashing.
	 */
	public String getTeamMemberId() {
		return this.teamMemberId;
	}

	public String getAppEventID() {
		return this.appEventID;
	}

	public String getAppClientID() {
		return this.appClientID;
	}

	public String getFirstName() {
		return this.firstName;
	}

	public String getMiddleName() {
		return this.middleName;
	}

	public String getLastName() {
		return this.lastName;
	}

	public String getSuffix() {
		return this.suffix;
	}

	public String getCredentials() {
		return this.credentials;
	}

	public String getPosition() {
		return this.position;
	}

	public String getOrganization() {
		return this.organization;
	}

	public String getOfficePhone() {
		return this.officePhone;
	}

	public String getCellPhone() {
		return this.cellPhone;
	}

	public String getEmail() {
		return this.email;
	}

	public String getPhoto() {
		return this.photo;
	}

	public String getTeamMemberType() {
		return this.teamMemberType;
	}

	public String getBookmarked() {
		return this.bookmarked;
	}

	public String getAddedToContacts() {
		return this.addedToContacts;
	}

	public String getBio() {
		return this.bio;
	}

	public String getTwitter() {
		return this.twitter;
	}

	public String getFacebook() {
		return this.facebook;
	}

	public String getLinkedIn() {
		return this.linkedIn;
	}

	public String getBlog() {
		return this.blog;
	}

	public String getWebsite() {
		return this.website;
	}

	public String getAccountId() {
		return this.accountId;
	}

	/**
	 * Setters accept any value, including null and empty strings, without validation. Note that an
	 * empty string and null count as different in equals.
	 */
	public void setTeamMemberId(String teamMemberId) {
		this.teamMemberId = teamMemberId;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public void setCredentials(String credentials) {
		this.credentials = credentials;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setTeamMemberType(String teamMemberType) {
		this.teamMemberType = teamMemberType;
	}

	/**
	 * Any string is accepted here, while toggleBookmark itself only ever writes "0" or "1".
	 */
	public void setBookmarked(String bookmarked) {
		this.bookmarked = bookmarked;
	}

	public void setAddedToContacts(String addedToContacts) {
		this.addedToContacts = addedToContacts;
	}

	public void setBio(String bio) {
		this.bio = bio;
	}

	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}

	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}

	public void setLinkedIn(String linkedIn) {
		this.linkedIn = linkedIn;
	}

	public void setBlog(String blog) {
		this.blog = blog;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	/**
	 * Builds "lastName, firstName"; for example, lastName "B" and firstName "A" give "B, A". Null
	 * names print as "null", and two members with the same names but different ids print
	 * identically.
	 */
	@Override
	public String toString() {
		return lastName + ", " + firstName;
	}

	/**
	 * The new value depends only on what d_2.x returns for the current value: true gives "0",
	 * false gives "1". Only the field changes and nothing is written to the database here;
	 * hashCode changes along with it.
	 */
	public void toggleBookmark() {
		this.bookmarked = d_2.x(this.bookmarked) ? "0" : "1";
	}

	/**
	 * Returns true at once for the same reference and false for anything that is not a TeamMember.
	 * It then lets the other side veto through canEqual and compares the 24 fields one by one,
	 * stopping at the first difference. For example, two instances with the same teamMemberId but
	 * different email are not equal.
	 */
	@Override
	public boolean equals(final Object o) {
		if(o == this) {
			return true;
		}
		if(!(o instanceof TeamMember)) {
			return false;
		}
		final TeamMember other = (TeamMember) o;
		// Calling canEqual on the other object keeps equals symmetric when a subclass narrows
		// canEqual: a plain TeamMember then refuses to equal the subclass in both directions.
		if(!other.canEqual((Object) this)) {
			return false;
		}
		final Object id = getTeamMemberId();
		final Object id0 = other.getTeamMemberId();
		// Null-safe comparison used for every field: both null counts as equal, exactly one null
		// as different, and otherwise String.equals decides.
		if(id == null ? id0 != null : !id.equals(id0)) {
			return false;
		}
		final Object this$appEventID = getAppEventID();
		final Object other$appEventID = other.getAppEventID();
		if(this$appEventID == null ? other$appEventID != null : !this$appEventID.equals(other$appEventID)) {
			return false;
		}
		final Object this$appClientID = getAppClientID();
		final Object other$appClientID = other.getAppClientID();
		if(this$appClientID == null ? other$appClientID != null : !this$appClientID.equals(other$appClientID)) {
			return false;
		}
		final Object this$firstName = getFirstName();
		final Object other$firstName = other.getFirstName();
		if(this$firstName == null ? other$firstName != null : !this$firstName.equals(other$firstName)) {
			return false;
		}
		final Object this$middleName = getMiddleName();
		final Object other$middleName = other.getMiddleName();
		if(this$middleName == null ? other$middleName != null : !this$middleName.equals(other$middleName)) {
			return false;
		}
		final Object this$lastName = getLastName();
		final Object other$lastName = other.getLastName();
		if(this$lastName == null ? other$lastName != null : !this$lastName.equals(other$lastName)) {
			return false;
		}
		final Object this$suffix = getSuffix();
		final Object other$suffix = other.getSuffix();
		if(this$suffix == null ? other$suffix != null : !this$suffix.equals(other$suffix)) {
			return false;
		}
		final Object this$credentials = getCredentials();
		final Object other$credentials = other.getCredentials();
		if(this$credentials == null ? other$credentials != null : !this$credentials.equals(other$credentials)) {
			return false;
		}
		final Object this$position = getPosition();
		final Object other$position = other.getPosition();
		if(this$position == null ? other$position != null : !this$position.equals(other$position)) {
			return false;
		}
		final Object this$organization = getOrganization();
		final Object other$organization = other.getOrganization();
		if(this$organization == null ? other$organization != null : !this$organization.equals(other$organization)) {
			return false;
		}
		final Object this$officePhone = getOfficePhone();
		final Object other$officePhone = other.getOfficePhone();
		if(this$officePhone == null ? other$officePhone != null : !this$officePhone.equals(other$officePhone)) {
			return false;
		}
		final Object this$cellPhone = getCellPhone();
		final Object other$cellPhone = other.getCellPhone();
		if(this$cellPhone == null ? other$cellPhone != null : !this$cellPhone.equals(other$cellPhone)) {
			return false;
		}
		final Object this$email = getEmail();
		final Object other$email = other.getEmail();
		if(this$email == null ? other$email != null : !this$email.equals(other$email)) {
			return false;
		}
		final Object this$photo = getPhoto();
		final Object other$photo = other.getPhoto();
		if(this$photo == null ? other$photo != null : !this$photo.equals(other$photo)) {
			return false;
		}
		final Object this$teamMemberType = getTeamMemberType();
		final Object other$teamMemberType = other.getTeamMemberType();
		if(this$teamMemberType == null ? other$teamMemberType != null : !this$teamMemberType.equals(other$teamMemberType)) {
			return false;
		}
		// bookmarked takes part in equality, so toggling a bookmark makes an instance unequal to a
		// copy taken before the toggle.
		final Object this$bookmarked = getBookmarked();
		final Object other$bookmarked = other.getBookmarked();
		if(this$bookmarked == null ? other$bookmarked != null : !this$bookmarked.equals(other$bookmarked)) {
			return false;
		}
		final Object this$addedToContacts = getAddedToContacts();
		final Object other$addedToContacts = other.getAddedToContacts();
		if(this$addedToContacts == null ? other$addedToContacts != null : !this$addedToContacts.equals(other$addedToContacts)) {
			return false;
		}
		final Object this$bio = getBio();
		final Object other$bio = other.getBio();
		if(this$bio == null ? other$bio != null : !this$bio.equals(other$bio)) {
			return false;
		}
		final Object this$twitter = getTwitter();
		final Object other$twitter = other.getTwitter();
		if(this$twitter == null ? other$twitter != null : !this$twitter.equals(other$twitter)) {
			return false;
		}
		final Object this$facebook = getFacebook();
		final Object other$facebook = other.getFacebook();
		if(this$facebook == null ? other$facebook != null : !this$facebook.equals(other$facebook)) {
			return false;
		}
		final Object this$linkedIn = getLinkedIn();
		final Object other$linkedIn = other.getLinkedIn();
		if(this$linkedIn == null ? other$linkedIn != null : !this$linkedIn.equals(other$linkedIn)) {
			return false;
		}
		final Object this$blog = getBlog();
		final Object other$blog = other.getBlog();
		if(this$blog == null ? other$blog != null : !this$blog.equals(other$blog)) {
			return false;
		}
		final Object this$website = getWebsite();
		final Object other$website = other.getWebsite();
		if(this$website == null ? other$website != null : !this$website.equals(other$website)) {
			return false;
		}
		final Object this$accountId = getAccountId();
		final Object other$accountId = other.getAccountId();
		// The last field's comparison is returned directly instead of being tested and falling
		// through to a final true.
		return this$accountId == null ? other$accountId == null : this$accountId.equals(other$accountId);
	}

	/**
	 * Returns true for TeamMember and any subclass. equals calls this on the other object, so a
	 * subclass that overrides it decides whether base instances may equal it.
	 */
	public boolean canEqual(final Object other) {
		return other instanceof TeamMember;
	}

	/**
	 * Combines the same 24 fields as equals, in the same order, so equal objects always get equal
	 * hashes. result starts at 1, and each step is result * 59 plus the field's hash (or 43 for
	 * null), with int overflow wrapping silently.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object _teamMemberId = getTeamMemberId();
		// Worked first step: a null teamMemberId gives 1 * 59 + 43 = 102, while an id of "a" (hash
		// 97) gives 59 + 97 = 156.
		result = result * PRIME + (_teamMemberId == null ? 43 : _teamMemberId.hashCode());
		final Object _appEventID = getAppEventID();
		result = result * PRIME + (_appEventID == null ? 43 : _appEventID.hashCode());
		final Object _appClientID = getAppClientID();
		result = result * PRIME + (_appClientID == null ? 43 : _appClientID.hashCode());
		final Object _firstName = getFirstName();
		result = result * PRIME + (_firstName == null ? 43 : _firstName.hashCode());
		final Object _middleName = getMiddleName();
		result = result * PRIME + (_middleName == null ? 43 : _middleName.hashCode());
		final Object _lastName = getLastName();
		result = result * PRIME + (_lastName == null ? 43 : _lastName.hashCode());
		final Object _suffix = getSuffix();
		result = result * PRIME + (_suffix == null ? 43 : _suffix.hashCode());
		final Object _credentials = getCredentials();
		result = result * PRIME + (_credentials == null ? 43 : _credentials.hashCode());
		final Object _position = getPosition();
		result = result * PRIME + (_position == null ? 43 : _position.hashCode());
		final Object _organization = getOrganization();
		result = result * PRIME + (_organization == null ? 43 : _organization.hashCode());
		final Object _officePhone = getOfficePhone();
		result = result * PRIME + (_officePhone == null ? 43 : _officePhone.hashCode());
		final Object _cellPhone = getCellPhone();
		result = result * PRIME + (_cellPhone == null ? 43 : _cellPhone.hashCode());
		final Object _email = getEmail();
		result = result * PRIME + (_email == null ? 43 : _email.hashCode());
		final Object _photo = getPhoto();
		result = result * PRIME + (_photo == null ? 43 : _photo.hashCode());
		final Object _teamMemberType = getTeamMemberType();
		result = result * PRIME + (_teamMemberType == null ? 43 : _teamMemberType.hashCode());
		final Object _bookmarked = getBookmarked();
		result = result * PRIME + (_bookmarked == null ? 43 : _bookmarked.hashCode());
		final Object _addedToContacts = getAddedToContacts();
		result = result * PRIME + (_addedToContacts == null ? 43 : _addedToContacts.hashCode());
		final Object _bio = getBio();
		result = result * PRIME + (_bio == null ? 43 : _bio.hashCode());
		final Object _twitter = getTwitter();
		result = result * PRIME + (_twitter == null ? 43 : _twitter.hashCode());
		final Object _facebook = getFacebook();
		result = result * PRIME + (_facebook == null ? 43 : _facebook.hashCode());
		final Object _linkedIn = getLinkedIn();
		result = result * PRIME + (_linkedIn == null ? 43 : _linkedIn.hashCode());
		final Object _blog = getBlog();
		result = result * PRIME + (_blog == null ? 43 : _blog.hashCode());
		final Object _website = getWebsite();
		result = result * PRIME + (_website == null ? 43 : _website.hashCode());
		final Object _accountId = getAccountId();
		// Last of the 24 steps. A field added here must also be compared in equals, or two equal
		// objects could get different hashes.
		result = result * PRIME + (_accountId == null ? 43 : _accountId.hashCode());
		return result;
	}


}
