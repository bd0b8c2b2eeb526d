/*
 * Displays the image URLs from the launching intent in a swipeable pager that wraps around. It
 * opens on the requested index and keeps a count indicator in step. With more than one image, the
 * adapter reports a huge page count and maps each page to a URL by position modulo the URL count.
 * onPageSelected uses the same modulo to pick the indicator slot, so pages and indicator stay
 * aligned.
 */
package com.custom.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.custom.view.ImageCountView;
import com.eldelio.youshuaile.R;

import java.util.ArrayList;
import java.util.List;

public class ShowBigPicUtils extends FragmentActivity implements ViewPager.OnPageChangeListener {
    public static final String EXTRA_IMAGE_URLS = "url";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    private int pagerPosition;
    private ViewPager viewpager_pic;
    private ImageCountView imageCountView_pager;
    private ImagePagerAdapter myPagerAdapter;
    private List<String> mdata;// 图片的数据源


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.big_pic_item);
        // The starting index defaults to 0 when the intent does not carry one.
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        String[] urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
        viewpager_pic = (ViewPager) findViewById(R.id.viewpager_pic);
        imageCountView_pager = (ImageCountView) findViewById(R.id.imageCountView_pager);
        mdata = new ArrayList<String>();
        for (int i = 0; i < urls.length; i++) {
            mdata.add(urls[i]);
        }
        // The adapter gets the raw array, while mdata holds a copy that is used only for the
        // indicator size and the modulo.
        myPagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        viewpager_pic.setAdapter(myPagerAdapter);
        if (urls.length == 1) {
            viewpager_pic.setCurrentItem(0, false);
        } else {
            // 从靠中间的位置开始，以便左右循环滑动
            viewpager_pic.setCurrentItem(pagerPosition + (urls.length * 100), false);
        }
        // 设置指示器哪个高亮
        imageCountView_pager.setCountNum(mdata.size());
        imageCountView_pager.setSelectOrder(pagerPosition);
        viewpager_pic.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Maps the virtual page back to the image index, e.g. page 503 with 5 images gives 3.
        imageCountView_pager.setSelectOrder(position % mdata.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        // 图片路径
        public String[] fileList;

        public ImagePagerAdapter(FragmentManager fm, String[] fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // 多张图片时返回极大值，实现无限循环
            return fileList.length != 1 ? Integer.MAX_VALUE : 1;
        }

        @Override
        public Fragment getItem(int position) {
            // The modulo turns any virtual position into a real array slot, so each URL repeats
            // every fileList.length pages.
            String url = fileList[position % fileList.length];
            return ImageDetailFragment.newInstance(url);

        }
    }

}
