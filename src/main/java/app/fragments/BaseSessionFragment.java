package app.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import rx.Observable;

/**
 * Session fragment that holds a result subject and presenter, which survive configuration changes
 * because the instance is retained.
 */
public class BaseSessionFragment extends Fragment {

    public rx.subjects.BehaviorSubject resultSubject;
    public Observable presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Keep this fragment and its state across configuration changes
        this.setRetainInstance(true);


    }

}
