/*
 * Serves several unrelated callback interfaces from one class, with an int mode choosing the
 * behavior in the two methods that switch on it. As a scan result handler, mode 0 opens a booth's
 * exhibitor hub, or the raw link if no booth matches, and every other mode sends a scanned code to
 * HermesLoginService. As a source setter, mode 3 reads an AssetFileDescriptor and every other mode
 * reads a ParcelFileDescriptor. The logging, GIF encoding and Task continuation methods ignore the
 * mode.
 */
package app.booths;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.util.ByteBufferUtil;
import app.checkin3.ScanResultHandler;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import org.greenrobot.eventbus.Logger;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import intents.IntentFactory;
import app.menu2.ActivityIntents;
import app.menu3.TextUtil;
import app.model.KeyHolder;
import app.navigation.AppNavigator;

import com.bumptech.glide.load.EncodeStrategy;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.activities.ActivityType;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.hermes.HermesLoginService;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;

public final class ExhibitorActionHandler implements ScanResultHandler, Logger, Continuation, ResourceEncoder {
    /**
     * Read only by setRetrieverSource and handle; the view-taking constructors set it to 9 or 10,
     * which both methods treat as their default case.
     */
    public final int mode;

    public ExhibitorActionHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public void log(Level level, String message) {
        // Writes to standard output, not to Android's log.
        System.out.println("[" + level + "] " + message);
    }

    @Override
    public void log(Level level, String message, Throwable throwable) {
        System.out.println("[" + level + "] " + message);
        // The stack trace goes to standard output as well, right after the message.
        throwable.printStackTrace(System.out);
    }

    @Override
    public boolean encode(Object object, File file, Options encodeOptions) {
        // The object must be a Resource holding a GifDrawable; anything else fails the cast.
        GifDrawable gifDrawable = (GifDrawable) ((Resource) object).get();
        try {
            // Writes the drawable's buffer straight to the file; an I/O failure returns false
            // instead of throwing.
            ByteBufferUtil.toFile(gifDrawable.getBuffer(), file);
            return true;
        } catch (IOException iOException) {
            // Priority 5 is Log.WARN, so the warning is written only when that level is enabled
            // for the tag.
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", iOException);
            }
            return false;
        }
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options encodeOptions) {
        // SOURCE tells Glide that the data written is the original source data and not a
        // transformed result.
        return EncodeStrategy.SOURCE;
    }

    public void setRetrieverSource(MediaMetadataRetriever mediaMetadataRetriever, Object object) {
        switch (this.mode) {
            case 3: {
                AssetFileDescriptor descriptor = (AssetFileDescriptor) object;
                // An asset descriptor can point into a larger file, so the start offset and length
                // are needed to read only that asset.
                mediaMetadataRetriever.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                        descriptor.getLength());
                return;
            }
            default: {
                mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor) object).getFileDescriptor());
                return;
            }
        }
    }

    @Override
    public void handle(Context context, String hermesCode, Conference conference) {
        switch (this.mode) {
            case 0: {
                String boothId = hermesCode.substring(hermesCode.lastIndexOf("=") + 1);
                androidx.media3.common.BaseStore dao = new BoothSearchStore(context);
                PresentationFilter presentationFilter = new PresentationFilter();
                presentationFilter.putParam("appEventID", conference.getEventId());
                presentationFilter.putParam("boothID", boothId);
                List list = dao.v(presentationFilter);
                // With at least one match, the first booth's ID opens the exhibitor hub; with
                // none, the code is opened as a link.
                if (list.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("boothId", ((BoothData) list.get(0)).getBoothID());
                    context.startActivity(ActivityIntents.createIntent(context, ActivityType.EXHIBITOR_HUB, bundle));
                } else {
                    AppNavigator.openLink(context, hermesCode);
                }
                return;
            }
            default: {
                // The 7 skips the length of "hermes=": for "...?hermes=ABC" the code is "ABC".
                String qrCode = hermesCode.substring(hermesCode.lastIndexOf("hermes=") + 7);
                // Builds the account string "AccountID=<id>&aal=<level>" that the service receives
                // as whoParam.
                String whoParam = TextUtil.concat4("AccountID=", conference.getAccount().getAccountID(), "&aal=",
                        conference.getAccount().getAccountAccessLevel());
                String eventId = conference.getEventId();
                int requestCode = HermesLoginService.requestCode;
                Intent intent = IntentFactory.createIntent(context, HermesLoginService.class, "hermesQrCode", qrCode);
                intent.putExtra("whoParam", whoParam);
                intent.putExtra("eventId", eventId);
                // Started as a foreground service, with the code, account string and event ID
                // passed as intent extras.
                ContextCompat.startForegroundService(context, intent);
                // Posts the "contacting server" text on the default EventBus right after the
                // service starts; it does not wait for a result.
                EventBus.getDefault().post(new KeyHolder(context.getResources().getString(R.string.contacting_server)));
                return;
            }
        }
    }

    @Override
    public Object then(Task task) {
        // A failed task is only logged; the continuation returns null whether the task failed or
        // not.
        if (!task.isSuccessful()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.getException());
        }
        return null;
    }

    public ExhibitorActionHandler(ConstraintLayout layout) {
        // The layout argument is not kept; only the mode is set.
        this.mode = 9;
    }

    public ExhibitorActionHandler(android.view.View view, TextView textView, ImageView imageView, RecyclerView recyclerView) {
        // None of the view arguments are kept; only the mode is set.
        this.mode = 10;
    }
}
