package app.webview2;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;

import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationCallbackFactory;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;

import java.util.LinkedHashMap;
import java.util.Map;

import app.bookmark.BookmarkState;

/**
 * One object for several jobs, chosen by how it is built:
 * with a worker class it builds a one-time work request, handing on to work-runtime's
 * OneTimeWorkRequest.Builder (the input data is set through workSpec or setInputData);
 * with code 9 it is the bookmark state of a presentation (item, repository, callbackFactory);
 * the other forms carry the values they are built with for the code that reads them back
 * (the conference of a menu action, the lead search triple, the sync and permission parameters),
 * and the request headers added with addHeader.
 */
public final class AccountUpdaterWorkRequestBuilder implements BookmarkState {

    public final int code;
    public Object first;
    public Object second;
    public Object third;

    /** Work request role: the request's spec, whose input is copied into the request on build. */
    public Object workSpec;
    private OneTimeWorkRequest.Builder requestBuilder;

    /** Request headers, in the order they were added. */
    public final Map<String, String> headers = new LinkedHashMap<>();

    /** Bookmark state role (code 9). */
    public Presentation item;
    public PresentationRepository repository;
    public PresentationCallbackFactory callbackFactory;

    public AccountUpdaterWorkRequestBuilder(Class<? extends ListenableWorker> workerClass) {
        this.code = 0;
        this.requestBuilder = new OneTimeWorkRequest.Builder(workerClass);
        this.workSpec = new WorkSpecHolder();
    }

    public AccountUpdaterWorkRequestBuilder(int code) {
        this.code = code;
    }

    public AccountUpdaterWorkRequestBuilder(Object value) {
        this.code = 0;
        this.first = value;
    }

    public AccountUpdaterWorkRequestBuilder(Object first, Object second, Object third) {
        this.code = 0;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public AccountUpdaterWorkRequestBuilder(Object first, int code, Object second, Object third) {
        this.code = code;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // Work request role.

    public AccountUpdaterWorkRequestBuilder setInputData(Data inputData) {
        ((WorkSpecHolder) workSpec).input = inputData;
        return this;
    }

    public OneTimeWorkRequest build() {
        Data input = ((WorkSpecHolder) workSpec).input;
        if (input != null) {
            requestBuilder.setInputData(input);
        }
        return requestBuilder.build();
    }

    // Request headers.

    public AccountUpdaterWorkRequestBuilder addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    // Bookmark state of a presentation (code 9).

    @Override
    public void toggle() {
        item.toggleBookmark();
    }

    @Override
    public boolean isBookmarked() {
        return item.isBookmarked();
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public boolean canBookmark() {
        return false;
    }
}
