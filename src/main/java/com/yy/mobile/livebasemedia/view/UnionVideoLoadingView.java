/*
 * Loading overlay that shows a text label and an SVGA animation downloaded from a fixed URL and
 * parsed asynchronously. startLoadingAnimation and stopLoadingAnimation are guarded by
 * mIsLoadingStart, so repeated calls are ignored. playSvga and stopSvga set and clear
 * mIsPlayingStart, which the parse callback checks so a result arriving after a stop does not show
 * the animation. Detaching from the window runs the stop steps without the guard and resets the
 * flag.
 */
package com.yy.mobile.livebasemedia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.duowan.mobile.basemedia.R;
import com.duowan.mobile.basemedia.watchlive.loading.IVideoLoadingView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yy.mobile.util.log.MLog;

import java.net.MalformedURLException;
import java.net.URL;

import org.jetbrains.annotations.NotNull;

/**
 * @description: 视频加载中view
 */
public class UnionVideoLoadingView extends LinearLayout implements IVideoLoadingView {

    private static final String TAG = "UnionVideoLoadingView";

    private SVGAImageView mYYLoadingImageView;

    private TextView mLoadingTextView;

    private SVGAParser mSVGAParser;

    /**
     * True from an accepted start until the next stop or detach.
     */
    private boolean mIsLoadingStart;

    /**
     * Set before parsing begins and cleared by stopSvga. The asynchronous completion reads it to
     * decide whether to show the result.
     */
    private boolean mIsPlayingStart;

    private static String SVGA_URL = "http://assets.example/81b38886-deaf-4307-b793-2b36f1fcd538.svga";

    public UnionVideoLoadingView(Context context) {
        this(context, null);
    }

    public UnionVideoLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnionVideoLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating attaches the layout's children to this view. Both findViewById calls depend on
        // it running first, or they would return null.
        inflate(context, R.layout.audience_video_loading_layout, this);
        mYYLoadingImageView = findViewById(R.id.sv_audience_video_loading);
        mLoadingTextView = findViewById(R.id.loading_tv);
        mLoadingTextView.setText("加载中...");
        mSVGAParser = new SVGAParser(context);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.live_room_loading_bg);
    }

    @Override
    public void startLoadingAnimation() {
        MLog.info(TAG, "startLoadingAnimation: mIsLoadingStart:%b", mIsLoadingStart);
        // A second start while already loading would begin another download and parse, so it
        // returns early.
        if(mIsLoadingStart){
            return;
        }
        playSvga();
        mLoadingTextView.setVisibility(VISIBLE);
        mIsLoadingStart = true;
    }

    @Override
    public void stopLoadingAnimation() {
        MLog.info(TAG, "stopLoadingAnimation: mIsLoadingStart:%b", mIsLoadingStart);
        // Without this check, a stop before any start would still run stopSvga and hide views
        // needlessly.
        if(!mIsLoadingStart){
            return;
        }
        stopSvga();
        mLoadingTextView.setVisibility(GONE);
        mIsLoadingStart = false;
    }

    /**
     * 播放svga
     */
    private void playSvga(){
        MLog.info(TAG, "playSvga");
        mIsPlayingStart = true;
        // stopSvga releases the parser, so a start after a stop or a detach builds it again.
        if(mSVGAParser == null){
            mSVGAParser = new SVGAParser(getContext());
        }
        if(mSVGAParser != null){
            try {
                // The URL is a constant, so MalformedURLException is only possible if SVGA_URL is
                // changed. The result arrives later through the callback.
                mSVGAParser.parse(new URL(SVGA_URL), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                        // Example: start, then stop before parsing finishes. mIsPlayingStart is
                        // now false, so the drawable is not applied and the image view stays GONE.
                        if(mYYLoadingImageView != null && mIsPlayingStart){
                            mYYLoadingImageView.setVisibility(VISIBLE);
                            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                            mYYLoadingImageView.setImageDrawable(drawable);
                            mYYLoadingImageView.startAnimation();
                        }
                        MLog.info(TAG, "SVGAParser onComplete");
                    }

                    @Override
                    public void onError() {
                        // Errors are only logged. The text label stays visible without an
                        // animation until stop or detach.
                        MLog.error(TAG, "SVGAParser error");
                    }
                });
            } catch (MalformedURLException e) {
                MLog.error(TAG, "play error:"+e);
            }
        }
    }

    /**
     * 停止svga
     */
    private void stopSvga(){
        MLog.info(TAG, "stopSvga");
        mIsPlayingStart = false;
        // No null check. The view is found in the constructor and must exist in the inflated
        // layout.
        mYYLoadingImageView.stopAnimation();
        mYYLoadingImageView.setVisibility(GONE);
        mSVGAParser = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MLog.info(TAG, "onDetachedFromWindow");
        // Runs whether or not loading was started. Clearing mIsLoadingStart lets a start after
        // reattaching proceed.
        stopSvga();
        mLoadingTextView.setVisibility(GONE);
        mIsLoadingStart = false;
    }

}
