/*
 * Supplies the ad SDK with the view for a native banner ad and fills that view for each ad.
 * createView inflates R.layout.native_banner once, detaches it from any old parent and returns the
 * same instance each time. renderAdView then clears that view's image area and asks the ad for its
 * media view. Template ads get the media view stretched over the whole area and the close view
 * hidden, while other ads only add one to JSBridge.closeNativePasterCount.
 */
package demo.Ad;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.game5a.thss.mz.R;

import demo.JSBridge;

import java.util.ArrayList;
import java.util.List;

public class NativeBannerRender extends NativeBaseRender implements ATNativeAdRenderer<CustomNativeAd>{
    Context mContext;
    int mNetworkType;

    boolean isSelfHandleDownloadConfirm;
    //添加其他需要点击跳转的view
    List<View> mClickView = new ArrayList<>();
    View mCloseView;

    List<View> mClickDownloadDirectViews = new ArrayList<>();

    /**
     * A single inflated layout shared by every ad this renderer shows.
     */
    View mDevelopView;
    /**
     * Static, so one value is shared across all renderers; within this class it is set only
     * through setAtNativeAdView.
     */
    private static ATNativeAdView atNativeAdView;
public static FrameLayout native_paster_wudian_layout;
    public NativeBannerRender(Context context) {
        mContext = context;
    }

    public void setWhetherSettingDownloadConfirmListener(boolean state) {
        isSelfHandleDownloadConfirm = state;
    }


    @Override
    public View createView(Context context, int networkType) {
        if(mDevelopView == null){

            //开发者只需要开发创建view,不用做绑定，sdk会处理view和数据对象之间的绑定工作。
            mDevelopView = LayoutInflater.from(context).inflate(R.layout.native_banner, null);
        }
        this.mNetworkType = networkType;
        // A View can have only one parent, so it is detached first; adding it to a new parent
        // while still attached would throw IllegalStateException.
        if (mDevelopView.getParent() != null) {
            ((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);
        }
        return mDevelopView;
    }
    @Override
    public void renderAdView(View view, CustomNativeAd networkAd) {

        networkAd.getAdChoiceIconUrl();

        ArrayList<View> addClickViews = new ArrayList<>();
        // Both click lists start empty on every render, so the SDK gets no extra click views from
        // here.
        mClickView.clear();
        FrameLayout frameLayout = view.findViewById(R.id.native_ad_content_image_area);
        networkAd.setExtraInfo(new CustomNativeAd.ExtraInfo
                .Builder()
                .setCloseView(mCloseView)
                .setCustomViewList(addClickViews)
                .build());

        frameLayout.removeAllViews();
        // Asks for media sized to half the area's width; getWidth returns 0 if the area has not
        // been laid out yet.
        View mediaView = networkAd.getAdMediaView(frameLayout, frameLayout.getWidth()/2);
        Log.i("NativeDemoRender", "Ad Interaction type:"+(networkAd.getNativeAdInteractionType() == 1?"Application":"UNKNOW")  );

        //模板广告直接把媒体view填满容器
        if (networkAd.isNativeExpress()) {
            if (mCloseView != null) {
                mCloseView.setVisibility(View.GONE);
            }
            if(mediaView.getParent() != null){
                ((ViewGroup)mediaView.getParent()).removeView(mediaView);
            }
            frameLayout.addView(mediaView,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }else{
            // Non-template ads get no media view added here and only raise this shared counter.
            JSBridge.closeNativePasterCount++;
        }
    }
    public static void setAtNativeAdView(ATNativeAdView atNativeAdView) {
        NativeBannerRender.atNativeAdView = atNativeAdView;
    }
    @Override
    public List<View> getClickView() {
        return mClickView;
    }

    public List<View> getDownloadDirectViews() {
        return mClickDownloadDirectViews;
    }


}
