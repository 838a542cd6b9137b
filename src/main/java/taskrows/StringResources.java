/*
 * Holds configuration text by passing it to BaseStore.
 */
package taskrows;

import androidx.media3.common.BaseStore;

public final class StringResources extends BaseStore {

	public StringResources(String confText) {
		super(confText);
	}
}
