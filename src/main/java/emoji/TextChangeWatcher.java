/*
 * Only onTextChanged does work; the other two callbacks are empty.
 */
package emoji;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

/**
 * Replaces emoji in the text typed or pasted into an EditText with emoji spans, once EmojiCompat
 * has loaded its font; before that the text is left as typed.
 */
public final class TextChangeWatcher implements TextWatcher {
    public final EditText editText;

    public TextChangeWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int after) {
        // Skips the layout editor, edits that remove more than they add, and text that cannot hold
        // spans. Example: deleting 3 characters gives before 3 and after 0, so nothing runs.
        if (editText.isInEditMode() || before > after || !(s instanceof Spannable)) {
            return;
        }
        // EmojiCompat.get throws when it is not configured, and process needs a loaded font, so
        // until then the text is left alone.
        if (!EmojiCompat.isConfigured() || EmojiCompat.get().getLoadState() != EmojiCompat.LOAD_STATE_SUCCEEDED) {
            return;
        }
        // Only the inserted range is scanned: pasting 5 characters at offset 10 processes 10 to
        // 15.
        EmojiCompat.get().process(s, start, start + after);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
