package app.jobs;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.q_2;
import androidx.work.r_2;

public final class SystemJobInfoConverter {
    public static final String TAG = q_2.f("SystemJobInfoConverter");
    public final ComponentName componentName;
    public final r_2 configuration;

    public SystemJobInfoConverter(Context context, r_2 configuration) {
        this.configuration = configuration;
        // The component is this app's SystemJobService, so jobs built with it are delivered to
        // that service in the same package.
        this.componentName = new ComponentName(context.getApplicationContext(), SystemJobService.class);
    }
}
