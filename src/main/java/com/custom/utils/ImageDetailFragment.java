/*
 * newInstance stores the address in the arguments bundle, and onCreateView builds an ImageView in
 * code and hands that address to ImageLoaderUtils.disPlay.
 */
package com.custom.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldelio.youshuaile.R;

/** One full-screen picture, loaded from the "url" argument. */
public class ImageDetailFragment extends Fragment {

	/**
	 * Arguments survive when the framework recreates the fragment through its no-argument
	 * constructor, which plain fields would not.
	 */
	public static ImageDetailFragment newInstance(String url) {
		ImageDetailFragment fragment = new ImageDetailFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView imageView = new ImageView(getActivity());
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// default_big shows while loading, on failure and for an empty address, with both caches
		// on.
		ImageLoaderUtils.disPlay(getArguments().getString("url"), imageView, R.drawable.default_big);
		return imageView;
	}
}
