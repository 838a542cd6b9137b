/*
 * Keeps one object that, depending on the mode its constructor sets, holds crash-report
 * directories, share-token inputs, presenter or booth search state, or view references in six
 * untyped fields. Presenter searches in filter and filterSections run through the
 * PresentationFilter kept in query and store the loaded list in results. getSections, getItems,
 * scrollToSection and the adapters then read that list back by index, so a search or createAdapter
 * call must come first. createAdapter(BaseSearchActivity) stores its adapter in data, which
 * onItemSelected reads, and buildArsUrl builds on buildShareToken. The companion's helpers create,
 * replace or recursively delete the crash-report folders.
 */
package app.core

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListAdapter
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.BaseStore
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.BoostRoleChecker
import com.velnevio.mydefaultpname.base.BaseSearchActivity
import com.velnevio.mydefaultpname.base.ListFilter as ResultFilter
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.presenters.PosterPresenter
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.Presenter
import com.velnevio.mydefaultpname.presenters.PosterPresenterStore
import com.velnevio.mydefaultpname.presenters.ui.BrowsePresentationSpeakersActivity
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter
import com.velnevio.mydefaultpname.schedules.ScheduleData
import com.google.android.material.imageview.ShapeableImageView
import fingerprint.AccountFingerprint
import app.cache.ImageCache
import app.menu2.FilterListener
import app.menu2.ListFilter
import app.navigation.AppNavigator
import app.booth.list.SectionIndexAdapter
import app.conference.util.BadgeManager
import app.binding.SectionLabel
import app.binding.LabeledValue
import app.binding.BrowseSpeakersHost
import app.filtermenu.CityFilterMenu
import app.poster.ui.PosterCallbacks
import java.io.File
import java.util.Arrays
import java.util.Collections
import java.util.Locale

/** Holds crash-report directories, presenter and booth search state or view references, depending on [mode]. */
open class SessionStore : ListFilter, BrowseSpeakersHost {
  constructor(account: AccountDetails?, presentation: Presentation?, schedule: ScheduleData?,
      uniqueKey : String?, baseUrl: String?, arsMode: String?
  ) {
    // Mode 2 feeds buildShareToken and buildArsUrl: item, data and owner hold the presentation,
    // schedule and account, query the unique key, results the base URL and filter the ARS host
    // prefix.
    mode = 2
    item = presentation
    data = schedule
    owner = account
    query = uniqueKey
    results = baseUrl
    filter = arsMode
  }
  /**
   * Set once per constructor: 0 for Context, 1 for MotionLayout, 2 for the share-token inputs, 4
   * for speaker browsing, 6 for view references, and any value passed to the Int constructor.
   */
  @JvmField
  val mode: Int
  /**
   * These six fields change meaning with mode, and methods cast them to the type their mode
   * expects, so calling a method in another mode fails with ClassCastException.
   */
  @JvmField
  var item: Any? = null
  @JvmField
  var data: Any? = null
  @JvmField
  var owner: Any? = null
  @JvmField
  var query: Any? = null
  @JvmField
  var results: Any? = null
  @JvmField
  var filter: Any? = null



