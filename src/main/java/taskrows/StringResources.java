package taskrows;

import androidx.media3.common.f_2;

/**
 * Built from the configuration text; its lookups supply the task points labels.
 */
public final class StringResources extends f_2 {

	public StringResources(String confText) {
		super(confText);
	}
}
