/*
 * Sets the activity_snap_shot layout as this activity's content view when it is created, with no
 * further setup and no state.
 */
package com.velnevio.mydefaultpname.snapshot

import android.os.Bundle
import com.velnevio.avacme.R
import androidx.appcompat.app.AppCompatActivity

class SnapShotActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_snap_shot)
    }
}
