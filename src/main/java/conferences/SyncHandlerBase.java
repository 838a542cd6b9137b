/*
 * BaseStore built on a context with the argument 2 that also keeps the Conference it works for.
 */
package conferences;

import android.content.Context;

import androidx.media3.common.BaseStore;

import com.velnevio.mydefaultpname.conference.Conference;

public abstract class SyncHandlerBase extends BaseStore {
   public final Conference conference;

   public SyncHandlerBase(Context context, Conference conference) {
      super(context, 2);
      this.conference = conference;
   }
}
