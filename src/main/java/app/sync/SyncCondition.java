package app.sync;

import com.velnevio.mydefaultpname.sync.SyncData;

/**
 * Simple interface implemented by every way of pushing a SyncData entry to the server
 *
 */
public interface SyncCondition {

	/**
	 * Pushes the data and returns true if the server accepted it.
	 * @param data the entry to push
	 * @param url the base address filled into the push address
	 * @return true on success
	 */
	public boolean matches(SyncData data, String url);
	
}
