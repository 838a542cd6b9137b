/*
 * Page-change listener whose behaviour depends on pageType. It casts the host to the matching
 * activity: poster speaker bios, slide show, or presentation speaker bios. Only page selection
 * does anything. The host must really be that activity type, or the cast throws
 * ClassCastException.
 */
package poster.speaker.bio;

import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerBiosActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresentationSpeakerBiosActivity;

import androidx.viewpager.widget.ViewPager;

public final class SpeakerBiosPageListener implements ViewPager.OnPageChangeListener {

    // Selects the kind of host: 0 poster speaker bios, 1 slide show, else presentation speaker bios
    public final int pageType;
    public final BaseActivity host;

    public SpeakerBiosPageListener(BaseActivity host, int pageType) {
        this.pageType = pageType;
        this.host = host;
    }

    private void onPageStarted(int position) {
    }

    private void onPageEnded(int position) {
    }

    private void onPageResumed(int position) {
    }

    private void onPageMoved(int position, float offset, int offsetPixels) {
    }

    private void onPageDragged(int position, float offset, int offsetPixels) {
    }

    /**
     * Scroll progress and scroll-state changes have no effect for any page type; only selection
     * drives the host.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int pageType = this.pageType;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        int pageType = this.pageType;
    }

    @Override
    public void onPageSelected(int position) {
        switch (pageType) {
            case 0: {
                PosterSpeakerBiosActivity pa = (PosterSpeakerBiosActivity)host;
                // Highlights the indicator dot for the selected page.
                pa.selectDot(position);
                break;
            }

            case 1: {
                SlideShowActivity slideShowActivity = (SlideShowActivity)host;
                // Read before goToSlide, so submitSlideView is given the slide index held before
                // this selection.
                int lastSlide = slideShowActivity.currentSlideIndex;
                // Pager positions start at 0 but slides start at 1, so position 0 maps to slide 1.
                int slide = position + 1;
                slideShowActivity.goToSlide(slide);
                // True only when a speaker is selected and this is that speaker's final slide.
                // With 12 slides, position 11 gives slide 12 and true; a selectedSpeakerId of -1
                // always gives false.
                slideShowActivity.slidePager.atLastSlide =
                        slideShowActivity.selectedSpeakerId != -1 && slide == slideShowActivity.presentation.getSlidesCount(slideShowActivity.useAltLayout, slideShowActivity.selectedSpeakerId);
                // Slides whose page is not built yet keep the position change but skip the mode,
                // bookmark and notes; the pager's adapter loads each page's image.
                if (slideShowActivity.slideHolders.get(slide) != null) {
                    slideShowActivity.restoreMode();
                    SlideShowActivity.updateBookmarkIcon(slideShowActivity, slide);
                    slideShowActivity.loadNotesText();
                }
                // The view of the slide being left is submitted whether or not the new slide's
                // holder exists.
                slideShowActivity.submitSlideView(lastSlide);
                break;
            }

            default: {
                PresentationSpeakerBiosActivity psba = (PresentationSpeakerBiosActivity)host;
                // The page label is 1-based against the presenter count, so position 2 with 5
                // presenters is formatted from 3 and 5.
                psba.currentItem = position;
                psba.setNavTitle(psba.formatPageLabel(position + 1, psba.presenterList.backingList.size()));
                psba.selectPageDot(position);
                break;
            }
        }
    }
}
