package poster.speaker.bio

import androidx.fragment.app.h1_2
import androidx.fragment.app.i0_2
import androidx.fragment.app.q1
import com.velnevio.mydefaultpname.presenters.PosterPresenterData

/**
 * An adapter for viewing the different speakers presenting the same abstract.
 *
 * @param fm
 * the fragment manager to save and restore fragments
 */
class PosterSpeakerPagerAdapter(fm: h1_2) : q1(fm) {
    /**
     * Must be set before the pager asks for a count or an item, or the !! throws.
     */
    var presenters: MutableList<Any?>? = null

    override fun c(): Int {
        return presenters!!.size
    }

    override fun l(index: Int): i0_2 {
        // Each page gets a fresh fragment; null entries yield a fragment that throws in
        // onCreateView.
        val item = presenters!![index] as PosterPresenterData?
        val newFragment = PosterSpeakerBioFragment(item)
        return newFragment
    }
}
