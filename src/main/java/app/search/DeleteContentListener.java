/*
 * Runs when the user confirms deleting a search-result row. For presentations and posters it
 * deletes the downloaded files, lowers the matching running size total on the activity and
 * rewrites that section header's title with the new total. For any other content type no files or
 * totals are touched. In each case the child is removed from the activity's section list by
 * position, and the adapter is invalidated so the list redraws.
 */
package app.search;

import android.content.DialogInterface;
import android.text.format.Formatter;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.managecontent.SearchContentActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;

import java.util.List;

public final class DeleteContentListener implements DialogInterface.OnClickListener {
    public final int contentType;
    public final Object item;
    public final int groupPosition;
    public final int childPosition;
    public final ChildDeleteClickListener clickListener;

    public DeleteContentListener(ChildDeleteClickListener clickListener, int contentType, Object item, int groupPosition, int childPosition) {
        this.contentType = contentType;
        this.item = item;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SearchContentActivity searchContentActivity = this.clickListener.searchContentActivity;
        int type = this.contentType;
        // Type 1 holds PresentationData and type 3 PosterData, matching the casts below; any other
        // type goes straight to the removal.
        if (type == 1) {
            PresentationData presentationData = (PresentationData) this.item;
            Conference conference = searchContentActivity.conference;
            new Presentation(presentationData, conference).deleteDownloads();
            searchContentActivity.presentationFileSize -= presentationData.getFilesize();
            // The header format is filled with the remaining total: deleting a 2,000,000-byte item
            // from a 5,000,000-byte total leaves 3,000,000 bytes, shown as a short readable size.
            searchContentActivity.presentationHeader.title = String.format(searchContentActivity.presentationHeaderFormat, new Object[]{Formatter.formatShortFileSize(searchContentActivity, searchContentActivity.presentationFileSize)});
        } else if (type == 3) {
            PosterData posterData = (PosterData) this.item;
            Conference conference2 = searchContentActivity.conference;
            // Poster downloads are deleted for the conference config and the account's poster
            // quality.
            posterData.deleteDownloads(conference2.getConfig(), conference2.getAccount().getPosterQuality());
            searchContentActivity.posterFileSize -= posterData.getFilesize();
            searchContentActivity.posterHeader.title = String.format(searchContentActivity.posterHeaderFormat, new Object[]{Formatter.formatShortFileSize(searchContentActivity, searchContentActivity.posterFileSize)});
        }
        ((List) searchContentActivity.sectionItems.get(searchContentActivity.sectionHeaders.get(this.groupPosition))).remove(this.childPosition);
        this.clickListener.searchResultsAdapter.notifyDataSetInvalidated();
    }
}
