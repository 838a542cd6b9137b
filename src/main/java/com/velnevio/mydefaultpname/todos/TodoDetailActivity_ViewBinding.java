package com.velnevio.mydefaultpname.todos;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

import app.todo.ui.TodoTouchListener;
import app.todo.ui.CancelClickListener;
import app.todo.ui.DeleteClickListener;
import app.todo.ui.TodoPriorityListener;
import app.todo.ui.UpdateClickListener;

/**
 * Connects the activity's views and handlers. Each listener is built with the target and an index
 * that picks the handler, and unbind takes every one of them off again.
 */
public class TodoDetailActivity_ViewBinding implements Unbinder {
  public TodoDetailActivity target;

  public View dueTimeView;
  public View dueDateView;
  public View deleteView;
  public View ownerView;
  public View lowPriorityView;
  public View mediumPriorityView;
  public View highPriorityView;
  public View updateView;
  public View cancelView;

  @SuppressLint("ClickableViewAccessibility")
  public TodoDetailActivity_ViewBinding(TodoDetailActivity target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.todoIconsHolder = Utils.findRequiredViewAsType(source, R.id.todo_icons_holder, "field 'todoIconsHolder'", RelativeLayout.class);
    target.detailsHolder = Utils.findRequiredViewAsType(source, R.id.todo_details_holder, "field 'detailsHolder'", RelativeLayout.class);
    target.timeDetailsHolder = Utils.findRequiredViewAsType(source, R.id.time_details_holder, "field 'timeDetailsHolder'", RelativeLayout.class);
    target.todoDetailsIcon = Utils.findRequiredViewAsType(source, R.id.todo_details_iv, "field 'todoDetailsIcon'", ImageView.class);
    target.todoDetails = Utils.findRequiredViewAsType(source, R.id.todo_details_txt, "field 'todoDetails'", TextView.class);
    target.timeDetailsIcon = Utils.findRequiredViewAsType(source, R.id.time_details_iv, "field 'timeDetailsIcon'", ImageView.class);
    target.timeDetailsText = Utils.findRequiredViewAsType(source, R.id.time_details_txt, "field 'timeDetailsText'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.due_time_et, "field 'dueTime' and method 'timeStartClicked'");
    target.dueTime = Utils.castView(view, R.id.due_time_et, "field 'dueTime'", EditText.class);
    dueTimeView = view;
    // Index 0 is the time field, 1 the date field and 2 the owner field. This order has to match
    // the dispatch inside ActivityTouchListener.
    view.setOnTouchListener(new TodoTouchListener(target, 0));
    view = Utils.findRequiredView(source, R.id.due_date_et, "field 'dueDate' and method 'dateClicked'");
    target.dueDate = Utils.castView(view, R.id.due_date_et, "field 'dueDate'", EditText.class);
    dueDateView = view;
    view.setOnTouchListener(new TodoTouchListener(target, 1));
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.todo_notes_et, "field 'notes'", EditText.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'deleteClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DeleteClickListener(target));
    target.todoTitle = Utils.findRequiredViewAsType(source, R.id.todo_title_et, "field 'todoTitle'", EditText.class);
    target.ownerSpinner = Utils.findRequiredViewAsType(source, R.id.owner_spinner, "field 'ownerSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.owner_et, "field 'owner' and method 'ownerClicked'");
    target.owner = Utils.castView(view, R.id.owner_et, "field 'owner'", EditText.class);
    ownerView = view;
    view.setOnTouchListener(new TodoTouchListener(target, 2));
    target.priorityGroup = Utils.findRequiredViewAsType(source, R.id.priority_group, "field 'priorityGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.low_priority, "method 'priorityChanged'");
    lowPriorityView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new TodoPriorityListener(target, 0));
    view = Utils.findRequiredView(source, R.id.medium_priority, "method 'priorityChanged'");
    mediumPriorityView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new TodoPriorityListener(target, 1));
    view = Utils.findRequiredView(source, R.id.high_priority, "method 'priorityChanged'");
    highPriorityView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new TodoPriorityListener(target, 2));
    view = Utils.findRequiredView(source, R.id.update, "method 'updateClicked'");
    updateView = view;
    view.setOnClickListener(new UpdateClickListener(target));
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancelClicked'");
    cancelView = view;
    view.setOnClickListener(new CancelClickListener(target));
  }

  @Override
  public final void unbind() {
    TodoDetailActivity target = this.target;
    // unbind can run only once. target is cleared first, so a second call fails at this line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.todoIconsHolder = null;
    target.detailsHolder = null;
    target.timeDetailsHolder = null;
    target.todoDetailsIcon = null;
    target.todoDetails = null;
    target.timeDetailsIcon = null;
    target.timeDetailsText = null;
    target.dueTime = null;
    target.dueDate = null;
    target.title = null;
    target.notes = null;
    target.delete = null;
    target.todoTitle = null;
    target.ownerSpinner = null;
    target.owner = null;
    target.priorityGroup = null;

    // Listeners are removed so the views no longer refer to the activity once the bindings are
    // gone.
    dueTimeView.setOnTouchListener(null);
    dueTimeView = null;
    dueDateView.setOnTouchListener(null);
    dueDateView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    ownerView.setOnTouchListener(null);
    ownerView = null;
    ((CompoundButton) lowPriorityView).setOnCheckedChangeListener(null);
    lowPriorityView = null;
    ((CompoundButton) mediumPriorityView).setOnCheckedChangeListener(null);
    mediumPriorityView = null;
    ((CompoundButton) highPriorityView).setOnCheckedChangeListener(null);
    highPriorityView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
