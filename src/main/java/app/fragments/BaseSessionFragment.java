package app.fragments;

import android.os.Bundle;

import androidx.fragment.app.i0_2;

import holders.ActivityHolder;

/**
 * Session fragment that holds a result subject and presenter, which survive configuration changes
 * because the instance is retained.
 */
public class BaseSessionFragment extends i0_2 {

    public rx.subjects.a_2 resultSubject;
    public ActivityHolder presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Keep this fragment and its state across configuration changes
        this.setRetainInstance(true);


    }

}