  constructor(mode: Int) {
    this.mode = mode
    when (mode) {
      // Mode 5 leaves all six fields null.
      5 -> {}
      else -> {
        item = null
        data = null
        owner = null
        query = PresentationFilter()
        results = null
        // The ImageCache built here caches on disk and in memory and honours EXIF orientation;
        // createAdapter(BaseSearchActivity) hands it to the list adapter.
        val optionsBuilder = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
        optionsBuilder.cacheOnDisk(true)
        optionsBuilder.considerExifParams(true)
        optionsBuilder.cacheInMemory(true)
        filter = ImageCache().apply {
          options = optionsBuilder.build()
        }
      }
    }
  }
  constructor(activity: MotionLayout?) {
    // Mode 1 starts data and filter as empty lists, keeps a fixed tag string in query and the
    // layout in item.
    mode = 1
    data = ArrayList<Any>()

    query = "ViewTransitionController"

    filter = ArrayList<Any>()

    item = activity
  }
  constructor(speakerSource: io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2?, eventId: String?, permissions: BoostRoleChecker?, sortFilter: String?) {
    // Mode 4 serves filterSections and the speaker adapter: item is the source whose M() builds
    // the adapter, data the role checker, owner the event id and filter the sort filter.
    mode = 4
    owner = null
    query = PresentationFilter()
    results = null
    owner = eventId
    item = speakerSource
    data = permissions
    filter = sortFilter
  }
  constructor(root: ConstraintLayout?, image: ShapeableImageView?, container: FrameLayout?, progressBar: ProgressBar?, overlay: FrameLayout?, title: TextView?, card: CardView?, icon: ImageView?) {
    // Mode 6 only stores view references; no method here reads them.
    mode = 6
    item = root
    data = image
    owner = container
    query = overlay
    results = title
    filter = icon
  }
  constructor(context: Context) {
    // Mode 0 keeps filesDir in item and the Crashlytics root, open-sessions, reports,
    // priority-reports and native-reports directories in data, owner, query, results and filter.
    mode = 0
    val filesDir = context.filesDir
    item = filesDir

    // Each process gets its own v2 directory; older platforms share the v1 directory.
    val crashLyticsFileName =
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
    ) {
      ".com.google.firebase.crashlytics.files.v2" + java.io.File.pathSeparator + Application.getProcessName()
          .replace("[^a-zA-Z0-9.]".toRegex(), "_")
    } else {
      ".com.google.firebase.crashlytics.files.v1"
    }

    // On API 28 and later, a process named app.core:remote gives a name ending in
    // File.pathSeparator (":" on Android) plus app.core_remote, because the colon and any other
    // character besides letters, digits and dots become underscores.
    val crashLyticsDirectory = java.io.File(filesDir, crashLyticsFileName)

    // The root is prepared first so a stray file at that path is replaced by a directory before
    // the subfolders are created under it.
    clearDir(crashLyticsDirectory)

    data = crashLyticsDirectory

    val openSessions = File(crashLyticsDirectory, "open-sessions")
    clearDir(openSessions)

    // open-sessions becomes the parent used by getNativeDir and getFile.
    owner = openSessions

    val reports = File(crashLyticsDirectory, "reports")
    clearDir(reports)

    query = reports

    val priorityReports = File(crashLyticsDirectory, "priority-reports")
    clearDir(priorityReports)

    results = priorityReports

    val nativeReports = File(crashLyticsDirectory, "native-reports")
    clearDir(nativeReports)

