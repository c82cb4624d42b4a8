/*
 * Stand-in for com.fauji.commaseparated.widget.CommaSeparatedEditText, which no registry here
 * serves: an EditText that groups the digits of a number with commas as one types.
 */
package com.fauji.commaseparated.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CommaSeparatedEditText extends AppCompatEditText {

    public CommaSeparatedEditText(Context context) {
        this(context, null);
    }

    public CommaSeparatedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public CommaSeparatedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String grouped = group(s.toString().replace(",", ""));
                if (formatting || grouped.equals(s.toString())) {
                    return;
                }
                // A numeric input type's key listener filters commas out: step past the filters.
                InputFilter[] filters = s.getFilters();
                formatting = true;
                s.setFilters(new InputFilter[0]);
                s.replace(0, s.length(), grouped);
                s.setFilters(filters);
                formatting = false;
                setSelection(s.length());
            }
        });
    }

    /** "12500.5" gives "12,500.5"; text that is not a number comes back as it is. */
    static String group(String plain) {
        int dot = plain.indexOf('.');
        String whole = dot < 0 ? plain : plain.substring(0, dot);
        if (!whole.matches("-?\\d+")) {
            return plain;
        }
        int sign = whole.startsWith("-") ? 1 : 0;
        StringBuilder out = new StringBuilder(whole);
        for (int i = whole.length() - 3; i > sign; i -= 3) {
            out.insert(i, ',');
        }
        return out + (dot < 0 ? "" : plain.substring(dot));
    }
}
