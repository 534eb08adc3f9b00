/*
 * Seeds three messages from B, two of them holding "apple", and runs the search through the
 * editor's search action three times: once for a hit, once for a miss and once with an empty
 * keyword.
 */
package com.ti2.zzaltok.ui.chatting;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ChatRoomObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A keyword typed in the room's search field finds the messages holding it; an empty or unknown one says so. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ChatRoomTestBase {
    @Test
    public void keywordFindsItsMessages() throws Exception {
        ChatRoomObject room = roomFromB("apple pie", "banana", "green apple");
        ChattingActivity a = open(room);

        a.findViewById(R.id.iv_right_option_1).performClick();
        EditText search = a.findViewById(R.id.ed_search);
        search.setText("apple");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Polled because the results can land after the editor action returns; two of the three
        // messages match.
        waitFor(() -> a.getSearchResult("test").size() == 2, "two hits");

        search.setText("kiwi");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "kiwi" is in none of the messages, so the no-result toast is expected.
        waitFor(() -> a.getString(R.string.chatting_error_no_search_result).equals(ShadowToast.getTextOfLatestToast()), "no-result toast");

        // The empty keyword comes last, so its toast must replace the no-result toast shown just
        // before.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> a.getString(R.string.chatting_error_missing_keyword).equals(ShadowToast.getTextOfLatestToast()), "missing-keyword toast");
    }
}
