/*
 * Shows a swipeable pager of images whose URLs, starting index and optional per-image captions
 * arrive as Intent extras. initData builds the adapter from the URL list, jumps to the starting
 * page and fills the counter and caption. A page listener then keeps both in step as the user
 * swipes.
 */
package com.elnoren.teacher.activity;

import android.content.Intent;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.elnoren.teacher.R;
import com.elnoren.teacher.adapter.ComentPotoAdapter;
import com.elnoren.teacher.constants.Constants;
import com.elnoren.teacher.widget.CommentViewpager;

import java.util.List;

public class PhotoPreViewActivity extends BaseActivity {
    private List<String> mUrls;
    private List<String> mSpecListNames;
    /**
     * Zero-based index of the page on screen; the counter shows it plus one.
     */
    private int mCurrentPosition = 0;
    private ComentPotoAdapter mAdapter;

    @BindView(R.id.viewpager_preview_photoview)
    CommentViewpager mViewPager;

    @BindView(R.id.tv_preview_photoview_count)
    AppCompatTextView mTvImageCount;//显示当前图片的索引

    @BindView(R.id.tv_preview_photoview_specname)
    AppCompatTextView mTvSpecName;

    @Override
    protected int setContent() {
        return R.layout.activity_comment_photoview;
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra starts the pager at page 0.
        mCurrentPosition = intent.getIntExtra(Constants.PHOTO_PREVIEW_POSTION, 0);
        mUrls = intent.getStringArrayListExtra(Constants.PHOTO_PREVIEW_LIST);
        mSpecListNames = intent.getStringArrayListExtra(Constants.PHOTO_PREVIEW_SPECLIST);


        mAdapter = new ComentPotoAdapter(mUrls, this);
        mViewPager.setAdapter(mAdapter);
        // false jumps straight to the page without a scroll animation. The listener is attached
        // only afterwards, so the labels for this first page are set by hand below.
        mViewPager.setCurrentItem(mCurrentPosition, false);
        // Example: position 2 with 5 URLs reads "3/5".
        mTvImageCount.setText((mCurrentPosition + 1) + "/" + mUrls.size());
        // The caption list is optional. When present it is indexed in parallel with the URLs, so
        // it needs an entry for every position.
        if(mSpecListNames != null){
            mTvSpecName.setText(mSpecListNames.get(mCurrentPosition));
        }

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mCurrentPosition = position;
                mTvImageCount.setText((mCurrentPosition + 1) + "/" + mUrls.size());
                if(mSpecListNames != null){
                    mTvSpecName.setText(mSpecListNames.get(mCurrentPosition));
                }
            }
        });
    }
}
