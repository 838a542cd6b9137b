/*
 * Supplies network image streams to Universal Image Loader. It runs a blocking OkHttp request,
 * recorded through Firebase Performance, and wraps a successful body with its reported length.
 */
package app.images;

import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Opens an image stream for a given URL using OkHttp.
 */
public final class OkHttpImageFetcher extends BaseImageDownloader {
	/** OkHttp client instance. */
	public final OkHttpClient client;

	/**
	 * Constructor.
	 *
	 * @param context Context instance
	 * @param httpClient OkHttp client
	 */
	public OkHttpImageFetcher(final EventScribeApplication context, final OkHttpClient httpClient) {
		super(context);
		client = httpClient;
	}

	/** {@inheritDoc}. */
	@Override
	protected final InputStream getStreamFromNetwork(final String url, final Object extra) throws IOException {
		Request.Builder request = new Request.Builder();
		request.url(url);
		Request r = request.build();
		// The call runs synchronously on the calling thread and throws IOException if it cannot
		// complete.
		Response response = FirebasePerfOkHttpClient.execute(client.newCall(r));
		boolean success = response.isSuccessful();
		ResponseBody body = response.body();

		// A non-2xx response closes its body before throwing, so the connection is released. The
		// message carries the status code and the URL.
		if (!success) {
			body.close();
			throw new IOException("Image request failed with response code "
					+ response.code() + "\nURL: " + url);
		}

		InputStream is = body.byteStream();
		long length = body.contentLength();

		// Reads are buffered in 32 KiB chunks. The length is cast to int, and contentLength gives
		// -1 when the size is unknown, as with chunked responses.
		return new ContentLengthInputStream(new BufferedInputStream(is, 32 * 1024), (int) length);
	}
}
