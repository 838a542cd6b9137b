package io.getstream.chat.android.ui.feature.messages.list

import android.app.Dialog
import android.content.Context
import android.graphics.SurfaceTexture
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.SlideShowActivity
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.config.ConfigLoader
import com.velnevio.mydefaultpname.messages.MessageSearchActivity
import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity
import com.velnevio.mydefaultpname.reporting.ReportingData
import com.velnevio.mydefaultpname.repository.RepeatingTask
import com.google.android.material.sidesheet.SideSheetBehavior
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout
import listitems.DataManager
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.disposables.Disposable
import refresh.RefreshScheduler
import slides.SlideDownloader
import updates.UpdateScheduler
import web.WebRequestHelper
import java.sql.SQLException
import java.util.Locale
import java.util.Timer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Runs one of several deferred actions on [target], selected by [type].
 */
class TaskRunnable(@JvmField val target: Any?, @JvmField val type: Int) : Runnable {

    /**
     * Hands this worker's job to a delegate worker whose class name is read from the input data.
     * Each exit completes the result future `n`, except when `n.b` is already a `w4.a_2` or the
     * delegate was started.
     */
    private fun delegateToWorker() {
        val worker = target as ConstraintTrackingWorker
        if (worker.n.b is w4.a_2) {
            return
        }
        val className = worker.c.b.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
        val logger = androidx.work.q_2.d()
        // A null or empty class name both fall through to the no-delegate result at the end.
        if (className != null && className.length != 0) {
            worker.o = androidx.work.a0_2.a(worker.b, className, worker.h)
            if (worker.o == null) {
                logger.a(y4.a_2.a, "No worker to delegate to.")
                worker.n.i(androidx.work.o_2.a())
                return
            }
            val workManager = o4.p_2.E(worker.b)
            val workSpecDao = workManager.c.v()
            val workSpec = workSpecDao.k(worker.c.a.toString())
            if (workSpec == null) {
                worker.n.i(androidx.work.o_2.a())
                return
            }
            val constraintsTracker = androidx.work.impl.constraints.g_2(workManager.j)
            val job = androidx.work.impl.constraints.i_2.a(constraintsTracker, workSpec, workManager.d.b, worker)
            // Cancels the constraint listening job once the result future completes.
            worker.n.a(TaskRunnable(job, 22), g.r_2(3))
            if (constraintsTracker.a(workSpec)) {
                logger.a(y4.a_2.a, "Constraints met for delegate $className")
                try {
                    val startWorkFuture = worker.o!!.c()
                    // Returns without completing `n`. The listener on the delegate's own future
                    // takes over from here.
                    startWorkFuture.a(l1.a_2(24, worker, startWorkFuture), worker.c.c)
                    return
                } catch (th: Throwable) {
                    val tag = y4.a_2.a
                    val message = cn.d_2.o("Delegated worker ", className, " threw exception in startWork.")
                    // The stack trace is only logged when the level is 3 or lower; 3 is the value
                    // of `Log.DEBUG`.
                    if (logger.a <= 3) {
                        Log.d(tag, message, th)
                    }
                    // `m` is read while holding `j`. When it is set, a throw from `startWork`
                    // becomes a retry instead of the no-delegate result.
                    synchronized(worker.j) {
                        if (worker.m) {
                            logger.a(tag, "Constraints were unmet, Retrying.")
                            worker.n.i(androidx.work.m_2())
                        } else {
                            worker.n.i(androidx.work.o_2.a())
                        }
                    }
                    return
                }
            }
            logger.a(y4.a_2.a, "Constraints not met for delegate $className. Requesting retry.")
            worker.n.i(androidx.work.m_2())
            return
        }
        logger.b(y4.a_2.a, "No worker to delegate to.")
        worker.n.i(androidx.work.o_2.a())
    }

