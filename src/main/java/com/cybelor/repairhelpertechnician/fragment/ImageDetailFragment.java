/*
 * Displays one image, given by URL, in a zoomable view. newInstance stores the URL in the
 * arguments and onCreate reads it back. onCreateView attaches a PhotoViewAttacher with a
 * PhotoTapListener, and onActivityCreated starts the load through Universal Image Loader with an
 * ImageLoadListener bound to this fragment.
 */
package com.cybelor.repairhelpertechnician.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cybelor.repairhelpertechnician.BaseFragment;
import com.cybelor.repairhelpertechnician.R;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片浏览Fragment
 * 
 */
public class ImageDetailFragment extends BaseFragment {

	private String imageUrl;

	private ImageView imageView;

	PhotoViewAttacher photoViewAttacher;

	ProgressBar loadingBar;
	
	public static ImageDetailFragment newInstance(String imageUrl) {
		final ImageDetailFragment f = new ImageDetailFragment();

		final Bundle args = new Bundle();
		// Keeping the URL in the arguments bundle lets it survive recreation, since the framework
		// restores fragment arguments.
		args.putString("url", imageUrl);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments imageUrl stays null, and that null is what displayImage receives.
		imageUrl = getArguments() != null ? getArguments().getString("url")
				: null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.fragment_image_detail,
				container, false);
		imageView = (ImageView) v.findViewById(R.id.image);

		photoViewAttacher = new PhotoViewAttacher(imageView);
		photoViewAttacher
				.a(new PhotoTapListener(this));
		loadingBar = (ProgressBar) v.findViewById(R.id.loading);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so imageView and loadingBar are already set when the listener,
		// which is given this fragment, is called.
		ImageLoader.getInstance().displayImage(imageUrl, imageView,
				new ImageLoadListener(this));
	}
}
