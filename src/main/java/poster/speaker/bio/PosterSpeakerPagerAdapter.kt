package poster.speaker.bio

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.velnevio.mydefaultpname.presenters.PosterPresenterData

/**
 * An adapter for viewing the different speakers presenting the same abstract.
 *
 * @param fm
 * the fragment manager to save and restore fragments
 */
class PosterSpeakerPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    /**
     * Must be set before the pager asks for a count or an item, or the !! throws.
     */
    var presenters: MutableList<Any?>? = null

    override fun getCount(): Int {
        return presenters!!.size
    }

    override fun getItem(index: Int): Fragment {
        // Each page gets a fresh fragment; null entries yield a fragment that throws in
        // onCreateView.
        val item = presenters!![index] as PosterPresenterData?
        val newFragment = PosterSpeakerBioFragment(item)
        return newFragment
    }
}
