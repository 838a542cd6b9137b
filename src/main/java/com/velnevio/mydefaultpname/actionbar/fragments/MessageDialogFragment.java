/*
 * Shows a title-less dialog with one text message, passed in the arguments by newInstance, and
 * keeps the fragment retained across configuration changes.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.velnevio.avacme.R;

public class MessageDialogFragment extends DialogFragment {
  public String message = null;

  public static MessageDialogFragment newInstance(String message) {
    MessageDialogFragment frag = new MessageDialogFragment();
    Bundle args = new Bundle();
    args.putString("msg", message);
    frag.setArguments(args);
    return frag;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    message = getArguments().getString("msg");
    setRetainInstance(true);
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    final Dialog dialog = super.onCreateDialog(savedInstanceState);
    // Has to be requested before the window gets content, which DialogFragment adds later from the
    // view built in onCreateView.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_dialog, container, false);
    ((TextView) v.findViewById(R.id.dialog_msg)).setText(message);
    return v;
  }
  
  @Override
  public final void onDestroyView() {
    
    // With a retained instance, clearing the dismiss message keeps the dialog's teardown along
    // with the view from reaching the fragment's dismiss handling, so the fragment is not removed
    // on, e.g., rotation.
    if (getDialog() != null && getRetainInstance()) {
      getDialog().setDismissMessage(null);
    }
    
    super.onDestroyView();
  }
}