    filter = nativeReports
  }

  override fun clear2() {
    // Every mode resets the shared PresentationFilter; mode 3 also drops the listener that
    // setListener stored in owner.
    when (mode) {
      3 -> {

        (query as PresentationFilter).reset()

        owner = null
      }
      else -> {
        (query as PresentationFilter).reset()
      }
    }
  }

  override fun isSearching() : Boolean {
    // Only mode 3 can answer false, and only when this object is a CityFilterMenu.
    return when (mode) {
      3 -> {
        (this !is CityFilterMenu)

      }
      else ->
      true
    }
  }

  /**
   * Builds the presenter query on the reused PresentationFilter, loads it through the
   * PosterPresenterStore passed as loadMode, and keeps the sorted PosterPresenter list in results.
   */
  override fun filter(constraint: CharSequence?, loadMode: BaseStore,
      searchEnabled: Boolean
  ): List<*> {
    (query as PresentationFilter).putParam("appEventID", item as String?)
// add search terms
    if (com.bumptech.glide.d_2.y(constraint)) {
      val presenterSearchColumns = SEARCH_COLUMNS
      var i = 0
      // The bound 8 equals SEARCH_COLUMNS.size, so every search column receives the constraint as
      // a field term.
      while (i < 8) {
        val field = presenterSearchColumns[i]
        (query as PresentationFilter).putFieldParam(field, constraint.toString())
        i++
      }
    } else {
      // When d_2.y rejects the constraint, the same eight terms are removed from the fieldName map
      // so a previous search's text does not stay on the reused filter.
      val presenterSearchColumns = SEARCH_COLUMNS
      val whereSet = (query as PresentationFilter).fieldName as HashMap<Any?, Any?>
      var i = 0
      while (i < 8) {
        whereSet.remove(presenterSearchColumns[i])
        i++
      }
    }

    val presenterData = loadMode as PosterPresenterStore
    val db = (query as PresentationFilter)

    db.putSessionParam("presenterLastName", "")

    db.addScheduleCodes(
        "presenterFullName", "presenterFirstName", "presenterLastName", "presenterPosition",
        "presenterOrganization", "presenterBiography", "presenterPhotoFileName", "city",
        "state", "country", "harvesterId", "presenterPhotoUrl", "cellPhone"
    )

    db.orderBy = "presenterLastName"

    val conference: Conference = presenterData.conference
    // appEventID is put again from the store's conference, after the value taken from item above.
    db.putParam("appEventID", conference.eventId)
    // The search columns are putFieldParam terms, which match when any one of them does.
// load presenters and sort them
    val presentations =
        presenterData.v(db)

    // Sorting ignores case, so adams and Baker come out as adams, Baker; getSections and getItems
    // rely on this order to group letters.
    presentations.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { (it as PosterPresenterData).ln })
    val presenterList = presentations.map { PosterPresenter(it as PosterPresenterData) }
    results = presenterList
    return presenterList
  }

  override fun filterSections(constraint: CharSequence?, loadMode: BaseStore,
      bookmarkedOnly: Boolean
  ): ArrayList<Any?> {
    // Uses mode 4 state: data is the role checker and owner the event id. The constraint vip, in
    // any letter case, selects PosterCallbacks(18) only when isSpeaker is true; every other case
    // uses BadgeManager(17).
    val permissions = data as BoostRoleChecker
    val isVip = permissions.isSpeaker()
    val resultFilter: ResultFilter
    if (constraint != null && "vip".equals(constraint.toString(), ignoreCase = true) && isVip) {
      resultFilter = PosterCallbacks(18)
    } else {
      resultFilter = BadgeManager(17)
    }
    var list: List<*> = ArrayList<Any?>()
    val db = query as PresentationFilter
    db.putParam("appEventID", owner as String?)
    db.orderBy = "presenterLastName COLLATE NOCASE,presenterFirstName"
    db.putSessionParam("presenterLastName", "")
    // bookmarked is set or removed on each call so the reused filter never keeps the previous
    // call's choice.
    if (bookmarkedOnly) {
      db.putParam("bookmarked", "1")
    } else {
      (db.courseName as HashMap<Any?, Any?>).remove("bookmarked")
    }
    // The second pass's notes term and ARS flag are removed too, so they do not narrow this search.
    (db.sessionId as HashMap<Any?, Any?>).remove("notes")
    (db.bundle as HashMap<Any?, Any?>).remove("isARSSpeaker")
    val repository = loadMode
    // Only this first, constraint-filtered pass is kept in results; the extra pass below appears
    // only in the returned list.
    results = resultFilter.filter(repository.v(db), constraint)
    // a second pass adds presenters with notes or ARS speakers, depending on the constraint
    // (the keyword is no speaker's text, so that pass is not filtered by it)
    if (constraint != null && com.bumptech.glide.d_2.v(constraint.toString())) {
      // The notes term and, in the branch below, the ARS flag stay on the reused filter after
      // return, which is why the next call removes them before its first pass.
      db.putSessionParam("notes", "")
      list = resultFilter.filter(repository.v(db), "")
    } else if (constraint != null && com.bumptech.glide.d_2.r(constraint.toString(), permissions)) {
      db.addFlag("isARSSpeaker")
      list = resultFilter.filter(repository.v(db), "")
    }
    val size = (results as List<*>).size
    val capacity = list.size + size
    // First-pass items come first, then the extra pass; no duplicates are removed between the two
    // lists.
    val combined = ArrayList<Any?>(capacity)
    combined.addAll(results as List<*>)
    combined.addAll(list)
    return combined
  }

  override fun onItemSelected(parent: BaseSearchActivity?, position: Int) {
    // data must already hold the ListAdapter stored by createAdapter(BaseSearchActivity), and
    // position indexes that adapter.
    val item = (data as ListAdapter).getItem(position) as Presenter
    AppNavigator.openPresenterDetails(parent!!, item.id)
  }

  override fun createAdapter(context: BrowsePresentationSpeakersActivity<*>?, items: List<*>?,
      listener: BrowsePresentationSpeakersActivity<*>?
  ): RecyclerViewAdapter {
    // results is replaced by items so scrollToSection indexes the same list this adapter shows.
    results = items

    val speakerRecyclerViewAdapter = (item as io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2).M()

    speakerRecyclerViewAdapter.items = items

    speakerRecyclerViewAdapter.onItemClickListener = listener

    return RecyclerViewAdapter(context, speakerRecyclerViewAdapter)
  }

  override fun attachTo(activity: BrowsePresentationSpeakersActivity<*>?) {
  }

  override fun scrollToSection(activity: BrowsePresentationSpeakersActivity<*>?, i: Int) {
    // In mode 4, filter holds the sort filter; when d_2.y accepts it, the presenter at index i
    // opens a presentation search carrying that filter, otherwise its detail screen opens.
    val url = filter as String?
    if (com.bumptech.glide.d_2.y(url)) {
      val extras = Bundle()
      extras.putString(
          "presenterId",
          ((results as List<*>)[i] as PresenterData).id
      )
      extras.putInt("searchOption", 8)
      extras.putString("sortFilter", url)
      AppNavigator.openPresentationSearchWithBundle(
          activity!!, extras
      )
    } else {
      val presenterData = (results as List<*>)[i] as PresenterData
      AppNavigator.openPresenterDetails(
          activity!!, presenterData.id
      )
    }
  }

  override fun getSections(): ArrayList<Any> {
    // Each presenter gets a label from the first letter of ln, upper-cased in the default locale,
    // flagged when it differs from the previous label: adams, Baker, brown give A true, B true, B
    // false.
    val presenters = results as List<*>
    val charSequences: ArrayList<Any> = ArrayList<Any>(presenters.size)
    var prevChar = ""
    for (i in 0 until presenters.size) {
      // Every ln must be non-empty, since substring(0, 1) throws on an empty string.
      val character = (presenters[i] as PresenterData).ln.substring(
          0, 1
      ).uppercase(Locale.getDefault())
      if (com.bumptech.glide.d_2.y(character)) { // flags the first entry of each letter
        charSequences.add(SectionLabel(character, prevChar != character))
        prevChar = character
      } else {
        // A letter that d_2.y rejects gets a blank label and resets prevChar, so the next accepted
        // letter is flagged as new again.
        charSequences.add(SectionLabel("", prevChar != character))
        prevChar = ""
      }
    }
    return charSequences
  }

  override fun getItems(): ArrayList<Any> {
    val charSequences: ArrayList<Any> = ArrayList<Any>()
    var prevChar = ""
    var i: Int = 0
    // Records each letter with the index of its first presenter: adams, Baker, brown give A at 0
    // and B at 1, because comparison ignores case.
    while (i < (results as List<*>).size) {
      val character = ((results as List<*>)[i] as PresenterData).ln.substring(
          0, 1
      ).uppercase(Locale.getDefault())
      if (!prevChar.equals(character, ignoreCase = true)) { // adds new section char
        val section = LabeledValue(character, i)
        charSequences.add(section)
        prevChar = character
      }
      i++
    }
    return charSequences
  }

  override fun hasBookmark(): Boolean {
    // Only mode 3 reports no bookmark support.
    return when (mode) {
      3 -> {
        false
      }
      else -> {
        true
      }
    }
  }

  override fun createAdapter(context: BaseSearchActivity?): ListAdapter {
    // The adapter gets the current results and the ImageCache from the Int constructor, and is
    // kept in data for onItemSelected.
    val adapter = SectionIndexAdapter(
        context, results as List<*>?, filter as ImageCache?
    )
    data = adapter
    return adapter
  }

  fun buildShareToken(): String {
    // Mode 2 only. The slide flag is 1 when presentationSlideCountUpdated passes d_2.y and parses
    // above zero, so 3 gives 1 and 0 gives 0; a value that passes d_2.y but is not numeric makes
    // toInt throw. Account event 7, harvester H1 and key K give 7|H1|K|1 before encoding.
    val scheduleData = data as ScheduleData?
    val slideNotes =
        if (scheduleData != null && com.bumptech.glide.d_2.y(scheduleData.presentationSlideCountUpdated) &&
            scheduleData.presentationSlideCountUpdated.toInt() > 0
        ) {
          "1"
        } else {
          "0"
        }
    // Fields are joined with "|", so none of them may contain that character. Base64 NO_WRAP
    // keeps the token on one line; the trim removes any surrounding whitespace.
    val shareString = (owner as AccountDetails).accountEventID + "|" + (item as Presentation).harvesterId + "|" + query as String? + "|" + slideNotes
    return Base64.encodeToString(shareString.toByteArray(), Base64.NO_WRAP)
        .trim { it <= ' ' }
  }


  fun searchBoothStaff(): List<*> {
    val boothsDb = item as PresentationFilter
    // The query is reset, then the list in filter is cleared; that list is the one the previous
    // call returned, so a caller still holding it sees it emptied.
    boothsDb.reset()

    (filter as ArrayList<*>).clear()
    // query holds the event id, owner the store that loads the booths, and the loaded list is kept
    // in data.
    boothsDb.putParam("appEventID", query as String?)

    val boothData = (owner as BaseStore).v(boothsDb)
    data = boothData

    val filteredBooths = ArrayList<Any?>()
    // results holds the search text matched against each staff member.
    val searchString = (results as String).toString()

    for (booth in boothData as List<BoothData>) { // skip empty lists
      if (booth.staff != null && booth.staff.size > 0) { // keep staff whose details or booth company name match the search
        for (staffItem in booth.staff) {
          if (com.bumptech.glide.d_2.c(
                  staffItem.firstName,
                  searchString
              ) || com.bumptech.glide.d_2.c(
                  staffItem.lastName,
                  searchString
              ) || com.bumptech.glide.d_2.c(
                  staffItem.position,
                  searchString
              ) || com.bumptech.glide.d_2.c(
                  staffItem.organization,
                  searchString
              ) || com.bumptech.glide.d_2.c(
                  staffItem.email,
                  searchString
              ) || com.bumptech.glide.d_2.c(
                  staffItem.telephoneCell,
                  searchString
              ) || com.bumptech.glide.d_2.c(
                  staffItem.city,
                  searchString
              ) || com.bumptech.glide.d_2.c(
                  staffItem.state, searchString
              ) || com.bumptech.glide.d_2.c(
                  staffItem.country, searchString
              ) || com.bumptech.glide.d_2.c(
                  staffItem.biographyText,
                  searchString
              ) || com.bumptech.glide.d_2.c(
                  booth.companyName, searchString
              )
          ) {
            // The tests are joined by ||, so a staff member is added once however many fields
            // match, and the booth's companyName counts for every staff member of that booth.
            filteredBooths.add(staffItem)
          }
        }
      }
    }

    filter = filteredBooths
    return filteredBooths
  }

  fun getNativeDir(appEventID: String): File {
    // owner is the open-sessions directory from mode 0, so appEventID e1 gives
    // open-sessions/e1/native, with both levels created if absent.
    val reportDirectory = File(owner as File?, appEventID)
    reportDirectory.mkdirs()
    val nativeCrashDir = File(reportDirectory, "native")
    nativeCrashDir.mkdirs()
    return nativeCrashDir
  }

  fun getFile(reportDir: String, filePath: String): File {
    // Only the report directory is created; the returned file itself is not.
    val reportDirectory = File(owner as File?, reportDir)
    reportDirectory.mkdirs()
    return File(reportDirectory, filePath)
  }

  override fun getFilterName(): String {
    throw NullPointerException()
  }

  fun buildArsUrl(): String {
    // Mode 2 only. The ARS link is built from filter, or from results when d_2.y rejects filter,
    // followed by the URL-encoded share token and the account fingerprint.
    val account = owner as AccountDetails?
    val arsHost = filter as String?
    if (com.bumptech.glide.d_2.y(arsHost)) {
      // The whole prefix "%s/app/ars/index.asp?" is replaced by arsHost, so host H gives the
      // pattern Hefp=%s&afp=%s; doubling any % in the host keeps String.format from reading it as
      // a placeholder.
      return String.format(
          "%s/app/ars/index.asp?efp=%s&afp=%s".replace("%s/app/ars/index.asp?", arsHost!!.replace("%", "%%")),
          java.net.URLEncoder.encode(buildShareToken(), "UTF-8"), AccountFingerprint.encode(account)
      )
    }
    // Here results is used as a base and the fixed path is appended; URL encoding keeps Base64
    // characters such as plus, slash and equals intact in the query.
    return results as String? + "/app/ars/index.asp?efp=" + java.net.URLEncoder.encode(buildShareToken(), "UTF-8") + "&afp=" + AccountFingerprint.encode(account)
  }

  override fun setPresentationFilter(query: PresentationFilter?) {
    // Replaces the reused filter that clear2, filter and filterSections cast query to.
    this.query = query
  }

  override fun setListener(listener: FilterListener?) {
    // Stored in owner, which clear2 clears in mode 3.
    this.owner = listener
  }

  companion object {
    /** The presenter columns a text search matches against, any one of them. */
    @JvmField
    val SEARCH_COLUMNS = arrayOf(
        "presenterFullName", "presenterFirstName", "presenterLastName", "presenterPosition",
        "presenterOrganization", "presenterBiography", "city", "state"
    )

    /**
     * Synchronized on the companion so concurrent callers do not race between deleting a stray
     * file and creating the directory. An existing directory is left untouched; a plain file at
     * the path is deleted and replaced.
     */
    @JvmStatic
    @Synchronized
    fun clearDir(file: File) {
      if (file.exists()) {
        if (file.isDirectory) {
          return
        }
        val logString = "Unexpected non-directory file: " + file + "; deleting file and creating new directory."
        // Level 3 is Log.DEBUG, so the note is logged only when debug logging is enabled for this
        // tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
          Log.d("FirebaseCrashlytics", logString, null)
        }
        file.delete()
      }
      // mkdirs also creates missing parents; a failure is only logged, and callers still receive
      // no error.
      if (!file.mkdirs()) {
        val logString = "Could not create Crashlytics-specific directory: " + file
        Log.e("FirebaseCrashlytics", logString, null)
      }
    }

    @JvmStatic
    fun deleteLegacyFileSystem(legacyFilesDirectory: File) {
      // The debug message appears only when the directory existed and its root deletion succeeded.
      if (legacyFilesDirectory.exists() && deleteRecursively(legacyFilesDirectory)) {
        val logString =
            "Deleted previous Crashlytics file system: " + legacyFilesDirectory.path
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
          Log.d("FirebaseCrashlytics", logString, null)
        }
      }
    }

    @JvmStatic
    fun deleteRecursively(rootFile: File): Boolean {
      // Children are deleted first because File.delete fails on a non-empty directory; listFiles
      // is null for plain files. Child failures are ignored, and the result reports only whether
      // the root was deleted.
      val listFiles = rootFile.listFiles()
      if (listFiles != null) {
        for (file in listFiles) {
          deleteRecursively(file)
        }
      }
      return rootFile.delete()
    }

    @JvmStatic
    fun toListOrEmpty(os: Array<Any?>?): List<Any?> {
      // A null array gives the shared immutable empty list; otherwise the list is a fixed-size
      // view backed by the array, so writes to either show in both.
      return if (os == null) Collections.emptyList() else Arrays.asList(*os)
    }
  }
}
