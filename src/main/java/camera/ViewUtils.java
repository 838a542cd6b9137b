/*
 * Two static calls bracket a camera round trip. launchCamera creates the picture file, stores its
 * file Uri and the channel in static fields, and starts the camera. handleActivityResult runs
 * later from onActivityResult and reads those fields to reopen a screen with the picture. The
 * fields are process-wide, so a second launch replaces the first one's file and channel.
 */
package camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.velnevio.mydefaultpname.conference.Conference;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The camera for feed posts: the camera app writes its picture to a file under the cache's images/
 * folder; photoUri keeps that file's address until the post screen takes it.
 */
public final class ViewUtils {
    /**
     * Used only by the two post screens. Other activities use the literal 6, and
     * handleActivityResult accepts both codes.
     */
    public static final int CAMERA_REQUEST = 7;

    public static Uri photoUri;
    public static String channel;

    private ViewUtils() {
    }

    /**
     * Starts the camera app for a post to the channel; its answer comes to the activity's
     * onActivityResult with request code 7 on the post screens, and 6 elsewhere (the feed list),
     * which BaseActivity hands to handleActivityResult.
     */
    public static void launchCamera(Activity activity, String channel) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile;
        try {
            File dir = new File(activity.getCacheDir(), "images");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name is JPEG_ plus yyyyMMdd_HHmmss, and Locale.US keeps the digits ASCII. Two
            // pictures taken in the same second share one file.
            photoFile = new File(dir, "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg");
            photoFile.createNewFile();
        } catch (IOException e) {
            Toast.makeText(activity, "There was an issue accessing your image directory.", Toast.LENGTH_LONG).show();
            return;
        }
        // Set only after the file exists, so a failed file setup keeps the previous channel and
        // photoUri.
        ViewUtils.channel = channel;
        photoUri = Uri.fromFile(photoFile);
        // The camera gets a FileProvider content Uri. A provider with the authority "package name
        // plus .fileprovider" must cover this folder, or getUriForFile throws
        // IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        // Lets the camera app write the picture into that content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, activity instanceof com.velnevio.mydefaultpname.feed.FeedNewFeedActivity
                || activity instanceof com.velnevio.mydefaultpname.feed.TearSheetFeedActivity ? CAMERA_REQUEST : 6);
    }

    /**
     * After the camera answered, opens the screen again, as it was started, with the picture; from
     * the feed list (request code 6) the new post screen opens with it.
     */
    public static void handleActivityResult(Activity activity, int requestCode, Conference conference, Intent data) {
        // Other request codes are ignored, as is any call made before a picture was started in
        // this process.
        if ((requestCode != CAMERA_REQUEST && requestCode != 6) || photoUri == null) {
            return;
        }
        Intent intent = new Intent(activity, requestCode == 6 ? com.velnevio.mydefaultpname.feed.FeedNewFeedActivity.class : activity.getClass());
        // The original extras are copied first, so the three puts that follow replace any copied
        // values under the same keys.
        intent.putExtras(activity.getIntent());
        intent.putExtra("PhotoUriExtra", photoUri.toString());
        intent.putExtra("CHANNEL", channel);
        intent.putExtra("SHOULDLAUNCHCAMERAEXTRA", false);
        activity.startActivity(intent);
    }
}
