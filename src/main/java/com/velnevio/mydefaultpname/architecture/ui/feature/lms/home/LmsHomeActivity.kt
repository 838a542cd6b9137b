/*
 * Hosts the home screen's scrollable tile table and a loading panel, and hands every result the
 * tile view model posts to an ActionDispatcher. onCreate injects, binds views, gets the view
 * model, shows the loading panel, subscribes, and only then asks for tiles. onResume can send the
 * user to the login screen and close this one.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.lms.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TableLayout
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity
import com.velnevio.mydefaultpname.base.BaseActivity
import app.di.ViewModelFactory
import app.dispatch3.ActionDispatcher
import dagger.android.AndroidInjection
import javax.inject.Inject
import app.resultstatus.TileScreenViewModel
import util.ColorUtils

class LmsHomeActivity : BaseActivity() {

    @BindView(R.id.brickwall_scroller)
    lateinit var scrollView: ScrollView

    @BindView(R.id.brickwall)
    lateinit var brickWall: TableLayout

    @BindView(R.id.lms_home_webViewLoading)
    lateinit var progressbar: LinearLayout

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var viewModel: TileScreenViewModel

    /**
     * Both loading helpers skip the change once the activity is destroyed or finishing, so a late
     * call leaves the view alone.
     */
    fun showLoading() {
        if (!isDestroyed && !isFinishing)
            progressbar.visibility = View.VISIBLE
    }

    fun hideLoading() {
        if (!isDestroyed && !isFinishing)
            // INVISIBLE keeps the panel's layout space, unlike the login screen, which uses GONE.
            progressbar.visibility = View.INVISIBLE
    }

    override fun setupViews() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first so viewModelFactory is set before the view model is built below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentViewAndBind(R.layout.activity_lms_home)

        viewModel = ViewModelProvider(this, viewModelFactory).get(TileScreenViewModel::class.java)

        showLoading()
        // The observer is tied to this activity's lifecycle: results arrive only while it is
        // started, and the observer is dropped on destroy.
        viewModel.liveData
            .observe(this, { result ->
                ActionDispatcher(this, 9).invoke(result)
            })

        viewModel.loadTiles()
    }

    override fun onResume() {
        super.onResume()

        // This check runs on every resume, not only on create, so coming back to the screen can
        // still redirect; finish takes home off the back stack.
        if (ColorUtils.isLoginRequired()) {
            startActivity(Intent(this@LmsHomeActivity, LmsLoginActivity::class.java))
            finish()
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
