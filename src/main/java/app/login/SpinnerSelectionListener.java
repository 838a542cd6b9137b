/*
 * Handles spinner selections for two callers, chosen by source. Source 0 writes a "0"/"1" value
 * into a ForgotPasswordScreen's lastInput. Any other source treats target as a setting key and
 * stores one of three profile-editor default share flags. For those keys, positions 0, 1 and 2 map
 * to "", "1" and "0"; other keys or positions change nothing.
 */
package app.login;

import android.view.View;
import android.widget.AdapterView;

import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final Object target;
    public final int source;

    public SpinnerSelectionListener(Object target, int source) {
        this.source = source;
        this.target = target;
    }

    private void onAttachHook(AdapterView adapterView) {
    }

    private void onDetachHook(AdapterView adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int index, long id) {
        switch (this.source) {
            case 0:
                ((ForgotPasswordScreen) this.target).lastInput = index == 0 ? "0" : "1";
                break;
            default:
                // For any source other than 0, target must be a String or this cast throws
                // ClassCastException.
                String source1 = (String) this.target;
                // Case values are String.hashCode of each key. equals then confirms the match,
                // because different strings can share a hash.
                switch (source1.hashCode()) {
                    case 171129688: {
                        // Matched letter for letter, so the caller's key must use this exact
                        // spelling.
                        if (source1.equals("shareFavesWithAttendeees")) {
                            switch (index) {
                                case 0: {
                                    // Position 0 clears the favorites-sharing default with "", 1
                                    // stores "1" and 2 stores "0".
                                    ProfileEditorActivity.Companion.setDefaultShareFavFlag("");
                                    break;
                                }
                                case 1: {
                                    ProfileEditorActivity.Companion.setDefaultShareFavFlag("1");
                                    break;
                                }
                                case 2: {
                                    ProfileEditorActivity.Companion.setDefaultShareFavFlag("0");
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    case 305714346: {
                        if (source1.equals("shareInfoWithExhibitors")) {
                            switch (index) {
                                case 0: {
                                    // Same mapping for the exhibitor-sharing default.
                                    ProfileEditorActivity.Companion.setDefaultShareCompaniesFlag("");
                                    break;
                                }
                                case 1: {
                                    ProfileEditorActivity.Companion.setDefaultShareCompaniesFlag("1");
                                    break;
                                }
                                case 2: {
                                    ProfileEditorActivity.Companion.setDefaultShareCompaniesFlag("0");
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    case 1809307814: {
                        if (source1.equals("shareInfoWithAttendees")) {
                            switch (index) {
                                case 0: {
                                    // Same mapping for the attendee-sharing default.
                                    ProfileEditorActivity.Companion.setDefaultShareFlag("");
                                    break;
                                }
                                case 1: {
                                    ProfileEditorActivity.Companion.setDefaultShareFlag("1");
                                    break;
                                }
                                case 2: {
                                    ProfileEditorActivity.Companion.setDefaultShareFlag("0");
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        // Clearing the selection leaves whatever flag was last stored.
        switch (this.source) {
            case 0:
        }
    }
}
