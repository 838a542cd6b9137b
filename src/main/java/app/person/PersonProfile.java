/*
 * Holds one person's contact and profile details as public string fields that all start as empty
 * strings, so none is null unless set to null. Lombok's @Data adds accessors, equals and hashCode,
 * while the hand-written toString takes the place of the one Lombok would generate.
 */
package app.person;

import lombok.Data;

@Data
public final class PersonProfile {

	public String accountId = "";
	public String firstName = "";
	public String lastName = "";
	public String middleInitial = "";
	public String city = "";
	public String state = "";
	// Always empty, but still part of equals, hashCode and toString
	public final String country = "";
	public String email = "";
	public String cellPhone = "";
	public String officePhone = "";
	public String linkedInUrl = "";
	public String facebookUrl = "";
	public String twitterUrl = "";

	public String website1Url = "";
	public String website2Url = "";
	public String blogUrl = "";

	public String organization = "";
	public String position = "";
	public String personType = "";
	public String biography = "";
	
	public String username = "";
	public String harvesterId = "";
	public String prependedTextMessage = "";

	@Override
	public String toString() {
		// Fields are printed in declaration order as name=value pairs joined by ", " under the
		// label "Person(". For example, accountId "7" and firstName "Ann" begin
		// "Person(accountId=7, firstName=Ann, lastName=, ...".
		return new StringBuilder().append("Person(").append("accountId=").append(accountId).append(", firstName=")
				.append(firstName).append(", lastName=").append(lastName).append(", middleInitial=")
				.append(middleInitial).append(", city=").append(city).append(", state=").append(state)
				.append(", country=").append(", email=").append(email).append(", cellPhone=").append(cellPhone)
				.append(", officePhone=").append(officePhone).append(", linkedInUrl=").append(linkedInUrl)
				.append(", facebookUrl=").append(facebookUrl).append(", twitterUrl=").append(twitterUrl)
				.append(", website1Url=").append(website1Url).append(", website2Url=").append(website2Url)
				.append(", blogUrl=").append(blogUrl).append(", organization=").append(organization)
				.append(", position=").append(position).append(", personType=").append(personType)
				.append(", biography=").append(biography).append(", username=").append(username)
				.append(", harvesterId=").append(harvesterId).append(", prependedTextMessage=")
				.append(prependedTextMessage).append(")").toString();
	}
}
