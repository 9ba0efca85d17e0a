/*
 * Lists the students of one section who are either reviewed or not yet reviewed, and opens the
 * chosen student's answer screen. reviewed() is the single switch between the two lists. It sets
 * the adapter type, the is_yue request flag and which activity or mode a tap opens.
 * NotReadFragment overrides it to false. The list is fetched from TEACHER_SECTION_STUDENTS in
 * getStudents on every onResume, and StudentAdapter reports taps back through the three
 * ItemListenerCallback methods.
 */
package com.elnoren.teacher.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elnoren.teacher.R;
import com.elnoren.teacher.activity.KeGuanTiListActivity;
import com.elnoren.teacher.activity.NoPiYueActivity;
import com.elnoren.teacher.activity.YiPiYueActivity;
import com.elnoren.teacher.activity.ZhuGuanTiListActivity;
import com.elnoren.teacher.adapter.StudentAdapter;
import com.elnoren.teacher.mode.StudentBean;
import com.elnoren.teacher.utils.SignUtil;
import com.elnoren.teacher.utils.Url;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 已批阅: the section's reviewed students; a tap opens the student's graded answer.
 */
public class HaveReadFragment extends BaseFragment implements StudentAdapter.ItemListenerCallback {

    /**
     * Filled by ButterKnife.bind in BaseFragment.onCreateView, before init runs.
     */
    @BindView(R.id.rv_student)
    RecyclerView rvStudent;

    private StudentAdapter adapter;
    private String sectionId;
    private String type;

    /**
     * Returns an instance with no arguments, but init reads "section_id" and "type" from
     * getArguments(), so the caller must call setArguments before the view is created or init
     * throws on the null Bundle.
     */
    public static HaveReadFragment getInstance() {
        return new HaveReadFragment();
    }

    /** 已批阅 lists the reviewed students; NotReadFragment the others. */
    protected boolean reviewed() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_list;
    }

    @Override
    protected void init() {
        // The ids stay Strings here and are sent as-is in the request map.
        sectionId = getArguments().getString("section_id");
        type = getArguments().getString("type");
        adapter = new StudentAdapter();
        // Adapter type 1 is the reviewed list and 0 the unreviewed one, the same mapping as the
        // is_yue flag sent in getStudents.
        adapter.setType(reviewed() ? 1 : 0);
        // The section's type string is passed through unchanged; the adapter uses it, not this
        // class.
        adapter.setSectionType(type);
        rvStudent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvStudent.setAdapter(adapter);
    }

    @Override
    protected void addListeners() {
        // Registers this fragment as the receiver of all three tap callbacks below.
        adapter.setItemListenerCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, so a grade given meanwhile moves the student at once.
        getStudents();
    }

    /**
     * Builds the request map first and signs it last, so the signature covers teacher_id,
     * section_id and is_yue.
     */
    private void getStudents() {
        Map<String, String> map = new HashMap<>();
        map.put("teacher_id", teacherId);
        map.put("section_id", sectionId);
        // For example NotReadFragment sends "0" and this class sends "1".
        map.put("is_yue", reviewed() ? "1" : "0");
        // SignUtil skips a "sign" entry, so putting the signature into the same map does not
        // change the value it covers.
        map.put("sign", SignUtil.sign(map, getActivity()));
        OkGo.post(Url.TEACHER_SECTION_STUDENTS)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        JsonObject json = new Gson().fromJson(s, JsonObject.class);
                        // Only status 1 replaces the list. Any other status leaves the previous
                        // rows on screen, and no onError is overridden, so a failed request does
                        // the same.
                        if (json.get("status").getAsInt() == 1) {
                            List<StudentBean> students = new Gson().fromJson(json.getAsJsonObject("data").get("students"),
                                    new TypeToken<List<StudentBean>>() {
                                    }.getType());
                            // The rows replace the adapter's current contents on each successful
                            // load, so repeated onResume calls do not add duplicates.
                            adapter.initData(students);
                        }
                    }
                });
    }

    /**
     * Homework (section type "1").
     */
    @Override
    public void itemListenerCallback(StudentBean item) {
        // For homework, log_id and member_id travel as Strings, unlike the two callbacks below,
        // which send ints.
        Intent intent = new Intent(getActivity(), reviewed() ? YiPiYueActivity.class : NoPiYueActivity.class);
        intent.putExtra("log_id", item.log_id);
        intent.putExtra("member_id", item.member_id);
        startActivity(intent);
    }

    @Override
    public void itemSubjectivityListenerCallback(StudentBean item) {
        Intent intent = new Intent(getActivity(), ZhuGuanTiListActivity.class);
        // Parsed to int here, so a non-numeric log_id or member_id throws NumberFormatException
        // before the activity starts.
        intent.putExtra("log_id", Integer.parseInt(item.log_id));
        intent.putExtra("member_id", Integer.parseInt(item.member_id));
        // 1 shows the answers read-only; 0 keeps the score input and remark bar.
        intent.putExtra("type", reviewed() ? 1 : 0);
        startActivity(intent);
    }

    @Override
    public void itemObjectivesListenerCallback(StudentBean item) {
        // The objective-question screen gets no "type" extra, so it opens the same way from both
        // lists.
        Intent intent = new Intent(getActivity(), KeGuanTiListActivity.class);
        intent.putExtra("log_id", Integer.parseInt(item.log_id));
        intent.putExtra("member_id", Integer.parseInt(item.member_id));
        startActivity(intent);
    }
}