    override fun run() {
        // `type` picks the action. `target` must be the class cast for that type, otherwise the
        // cast throws `ClassCastException`. Any type above 23, or a negative one, lands in `else`.
        when (type) {
            0 -> (target as () -> Unit).invoke()
            1 -> (target as () -> Unit).invoke()
            2 -> target as MessageListView
            3 -> (target as Disposable).dispose()
            4 -> {
                val sphericalGLSurfaceView = target as SphericalGLSurfaceView
                val surface: Surface? = sphericalGLSurfaceView.n
                // Listeners are given null before the surface is released. That way the last
                // surface any of them was handed is never a released one.
                if (surface != null) {
                    for (listener in sphericalGLSurfaceView.b as CopyOnWriteArrayList<androidx.media3.exoplayer.c0_2>) {
                        listener.b.T(null)
                    }
                }
                val surfaceTexture: SurfaceTexture? = sphericalGLSurfaceView.m
                if (surfaceTexture != null) {
                    surfaceTexture.release()
                }
                if (surface != null) {
                    surface.release()
                }
                // Clearing both fields makes a second run do nothing.
                sphericalGLSurfaceView.m = null
                sphericalGLSurfaceView.n = null
            }
            5 -> {
                val scheduler = target as UpdateScheduler
                scheduler.runTask()
                // `Timer.schedule` with a delay fires once. The next round comes from a fresh
                // `RepeatingTask`, created only while `f_2.b()` holds. A false result, or a throw
                // from `runTask`, ends the cycle.
                if (androidx.media3.common.f_2.b()) {
                    (scheduler.timer as Timer).schedule(RepeatingTask(scheduler), scheduler.getInterval())
                }
            }
            6 -> {
                val scheduler = target as RefreshScheduler
                scheduler.runTask()
                if (androidx.media3.common.f_2.b()) {
                    (scheduler.timer as Timer).schedule(RepeatingTask(scheduler), scheduler.getInterval())
                }
            }
            7 -> {
                val slideShowActivity = target as SlideShowActivity
                slideShowActivity.slideShown = true
                slideShowActivity.slideImage.setImageBitmap(slideShowActivity.slideBitmap)
                // `mutate()` gives this drawable its own state, so the tint does not reach other
                // drawables sharing the same bitmap state.
                m0.a_2.g(slideShowActivity.slideImage.drawable.mutate(), slideShowActivity.getTintColor())
            }
            // Duration 1 is `Toast.LENGTH_LONG`.
            8 -> Toast.makeText(
                (target as SlideDownloader).context,
                "Slide was not downloaded. Sign out and sign back in if problem persists.",
                1,
            ).show()
            9 -> {
                val webviewActivity = target as WebviewActivity
                val dialog: Dialog? = webviewActivity.progressDialog
                // The dialog is only dismissed while it is showing. Then the orientation saved
                // earlier is restored before the error alert is shown.
                if (dialog != null && dialog.isShowing) {
                    webviewActivity.progressDialog.dismiss()
                }
                webviewActivity.setRequestedOrientation(webviewActivity.savedOrientation)
                webviewActivity.showAlert(
                    webviewActivity.getString(R.string.error),
                    webviewActivity.getString(R.string.error_connecting_to_server),
                )
            }
            10 -> {
                val source = target as nd.j_2
                val callbackHost = source.d
                val callback = io.getstream.chat.android.ui.utils.f_2(source, 8)
                (callbackHost as od.i_2).p(callback)
            }
            11 -> {
                val helper = target as WebRequestHelper
                val dialog: Dialog? = helper.progressDialog
                if (dialog != null && dialog.isShowing) {
                    helper.progressDialog.dismiss()
                }
                helper.activity.setRequestedOrientation(helper.savedOrientation)
                val context: Context = helper.activity
                (context as BaseActivity).showAlert(
                    context.getString(R.string.error),
                    helper.activity.getString(R.string.error_connecting_to_server),
                )
            }
            12 -> {
                val editText = target as EditText
                (editText.context.getSystemService("input_method") as InputMethodManager).showSoftInput(editText, 1)
            }
            13 -> {
                val activity: BaseActivity = target as MessageSearchActivity
                ConfigLoader(false, activity.getSettings()).load(14)
            }
            14 -> {
                val loginScannerActivity = target as LoginScannerActivity
                val dialog: Dialog? = loginScannerActivity.progressDialog
                if (dialog != null && dialog.isShowing) {
                    loginScannerActivity.progressDialog.dismiss()
                }
                loginScannerActivity.setRequestedOrientation(loginScannerActivity.savedOrientation)
                loginScannerActivity.showAlert(
                    loginScannerActivity.getString(R.string.error),
                    loginScannerActivity.getString(R.string.error_connecting_to_server),
                )
            }
            15 -> (target as pe.g_2).a(true)
            16 -> (target as MainThreadDisposable).onDispose()
            17 -> {
                val networkCallback = target as t1.l_2
                val listener = networkCallback.a.get() as h2.g_2?
                if (listener != null) {
                    // The update only applies if no type has been recorded yet (`n == 0`) or `e`
                    // is set. On top of that, the type must have changed or the country `o` must
                    // still be unresolved.
                    val networkType = networkCallback.c.b()
                    val bandwidthMeter: h2.h = listener.a
                    synchronized(bandwidthMeter) {
                        val previousNetworkType = bandwidthMeter.n
                        if ((previousNetworkType == 0 || bandwidthMeter.e) &&
                            (previousNetworkType != networkType || bandwidthMeter.o == null)
                        ) {
                            bandwidthMeter.n = networkType
                            // For types 0, 1 and 8 only `n` changes. The estimate and counters are
                            // left as they were.
                            if (networkType != 1 && networkType != 0 && networkType != 8) {
                                if (bandwidthMeter.o == null) {
                                    val meterContext: Context? = bandwidthMeter.a
                                    val telephonyManager = meterContext?.getSystemService("phone") as TelephonyManager?
                                    val networkCountryIso = telephonyManager?.networkCountryIso
                                    // The network country ISO is preferred. An empty or missing
                                    // value falls back to the default locale's country.
                                    bandwidthMeter.o = if (!TextUtils.isEmpty(networkCountryIso)) {
                                        com.google.common.base.m_2.t(networkCountryIso)
                                    } else {
                                        com.google.common.base.m_2.t(Locale.getDefault().country)
                                    }
                                }
                                bandwidthMeter.l = bandwidthMeter.a(networkType)
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                // Elapsed time since `h` is only measured when `g` is positive;
                                // otherwise 0 is passed.
                                bandwidthMeter.b(
                                    if (bandwidthMeter.g > 0) (elapsedRealtime - bandwidthMeter.h).toInt() else 0,
                                    bandwidthMeter.i,
                                    bandwidthMeter.l,
                                )
                                // Counters and the sample window restart from the switch time.
                                bandwidthMeter.h = elapsedRealtime
                                bandwidthMeter.i = 0L
                                bandwidthMeter.k = 0L
                                bandwidthMeter.j = 0L
                                val samples = bandwidthMeter.f
                                samples.a.clear()
                                samples.c = -1
                                samples.d = 0
                                samples.e = 0
                            }
                        }
                    }
                }
            }
            18 -> {
                val reportingData = target as ReportingData
                val dataManager = DataManager(EventScribeApplication.appContext as Context, 27)
                var listQuery: List<*>? = null
                // `LogData` entries are always inserted as new rows. Any other type is counted
                // once per `appEventID`/`dataId`/`dataType` triple.
                if ("LogData" == reportingData.getDataType()) {
                    dataManager.create(reportingData)
                } else {
                    val map = HashMap<String, Any?>()
                    map["appEventID"] = reportingData.getAppEventID()
                    map["dataId"] = reportingData.getDataId()
                    map["dataType"] = reportingData.getDataType()
                    try {
                        val queryBuilder = dataManager.dao.queryBuilder()
                        dataManager.applyFilters(queryBuilder, map)
                        listQuery = queryBuilder.query()
                    } catch (unused: SQLException) {
                    }
                    if (listQuery!!.size == 0) {
                        reportingData.setExtraData("1")
                        dataManager.create(reportingData)
                    } else {
                        val reportingData2 = listQuery[0] as ReportingData
                        // `extraData` holds the count as a decimal string, so "4" becomes "5".
                        reportingData2.setExtraData("" + (Integer.parseInt(reportingData2.getExtraData()) + 1))
                        dataManager.update(reportingData2)
                    }
                }
            }
            19 -> {
                val collector = target as x1.d_2
                collector.I(collector.D(), 1028, x1.b_2(17))
                collector.j.d()
            }
            20 -> {
                val renderer = target as y1.r_2
                // Once `h0` reaches 300000, `g1` is set and `h0` starts again from 0.
                if (renderer.h0 >= 300000L) {
                    (renderer.r.c as y1.t_2).g1 = true
                    renderer.h0 = 0L
                }
            }
            21 -> delegateToWorker()
            22 -> {
                val job: kotlinx.coroutines.p1_2 = target as kotlinx.coroutines.k1_2
                // Cancels the job with no cause.
                job.c(null)
            }
            23 -> {
                val settlingTracker = target as ye.e_2
                settlingTracker.c = false
                val sideSheetBehavior = settlingTracker.e as SideSheetBehavior<*>
                val dragHelper: b1.d_2? = sideSheetBehavior.o
                // While the drag helper is still settling, `a(b)` continues it. Otherwise `x(b)`
                // only runs when `n` is 2.
                if (dragHelper != null && dragHelper.h()) {
                    settlingTracker.a(settlingTracker.b)
                } else if (sideSheetBehavior.n == 2) {
                    sideSheetBehavior.x(settlingTracker.b)
                }
            }
            else -> {
                // Copies `M` into the selector's `N` and redraws it.
                val radialPickerLayout = target as RadialPickerLayout
                val selectorView: yi.a_2 = radialPickerLayout.s
                selectorView.N = radialPickerLayout.M
                selectorView.invalidate()
            }
        }
    }
}
