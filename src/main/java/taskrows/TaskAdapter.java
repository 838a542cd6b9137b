/*
 * Renders task rows for a list. Each row's tag holds a TaskRowHolder, so findViewById runs only
 * when a row is first inflated and recycled rows reuse the cached views. The caller must set
 * tasks, inflater, imageLoader and strings before the list asks for views, because the constructor
 * leaves them null and getView, getCount and getItem read them directly. Each row shows the task's
 * logo, title and new flag, plus either the plain points or the completed points, depending on the
 * achievement status.
 */
package taskrows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.images.ImageLoadListener;
import app.images.ImageLoaderHelper;

import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.tasks.TaskData;

import java.util.List;

public final class TaskAdapter extends ArrayAdapter {

    /**
     * Supplies the points labels; entries 13 and 14 are read.
     */
    public StringResources strings;
    public List<TaskData> tasks;
    public LayoutInflater inflater;
    public ImageLoaderHelper imageLoader;

    public TaskAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row;

        ImageView icon;
        TextView content;
        ImageView newFlag;
        ImageView completedIcon;
        TextView points;
        Group pointsGroup;
        Group pointsCompletedGroup;
        TextView pointsLabel;
        TextView pointsCompleted;


        // A null convertView means there is no recycled row, so a row is inflated and its views
        // are cached; otherwise the cached holder is reused, which relies on recycled rows having
        // come from this adapter.
        if (convertView == null) {
            row = inflater.inflate(R.layout.task_list_row1, parent, false);
            icon = row.findViewById(R.id.task_row_icon);
            content = row.findViewById(R.id.list_content);
            newFlag = row.findViewById(R.id.is_new_flag);
            completedIcon = row.findViewById(R.id.completed);
            points = row.findViewById(R.id.points);
            pointsCompletedGroup = row.findViewById(R.id.points_completed_holder);
            pointsGroup = row.findViewById(R.id.points_holder);
            pointsLabel = row.findViewById(R.id.points_label);
            pointsCompleted = row.findViewById(R.id.points_completed);

            TaskRowHolder viewHolder = new TaskRowHolder();
            viewHolder.content = content;
            viewHolder.icon = icon;
            viewHolder.newFlag = newFlag;
            viewHolder.completedIcon = completedIcon;
            viewHolder.points = points;
            viewHolder.pointsLabel = pointsLabel;
            viewHolder.pointsCompletedGroup = pointsCompletedGroup;
            viewHolder.pointsGroup = pointsGroup;
            viewHolder.pointsCompleted = pointsCompleted;

            row.setTag(viewHolder);
        } else {
            row = convertView;
            TaskRowHolder holder = (TaskRowHolder) row.getTag();
            icon = holder.icon;
            content = holder.content;
            newFlag = holder.newFlag;
            completedIcon = holder.completedIcon;
            points = holder.points;
            pointsLabel = holder.pointsLabel;
            pointsGroup = holder.pointsGroup;
            pointsCompletedGroup = holder.pointsCompletedGroup;
            pointsCompleted = holder.pointsCompleted;
        }

        TaskData t = tasks.get(position);

        // The logo is loaded on every bind because a recycled row still shows the previous task's
        // image.
        imageLoader.displayImageWithListener(icon, t.getLogo(), new ImageLoadListener());

        // The completed branch needs a non-null achievement whose status d_2.x accepts; otherwise
        // the row shows the plain points.
        if (t.getAchievement() != null && d_2.x(t.getAchievement().getStatus())) {
            imageLoader.displayImage(completedIcon, "drawable://2131231682");

            pointsCompleted.setText(t.getPoints() + " " + strings.n(14));

            // Each branch sets both groups, because a recycled row may keep the visibility left by
            // a different task; INVISIBLE keeps the hidden group's space in the layout.
            pointsGroup.setVisibility(View.INVISIBLE);
            pointsCompletedGroup.setVisibility(View.VISIBLE);
        } else {
            points.setText(t.getPoints());
            pointsLabel.setText(strings.n(13));
            pointsCompletedGroup.setVisibility(View.INVISIBLE);
            pointsGroup.setVisibility(View.VISIBLE);
        }

        if (t.hideTitle()) {
            // GONE removes the title's space; the else branch must restore VISIBLE for recycled
            // rows.
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(t.getTitle());
        }

        if (d_2.x(t.getIsNewFlag())) {
            newFlag.setVisibility(View.VISIBLE);
        } else {
            newFlag.setVisibility(View.INVISIBLE);
        }

        return row;
    }

    @Override
    public int getCount() {
        // The count comes from tasks, not from ArrayAdapter's own storage, so only tasks drives
        // the list.
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }
}
