/*
 * Refreshes an exhibitor fragment on the UI thread. It reloads the booth by the id stored in the
 * fragment's arguments, then redraws the notes.
 */
package app.booth.list;

/**
 * Runs on the UI thread for an ExhibitorDisplayFragment. Kind 0 follows a finished sync: the booth
 * is read again from the local store and its notes are shown anew.
 */
public final class ExhibitorDisplayRunnable implements Runnable {
    public final ExhibitorDisplayFragment fragment;
    public final int kind;

    public ExhibitorDisplayRunnable(ExhibitorDisplayFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        ExhibitorDisplayFragment f = this.fragment;
        // A fragment that has lost its activity has no views left to refresh.
        if (kind != 0 || f.getActivity() == null || f.getArguments() == null) {
            // Any kind other than 0, or a fragment without arguments, ends here with no refresh.
            return;
        }
        // The booth field is replaced before updateNotes runs, using the id under the argument key
        // boothIdExtra.
        f.booth = f.loadBooth(f.getArguments().getString("boothIdExtra"));
        f.updateNotes();
    }
}
