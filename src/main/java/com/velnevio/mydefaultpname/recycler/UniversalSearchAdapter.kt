/*
 * Builds the rows of an expandable search-results list: each group is a ListEntry header showing
 * its title and child count, and its children are looked up in childMap using that ListEntry as
 * the key. For a child row, getChildView inflates or reuses a view whose tag holds a ViewHolderTag
 * with the group position and a ButterKnife-bound holder, then branches on the group's
 * contentType. Most branches wrap the child data in a ListItem and pass it to bindRow, which sets
 * the holder's views from that item's flags. Presenter rows go through the three RowConfig
 * binders, feed rows through the FeedRecyclerConfig binders, and more-info rows are styled
 * directly.
 */
package com.velnevio.mydefaultpname.recycler

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.BaseExpandableListAdapter
import android.widget.RelativeLayout
import android.widget.TextView
import app.binding.BookmarkToggleListener
import app.binding.MoreInfoClickListener
import app.binding.RowConfig
import app.binding.SpeakerToggleListener
import app.binding.ViewBinder
import app.booths.BoothListItem
import app.feed.binding.FeedRecyclerConfig
import app.images.ImageLoadListener
import app.images.ImageLoaderHelper
import app.listable.ListItem
import app.webview2.FileNames
import butterknife.ButterKnife
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.UniversalSearchActivity
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserListItem
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.attendees.AttendeeData
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.MoreInfoElement
import com.velnevio.mydefaultpname.documents.BrowseItem
import com.velnevio.mydefaultpname.documents.DocumentData
import com.velnevio.mydefaultpname.feed.FeedData
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.PresentationListItem
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.team_members.TeamMember
import com.velnevio.mydefaultpname.galnomex.WhoData
import app.leads.LeadRow
import colors.ColorUtils
import app.sections.ListEntry
import views.ChannelUtils
import app.widget.TintUtil
import app.cache.ImageCache

/**
 * The order of groups fixes every group position. childMap must hold an entry for each group
 * object that has children: getChild fails without one, while getChildrenCount reports 0.
 * Bookmark, speaker and more-info click listeners are given this adapter together with the row's
 * item.
 */
