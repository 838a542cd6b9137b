package com.velnevio.mydefaultpname.actionbar.fragments;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Retained headless fragment that starts one background task and keeps it alive across
 * configuration changes; the attached Activity receives its results through TaskCallbacks.
 */
public class TaskFragment extends Fragment {
  
  public TaskCallbacks callbacks;
  public TaskMultiplexAsyncTask task;
  public boolean running;
  
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    if (!(activity instanceof TaskCallbacks))
    {
      throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
    }
    
    // Hold a reference to the parent Activity so we can report the
    // task's current progress and results. The Android framework
    // will pass us a reference to the newly created Activity after
    // each configuration change.
    this.callbacks = (TaskCallbacks) activity;
  }
  
  /**
   * This method will only be called once when the retained
   * Fragment is first created.
   */
  @Override
  public final void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    // Retaining the instance means onCreate runs only once, so the running check keeps a second
    // task from being started.
    this.setRetainInstance(true); 
    
    if (!this.running) { // and put the task in a Thread
      this.task = new TaskMultiplexAsyncTask(this,0);
      this.task.execute(new Void[0]);
      this.running = true;
    }
  }

  /**
   * Cancel the running task.
   */
  @Override
  public final void onDestroy()
  {
    super.onDestroy();  
    
    if (this.running)
    {
      // Passing false lets a task already in progress finish its current work instead of being
      // interrupted.
      this.task.cancel(false);
      this.task = null;
      this.running = false;
    }
  }
}
