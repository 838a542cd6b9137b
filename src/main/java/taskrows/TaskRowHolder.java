/*
 * Caches the views of one task row so TaskAdapter can rebind a recycled row without looking the
 * views up again.
 */
package taskrows;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

public final class TaskRowHolder {
	public ImageView completedIcon;
	public TextView pointsCompleted;
	public Group pointsCompletedGroup;
	public ImageView icon;
	public TextView content;
	public ImageView newFlag;
	public TextView points;
	public TextView pointsLabel;
	public Group pointsGroup;
}
