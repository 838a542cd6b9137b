/*
 * Lets the user caption a photo and post it for a presentation. onCreate reads the channel, photo
 * URI and camera flag from the launching intent, restores photo state after recreation, shows the
 * photo, and then either asks for camera permission or focuses the caption field. postData saves a
 * PhotoData row, builds form fields from the account and conference, compresses the image and
 * uploads it in a coroutine. When the upload returns, it hides the loader, finishes and shows a
 * message on the main thread.
 */
package com.velnevio.mydefaultpname.feed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.work.AppHelpers

import butterknife.BindView
import butterknife.OnClick

import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.photos.PhotoData

import camera.ViewUtils
import app.database.EventDatabaseHelper
import app.pool.ExecutorHolder
import app.imageloader.ImageLoaderFactory
import app.contact.UploadClient
import app.webview2.FileNames
import la.ImageLoadingCallback

import java.sql.SQLException
import java.util.HashMap
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows a photo with a caption field. Posting stores the photo record in the
 * local database and sends the photo with its caption to the ASP page.
 */
class TearSheetFeedActivity: BaseActivity() {
    @JvmField
    @BindView(R.id.camera_picture)
    var cameraPicture: ImageView?=null
    /**
     * Starts from the "PhotoUriExtra" extra and is replaced by the saved value when the activity
     * is recreated.
     */
    private var photoUri: String ?=null
    /**
     * Only carried through the saved instance state under "deletePhotoState".
     */
    private var photoDeleted = false
    /**
     * Becomes "General" when d_2.y(channel) returns false.
     */
    private var channel: String ?=null
    /**
     * Read from "SHOULDLAUNCHCAMERAEXTRA". When it is true, onCreate asks for camera permission
     * instead of focusing the caption.
     */
    private var shouldLaunchCamera: Boolean = false
    /**
     * Its text goes into both the stored record's caption and the uploaded "comment" field.
     */
    @JvmField
    @BindView(R.id.caption)
    var newCaption: EditText?=null
    @JvmField
    @BindView(R.id.tv_save)
    var saveButton: TextView?=null
    @JvmField
    @BindView(R.id.toolbar)
    var toolbar: Toolbar?=null
    /**
     * No-op
     */
    override fun setupViews() {}
    /**
     * Cancel the data.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.tv_cancel)
    fun cancelPost() {
        // Closes the screen without storing or sending anything.
        finish()
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only for RESULT_OK with request code 7, so for example a cancelled capture
        // (RESULT_CANCELED) is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 7) {
            if (d_2.y(
                    ViewUtils.photoUri
                        .toString()
                )
            ) {
                // finish is called before the result is handed on, and the conference is passed
                // along with the returned intent.
                finish()
                ViewUtils.handleActivityResult(
                    this,
                    requestCode, conference, data
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding must run before any bound field is used, because it is what fills cameraPicture,
        // newCaption, saveButton and toolbar.
        setContentViewAndBind(com.velnevio.avacme.R.layout.activity_tear_sheet_feed)
        findViewById<View>(com.velnevio.avacme.R.id.holder).visibility =
            View.GONE
        setSupportActionBar(toolbar)
        // Each getConfigInfo read also stores the result into configInfo through also.
        AppHelpers.tintSystemBars(
            this, EventScribeApplication.getConfigInfo().also { configInfo = it }
                .getNavigationForegroundColor(),
            EventScribeApplication.getConfigInfo().also { configInfo = it }
                .getNavigationBackgroundColor()
        )
        val navTextColor = EventScribeApplication.getConfigInfo().also { configInfo = it }
            .getNavigationForegroundColor()
        saveButton!!.setTextColor(navTextColor)
        shouldLaunchCamera = intent.getBooleanExtra(
            "SHOULDLAUNCHCAMERAEXTRA",
            false
        )
        this.channel = getIntent().getStringExtra(
            "CHANNEL"
        )
        // Example: with no "CHANNEL" extra, channel starts as null and is set to "General" unless
        // d_2.y(null) returns true.
        if (!d_2.y(channel)) {
            this.channel = "General"
        }
        this.photoUri = getIntent().getStringExtra("PhotoUriExtra")
        // Saved state overrides the intent. If "photoUriState" was never saved, getString gives
        // null and no image is displayed.
        if (savedInstanceState != null) {
            photoDeleted = savedInstanceState.getBoolean("deletePhotoState")
            photoUri = savedInstanceState.getString("photoUriState")
        }

        if (photoUri != null) {
            imageLoaderHelper!!.displayImage(
                cameraPicture, photoUri!!
            )
        }

        if (shouldLaunchCamera) {
            // the channel is taken at request time and handed to the camera
            val selectedChannel = channel
            // The callback supplies the request code. onGranted opens the camera with the captured
            // channel, and onDenied leaves the screen as it is.
            requestAppPermissions(
                arrayOf(android.Manifest.permission.CAMERA), object : ImageLoadingCallback {
                override fun requestCode() = ViewUtils.CAMERA_REQUEST
                override fun onGranted() = ViewUtils.launchCamera(this@TearSheetFeedActivity, selectedChannel)
                override fun onDenied() {}
            })
        } else {
            // The keyboard is forced visible only when the caption field actually took focus.
            if (newCaption!!.requestFocus()) {
                getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                )
            }
        }
    }
    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val statusBackground = EventScribeApplication.getConfigInfo().also { configInfo = it }
            .getNavigationForegroundColor()
        val navigationFontColor = EventScribeApplication.getConfigInfo().also { configInfo = it }
            .getNavigationBackgroundColor()
        // Builds the toolbar with a blank title and the empty menu resource, using colours read
        // from the config.
        val customModule = ToolbarStyler(
            "",
            R.menu.empty,
            statusBackground, navigationFontColor
        )
        customModule.applyToolbar(
            toolbar,
            menu, menuInflater
        )
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        //save instance state
        super.onSaveInstanceState(outState)
        outState.putBoolean("deletePhotoState", photoDeleted)
        // The key is skipped for a null URI, which restores as null in onCreate.
        if (photoUri != null) {
            outState.putString("photoUriState", photoUri)
        }
    }
    /**
     * Get the information entered, store the photo record and transmit it to
     * the ASP page. When the transmission is done, the activity finishes.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.tv_save)
    fun postData() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard using the caption's window token before swapping the layout to the
        // loading view.
        imm.hideSoftInputFromWindow(newCaption!!.windowToken, 0)
        findViewById<View>(R.id.holder).visibility = View.VISIBLE
        findViewById<View>(R.id.loading).visibility = View.VISIBLE
        findViewById<View>(R.id.photo_layout).visibility = View.GONE

        // Sort out the information for the database
        val data = PhotoData()
        data.photoCaption = newCaption!!.text.toString()
        // A fresh GUID is made on every tap, so posting twice creates two separate records.
        data.photoGUID = UUID.randomUUID().toString()
        data.timestamp = System.currentTimeMillis().toString() + ""
        data.appEventID = conference!!.account.appEventID
        data.appClientID = conference!!.account.appClientID
        if (ViewUtils.photoUri == null) {
            Toast.makeText(
                EventScribeApplication.instance,
                "Unable to save picture.", Toast.LENGTH_LONG
            )
                .show()
        }
        // The filename comes from ViewUtils.photoUri, which is set by the camera flow. The bytes
        // uploaded later are read from the "PhotoUriExtra" URI instead.
        data.filename = ViewUtils.photoUri.toString()
        val myDAO = EventDatabaseHelper.getInstance(
            EventScribeApplication.instance
        )
            .daoFor(PhotoData::class.java)
        // A failed insert is caught and ignored, so the upload still goes ahead.
        try {
            myDAO!!.create(data)
        } catch (error: SQLException) {
        }
        // Form fields for the upload. Values may be null, for example when there is no
        // "presentationId" extra.
        val postValues = HashMap<String, String?>()
        val account = EventScribeApplication.getAccountDetails()
        postValues["accountFirstName"] = account.accountFirstName
        postValues["eventID"] = conference!!.eventId
        postValues["presentationID"] = intent.getStringExtra("presentationId")
        postValues["accountID"] = EventScribeApplication
            .getAccountDetails().accountID
        postValues["accountLastName"] = EventScribeApplication
            .getAccountDetails().accountLastName
        postValues["comment"] = newCaption!!.text.toString()
        postValues["clientID"] = conference!!.getClientId()
        // Sends the same filename string that was stored in the database record.
        postValues["UploadSlot1"] = data.getFilename()
        val uri = intent.getStringExtra("PhotoUriExtra")
        val loader = ImageLoaderFactory.create(0)
        try {
            var imageByteArray: ByteArray? = null
            // The bitmap loads synchronously on the click thread. If it is null, imageByteArray
            // stays null and is passed to the upload that way.
            val b = loader.imageLoader.loadImageSync(uri, loader.displayOptions)
            if (b != null) {
                // shrink the photo before it is sent
                imageByteArray = FileNames.compressBitmap(b, 1000000, 3200)
            }
            // GlobalScope runs on the default dispatcher and is not tied to this activity. It
            // captures postValues and imageByteArray as they were built above.
            GlobalScope.launch {
                // The endpoint is the conference's server URL followed by the fixed path and
                // source=android query.
                val URL = String.format(
                    "%s/app/logistics/meetingPlanners/PhotoPush2016-01.asp?source=android",
                    conference!!.getApp().getServerUrl()
                )
                val result = UploadClient.uploadWithFile(
                    URL, postValues, imageByteArray, 0
                )
                // View changes and finish must run on the main thread, so control moves back there
                // once uploadWithFile returns.
                withContext(Dispatchers.Main) {
                    findViewById<View>(R.id.loading).visibility = View.GONE
                    finish()
                    // Picks the success or failure message from uploadWithFile's boolean result.
                    if (result) {
                        e_2.v(
                            this@TearSheetFeedActivity,
                            "Photo saved to Harvester and it is available in the Tear Sheet for this presentation")
                    } else {
                        e_2.v(
                            this@TearSheetFeedActivity,
                            "Unable to send Photo data"
                        )
                    }
                }
            }
        } catch (outOfMemoryError: OutOfMemoryError) {
            // Covers running out of memory while loading or compressing. In that case no coroutine
            // is launched and ExecutorHolder.shutdown is called.
            ExecutorHolder.shutdown()
        }
    }

    companion object {
        private const val DEFAULT_FLAGS = 0
    }
}
