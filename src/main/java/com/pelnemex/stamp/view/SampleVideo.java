/*
 * The library's standard video player under this package's name, with only the layout-inflation
 * constructor.
 */
package com.pelnemex.stamp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 相册视频播放器
 */
public class SampleVideo extends StandardGSYVideoPlayer {

    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
