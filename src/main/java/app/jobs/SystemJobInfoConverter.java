/*
 * Holds the WorkManager Configuration and a ComponentName for SystemJobService, built from the
 * application context so it names a component in this app's package.
 */
package app.jobs;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.Logger;
import androidx.work.Configuration;

public final class SystemJobInfoConverter {
    public static final String TAG = Logger.tagWithPrefix("SystemJobInfoConverter");
    public final ComponentName componentName;
    public final Configuration configuration;

    public SystemJobInfoConverter(Context context, Configuration configuration) {
        this.configuration = configuration;
        this.componentName = new ComponentName(context.getApplicationContext(), SystemJobService.class);
    }
}
