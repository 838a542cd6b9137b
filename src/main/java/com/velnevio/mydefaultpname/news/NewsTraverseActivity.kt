/*
 * Shows the images of one news item one at a time, with left and right arrows for stepping through
 * them. onCreate splits the item's packed icon and caption strings into parallel lists, picks the
 * starting index, builds the image display options and wires up the arrows. onResume and each step
 * call showImageAt, which redraws the arrows, loads the base URL plus the selected path, and sets
 * the caption as the title. currentIndex is kept across recreation through the saved-state bundle.
 */
package com.velnevio.mydefaultpname.news

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.c_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseActivity
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import app.dispatch2.MultiTypeHandler
import app.dispatch5.ActivityHolder
import uk.co.senab.photoview.PhotoViewAttacher
import app.navigation.AppNavigator
import app.news.ui.NewsPagerClickListener
import z9.FileUtils
import app.cache.ImageCache

class NewsTraverseActivity : BaseActivity() {
    /**
     * Index into imageUrls and captions. It comes from saved state or from matching imageName, and
     * falls back to 0.
     */
    var currentIndex: Int = 0
    var thumbnailOptions: ImageCache? = null
    var loadingListener: MultiTypeHandler? = null
    var loadCallback: ActivityHolder? = null
    var imageOptions: ImageCache? = null
    var newsImage: ImageView? = null
    var leftArrow: ImageView? = null
    var rightArrow: ImageView? = null
    var progressBar: ProgressBar? = null
    var newsData: NewsData? = null
    var imageName: String? = null
    var imageUrls = listOf<String>()
    var captions = listOf<String>()

    /**
     * Left shows from index 1 up, and right hides only at the last index. For example, with 3
     * images, index 0 gives left gone and right visible, and index 2 gives left visible and right
     * gone. With a single image, both arrows are gone.
     */
    fun updateArrows(position: Int) {
        leftArrow?.visibility = if (position >= 1) View.VISIBLE else View.GONE
        rightArrow?.visibility = if (position == imageUrls.size - 1) View.GONE else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is assigned before super.onCreate, so newsData is already set for anything the base
        // class's onCreate calls.
        newsData = intent.getSerializableExtra("newsData") as NewsData

        super.onCreate(savedInstanceState)

        setContentView(R.layout.news_display)

        leftArrow = findViewById<ImageView>(R.id.left_traverse)
        rightArrow = findViewById<ImageView>(R.id.right_traverse)

        imageName = intent.getStringExtra("imageName")

        FileUtils.init()

        // entries are separated by "@@@"; trailing empty entries are dropped
        imageUrls = listOf(*newsData!!.getIcons().split(Regex("@@@")).dropLastWhile { it.isEmpty() }.toTypedArray())
        captions = listOf(*newsData!!.getCaptions().split(Regex("@@@")).dropLastWhile { it.isEmpty() }.toTypedArray())

        // On a fresh start, the first URL equal to imageName wins. If nothing matches, the index
        // stays 0.
        if (savedInstanceState == null) {
            // set the currentIndex initially to the index that
            // represents the specific image where traversing was started
            for (x in imageUrls.indices) {
                if (imageUrls[x].equals(imageName)) {
                    currentIndex = x
                    break
                }
            }
        } else {
            currentIndex = savedInstanceState.getInt(CURRENT_IDX_STATE, 0)
        }

        // set caption after image index set
        conferenceMenu.c = captions.getOrElse(currentIndex) { "" }

        FileUtils.init()

        // Full-size images are cached on disk only, not in memory, and are not scaled.
        var imageBuilder: DisplayImageOptions.Builder = DisplayImageOptions.Builder()
        imageBuilder.cacheOnDisk(true)
        imageBuilder.cacheInMemory(false)
        imageBuilder.imageScaleType(ImageScaleType.NONE)

        imageOptions = ImageCache()
        imageOptions!!.options = imageBuilder.build()

        // Thumbnail options also cache on disk and clear the view before each load.
        var imageThumbBuilder: DisplayImageOptions.Builder = DisplayImageOptions.Builder()
        imageThumbBuilder.cacheOnDisk(true)
        imageThumbBuilder.resetViewBeforeLoading(true)

        thumbnailOptions = ImageCache()
        thumbnailOptions!!.options = imageThumbBuilder.build()

        loadCallback = ActivityHolder(this, 26)
        loadingListener = MultiTypeHandler(this, 26)

        newsImage = findViewById(R.id.newsImage)
        progressBar = findViewById(R.id.progBar)

        // The arrows get listeners built with 0 for the left arrow and 1 for the right arrow.
        this.leftArrow?.setOnClickListener(NewsPagerClickListener(this, 0))
        this.rightArrow?.setOnClickListener(NewsPagerClickListener(this, 1))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The arrows are refreshed when the options menu is built.
        this.updateArrows(this.currentIndex)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Share reads the config info, stores it in configInfo, and passes it, the news item and
        // the current image path to a NewsShareable.
        if (item.itemId == R.id.share) {
            val info = EventScribeApplication.getConfigInfo()
            configInfo = info

            AppNavigator.openShareable(
                this, NewsShareable(
                    info,
                    newsData!!, imageUrls[currentIndex]
                )
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // This runs after onCreate and overwrites the index again. onResume then displays that
        // index.
        currentIndex = savedInstanceState.getInt(CURRENT_IDX_STATE, 0)
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads the current image.
        showImageAt(currentIndex)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(CURRENT_IDX_STATE, currentIndex)
    }

    override fun setupViews() {
        conferenceMenu = c_2.createActionBarType(9, loadConference()!!)
    }

    fun showImageAt(index: Int) {
        updateArrows(index)
        // A PhotoViewAttacher stored in the view's tag is cleaned up before the view gets a new
        // image.
        if (newsImage!!.tag != null) {
            (newsImage!!.tag as PhotoViewAttacher).cleanup()
        }
        // A pending display on this view is cancelled, so the new load is the only one in progress
        // for it.
        imageLoaderHelper!!.cancelDisplayTask(newsImage!!)
        val uri = newsData!!.getImageUrl() + imageUrls[index]

        imageLoaderHelper!!.displayImageWithOptionsAndListener(
            newsImage!!,
            uri,
            imageOptions!!,
            loadingListener
        )

        // If captions is shorter than imageUrls, the title falls back to empty.
        setNavTitle(captions.getOrElse(index) { "" })
    }


    companion object {
        /**
         * Bundle key shared by onCreate, onRestoreInstanceState and onSaveInstanceState.
         */
        private const val CURRENT_IDX_STATE = "currentIndexState"
    }
}