class UniversalSearchAdapter(
    val activity: UniversalSearchActivity,
    val groups: ArrayList<ListEntry>,
    val childMap: HashMap<Any, List<Any>>,
    val imageLoader: ImageLoaderHelper,
    val conference: Conference,
    val imageOptions: ImageCache,
    rowConfig: RowConfig,
    val feedBinder: FeedRecyclerConfig
) : BaseExpandableListAdapter() {

    /**
     * These three binders are used only for contentType 2 rows, on the title, bookmarked and
     * thumbnail views.
     */
    val titleBinder: ViewBinder = rowConfig.primaryBinder
    val bookmarkBinder: ViewBinder = rowConfig.secondaryBinder
    val thumbnailBinder: ViewBinder = rowConfig.tertiaryBinder

    /**
     * Copies the holder's views into locals and sets them from the ListItem's flags. Several
     * branches have no else, so a recycled row keeps whatever state its previous item left in
     * those views.
     */
    fun bindRow(listItem: ListItem, item: `UniversalSearchExpandableListAdapter$UniversalItem`) {
        val thumb = item.thumbnail
        val preTitle = item.preTitle
        val title = item.title
        val star = item.bookmarked
        val audio = item.audio
        val mic = item.visited
        val time = item.subhead
        val location = item.secondSubhead
        val duration = item.timestamp
        val downloadInfo = item.filesize
        val chevron = item.continuable
        val newCheck = item.extra
        val badgeHolder = item.badgeHolder
        val badge1 = item.badge1
        val badge2 = item.badge2

        // Determine whether or not to show 'selectable' items
        if (preTitle != null && listItem.isSelectable) {
            // preTitle is only ever made visible here and never hidden, so a reused row keeps its
            // earlier visibility when the item is not selectable.
            preTitle.visibility = View.VISIBLE
            preTitle.text = listItem.spannedTitle
        }

        // Title
        title.text = Html.fromHtml(listItem.category)
        title.setTextColor(activity.getColor(R.color.white))

        // Toggle bookmark
        val isAppUser = listItem.isAppUser
        // For app-user items the star is used without a null check, so their layouts must contain
        // that view; the else branch checks for null before hiding it.
        if (isAppUser) {
            star.visibility = View.VISIBLE
            star.setOnClickListener(BookmarkToggleListener(this, listItem))

            // The bookmark state only chooses which of two drawable URIs the image loader shows;
            // the listener set above handles taps.
            if (listItem.isBookmarked2) {
                imageLoader.displayImage(star, "drawable://2131231048")
            } else {
                imageLoader.displayImage(star, "drawable://2131231047")
            }

        } else if (star != null) {
            star.visibility = View.INVISIBLE
        }

        // The audio view is null-checked because not every group layout includes it. It is shown
        // for highlighted items and removed from layout otherwise.
        if (audio != null) {
            if (listItem.isHighlighted) {
                audio.visibility = View.VISIBLE
            } else {
                audio.visibility = View.GONE
            }
        }

        // The mic view is only set when isExhibitor holds; otherwise its listener is cleared and
        // its image stays as the recycled row left it.
        if (listItem.isExhibitor) {
            mic.setOnClickListener(SpeakerToggleListener(this, listItem))

            if (listItem.isSessionItem) {
                imageLoader.displayImage(mic, "drawable://2131231682")
            } else {
                imageLoader.displayImage(mic, "drawable://2131231681")
            }
        } else {
            mic?.setOnClickListener(null)
        }

        // Pinned rows show two badges in place of the thumbnail, so the title is laid out to the
        // left of the badge holder.
        if (listItem.isPinned) {
            // Move the title left
            val tlp = title.layoutParams as RelativeLayout.LayoutParams
            tlp.addRule(RelativeLayout.LEFT_OF, badgeHolder.id)
            // Turn off thumbnail
            thumb.visibility = View.GONE

            // Reset ImageViews
            badge1.setImageBitmap(null)
            // Both badges are cleared and their pending loads cancelled first, so an image still
            // loading for the row's previous item cannot land on this one.
            badge1.setImageDrawable(null)
            imageLoader.cancelDisplayTask(badge1)
            badge2.setImageBitmap(null)
            badge2.setImageDrawable(null)
            imageLoader.cancelDisplayTask(badge2)

            // Image for subtitle (badge1)
            if (com.bumptech.glide.d_2.y(listItem.subtitle)) {
                // When the check on subtitle passes, it is loaded into badge1 with the shared
                // imageOptions. Otherwise badge1 is removed from layout.
                imageLoader.displayImageWithOptionsAndListener(badge1, listItem.subtitle, imageOptions, ImageLoadListener())
            } else {
                badge1.visibility = View.GONE
            }

            // Image for detail (badge2)
            if (com.bumptech.glide.d_2.y(listItem.detail)) {
                // The same rule applies to badge2, using detail as its source.
                imageLoader.displayImageWithOptionsAndListener(badge2, listItem.detail, imageOptions, ImageLoadListener())
            } else {
                badge2.visibility = View.GONE
            }
        } else if (listItem.isDocumentItem) {
            // Reset ImageView
            thumb.setImageBitmap(null)
            // The thumbnail is cleared and its earlier load cancelled before the new load starts,
            // so a stale image cannot appear on a recycled row.
            thumb.setImageDrawable(null)
            imageLoader.cancelDisplayTask(thumb)

            // The item decides whether the thumbnail is shown
            thumb.visibility = listItem.viewType
            // The speaker value is used as the image source for the thumbnail.
            imageLoader.displayImageWithOptionsAndListener(thumb, listItem.speaker, imageOptions, ImageLoadListener())
        } else if (thumb != null) {
            // thumb is null-checked only on this path. The pinned and document branches assume it
            // exists.
            thumb.visibility = View.GONE
        }

        if (listItem.isDbRecordLegacy) {
            val hour = listItem.room
            // Duration, file size and time pass View.INVISIBLE, which keeps their space in the
            // layout; location below passes View.GONE, which gives its space up.
            ChannelUtils.setTextOrHide(duration, hour, hour, View.INVISIBLE)
        }

        if (listItem.isDbRecord) {
            val filesize = listItem.summary
            ChannelUtils.setTextOrHide(downloadInfo, filesize, filesize, View.INVISIBLE)
        }

        if (listItem.isDocumentAttached) {
            val timeString = listItem.time
            ChannelUtils.setTextOrHide(time, timeString, timeString, View.INVISIBLE)
        }

        if (listItem.isLink) {
            val status = listItem.footer
            // Each of these four calls passes the same value twice along with a visibility
            // constant.
            ChannelUtils.setTextOrHide(location, status, status, View.GONE)
        }

        // bindRow always hides the chevron; only more-info rows in getChildView show one.
        chevron?.visibility = View.GONE

        // The extra view is shown for read items and hidden otherwise, with a null check only on
        // the hiding path.
        if (listItem.isRead) {
            newCheck.visibility = View.VISIBLE
        } else if (newCheck != null) {
            newCheck.visibility = View.GONE
        }
    }

    /**
     * The group object itself is the map key. A group with no entry throws at the !!, and a
     * childPosition past the list's end throws IndexOutOfBoundsException.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        val group = groups[groupPosition] as Any
        val children = childMap[group]
        return children!![childPosition]
    }

    /**
     * The position within the group serves as the id, so ids repeat across groups; hasStableIds
     * returns false to match.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        var item: `UniversalSearchExpandableListAdapter$UniversalItem`
        // A view is reused only when its tag records the same group position, because each group
        // inflates its own layoutId. For example, a recycled view tagged with position 3 that is
        // offered to group 1 is replaced by a newly inflated one.
        var universalSearchView =
            if (convertView == null || convertView.tag != null && (convertView.tag as ViewHolderTag).position != groupPosition) {
                // Hide the keyboard when inflating
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                if (imm != null) {
                    // The soft keyboard is hidden each time a row is inflated. When nothing has
                    // focus, a new View supplies the window token.
                    imm.hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)
                }

                val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // The layout comes from the group's ListEntry, and parent is passed with
                // attachToRoot false so the layout params are built without attaching the view.
                val view = inflater.inflate(groups[groupPosition].layoutId, parent, false)
                item = `UniversalSearchExpandableListAdapter$UniversalItem`()
                // ButterKnife fills the holder's fields from this layout, so a field whose view is
                // missing from the layout may be null; that is why bindRow null-checks some views.
                ButterKnife.bind(item, view)

                val holderTag = ViewHolderTag()
                holderTag.position = groupPosition
                holderTag.item = item

                // The tag keeps the holder with its view, so reuse skips the ButterKnife binding.
                view.tag = holderTag

                view
            } else {
                item = (convertView.tag as ViewHolderTag).item
                convertView
            }

        // Padding is reset on every call so a recycled view does not keep the padding of another
        // branch; contentType 5 and 13 override it below.
        universalSearchView.setPadding(0, 10, 0, 10)

        // Check Group Type
        if (groups[groupPosition].contentType == 1) {
            val presentation: PresentationData =
                getChild(groupPosition, childPosition) as PresentationData
            val presList = PresentationListItem(
                presentation,
                conference,
                groups[groupPosition].displayType
            )
            bindRow(presList, item)
            return universalSearchView
        }

        if (groups[groupPosition].contentType == 2) {
            val presenter: PresenterData = getChild(groupPosition, childPosition) as PresenterData
            // Presenter rows skip bindRow. Only the title, bookmark and thumbnail views are set
            // here, by the RowConfig binders.
            titleBinder.bind(item.title, presenter, childPosition)
            bookmarkBinder.bind(item.bookmarked, presenter, childPosition)
            thumbnailBinder.bind(item.thumbnail, presenter, childPosition)
            return universalSearchView
        }

        if (groups[groupPosition].contentType == 12) {
            val icon: PresentationData = getChild(groupPosition, childPosition) as PresentationData
            val iconList =
                BrowseItem(groups[groupPosition].displayType, 2, conference)
            // The BrowseItem is built without data, and its item is then set to a Presentation
            // wrapping the child.
            iconList.item = null
            iconList.item = Presentation(icon, conference)
            bindRow(iconList, item)
            return universalSearchView
        }

        if (groups[groupPosition].contentType == 11) {
            val feed: FeedData = getChild(groupPosition, childPosition) as FeedData

            // Feed rows use two passes. bound() first hands each binder its view, then bind()
            // supplies the FeedData and position to a subset of those binders.
            feedBinder.cornerBinder.bound(item.cell)
            feedBinder.toolbarBinder.bound(item.secondaryLayoutHolder)
            feedBinder.titleBinder.bound(item.title)
            feedBinder.placeholderBinder.bound(item.bookmarked)
            feedBinder.thumbnailBinder.bound(item.thumbnail)
            feedBinder.actionBinder.bound(item.compoundButton)
            feedBinder.subheadBinder.bound(item.subhead)
            feedBinder.subheadBinder.bound(item.secondSubhead)
            feedBinder.extraBinder.bound(item.extra)
            feedBinder.dateBinder.bound(item.timestamp)
            feedBinder.imageBinder.bound(item.image)
            feedBinder.likesColoredBinder.bound(item.rowLikes)
            feedBinder.likeTextBinder.bound(item.rowLike)
            feedBinder.likeBinder.bound(item.rowLikeImage)
            feedBinder.shareTextBinder.bound(item.rowShare)
            feedBinder.shareTaggingBinder.bound(item.rowShareImage)
            feedBinder.commentTextBinder.bound(item.rowComment)
            feedBinder.commentTaggingBinder.bound(item.rowCommentImage)
            feedBinder.commentsBinder.bound(item.comment1)
            feedBinder.firstCommentBinder.bound(item.appUserBlock)

            // Only the binders called here receive the FeedData; the title, placeholder,
            // thumbnail, action, subhead and extra binders are only given their views above.
            feedBinder.cornerBinder.bind(item.title, feed, childPosition)
            feedBinder.toolbarBinder.bind(item.secondaryLayoutHolder, feed, childPosition)

            feedBinder.dateBinder.bind(item.timestamp, feed, childPosition)
            feedBinder.imageBinder.bind(item.image, feed, childPosition)
            feedBinder.likesColoredBinder.bind(item.rowLikes, feed, childPosition)
            feedBinder.likeTextBinder.bind(item.rowLike, feed, childPosition)
            feedBinder.likeBinder.bind(item.rowLikeImage, feed, childPosition)
            feedBinder.shareTextBinder.bind(item.rowShare, feed, childPosition)
            feedBinder.shareTaggingBinder.bind(item.rowShareImage, feed, childPosition)
            feedBinder.commentTextBinder.bind(item.rowComment, feed, childPosition)
            feedBinder.commentTaggingBinder.bind(item.rowCommentImage, feed, childPosition)
            feedBinder.commentsBinder.bind(item.comment1, feed, childPosition)
            feedBinder.firstCommentBinder.bind(item.appUserBlock, feed, childPosition)

            return universalSearchView
        }

        if (groups[groupPosition].contentType == 5) {
            // Booth rows have no padding at all, replacing the 10-pixel vertical padding set
            // above.
            universalSearchView.setPadding(0, 0, 0, 0)
            val booth: BoothData = getChild(groupPosition, childPosition) as BoothData
            val boothList = BoothListItem(booth, conference, groups[groupPosition].displayType)
            bindRow(boothList, item)
            return universalSearchView
        }

        if (groups[groupPosition].contentType == 14) {
            val boothstaff: BoothStaffItem = getChild(groupPosition, childPosition) as BoothStaffItem
            val boothstaffList =
                BrowseItem(groups[groupPosition].displayType, 10, conference)
            boothstaffList.item = boothstaff
            bindRow(boothstaffList, item)
            return universalSearchView
        }

        if (groups[groupPosition].contentType == 15) {
            val lead: LeadEntity = getChild(groupPosition, childPosition) as LeadEntity
            val leadList =
                LeadRow(groups[groupPosition].displayType, conference)
            // LeadRow receives its entity after construction, before bindRow reads its flags.
            leadList.entity = lead
            bindRow(leadList, item)
            return universalSearchView
        }

        if (groups[groupPosition].contentType == 3) {
            val poster: PosterData = getChild(groupPosition, childPosition) as PosterData
            val posterList = BrowseItem(
                poster,
                conference,
                groups[groupPosition].displayType,
                1
            )
            bindRow(posterList, item)
            return universalSearchView
        }

        if (groups[groupPosition].contentType == 4) {
            val presenter: PosterPresenterData =
                getChild(groupPosition, childPosition) as PosterPresenterData
            val presenterList = BrowseItem(
                presenter,
                conference,
                groups[groupPosition].displayType
            )
            bindRow(presenterList, item)
            return universalSearchView
        }

        if (groups[groupPosition].contentType == 6) {
            val user: AppUser = getChild(groupPosition, childPosition) as AppUser
            val userList = AppUserListItem(user, conference, groups[groupPosition].displayType)
            bindRow(userList, item)
            return universalSearchView
        }

        if (groups[groupPosition].contentType == 7) {
            val attendee: AttendeeData = getChild(groupPosition, childPosition) as AttendeeData
            val attendeeList = BrowseItem(
                attendee,
                conference,
                groups[groupPosition].displayType,
                8
            )
            bindRow(attendeeList, item)
            return universalSearchView
        }

        if (groups[groupPosition].contentType == 8) {
            val galnoMexItem: WhoData = getChild(groupPosition, childPosition) as WhoData
            val galnoMexList =
                BrowseItem(galnoMexItem, conference, groups[groupPosition].displayType, 9)
            bindRow(galnoMexList, item)
            return universalSearchView
        }

        if (groups[groupPosition].contentType == 9) {
            val document: DocumentData = getChild(groupPosition, childPosition) as DocumentData
            val documentList = BrowseItem(
                document,
                conference,
                groups[groupPosition].displayType,
                0
            )
            bindRow(documentList, item)
            return universalSearchView
        }

        if (groups[groupPosition].contentType == 10) {
            val member: TeamMember = getChild(groupPosition, childPosition) as TeamMember
            val memberList =
                BrowseItem(member, conference, groups[groupPosition].displayType, 5)
            bindRow(memberList, item)
            return universalSearchView
        }

        if (groups[groupPosition].contentType == 13) {
            // More-info rows are styled directly from the MoreInfoElement rather than through
            // bindRow, and use only 3 pixels of bottom padding.
            universalSearchView.setPadding(0, 0, 0, 3)

            val info: MoreInfoElement = getChild(groupPosition, childPosition) as MoreInfoElement
            val infoList =
                BrowseItem(groups[groupPosition].displayType, 7, conference)

            infoList.item = info

            var infoWebView = item.webView
            var infoTitle = item.titlem
            var infoChevron = item.arrowView
            var webViewContainer = item.webViewContainer
            var infoFooter = item.secondSubheadm


            //set backgroundcolors etc
            infoTitle.text = info.getTitle()
            // The title uses the element's bucket foreground colour, or black when
            // parseColorOrDefault falls back to its default. The chevron below is tinted with the
            // same colour.
            infoTitle.setTextColor(
                ColorUtils.parseColorOrDefault(
                    Color.BLACK,
                    (infoList.item as MoreInfoElement).bucketForegroundColor
                )
            )

            // The footer background uses the bucket background colour, with white as the default.
            infoFooter.setBackgroundColor(
                ColorUtils.parseColorOrDefault(
                    Color.WHITE,
                    info.bucketBackgroundColor
                )
            )

            TintUtil.tint(
                infoChevron, ColorStateList.valueOf(
                    ColorUtils.parseColorOrDefault(
                        Color.BLACK,
                        (infoList.item as MoreInfoElement).bucketForegroundColor
                    )
                )
            )

            //set webview
            //get type to see action

            when (info.getInfoElementType()!!.name) {
                "HTML" -> {
                    // The expanded state is stored on the MoreInfoElement, not the view, so it
                    // survives recycling. The chevron is rotated 90 degrees when the row is
                    // expanded and 0 degrees when collapsed.
                    if (!info.isExpanded) {
                        webViewContainer.setVisibility(View.GONE)
                        infoChevron.setRotation(0.0f)
                    } else {
                        webViewContainer.setVisibility(View.VISIBLE)
                        infoChevron.setRotation(90.0f)
                    }
                    webViewContainer.setBackgroundColor(
                        ColorUtils.parseColorOrDefault(
                            Color.BLACK,
                            (infoList.item as MoreInfoElement).backGroundColor
                        )
                    )
                    // The colours are passed as hex strings that include the alpha byte. For
                    // example, Color.BLACK (0xFF000000) becomes "ff000000" and Color.WHITE becomes
                    // "ffffffff".
                    FileNames.loadHtml(
                        infoWebView, info.text, FileNames.htmlBase(),
                        Integer.toHexString(
                            ColorUtils.parseColorOrDefault(
                                Color.BLACK,
                                (infoList.item as MoreInfoElement).backGroundColor
                            )
                        ),
                        Integer.toHexString(
                            ColorUtils.parseColorOrDefault(
                                Color.WHITE,
                                info.foregroundColor
                            )
                        )
                    )
                    infoChevron.setVisibility(View.VISIBLE)
                    // Tapping the footer hands infoList to MoreInfoClickListener together with
                    // this adapter.
                    infoFooter.setOnClickListener(MoreInfoClickListener(this, infoList))
                }

                "Link", "Action", "PDF" -> {
                    // Link, Action and PDF elements show no inline content, so the web view
                    // container and chevron are hidden and only the footer click listener is set.
                    webViewContainer.setVisibility(View.GONE)
                    infoChevron.setVisibility(View.GONE)
                    infoFooter.setOnClickListener(MoreInfoClickListener(this, infoList))
                    return universalSearchView
                }

                else -> {}
            }

            return universalSearchView
        }

        return universalSearchView
    }

    /**
     * Returns 0 when a group has no childMap entry. The header count uses this value, so an empty
     * group shows "(0)".
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return if (childMap[groups[groupPosition]] != null) {
            (childMap[groups[groupPosition]])!!.size
        } else {
            0
        }

    }

    override fun getGroup(groupPosition: Int): Any {
        return groups[groupPosition]
    }

    override fun getGroupCount(): Int {
        return groups.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        // Header views are reused whenever convertView is supplied, since every header uses the
        // same layout.
        val headerTitle = groups[groupPosition].title
        var headerView = convertView
        if (headerView == null) {
            val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            headerView = inflater.inflate(R.layout.universal_search_row_title, parent, false)
        }
        val lblListHeader =
            headerView!!.findViewById<View>(R.id.lblListHeader) as TextView
        // Passing null keeps the TextView's current font family and applies bold to it.
        lblListHeader.setTypeface(null, Typeface.BOLD)
        // For example, a group titled "Sessions" with four children is labelled "Sessions (4)".
        lblListHeader.text = "$headerTitle (" + getChildrenCount(groupPosition) + ")"
        return headerView
    }

    /**
     * Ids are bare positions, which can repeat and shift, so they are not reported as stable.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Every child row is selectable, whatever its contentType.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

}
