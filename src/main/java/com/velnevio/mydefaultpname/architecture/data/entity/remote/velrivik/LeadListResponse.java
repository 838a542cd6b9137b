/*
 * Maps an XML lead-list response into Java objects through Simple XML annotations and converts
 * each entry into a local LeadEntity. The root element holds any number of inline leadData entries
 * plus an optional validationToken. Every element is optional and unknown elements are ignored, so
 * absent values stay null. Each LeadData getter passes its raw field through sanitize, which hands
 * non-empty strings to AccessChecker and returns null or empty unchanged. Setters store values
 * raw, so sanitizing happens on every read, and toEntity fills the entity by calling those
 * getters.
 */
package com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik;

import androidx.annotation.Keep;

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity;

import access.AccessChecker;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * With strict = false, the parser skips any elements or attributes in the XML that have no
 * matching field here, instead of failing.
 */
@Root(name = "leadInformation", strict = false)
@Keep
public class LeadListResponse implements Serializable {

  /**
   * With inline = true, the leadData elements sit directly under leadInformation with no wrapping
   * list element. If none appear, the list stays null rather than becoming empty.
   */
  @ElementList(name = "leadData", entry = "leadData", inline = true, required = false)
  List<LeadData> leadData;

  /**
   * Optional, so it is null when the response omits it; unlike the lead fields, it is returned
   * without sanitizing.
   */
  @Element(name = "validationToken", required = false)
  String validationToken;

  public List<LeadData> getLeadData() {
    // Returns the stored list reference itself, so changes a caller makes to it are seen by this
    // response.
    return leadData;
  }

  public String getValidationToken() {
    return validationToken;
  }

  public void setLeadData(
      List<LeadData> leadData) {
    this.leadData = leadData;
  }

  public void setValidationToken(
      String validationToken) {
    this.validationToken = validationToken;
  }

  /**
   * Prints raw field values. Each LeadData in the list prints with Object's default toString,
   * because LeadData does not override it.
   */
  @Override
  public String toString() {
    return "LeadListResponse{" +
        "validationToken='" + validationToken + '\'' +
        ", leadData=" + leadData +
        '}';
  }

  /**
   * One lead record. Each String field binds to the child element named in its annotation and
   * stays null when that element is missing.
   */
  public static class LeadData implements Serializable {

    /**
     * Null and "" are returned as they are, so AccessChecker only ever receives strings with at
     * least one character. For example, sanitize("") returns "" and sanitize(null) returns null.
     */
    public static String sanitize(String value) {
      if (value != null && !value.isEmpty()) {
        return AccessChecker.sanitize(value
        );
      } else {
        return value;
      }
    }
    @Element(name = "bio", required = false)
    String bio;
    @Element(name = "cell", required = false)
    String cell;
    @Element(name = "city", required = false)
    String city;
    @Element(name = "country", required = false)
    String country;
    @Element(name = "cred", required = false)
    String cred;
    @Element(name = "cust1", required = false)
    String cust1;
    @Element(name = "cust10", required = false)
    String cust10;
    @Element(name = "cust2", required = false)
    String cust2;
    @Element(name = "cust3", required = false)
    String cust3;
    @Element(name = "cust4", required = false)
    String cust4;
    @Element(name = "cust5", required = false)
    String cust5;
    @Element(name = "cust6", required = false)
    String cust6;
    @Element(name = "cust7", required = false)
    String cust7;
    @Element(name = "cust8", required = false)
    String cust8;
    @Element(name = "cust9", required = false)
    String cust9;
    @Element(name = "da", required = false)
    String da;
    @Element(name = "depart", required = false)
    String depart;
    @Element(name = "email", required = false)
    String email;
    @Element(name = "fb", required = false)
    String fb;
    @Element(name = "fn", required = false)
    String fn;
    @Element(name = "fulln", required = false)
    String fulln;
    @Element(name = "fulln2", required = false)
    String fulln2;

