package com.elnoren.teacher.widget.contactview;

import android.content.Context;
import android.icu.text.AlphabeticIndex;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnoren.teacher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Names grouped under their first letter (A-Z, Chinese by pinyin; digits and symbols under "#",
 * which comes last). The first row of each letter shows the letter above the name.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactHolder> {
    private static AlphabeticIndex.ImmutableIndex pinyinIndex;

    protected Context context;
    private final List<String> names = new ArrayList<>();
    private final List<String> letters = new ArrayList<>();

    public ContactAdapter(Context context, String[] contactNames) {
        this.context = context;
        String[] nameLetters = new String[contactNames.length];
        for (int i = 0; i < contactNames.length; i++) {
            nameLetters[i] = getLetter(contactNames[i]);
        }
        // letter by letter in the index's order, names keeping the array's order within a letter
        for (String letter : LetterView.LETTERS) {
            for (int i = 0; i < contactNames.length; i++) {
                if (letter.equals(nameLetters[i])) {
                    names.add(contactNames[i]);
                    letters.add(letter);
                }
            }
        }
    }

    /**
     * The group of a name: its first character's uppercase letter if A-Z, the first letter of the
     * pinyin for a Chinese character, else "#".
     */
    public static String getLetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        char c = Character.toUpperCase(name.charAt(0));
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        // AlphabeticIndex (Android 7+) puts Chinese into pinyin buckets A-Z
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (pinyinIndex == null) {
                pinyinIndex = new AlphabeticIndex<String>(Locale.CHINA).buildImmutableIndex();
            }
            String label = pinyinIndex.getBucket(pinyinIndex.getBucketIndex(name)).getLabel();
            if (label.length() == 1 && label.charAt(0) >= 'A' && label.charAt(0) <= 'Z') {
                return label;
            }
        }
        return "#";
    }

    /**
     * The first row under the letter, -1 if no name has it.
     */
    public int getScrollPosition(String character) {
        return letters.indexOf(character);
    }

    protected String getStateText() {
        return "已批改";
    }

    @NonNull
    @Override
    public ContactHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false);
        return new ContactHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactHolder holder, int position) {
        String letter = letters.get(position);
        boolean first = position == 0 || !letter.equals(letters.get(position - 1));
        holder.tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.tvLetter.setText(letter);
        holder.tvName.setText(names.get(position));
        holder.tvState.setText(getStateText());
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class ContactHolder extends RecyclerView.ViewHolder {
        TextView tvLetter;
        TextView tvName;
        TextView tvState;

        ContactHolder(View view) {
            super(view);
            tvLetter = view.findViewById(R.id.tv_letter);
            tvName = view.findViewById(R.id.tv_name);
            tvState = view.findViewById(R.id.tv_state);
        }
    }
}
