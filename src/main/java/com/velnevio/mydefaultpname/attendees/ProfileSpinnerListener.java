/*
 * Handles item selection on the profile spinners, with index choosing the behaviour. Index 0
 * copies the chosen state into state_et, index 1 copies the chosen country into country_et and
 * reloads the states, and any other value treats the spinner as the pronouns list. Position 0 is
 * never copied into a field; in the country list it is the "Country" entry that CountryLoader
 * inserts.
 */
package com.velnevio.mydefaultpname.attendees;

import android.view.View;
import android.widget.AdapterView;

/**
 * Three different listeners:
 * <ol>
 *   <li>On user selection of state from list.</li>
 *   <li>On user selection of a country from the list.</li>
 *   <li>On user selection of the pronouns from the list.</li>
 * </ol>
 */
public final class ProfileSpinnerListener implements AdapterView.OnItemSelectedListener {
  public final int index;
  public final AttendeeProfileActivity activity;

  public ProfileSpinnerListener(AttendeeProfileActivity activity, int index) {
    this.index = index;
    this.activity = activity;
  }

  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    switch (index) {
      case 0: {
        // Positions 0 and 52 leave state_et unchanged; any other position copies the stateNames
        // entry at that index.
        if (position != 0 && position != 52) {
          final AttendeeProfileActivity activity = this.activity;
          activity.state_et.setText((CharSequence) activity.stateNames.get(position));
        }
        break;
      }
      case 1: {
        if (position != 0) {
          final AttendeeProfileActivity activity = this.activity;
          activity.country_et.setText((CharSequence) activity.countryNames.get(position));
          // Choosing a country reloads the states from stateProvider, so the state spinner matches
          // the new country.
          activity.setupStateSpinner(activity.stateProvider.getStatesForCountry(activity.countryNames.get(position)), Boolean.TRUE);
        }
        break;
      }
      default: {
        final AttendeeProfileActivity activity = this.activity;
        // Position 0 empties the field. Position 4 also reveals the self-describe field, and
        // choosing any other entry hides it again.
        if (position == 0) activity.pronouns_et.setText("");
        else {
          activity.pronouns_et.getText().clear();
          activity.pronouns_et.setText((CharSequence) activity.pronounsList.get(position));
        }
        if (position == 4) activity.pronounsSelfDescribe.setVisibility(View.VISIBLE);
        else activity.pronounsSelfDescribe.setVisibility(View.GONE);
        break;
      }
    }
  }

  @Override
  public final void onNothingSelected(AdapterView<?> parent) {
    // Nothing to do.
  }

  private void handleEmptySelection(AdapterView<?> parent) {
    // does nothing
  }

  private void handleNoneSelected(AdapterView<?> parent) {
    // does nothing
  }

  private void handleIgnoredSelection(AdapterView<?> parent) {
    // does nothing
  }
}
