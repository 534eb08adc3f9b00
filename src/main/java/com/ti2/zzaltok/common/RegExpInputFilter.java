/*
 * An EditText input filter that rejects an edit when the resulting text contains no match for the
 * given regular expression.
 */
package com.ti2.zzaltok.common;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class RegExpInputFilter implements InputFilter {

    public RegExpInputFilter(String regExp) {
        super();
        this.regExp = regExp;
    }

    private String regExp;
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // null keeps the input, "" rejects it
        String ch = null;
        // Builds the text as it would read after the edit. For example, dest "ab" with
        // dstart=dend=1 and source "x" gives "axb".
        StringBuffer buff = new StringBuffer();

        buff.append(dest.subSequence(0, dstart));
        buff.append(source.subSequence(start, end));
        buff.append(dest.subSequence(dend, dest.length()));

        Pattern p;

        try {
            // The pattern is compiled on every keystroke.
            p = Pattern.compile(this.regExp);

            Matcher m = p.matcher(buff.toString());

            // find() needs a match only somewhere in the text, so a pattern must be anchored with
            // ^ and $ to constrain the whole input.
            if (!m.find())    ch = "";
        }catch (PatternSyntaxException e) {
            ch = null;
        }

        return ch;
    }
}
