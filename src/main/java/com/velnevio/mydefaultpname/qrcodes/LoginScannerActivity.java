/*
 * Scans QR codes from the camera and turns each into a login, a badge print request, or a camera
 * and mode switch. handleResult checks the text in order: a prefixed code matched against fixed
 * entries, a badge-scanner setup code that toggles kiosk mode, a kiosk-mode scan sent for
 * printing, and finally an appuser login code. Logins run through loginTask, and an EventIdMessage
 * on the event bus then leads to the home screen. The camera follows onResume and onPause, with
 * scanMode choosing which camera starts.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.TextView;

import app.checkin2.MultiRoleDelegate;

import com.bumptech.glide.e_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.actionbar.fragments.TaskMultiplexAsyncTask;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.qrcodes.printBadge.KioskRest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder;

import java.util.Arrays;
import java.util.List;

import logging.DebugLog;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import app.model.EventIdMessage;
import model.StatusMessage;

import app.navigation.NavigationHelper;

import app.di2.NetworkModule;

import access.AccessChecker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    public ZXingScannerView scannerView;
    public int requestedOrientation;
    public TaskMultiplexAsyncTask loginTask = null;
    public String loginParams;
    public String username = "";
    public static final int initialMode = 0;
    /**
     * 0 means the default camera and normal logins, and 1 means camera 1 in kiosk mode. Only the
     * badge-scanner setup code changes it.
     */
    public int scanMode = 0;
    public ProgressDialog progressDialog = null;
    public Boolean kioskMode = false;
    /**
     * "-1" marks no station. Kiosk printing requires both kioskMode and a station other than this
     * value.
     */
    public String badgeStation = "-1";
    /**
     * Cleared when the login code carries "&np=1" and set otherwise.
     */
    public boolean npEnabled = true;

    public LoginScannerActivity() {
    }

    @Override
    public final void setupViews() {
        imageViewBinder = new HeaderBannerBuilder(loadAppInfo(), new app.menu.DatabaseHelper(this, 24), imageLoaderHelper, loadAnalyticsTracker()).build("Home");
    }

    public final void startLoginTask() {
        // A new task is created per login, and onStop cancels whichever one is current.
        loginTask = new TaskMultiplexAsyncTask(this, 7);
        loginTask.execute();
    }

    @Override
    public final void handleResult(Result result) {
        String scannedUser = result.getText();

        DebugLog.log();
        DebugLog.log();
        // Codes with this prefix are decoded and compared with three fixed values, each of which
        // selects its own preset login parameters. Anything else shows the unrecognized-code
        // message and closes the screen. The return keeps these codes out of every later branch.
        if(scannedUser.startsWith("iddqd=")) {
            scannedUser = AccessChecker.decode(scannedUser.substring(scannedUser.lastIndexOf("iddqd=") + 6));
            if("ETSC|51|PATGC|12|1".equals(scannedUser)){
                loginParams = "password=<PASSWORD_1>";
                username = "Username=tester1@mail.example";
                startLoginTask();
            }
            else if("ETSC|50|PATGC|12|1".equals(scannedUser)){
                loginParams = "password=<PASSWORD_2>";
                username = "Username=tester2@mail.example";
                startLoginTask();
            }
            else if("ETSC|52|PATGC|12|1".equals(scannedUser)){
                loginParams = "password=<PASSWORD_3>";
                username = "Username=tester3@mail.example";
                startLoginTask();
            }
            else {
                e_2.v(this, this.getString(R.string.unrecognized_login_qr));
                finish();
            }
            return;
        }

        String clientid;
        String eventid;
        // A setup code must both start with this marker and contain "badgeStation=". A marker
        // without it falls through to the kiosk and login branches.
        if(scannedUser.startsWith("cadBadgeScanner")){
            if(scannedUser.contains("badgeStation=")) {
                int bString = scannedUser.lastIndexOf("badgeStation=") + "badgeStation=".length();
                String station;
                // The station is everything after the last "badgeStation=", or "-1" if the marker
                // ends the text. Example: "cadBadgeScanner?badgeStation=4" gives "4".
                if(scannedUser.contains("badgeStation=") && bString < scannedUser.length()) {
                    station = scannedUser.substring(bString);
                } else {
                    station = "-1";
                }

                this.badgeStation = station;
                // The camera is stopped and the result handler reattached so that scanning
                // continues on the camera started below.
                if(this.scanMode == 0 || this.scanMode == 1){
                    this.scannerView.stopCamera();
                    this.scannerView.setResultHandler(this);
                }

                // Each setup code flips the mode. From 0 it enters kiosk mode on camera 1 with the
                // parsed station. From 1 it returns to camera 0 and resets the station to "-1",
                // discarding the value just parsed.
                if(this.scanMode == 0) {
                    this.scannerView.startCamera(1);
                    this.scanMode = 1;
                    this.kioskMode = true;
                } else if(this.scanMode == 1) {
                    this.scannerView.startCamera(0);
                    this.scanMode = 0;
                    this.kioskMode = false;
                    this.badgeStation = "-1";
                }

                return;
            }
        }

        // In kiosk mode with a station, any other scan is treated as a badge to print rather than
        // a login.
        if(this.kioskMode && !this.badgeStation.equals("-1")) {
            byte[] retro = scannedUser.getBytes();
            // Flag 0 is Base64 DEFAULT, which adds line breaks. Removing them sends the value as a
            // single line.
            String barcodeValue = Base64.encodeToString(retro, 0);
            barcodeValue = barcodeValue.replaceAll("\n", "");
            String stationNo = String.valueOf(this.badgeStation);
            clientid = EventScribeApplication.getAppInfo().getClientID();
            eventid = EventScribeApplication.getAppInfo().getEventID();
            NetworkModule.createRetrofit("https://www.kiosk.example").create(KioskRest.class)
                    .getKioskBadgingPrint(eventid, clientid, stationNo, barcodeValue)
                    .enqueue(new MultiRoleDelegate(this, 29));
            // The request is asynchronous, so camera 1 restarts at once and the kiosk can scan the
            // next badge without waiting for the reply.
            this.scannerView.stopCamera();
            this.scannerView.setResultHandler(this);
            this.scannerView.startCamera(1);
            return;
        }

        // The user part is the text after the last "appuser=", up to "&np=1" when that flag is
        // present. Example: "x?appuser=ABC&np=1" yields "ABC" and clears npEnabled.
        if(scannedUser.contains("&np=1")){
            scannedUser = scannedUser.substring(scannedUser.lastIndexOf("appuser=") + 8, scannedUser.lastIndexOf("&np=1"));
            this.npEnabled = false;
        } else {
            scannedUser = scannedUser.substring(scannedUser.lastIndexOf("appuser=") + 8);
            this.npEnabled = true;
        }
        scannedUser = AccessChecker.decode(scannedUser);
        String[] elements = scannedUser.split("\\|");
        // The decoded value must split on "|" into exactly six fields with the last equal to "1",
        // and the first field becomes the aid parameter. Example: "A|b|c|d|e|1" logs in with
        // aid=A, while five fields or a last field of "0" is rejected.
        if(elements.length == 6 && elements[5].equals("1")) {
            loginParams = "aid=" + elements[0];
            startLoginTask();
        } else {
            e_2.v(this, this.getString(R.string.unrecognized_login_qr));
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.qrscan);
        scannerView = this.findViewById(R.id.scanner_view);
        // Restricting the scanner to QR_CODE means other barcode formats are never reported.
        List<BarcodeFormat> formats = Arrays.asList(BarcodeFormat.QR_CODE);
        scannerView.setFormats(formats);

        String statusString = this.getIntent().getStringExtra("titleExtra");
        if(statusString != null) {
            ((TextView)this.findViewById(R.id.status_view)).setText(statusString);
        }
        if (progressDialog == null) {
            // The dialog is indeterminate and cannot be cancelled by the user.
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
    }

    @Subscribe
    public void onEvent(StatusMessage message) {
        // The status update is handed to the UI thread, since bus events may arrive on another
        // thread.
        this.runOnUiThread(new io.getstream.chat.android.ui.feature.messages.list.TaskRunnable(this, 14));
    }

    @Override
    @Subscribe
    public void onEvent(EventIdMessage event) {
        // Stops other subscribers from also receiving this result. This relies on the default
        // posting thread mode, the only mode in which EventBus allows cancelling.
        EventBus.getDefault().cancelEventDelivery(event);
        if(this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        // Restores the saved orientation, then replaces this screen with home so Back does not
        // return to the scanner.
        this.setRequestedOrientation(this.requestedOrientation);
        NavigationHelper.getInstance();
        Intent i = NavigationHelper.createHomeIntent(this);
        this.startActivity(i);
        this.finish();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Releasing the camera and handler here pairs with onResume, which reattaches the handler
        // and restarts the camera.
        scannerView.stopCamera();
        this.scannerView.setResultHandler(null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.scannerView.setResultHandler(this);
        // Mode 1 reopens camera 1 so kiosk mode survives a pause; otherwise the scanner's default
        // camera starts.
        if(this.scanMode == 1) {
            this.scannerView.startCamera(1);
        } else {
            this.scannerView.startCamera();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Cancelling with interruption stops a pending login once the screen is no longer visible.
        if(this.loginTask != null) {
            this.loginTask.cancel(true);
        }
    }
}