    @Element(name = "id", required = false)
    String id;
    @Element(name = "lin", required = false)
    String lin;
    @Element(name = "ln", required = false)
    String ln;
    @Element(name = "mi", required = false)
    String mi;
    @Element(name = "notes", required = false)
    String notes;
    @Element(name = "office", required = false)
    String office;
    @Element(name = "org", required = false)
    String org;
    @Element(name = "pos", required = false)
    String pos;
    @Element(name = "pre", required = false)
    String pre;
    @Element(name = "pronouns", required = false)
    String pronouns;
    @Element(name = "stars", required = false)
    String stars;
    @Element(name = "state", required = false)
    String state;
    @Element(name = "suff", required = false)
    String suff;
    @Element(name = "tags", required = false)
    String tags;
    @Element(name = "web", required = false)
    String web;

    /**
     * Stored as received, like every other field, and only passed through sanitize when read.
     */
    @Element(name = "photoURL", required = false)
    String photoURL;

    @Element(name = "twitter", required = false)
    String twitter;

    @Element(name = "accountID", required = false)
    String accountID;

    /**
     * Kept as one raw JSON string. Nothing in this class parses it, and it is sanitized like the
     * other fields when read.
     */
    @Element(name = "answersJson", required = false)
    String answersJson;


    /**
     * Getters never return the stored value directly. Each call recomputes its result through
     * sanitize, so two reads of one field give equal results only if AccessChecker is
     * deterministic.
     */
    public String getAccountID(){
      return sanitize(accountID);
    }

    public String getAnswersJson(){
      return sanitize(answersJson);
    }

    public String getBio() {
      return sanitize(bio);
    }

    public String getCell() {
      return sanitize(cell);
    }

    public String getCity() {
      return sanitize(city);
    }

    public String getCountry() {
      return sanitize(country);
    }

    public String getCred() {
      return sanitize(cred);
    }

    public String getCust1() {
      return sanitize(cust1);
    }

    public String getCust10() {
      return sanitize(cust10);
    }

    public String getCust2() {
      return sanitize(cust2);
    }

    public String getCust3() {
      return sanitize(cust3);
    }

    public String getCust4() {
      return sanitize(cust4);
    }

    public String getCust5() {
      return sanitize(cust5);
    }

    public String getCust6() {
      return sanitize(cust6);
    }

    public String getCust7() {
      return sanitize(cust7);
    }

    public String getCust8() {
      return sanitize(cust8);
    }

    public String getCust9() {
      return sanitize(cust9);
    }

    public String getDepart() {
      return sanitize(depart);
    }

    public String getEmail() {
      return sanitize(email);
    }

    public String getFn() {
      return sanitize(fn);
    }

    public String getFulln() {
      return sanitize(fulln);
    }

    public String getFulln2() {
      return sanitize(fulln2);
    }

    public String getId() {
      return sanitize(id);
    }

    public String getLin() {
      return sanitize(lin);
    }

    public String getLn() {
      return sanitize(ln);
    }

    public String getMi() {
      return sanitize(mi);
    }

    public String getNotes() {
      return sanitize(notes);
    }

    public String getOffice() {
      return sanitize(office);
    }

    public String getOrg() {
      return sanitize(org);
    }

    public String getPos() {
      return sanitize(pos);
    }

    public String getPre() {
      return sanitize(pre);
    }

    public String getPronouns() {
      return sanitize(pronouns);
    }

    public String getStars() {
      return sanitize(stars);
    }

    public String getState() {
      return sanitize(state);
    }

    public String getSuff() {
      return sanitize(suff);
    }

    public String getTags() {
      return sanitize(tags);
    }

    public String getWeb() {
      return sanitize(web);
    }
    public String getTwitter() {
      return sanitize(twitter);
    }
    public String getPhotoURL() {
      return sanitize(photoURL);
    }

    /**
     * Same pattern as the other getters: a missing da element yields null, and a present one is
     * sanitized on each call.
     */
    public String getDa(){
      return sanitize(da);
    }
    public String getFb(){
      return sanitize(fb);
    }

    /**
     * Setters bypass sanitize, so a value set here is checked only later, when it is read through
     * its getter or copied by toEntity.
     */
    public void setAccountID(String accountID) {
      this.accountID = accountID;
    }

    public void setAnswersJson(String answersJson) {
      this.answersJson = answersJson;
    }

    public void setBio(String bio) {
      this.bio = bio;
    }

    public void setCell(String cell) {
      this.cell = cell;
    }

    public void setCity(String city) {
      this.city = city;
    }

