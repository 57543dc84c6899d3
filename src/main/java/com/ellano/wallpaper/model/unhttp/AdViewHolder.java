/*
 * Holds the views of one ad row in a RecyclerView and fills them from an AdData. ButterKnife binds
 * the fields in the constructor. After that, bindAd loads the image, shows or hides the header
 * block, and sets the rating and install text. It also sends clicks on the image and the download
 * button back to the ad.
 */
package com.ellano.wallpaper.model.unhttp;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.util.glide.GlideUtil;
import com.jiujie.base.widget.RatingBarCustom;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.model.AdData;

/**
 * 广告 ui
 *
 */

public class AdViewHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.ai_header_layout)
	View headerLayout;

	@BindView(R.id.ai_image)
	ImageView image;

	@BindView(R.id.ai_icon)
	ImageView icon;
	@BindView(R.id.ai_app_name)
	TextView appName;
	@BindView(R.id.ai_app_desc)
	TextView appDesc;

	@BindView(R.id.ai_btn_download)
	View btnDownload;

	@BindView(R.id.ai_score)
	RatingBarCustom scoreBar;
	@BindView(R.id.ai_downCount)
	TextView downCount;

	public AdViewHolder(View itemView){
		super(itemView);
		ButterKnife.bind(this,itemView);
	}

	public void bindAd(final Activity activity,final AdData adData,boolean showHeader){

		// Hands the ad this holder and the header flag first, before any view below is filled.
		adData.setUIData(activity,showHeader,this);

		GlideUtil.instance().setDefaultImage(activity,adData.getImageUrl(),image,false,true);

		if (showHeader){
			headerLayout.setVisibility(View.VISIBLE);

			GlideUtil.instance().setConnerImage(activity,adData.getIconUrl(),icon,6,R.drawable.logo_gray_conner_z);
			appName.setText(adData.getTitle());
			appDesc.setText(adData.getDecs());
			btnDownload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					adData.onClick(activity,view);
				}
			});
		}else {
			headerLayout.setVisibility(View.GONE);
		}


		// The score is halved before it reaches the rating bar, so a score of 8 shows as 4.
		scoreBar.setNum(adData.getScore()/2);
		// The install count is fixed text and is not taken from the ad.
		downCount.setText("100000+ 人安装");

		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adData.onClick(activity,v);
			}
		});

	}


}
