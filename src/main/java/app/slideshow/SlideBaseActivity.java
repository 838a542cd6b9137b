package app.slideshow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import android.util.Size;
import app.navigation.AppNavigator;
import app.slides.SlideHolder;
import app.sync.SyncDataStore;
import app.util.ChannelUtils;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationTitleFormatter;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.presentations.slides.SlideShareable;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDataSource;
import com.velnevio.mydefaultpname.presenters.PresenterListView;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity used for viewing Slides
 */
public abstract class SlideBaseActivity extends BaseActivity
{
    /**
     * Colour value set elsewhere and kept for drawing.
     */
    public int drawColor;

    /**
     * Number of the slide currently displayed.
     */
    public int currentSlideIndex;

    /**
     * Slide dimensions and bitmap
     */
    public HashMap<Size, Bitmap> bitmapCache;

    /**
     * Paint used for drawing on pen on slides
     */
    public Paint penPaint;

    /**
     * Paint used for drawing shape on slides
     */
    public Paint shapePaint;

    /**
     * Paint used for drawing to apply a slide on canvas
     */
    public Paint bitmapPaint;

    public ImageView highlighterButton;

    public ImageView penButton;

    public ImageView eraserButton;

    public ImageView pencilButton;

    /**
     * The Presentation being shown
     */
    public Presentation presentation;

    /**
     * User annotations and notes of the loaded slides, keyed by slide number.
     */
    public SparseArray<SlideHolder> slideHolders;

    /**
     * Used to Scale and translate slides around the canvas
     */
    public Matrix drawMatrix;

    /**
     * Information about the device screen
     */
    public DisplayMetrics displayMetrics;

    public String coordsOwnerId;

    /**
     * Indicates the user is in erase more and touch events should remove user annotations.
     */
    public boolean eraseMode;

    public boolean isHighlighting;

    public boolean isLocked;

    /**
     * Coordinates thickness quality
     */
    public int coordsQuality;

    public SlideDrawTouchListener penTouchListener;

    public SlideDrawTouchListener rectTouchListener;

    /**
     * Flag to use alternative layout for slides
     */
    public boolean useAltLayout;

    public boolean drawMode;

    public LinearLayout popupLayout;

    public PopupWindow popupWindow;

    public EditText noteEditor;

    public SyncDataStore syncHelper;

    /**
     * Save the user notes/annotations of a slides
     **/
    public final void syncSlideNotes(final NotesData nd)
    {

        final AccountDetails details = EventScribeApplication.getAccountDetails();

        final ArrayList<Object> data = new ArrayList<Object>();
        data.add(details.getAccountKey());
        data.add(details.getAppEventID());
        data.add(nd.getNotesPresentationID());
        data.add(nd.getNotesSlideNumber());
        data.add(nd.getNotesText());
        // A null U value or bookmark is sent as the string "0", so the field count stays the same.
        if (nd.getNotesU() == null)
        {
            data.add("" + 0);
        }
        else
        {
            data.add(nd.getNotesU());
        }
        if (nd.getNotesBookmark() == null)
        {
            data.add("" + 0);
        }
        else
        {
            data.add(nd.getNotesBookmark());
        }

        data.add(details.getAccountID());
        data.add(details.getAccountFirstName());
        data.add(details.getAccountLastName());
        data.add(details.getAccountEmail());
        data.add(nd.getAppClientID());
        data.add(nd.getVersion());
        data.add("" + nd.getPresenterID());

        final SyncData d = new SyncData();
        // The notes id is the sync key, so saving the same notes again refers to the same record.
        d.setDataId("" + nd.getId());
        d.setDataType("SlideNotesData");
        d.setPostData(TextUtils.join("@@@", data));

        syncHelper.save(d);


        Context con = getApplicationContext();
        // Starts sync right after queuing, without waiting for a result.
        AppNavigator.startSync(con,
                d,
                null,
                null);
    }

