package app.images;

import coil.decode.k_2;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import imagesupport.ImageProvider;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.h0_2;
import okhttp3.j0_2;
import okhttp3.k0_2;
import okhttp3.p0_2;
import okhttp3.s0_2;

/**
 * Opens an image stream for a given URL using OkHttp.
 */
public final class OkHttpImageFetcher extends ImageProvider {
	/** OkHttp client instance. */
	public final h0_2 client;

	/**
	 * Constructor.
	 *
	 * @param context Context instance
	 * @param httpClient OkHttp client
	 */
	public OkHttpImageFetcher(final EventScribeApplication context, final h0_2 httpClient) {
		super(context);
		client = httpClient;
	}

	/** {@inheritDoc}. */
	@Override
	public final k_2 openStream(final String url) throws IOException {
		j0_2 request = new j0_2();
		request.h(url);
		k0_2 r = request.b();
		p0_2 response = FirebasePerfOkHttpClient.execute(client.b(r));
		// On a failed response the body is closed before throwing, so the connection is not left
		// open.
		boolean success = response.c();
		s0_2 body = response.m;

		if (!success) {
			body.close();
			throw new IOException("Image request failed with response code "
					+ response.f + "\nURL: " + url);
		}

		InputStream is = body.byteStream();
		long length = body.contentLength();

		// The stream is buffered in 32 KiB chunks (32 * 1024 = 32768 bytes). The long length is
		// cast to int, so an unknown length stays -1.
		return new k_2(new BufferedInputStream(is, 32 * 1024), (int) length);
	}
}
