/*
 * Wraps a MessageDigest and supplies a single ImageConfig created with the hasher; getConfig
 * returns that same object on every call.
 */
package app.dispatch2;

import app.imageloader2.ConfigSupplier;
import app.imageloader2.ImageConfig;

import java.security.MessageDigest;

public final class MessageDigestHasher implements ConfigSupplier {
	public final MessageDigest messageDigest;
	public final ImageConfig digestBuffer = new ImageConfig();

	public MessageDigestHasher(MessageDigest messageDigest) {
		super();
		this.messageDigest = messageDigest;
	}

	@Override
	public final ImageConfig getConfig() {
		return digestBuffer;
	}
}
