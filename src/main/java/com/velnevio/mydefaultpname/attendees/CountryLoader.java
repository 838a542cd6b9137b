/*
 * Fills AttendeeProfileActivity's country spinner on an AsyncTaskCoroutine. The background step
 * queries all countries through the activity's stateProvider delegate and stores the ordered names
 * on the activity. The post step reads that list, sets the spinner adapter and preselects the
 * account's share country. The state spinner is then set up for that country, or from the
 * activity's existing stateNames when the country is not in the list.
 */
package com.velnevio.mydefaultpname.attendees;

import android.widget.ArrayAdapter;

import adapters.SpinnerItemAdapter;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.ProfileLocations.Country;
import com.velnevio.mydefaultpname.base.AsyncTaskCoroutine;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import java.util.ArrayList;
import java.util.List;

import app.menu.DatabaseHelper;

/**
 * <p>{@link CountryLoader#doInBackground} : Load the country list.</p>
 * <p>{@link CountryLoader#onPostExecute} : configure the country and state spinners.</p>
 */
public final class CountryLoader extends AsyncTaskCoroutine {
  public final AttendeeProfileActivity activity;

  public CountryLoader(AttendeeProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPreExecute() {
    // Does nothing.
  }

  @Override
  public final Object doInBackground(Object[] params) {
    AttendeeProfileActivity activity = this.activity;
    ArrayList<String> countryNames = new ArrayList<>();
    // Casts stateProvider.delegate to DatabaseHelper and reads the query result as a list of
    // Country rows.
    for (Country country : (List<Country>) ((DatabaseHelper) activity.stateProvider.delegate).query(new PresentationFilter())) {
      countryNames.add(country.getCountryName());
    }
    // United States and Canada go first, below the "Country" hint entry.
    countryNames.remove("United States");
    countryNames.add(0, "United States");
    countryNames.remove("Canada");
    countryNames.add(1, "Canada");
    countryNames.add(0, "Country");
    activity.countryNames = countryNames;
    return Boolean.TRUE;
  }

  @Override
  public final void onPostExecute(Object result) {
    AttendeeProfileActivity activity = this.activity;
    final String userCountry = EventScribeApplication.getAccountDetails().getAccountShareCountry();
    ArrayAdapter countryAdapter = new SpinnerItemAdapter(activity, R.layout.attendee_profile_spinner_textview, activity.countryNames);
    countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    activity.countrySpinner.setAdapter(countryAdapter);
    // A matching account country is put in the text field, selected in the spinner and used to
    // load its states, with TRUE as the flag.
    if (activity.countryNames.contains(userCountry)) {
      activity.country_et.setText(userCountry);
      activity.countrySpinner.setSelection(activity.countryNames.indexOf(userCountry));
      activity.setupStateSpinner(activity.stateProvider.getStatesForCountry(userCountry), Boolean.TRUE);
    } else {
      // Otherwise the text field shows a prompt and the state spinner is built from the activity's
      // current stateNames, with FALSE as the flag.
      activity.country_et.setText("Select a Country...");
      activity.countrySpinner.setSelection(activity.countryNames.indexOf("Select a Country..."));
      activity.setupStateSpinner(activity.stateNames, Boolean.FALSE);
    }
  }
}