    /**
     * Retrives or creates the desired BItmap from the BitmapCache
     *
     * @param key the dimensions of the bitmap
     * @return the BItmap
     */
    public final Bitmap getOrCreateBitmap(final Size key)
    {
        final HashMap<Size, Bitmap> bitmapCache = this.bitmapCache;

        if (bitmapCache.containsKey(key))
        {
            return bitmapCache.get(key);
        }
        else
        {
            // A new bitmap is fully transparent in ARGB_8888, so an empty annotation layer hides
            // nothing.
            final Bitmap bitmap = Bitmap.createBitmap(key.getWidth(), key.getHeight(), Bitmap.Config.ARGB_8888);
            bitmapCache.put(key, bitmap);
            return bitmap;
        }
    }

    /**
     * Query the {@link com.velnevio.mydefaultpname.coords.CoordsData} data that
     * was given by the User for a slide.
     *
     * @param slideNotes
     * @return the coordinates ordered by id, or null when the query fails
     */
    public final List<CoordsData> queryCoordsForNotes(final NotesData slideNotes)
    {
        List<CoordsData> coords = null;
        final Dao dao = getDatabaseHelper().daoFor(CoordsData.class);
        try
        {
            final QueryBuilder qb = dao.queryBuilder();

            // Ascending id order is what SaveSlideNotesTask relies on when it compares lists
            // element by element.
            qb.orderBy("id", true);
            qb.where().eq("notesData_id", slideNotes.getId());

            coords = dao.query(qb.prepare());

        }
        catch (final SQLException e)
        {
            e.printStackTrace();
        }
        return coords;
    }

    /**
     * Redraws a canvas with the given user notes/annotations.
     */
    public final void redrawCanvas(final ArrayList<CoordsData> coords, final Canvas canvas)
    {
        // CLEAR mode wipes pixels to transparent; a plain draw of a transparent colour would
        // change nothing.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        //Draw Bitmap first then Draw Coordinates
        canvas.drawBitmap(getOrCreateBitmap(new Size(canvas.getWidth(), canvas.getHeight())), drawMatrix,
                bitmapPaint);
        ChannelUtils.drawCoords(canvas, coords, coordsQuality);

    }


    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.syncHelper = new SyncDataStore(this.getApplicationContext(), this.getConference());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // displayMetrics must already be set by this point; getMetrics fills the given object and
        // does not create one.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // coordsQuality keeps its default unless retina slides are enabled, and stroke thickness
        // and box height scale with it.
        if (this.loadSettingsInfo().isRetinaSlidesWhenAvailable())
        {
            this.coordsQuality = CoordsData.HIGH_QUALITY;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (null != popupWindow)
        {
            popupWindow.dismiss();
        }
        // Leaving the screen starts a download of conference event data.
        AppNavigator.downloadConferenceEvent(getApplicationContext(), this.getConference());
    }


    /**
     * Share the current slide.
     *
     * @param v
     */
    public void showSlideShare(View v)
    {
        // Each presenter is wrapped and converted before sharing, so the list matches the backing
        // list one to one.
        PresenterListView pd = new PresenterDataSource(getApplicationContext(), getConference()).loadForPresentation(presentation.getId());
        ArrayList<PresenterData> presenters = new ArrayList<PresenterData>(pd.backingList.size());

        for (int i = 0; i < pd.backingList.size(); i++)
            presenters.add(new Presenter((PresenterData) pd.backingList.get(i), pd.conference).getPresenterData());

        SlideShowActivity activity;

        SlideShareable shareable =
                new SlideShareable(
                        this.presentation,
                        presenters,
                        new PresentationTitleFormatter((configInfo = EventScribeApplication.getConfigInfo()).getPresNumberFormat(),
                                (configInfo = EventScribeApplication.getConfigInfo()).hasPresentationNumbers()),
                        (configInfo = EventScribeApplication.getConfigInfo()).suppressShareUrl(),
                        (activity = (SlideShowActivity) this).loadOrCreateNotes(activity.currentSlideIndex, activity.selectedSpeakerId),
                        this.useAltLayout);

        AppNavigator.openShareable(this, shareable);
    }

    public abstract void dismiss(final View view);
}
