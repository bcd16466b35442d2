// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): plain stand-in of the standard player view that SampleVideo extends.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plays one url with android.media.MediaPlayer on a TextureView: prepared asynchronously, started
 * when prepared, with looping and speed applied. A failure to open or play the url shows "播放失败"
 * instead of throwing. The views (surface, back button, title, full-screen button, error text) are
 * built in code. This stand-in streams without a cache, shows no mobile-network tip and has no
 * full-screen mode; those settings are only kept.
 */
public class StandardGSYVideoPlayer extends FrameLayout {

    private final TextureView mTextureView;
    private final TextView mTitleTextView;
    private final ImageView mBackButton;
    private final ImageView mFullscreenButton;
    private final TextView mErrorView;
    private MediaPlayer mPlayer;
    private Surface mSurface;
    private boolean mPrepared;
    private int mVideoWidth;
    private int mVideoHeight;
    private String mUrl;
    private boolean mLooping;
    private float mSpeed = 1f;
    private boolean mNeedShowWifiTip;
    private boolean mNeedLockFull;

    /**
     * Only the surface, back button, title, full-screen button and error text are built, so unlike
     * the library's standard player there is no start/pause button, seek bar or time label, and
     * playback cannot be paused or sought by touch.
     */
    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int bar = dp(44);

        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                mSurface = new Surface(texture);
                if (mPlayer != null) {
                    try {
                        mPlayer.setSurface(mSurface);
                    } catch (RuntimeException e) {
                        showError();
                    }
                }
                fitVideo();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                fitVideo();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (mPlayer != null) {
                    try {
                        mPlayer.setSurface(null);
                    } catch (RuntimeException ignored) {
                        // the player is being released anyway
                    }
                }
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                // a new frame; nothing to do
            }
        });
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        // The back button and title are visible from the start here, while in the library they are
        // normally hidden in the inline view until the app makes them visible.
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mBackButton.setScaleType(ImageView.ScaleType.CENTER);
        addView(mBackButton, new LayoutParams(bar, bar, Gravity.TOP | Gravity.START));

        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setSingleLine(true);
        mTitleTextView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, bar, Gravity.TOP | Gravity.START);
        titleParams.leftMargin = bar;
        addView(mTitleTextView, titleParams);

        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        mFullscreenButton.setScaleType(ImageView.ScaleType.CENTER);
        addView(mFullscreenButton, new LayoutParams(bar, bar, Gravity.BOTTOM | Gravity.END));

        mErrorView = new TextView(context);
        mErrorView.setText("播放失败");
        mErrorView.setTextColor(Color.WHITE);
        mErrorView.setVisibility(GONE);
        addView(mErrorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Sets the url and title for the next startPlayLogic(); false for an empty url. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        mUrl = url;
        mTitleTextView.setText(title);
        mErrorView.setVisibility(GONE);
        return true;
    }

    /** Opens the url set by setUp and starts playing as soon as it is prepared. */
    public void startPlayLogic() {
        release();
        if (mUrl == null) {
            showError();
            return;
        }
        mErrorView.setVisibility(GONE);
        // The library plays through its own player manager, by default ijkplayer, not one
        // MediaPlayer per view, so a source the platform MediaPlayer cannot open shows the error
        // text here even if the library would play it.
        MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        try {
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mp != mPlayer) {
                        return;
                    }
                    mPrepared = true;
                    try {
                        mp.start();
                        applySpeed();
                    } catch (RuntimeException e) {
                        showError();
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (mp == mPlayer) {
                        release();
                        showError();
                    }
                    return true;
                }
            });
            player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    mVideoWidth = width;
                    mVideoHeight = height;
                    fitVideo();
                }
            });
            player.setDataSource(mUrl);
            player.setLooping(mLooping);
            if (mSurface != null) {
                player.setSurface(mSurface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            release();
            showError();
        }
    }

    /** Stops and frees the player, if any. */
    public void release() {
        MediaPlayer player = mPlayer;
        mPlayer = null;
        mPrepared = false;
        if (player != null) {
            try {
                player.release();
            } catch (RuntimeException ignored) {
                // already unusable
            }
        }
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mPlayer != null) {
            try {
                mPlayer.setLooping(looping);
            } catch (RuntimeException ignored) {
                // applied again on the next start
            }
        }
    }

    /** Playback speed, 1f is normal; applied at once while playing. */
    public void setSpeed(float speed) {
        mSpeed = speed;
        applySpeed();
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    private void applySpeed() {
        // Below Android 6.0 a speed other than 1f is silently ignored in this stub, whereas the
        // library's default ijkplayer core can change speed there.
        if (mPlayer == null || !mPrepared || mSpeed == 1f || Build.VERSION.SDK_INT < 23) {
            return;
        }
        try {
            PlaybackParams params = mPlayer.getPlaybackParams();
            mPlayer.setPlaybackParams(params.setSpeed(mSpeed));
        } catch (RuntimeException ignored) {
            // speed not supported for this source: keep the normal speed
        }
    }

    private void showError() {
        mErrorView.setVisibility(VISIBLE);
    }

    /** Scales the picture so the whole video fits the view with its own aspect ratio. */
    private void fitVideo() {
        int width = mTextureView.getWidth();
        int height = mTextureView.getHeight();
        if (mVideoWidth == 0 || mVideoHeight == 0 || width == 0 || height == 0) {
            return;
        }
        float scale = Math.min((float) width / mVideoWidth, (float) height / mVideoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(mVideoWidth * scale / width, mVideoHeight * scale / height, width / 2f, height / 2f);
        mTextureView.setTransform(matrix);
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }
}
