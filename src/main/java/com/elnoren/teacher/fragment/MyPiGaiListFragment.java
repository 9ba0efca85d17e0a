/*
 * Shows a fixed list of names in a RecyclerView through ContactAdapter, with a LetterView side
 * index for jumping through it. Tapping a character asks the adapter for that character's position
 * and scrolls there; tapping the arrow goes back to the top. The listener callbacks read the
 * layoutManager and adapter fields that initList sets, so no tap should arrive before init has
 * run.
 */
package com.elnoren.teacher.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elnoren.teacher.R;
import com.elnoren.teacher.widget.contactview.ContactAdapter;
import com.elnoren.teacher.widget.contactview.LetterView;

/**
 * 我的批改列表
 */
public class MyPiGaiListFragment extends BaseFragment {

    @BindView(R.id.contact_list)
    RecyclerView contactList;
    @BindView(R.id.letter_view)
    LetterView letterView;

    private LinearLayoutManager layoutManager;
    private ContactAdapter adapter;
    private String[] contactNames;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mypigai;
    }

    @Override
    protected void init() {

       initList();
    }

    private void initList() {


        // The names are hard-coded. They include "123" and "$6", which start with neither a
        // Chinese character nor a letter, and ContactAdapter decides how those are grouped.
        contactNames = new String[]{"张三丰", "郭靖", "黄蓉", "黄老邪", "赵敏", "123", "天山童姥", "任我行", "于万亭"
                , "陈家洛", "韦小宝", "$6", "穆人清", "陈圆圆", "郭芙", "郭襄", "穆念慈", "东方不败", "梅超风", "林平之", "林远图"
                , "灭绝师太", "段誉", "鸠摩智"};
        layoutManager = new LinearLayoutManager(getActivity());
        contactList.setLayoutManager(layoutManager);
        adapter = new ContactAdapter(getActivity(), contactNames);
        contactList.setAdapter(adapter);


    }

    @Override
    protected void addListeners() {
        letterView.setCharacterListener(new LetterView.CharacterClickListener() {
            @Override
            public void clickCharacter(String character) {

                // An offset of 0 puts the matched row at the top edge of the list instead of just
                // scrolling it into view.
                layoutManager.scrollToPositionWithOffset(adapter.getScrollPosition(character), 0);
            }

            @Override
            public void clickArrow() {
                // Position 0 with offset 0 returns to the very first row.
                layoutManager.scrollToPositionWithOffset(0,0);
            }
        });
    }
}
