/*
 * Connects the views of a YiPiYueActivity screen to its fields through Butter Knife and
 * disconnects them again. The constructor looks up each view under a root view, by default the
 * window's decor view, and writes it into the matching activity field. unbind later nulls those
 * same fields and then hands off to the base binding. Each lookup is optional, so a layout lacking
 * an id leaves that field null instead of failing, and code using these fields must allow for
 * null. The base binding's constructor runs before any field here is set, and its unbind runs
 * after these fields are cleared.
 */
package com.elnoren.teacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.elnoren.teacher.R;
import com.lihang.ShadowLayout;

public final class YiPiYueActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Activity whose fields this binding fills. unbind sets it to null, which is how a second
     * unbind is detected.
     */
    private YiPiYueActivity target;

    /**
     * Binds against the whole window, so any view in the activity's content can be found. The
     * window must already have its content set when this runs.
     */
    public YiPiYueActivity_ViewBinding(YiPiYueActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against the given root, so source may be any view that contains the ids below.
     */
    public YiPiYueActivity_ViewBinding(YiPiYueActivity target, View source) {
        // The base binding receives the same target and root first, so the fields it owns are set
        // before the ones here.
        super(target, source);

        this.target = target;

        // findOptionalViewAsType returns null when no view with the id exists under source. It
        // fails only if a view is found whose type differs from the class given, and the quoted
        // text names the field in that error.
        target.ivBack = Utils.findOptionalViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findOptionalViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.ivRightimg = Utils.findOptionalViewAsType(source, R.id.iv_rightimg, "field 'ivRightimg'", ImageView.class);
        target.llRightimg = Utils.findOptionalViewAsType(source, R.id.ll_rightimg, "field 'llRightimg'", LinearLayout.class);
        target.rlTitle = Utils.findOptionalViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvName = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTeacherName = Utils.findOptionalViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
        target.tvTimuName = Utils.findOptionalViewAsType(source, R.id.tv_timu_name, "field 'tvTimuName'", TextView.class);
        target.tvTiText = Utils.findOptionalViewAsType(source, R.id.tv_ti_text, "field 'tvTiText'", TextView.class);
        target.ivTiPdfWord = Utils.findOptionalViewAsType(source, R.id.iv_ti_pdf_word, "field 'ivTiPdfWord'", ImageView.class);
        target.tvTiPdfName = Utils.findOptionalViewAsType(source, R.id.tv_ti_pdf_name, "field 'tvTiPdfName'", TextView.class);
        // The PDF rows are bound as ShadowLayout rather than a plain layout, so the activity's
        // field types must match ShadowLayout.
        target.llTiPdf = Utils.findOptionalViewAsType(source, R.id.ll_ti_pdf, "field 'llTiPdf'", ShadowLayout.class);
        target.rvTiPhoto = Utils.findOptionalViewAsType(source, R.id.rv_ti_photo, "field 'rvTiPhoto'", RecyclerView.class);
        target.tvClassName = Utils.findOptionalViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
        target.tvStudentText = Utils.findOptionalViewAsType(source, R.id.tv_student_text, "field 'tvStudentText'", TextView.class);
        target.rvStudentPhoto = Utils.findOptionalViewAsType(source, R.id.rv_student_photo, "field 'rvStudentPhoto'", RecyclerView.class);
        target.ivStudentPdfWord = Utils.findOptionalViewAsType(source, R.id.iv_student_pdf_word, "field 'ivStudentPdfWord'", ImageView.class);
        target.tvStudentPdfName = Utils.findOptionalViewAsType(source, R.id.tv_student_pdf_name, "field 'tvStudentPdfName'", TextView.class);
        target.llStudentPdf = Utils.findOptionalViewAsType(source, R.id.ll_student_pdf, "field 'llStudentPdf'", ShadowLayout.class);
        target.llStudent = Utils.findOptionalViewAsType(source, R.id.ll_student, "field 'llStudent'", LinearLayout.class);
        target.tvTeacherLabel = Utils.findOptionalViewAsType(source, R.id.tv_teacher_label, "field 'tvTeacherLabel'", TextView.class);
        target.tvTeacherText = Utils.findOptionalViewAsType(source, R.id.tv_teacher_text, "field 'tvTeacherText'", TextView.class);
        target.llTeacher = Utils.findOptionalViewAsType(source, R.id.ll_teacher, "field 'llTeacher'", LinearLayout.class);
        target.tvSubmit = Utils.findOptionalViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        target.rvTeacherPhoto = Utils.findOptionalViewAsType(source, R.id.rv_teacher_photo, "field 'rvTeacherPhoto'", RecyclerView.class);
        target.ivTeacherPdfWord = Utils.findOptionalViewAsType(source, R.id.iv_teacher_pdf_word, "field 'ivTeacherPdfWord'", ImageView.class);
        target.tvTeacherPdfName = Utils.findOptionalViewAsType(source, R.id.tv_teacher_pdf_name, "field 'tvTeacherPdfName'", TextView.class);
        target.llTeacherPdf = Utils.findOptionalViewAsType(source, R.id.ll_teacher_pdf, "field 'llTeacherPdf'", ShadowLayout.class);
        target.tvMyScore = Utils.findOptionalViewAsType(source, R.id.tv_my_score, "field 'tvMyScore'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local reference lets the fields still be cleared after the shared field is nulled.
        YiPiYueActivity target = this.target;
        // A second call finds the field already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.ivRightimg = null;
        target.llRightimg = null;
        target.rlTitle = null;
        target.tvName = null;
        target.tvTeacherName = null;
        target.tvTimuName = null;
        target.tvTiText = null;
        target.ivTiPdfWord = null;
        target.tvTiPdfName = null;
        target.llTiPdf = null;
        target.rvTiPhoto = null;
        target.tvClassName = null;
        target.tvStudentText = null;
        target.rvStudentPhoto = null;
        target.ivStudentPdfWord = null;
        target.tvStudentPdfName = null;
        target.llStudentPdf = null;
        target.llStudent = null;
        target.tvTeacherLabel = null;
        target.tvTeacherText = null;
        target.llTeacher = null;
        target.tvSubmit = null;
        target.rvTeacherPhoto = null;
        target.ivTeacherPdfWord = null;
        target.tvTeacherPdfName = null;
        target.llTeacherPdf = null;
        target.tvMyScore = null;

        // Base fields are released last, the reverse of the constructor, where the base ran first.
        super.unbind();
    }
}
