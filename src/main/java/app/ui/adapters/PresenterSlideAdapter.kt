/*
 * Fills a list with presenter cells, one per entry in the given list. Each cell shows the
 * speaker's photo, name and organization, plus a button whose label and colors depend on whether
 * the chosen material (slides or handouts) exists for that presenter. getView builds every cell
 * from scratch, takes colors from the config's nav background and foreground strings, and sets the
 * button's enabled state in a final step after the material branch. Position doubles as the item
 * id, so ids only hold while the list keeps its order.
 */
package app.ui.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.imageloader.ImageLoaderFactory
import app.ui.style.ViewUtils
import com.bumptech.glide.d_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.dialogs.Material
import com.velnevio.mydefaultpname.presenters.PresenterData

/**
 * Adapter for presenters.
 */
class PresenterSlideAdapter(
    private val context: Context,
    private val presenters: ArrayList<PresenterData>,
    private val configInfo: ConfigInfo,
    private val material: Material
) : BaseAdapter() {
    private val layoutInflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return presenters.size
    }

    override fun getItem(position: Int): PresenterData {
        return presenters[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are just positions: the entry at index 3 gets id 3, whichever presenter it is.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View
    {
        // A new cell is inflated on every call and convertView is not reused, so each shown row
        // costs one inflation.
        val cellView = layoutInflater.inflate(R.layout.presenter_slide_cell, parent, false)
        val speakerImage = cellView.findViewById<ImageView>(R.id.speaker_iv)
        val speakerName = cellView.findViewById<TextView>(R.id.speaker_tv)
        val orgName = cellView.findViewById<TextView>(R.id.org_tv)
        val viewSlidesButton = cellView.findViewById<Button>(R.id.viewSlidesButton)
        val audioMessage = cellView.findViewById<TextView>(R.id.slide_audio_text)
        audioMessage.visibility = View.GONE
        // Color.parseColor throws IllegalArgumentException unless navBgColor is a color string
        // such as "#1A2B3C", so the config must hold a parseable value.
        audioMessage.setTextColor( Color.parseColor(configInfo.navBgColor) )

        // Index 0 is the left compound drawable, which the layout must supply for mutate() to have
        // something to act on; mutate() gives this view its own drawable state, so the tint does
        // not spread to other views built from the same resource.
        val mutableAudioDrawable = audioMessage.compoundDrawables[0].mutate() // Get compound drawable
        mutableAudioDrawable.setTint( Color.parseColor(configInfo.navBgColor) )

        val presenter = presenters[position]
        val imageLoaderHelper = ImageLoaderFactory.getInstance(0)

        // The image is fetched only when this check on the photo value passes, from a fixed base
        // address with the photo value appended; otherwise the view is made INVISIBLE, which keeps
        // its space in the layout.
        if (d_2.y(presenter.photo)) {
            imageLoaderHelper.displayImage(
                speakerImage,
                "http://www.speakerphotos.example/Uploads/portal/photos/" + presenter.photo
            )
        } else {
            speakerImage.visibility = View.INVISIBLE
        }

        speakerName.text = presenter.fulln
        orgName.text = presenter.org

        when (material) {
            Material.Slides -> {
                // With no slides, the button gets the no-slides label on the no_slides_button_bg
                // color and keeps the layout's text color.
                if(!presenter.hasSlides()) {
                    viewSlidesButton.isEnabled = true
                    viewSlidesButton.text = context.getText(R.string.no_slides_button)
                    ViewUtils.setRoundedBackground(
                        ContextCompat.getColor(context, R.color.no_slides_button_bg),
                        viewSlidesButton)
                }
                else {
                    // With slides, the button uses the config's nav colors, and the audio note
                    // appears only when the presenter also has audio.
                    viewSlidesButton.isEnabled = false
                    viewSlidesButton.text = context.getText(R.string.view_slides_button)
                    viewSlidesButton.setTextColor( Color.parseColor(configInfo.navFgColor) )
                    ViewUtils.setRoundedBackground(Color.parseColor(configInfo.navBgColor),
                        viewSlidesButton)
                    audioMessage.visibility = View.GONE
                    if (presenter.hasAudio())
                        audioMessage.visibility = View.VISIBLE
                    else
                        audioMessage.visibility = View.GONE
                }
            }

            Material.Handouts -> {
                // A handout version of zero or below counts as no handout; version 1 or above
                // gives the view-handout label in the nav colors.
                if(presenter.handoutVersion <= 0) {
                    viewSlidesButton.isEnabled = true
                    viewSlidesButton.text = context.getText(R.string.no_handout_button)
                    ViewUtils.setRoundedBackground(ContextCompat.getColor(context, R.color.no_slides_button_bg), viewSlidesButton)
                }
                else
                {
                    viewSlidesButton.isEnabled = false
                    viewSlidesButton.text = context.getText(R.string.view_handout_button)
                    viewSlidesButton.setTextColor(Color.parseColor(configInfo.navFgColor))
                    ViewUtils.setRoundedBackground(Color.parseColor(configInfo.navBgColor), viewSlidesButton)
                }
            }
        }

        viewSlidesButton.apply {
            // Show the button text without the all-caps transformation
            transformationMethod = null
            // This runs after the material branch, so its value replaces whatever enabled state
            // that branch set; it is true only when position equals the list size.
            isEnabled = presenters.size == position
        }

        return cellView
    }


}