    public void setCountry(String country) {
      this.country = country;
    }

    public void setCred(String cred) {
      this.cred = cred;
    }

    public void setCust1(String cust1) {
      this.cust1 = cust1;
    }

    public void setCust10(String cust10) {
      this.cust10 = cust10;
    }

    public void setCust2(String cust2) {
      this.cust2 = cust2;
    }

    public void setCust3(String cust3) {
      this.cust3 = cust3;
    }

    public void setCust4(String cust4) {
      this.cust4 = cust4;
    }

    public void setCust5(String cust5) {
      this.cust5 = cust5;
    }

    public void setCust6(String cust6) {
      this.cust6 = cust6;
    }

    public void setCust7(String cust7) {
      this.cust7 = cust7;
    }

    public void setCust8(String cust8) {
      this.cust8 = cust8;
    }

    public void setCust9(String cust9) {
      this.cust9 = cust9;
    }

    public void setDepart(String depart) {
      this.depart = depart;
    }

    public void setEmail(String email) {
      this.email = email;
    }

    public void setFn(String fn) {
      this.fn = fn;
    }

    public void setFulln(String fulln) {
      this.fulln = fulln;
    }

    public void setFulln2(String fulln2) {
      this.fulln2 = fulln2;
    }

    public void setId(String id) {
      this.id = id;
    }

    public void setLin(String lin) {
      this.lin = lin;
    }

    public void setLn(String ln) {
      this.ln = ln;
    }

    public void setMi(String mi) {
      this.mi = mi;
    }

    public void setNotes(String notes) {
      this.notes = notes;
    }

    public void setOffice(String office) {
      this.office = office;
    }

    public void setOrg(String org) {
      this.org = org;
    }

    public void setPos(String pos) {
      this.pos = pos;
    }

    public void setPre(String pre) {
      this.pre = pre;
    }

    public void setPronouns(String pronouns) {
      this.pronouns = pronouns;
    }

    public void setStars(String stars) {
      this.stars = stars;
    }

    public void setState(String state) {
      this.state = state;
    }

    public void setSuff(String suff) {
      this.suff = suff;
    }

    public void setTags(String tags) {
      this.tags = tags;
    }

    public void setWeb(String web) {
      this.web = web;
    }

    public void setPhotoURL(String photoURL) {
      this.photoURL = photoURL;
    }

    public void setTwitter(String twitter) {
      this.twitter = twitter;
    }

    public void setDa(String da) {
      this.da = da;
    }

    public void setFb(String fb) {
      this.fb = fb;
    }

    /**
     * Builds a new LeadEntity on each call, reading every copied field through its getter. The
     * entity therefore holds sanitized values, with null wherever an element was missing from the
     * XML. Only the fields with a setter call below are carried over.
     */
    public LeadEntity toEntity(
    ) {
      LeadEntity entity = new LeadEntity();
      // The order of these assignments does not matter, because each one reads a single field
      // independently and nothing here depends on an earlier assignment.
      entity.setId(getId());
      entity.setCountry(getCountry());
      entity.setLn(getLn());
      entity.setNotes(getNotes());
      entity.setCity(getCity());
      entity.setFn(getFn());
      entity.setAnswersJson(getAnswersJson());
      entity.setBio(getBio());
      entity.setOffice(getOffice());
      entity.setCell(getCell());
      entity.setLin(getLin());
      entity.setAccountID(getAccountID());
      entity.setPhotoURL(getPhotoURL());
      entity.setTwitter(getTwitter());
      entity.setSuff(getSuff());
      entity.setPos(getPos());
      entity.setWeb(getWeb());
      entity.setState(getState());
      entity.setMi(getMi());
      entity.setDepart(getDepart());
      entity.setEmail(getEmail());
      entity.setCred(getCred());
      entity.setPre(getPre());
      entity.setFulln(getFulln());
      entity.setFulln2(getFulln2());
      entity.setOrg(getOrg());
      entity.setStars(getStars());
      entity.setTags(getTags());
      entity.setPronouns(getPronouns());
      entity.setFb(getFb());
      entity.setDa(getDa());
      // The LeadData is left unchanged, so calling toEntity again produces a separate entity with
      // the same values.
      return entity;
    }
  }
}
