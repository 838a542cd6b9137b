/*
 * Defines the stored shape of location choices: one Country row per country name, holding its
 * whole State array serialized into one column, and a State that carries only a name. Both
 * implement Serializable because the array is written through Java serialization.
 */
package com.velnevio.mydefaultpname;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The countries and their states offered on the attendee profile's location spinners.
 */
public final class ProfileLocations {

	private ProfileLocations() {
	}

	/**
	 * ORMLite row (table CountryData) for one country, keyed by its name; its states are stored
	 * with it as one serialized column.
	 */
	@DatabaseTable(tableName = "CountryData")
	public static class Country implements Serializable {

		/**
		 * The name is the row's id, so two stored countries cannot share a name.
		 */
		@DatabaseField(columnName = "countryName", id = true)
		private String countryName = null;

		@DatabaseField(columnName = "states", dataType = DataType.SERIALIZABLE)
		private State[] states = null;

		public Country() {
		}

		public String getCountryName() {
			return countryName;
		}

		/**
		 * May be null for a country stored without states; the stored array itself is returned,
		 * not a copy.
		 */
		public State[] getStates() {
			return states;
		}
	}

	/** One state or province of a country. */
	public static class State implements Serializable {

		private String stateName = null;

		public String getStateName() {
			return stateName;
		}
	}
}
