/*
 * Routes a tap on a list item to one of four behaviours chosen by the integer kind. Each branch
 * casts the untyped host and state to the types it needs. Kinds 0 and 2 first read a swipe
 * listener's recorded action: after a swipe they open a Yes/No delete dialog, and after a plain
 * tap they open photo details or the presentation. Kind 1 forwards the tap to a dialog's click
 * listener, and any other kind opens a co-exhibitor's link. The caller must pair kind with
 * matching host and state types, or the casts throw ClassCastException.
 */
package listitems;

import app.booths.CoExhibitorAdapter;
import app.booth.list.DialogButtonListener;
import app.gesture.DeleteContentListener;
import app.gesture.DeletePhotoListener;
import app.navigation.AppNavigator;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.booths.CoExhibitor;
import com.velnevio.mydefaultpname.booths.CoExhibitorActivity;
import com.velnevio.mydefaultpname.listeners.SwipeDetector;
import com.velnevio.mydefaultpname.photos.PhotoData;
import com.velnevio.mydefaultpname.photos.PhotoDetailsActivity;
import com.velnevio.mydefaultpname.photos.PhotoSearchActivity;
import com.velnevio.mydefaultpname.presentations.Presentation;

import dialogs.AlertParams;
import dialogs.DialogHolder;

import app.availability.SwipeDetectorListener;

import java.util.ArrayList;
import java.util.List;

public final class ItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Selects the branch in onItemClick: 0 for photos, 1 for dialog lists, 2 for presentations,
	 * and any other value for co-exhibitors.
	 */
	public final int kind;

	/**
	 * A SwipeDetectorListener for kinds 0 and 2, a DialogHolder for kind 1, and a
	 * CoExhibitorAdapter otherwise.
	 */
	public final Object state;
	public final Object host;

	public ItemClickListener(int kind, Object host, Object state) {
		this.kind = kind;
		this.state = state;
		this.host = host;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
								  long l) {

		switch (kind) {
			case 0: {
				PhotoSearchActivity a = (PhotoSearchActivity) host;
				SwipeDetectorListener state = (SwipeDetectorListener) this.state;
				// Any swipe action other than None turns the tap into a delete request instead of
				// opening the photo.
				if (state.swipeAction != SwipeDetector.Action.None) {
					PhotoData data = (PhotoData) a.photoAdapter.getItem(position);
					AlertDialog alertDialog = new AlertDialog.Builder(a).create();
					alertDialog.setTitle(a.getString(R.string.delete_photo_confirmation));
					// Not cancelable, so the dialog closes only through Yes or No.
					alertDialog.setCancelable(false);
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
										  a.getString(R.string.yes),
										  new DeletePhotoListener(1, this, data));
					alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
										  a.getString(R.string.no),
										  new DialogButtonListener(6));
					alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
					alertDialog.show();
				}
				else {
					List<PhotoData> results = a.photoResults;
					Intent intent = new Intent(a, PhotoDetailsActivity.class);
					intent.putExtra("position", position);
					// The cast selects the Serializable putExtra overload, and it throws if
					// photoResults is not an ArrayList.
					intent.putExtra("photos", (ArrayList<PhotoData>) results);
					a.startActivity(intent);
				}
				break;
			}

			case 1: {
				AlertParams alertParams2 = (AlertParams) host;
				DialogHolder d = (DialogHolder) state;
				// The tapped position is passed to the listener as the index of the chosen entry.
				alertParams2.listener.onClick(d.dialog, position);
				// Dismisses only when dismissOnClick is true.
				if (alertParams2.dismissOnClick) {
					d.dialog.dismiss();
				}
				break;
			}
			case 2: {
				PresentationSearchActivity a = (PresentationSearchActivity) host;
				// Header rows shift positions, so with one header a tap at position 3 reads
				// adapter item 2.
				int realPosition = position - a.getListView()
											   .getHeaderViewsCount();
				Presentation presentation = (Presentation) a.adapter
						.getItem(realPosition);
				SwipeDetectorListener state = (SwipeDetectorListener) this.state;
				if (state.swipeAction != SwipeDetector.Action.None) {
					// A swiped presentation with no downloaded files shows no dialog, because the
					// break leaves the switch.
					if (!presentation.hasDownloadedFiles(false)) {
						break;
					}
					AlertDialog alertDialog = new AlertDialog.Builder(a).create();
					alertDialog.setTitle(a.getString(R.string.delete_content_confirmation));
					alertDialog.setCancelable(false);
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
										  a.getString(R.string.yes),
										  new DeleteContentListener(presentation, 1));
					alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
										  a.getString(R.string.no),
										  new DialogButtonListener(10));
					alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
					alertDialog.show();
				}
				else {
					a.openPresentation(presentation);
				}
				break;
			}
			default: {
				CoExhibitorActivity a = (CoExhibitorActivity) host;
				CoExhibitorAdapter y = (CoExhibitorAdapter) state;
				CoExhibitor coExhibitor = (CoExhibitor) y.exhibitors.get(position);
				// The link is opened only when d_2.y accepts it; internal links go through
				// openLink and all other links through openUrl.
				if (d_2.y(coExhibitor.getLink())) {
					if (coExhibitor.isInternalLink()) {
						AppNavigator.openLink(a, coExhibitor.getLink());
					}
					else {
						AppNavigator.openUrl(a, coExhibitor.getLink());
					}
				}
				break;
			}
		}
	}
}
