/*
 * Shares a fixed promotional message for the app to WeChat chats, WeChat Moments, Weibo, QQ and QQ
 * Zone, using each platform's SDK. The constructor builds a share link from the user id saved in
 * shared preferences, and every channel uses that link. The WeChat and QQ clients are created
 * lazily on first use and then reused. The Weibo handler is rebuilt on every share. The Weibo and
 * QQ methods return their handler or listener so the caller can pass the SDK's result back in, and
 * Weibo results arrive through the callback methods at the end of the class.
 */
package com.lorbelio.baozou.hugeselection;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.lorbelio.baozou.R;
import com.lorbelio.baozou.util.SharedPreferencesUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

@NBSInstrumented
public class ShareUtils implements WbShareCallback {

    /**
     * The Weibo and QQ paths cast this to Activity, so it must be an Activity for those shares.
     */
    private Context mContext;
    private IWXAPI api;
    private WbShareHandler shareHandler;
    private Tencent mTencent;
    private String shareurl;

    /* 新浪微博  相关参数 */
    private static final String WB_APP_KEY = "YOUR_WEIBO_APP_KEY";
    private static final String REDIRECT_URL="bzks://app.example/wbcb";
    private static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"+
                    "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"+
                    "follow_app_official_microblog," + "invitation_write";

    /* QQ 相关参数*/
    private static final String QQ_APP_ID="YOUR_QQ_APP_ID";

    /**
     * Shared by both QQ share methods, and only logs the outcome.
     */
    public IUiListener iUiListener =new IUiListener() {
        @Override
        public void onComplete(Object o) {
            Log.e("OvO","onComplete");
        }

        @Override
        public void onError(UiError uiError) {
            Log.e("OvO","onError");
        }

        @Override
        public void onCancel() {
            Log.e("OvO","onCancel");
        }
    };

    public ShareUtils(Context context){
        mContext=context;
        int uid =SharedPreferencesUtils.getInt(context,"uid");
        // The saved uid is put into the link, so each share can be tied to the sharing user.
        shareurl="http://api.example/?uid="+uid+"&from=usershare";
    }

    /*
     *  微信分享
     */
    public void shareToWx(){
        WXMediaMessage msg=initWxShare();
        SendMessageToWX.Req req=new SendMessageToWX.Req();
        req.message=msg;
        // WXSceneSession sends to a chat. shareToFriends differs only in using WXSceneTimeline.
        req.scene= SendMessageToWX.Req.WXSceneSession;
        req.transaction="oooo";
        api.sendReq(req);
    }

    /*
     * 微信朋友圈分享
     */
    public void shareToFriends(){
        WXMediaMessage msg=initWxShare();
        SendMessageToWX.Req req=new SendMessageToWX.Req();
        req.message=msg;
        req.scene= SendMessageToWX.Req.WXSceneTimeline;
        req.transaction="oooo";
        api.sendReq(req);
    }

    /*
     *  微信分享的配置信息
     */
    public  WXMediaMessage initWxShare(){
        // The WeChat API object is created on first use and kept for later shares; shareToWx and
        // shareToFriends both reach it through this method.
        if (api==null){
            api = WXAPIFactory.createWXAPI(mContext,"YOUR_WX_APP_ID",true);
        }

        Bitmap pic = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.mipmap.icon);
        WXImageObject imageObject = new WXImageObject(pic);
        WXTextObject textObject = new WXTextObject();
        textObject.text = "this is the text type";
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = shareurl;
        WXMediaMessage mMediaMessage = new WXMediaMessage();
        mMediaMessage.mediaObject = webpageObject;
        mMediaMessage.title = "很赞的免费小说app推荐！抢先看全网正版小说！这里的小说很是有趣！！";
        mMediaMessage.description = "爆看小说，精选最热门全小说，精心校对！这里有很多有趣的小说等你来哟！";
        mMediaMessage.messageExt = "this is a messageExt";
        // The thumbnail is the app icon scaled to 150x150 and sent as JPEG bytes, while the
        // message body is a link to shareurl.
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(pic, 150, 150, true);
        mMediaMessage.thumbData = bitmap2ByteArray(thumbBitmap);
        return mMediaMessage;
    }

    /*
     *  分享到微博
     */
    public WbShareHandler shareToWeibo(){
        // Runs before every share, so the SDK is installed and a new handler is registered each
        // time.
        initWbShare();
        WeiboMultiMessage mMediaMessage=new WeiboMultiMessage();
        TextObject textObject=new TextObject();
        textObject.text="爆看小说，精选最热门全小说，精心校对！这里有很多有趣的小说等你来哟"+shareurl;
        mMediaMessage.textObject=textObject;
        Bitmap bitmap=NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(),R.mipmap.icon);
        ImageObject imageObject=new ImageObject();
        imageObject.imageData=bitmap2ByteArray(bitmap);
        mMediaMessage.imageObject=imageObject;
        // Returns the handler so the calling Activity can hand the Weibo result to it, which then
        // reports back through the onWbShare methods.
        shareHandler.shareMessage(mMediaMessage,false);

        return shareHandler;
    }

    /*
     *  微博分享的配置信息
     */
    private void initWbShare(){
        WbSdk.install(mContext,new AuthInfo(mContext,WB_APP_KEY,REDIRECT_URL,SCOPE));
        shareHandler = new WbShareHandler((Activity) mContext);
        shareHandler.registerApp();
        shareHandler.setProgressColor(0xff33b5e5);
    }

    public byte[] bitmap2ByteArray(Bitmap bitmap){
        ByteArrayOutputStream baos =new ByteArrayOutputStream();
        // JPEG at the highest quality setting of 100; any alpha channel in the bitmap is lost in
        // JPEG.
        bitmap.compress(Bitmap.CompressFormat.JPEG,100,baos);
        return baos.toByteArray();
    }

    /*
     *  QQ分享
     */
    public IUiListener shareToQQ(){

        // Created once with the application context, but each share still needs the Activity for
        // the SDK screen.
        if (mTencent==null){
            mTencent=Tencent.createInstance(QQ_APP_ID,mContext.getApplicationContext());
        }
        Bundle bundle=new Bundle();
        bundle.putString("targetUrl",shareurl);
        bundle.putString("title","很赞的免费小说app推荐！抢先看全网正版小说！这里的小说很是有趣！！");
        bundle.putString("imageUrl","http://img3.cache.netease.com/photo/0005/2013-03-07/8PBKS8G400BV0005.jpg");
        bundle.putString("summary","很赞的免费小说app推荐！抢先看全网正版小说！这里的小说很是有趣！！");
        bundle.putString("appName","爆看小说，精选最热门全小说，精心校对！这里有很多有趣的小说等你来哟！");
        mTencent.shareToQQ((Activity) mContext,bundle,iUiListener);

        return iUiListener;
    }

    /*
     *  QQ空间分享
     */
    public IUiListener shareToQQZone(){
        if (mTencent==null){
            mTencent=Tencent.createInstance(QQ_APP_ID,mContext.getApplicationContext());
        }
        Bundle bundle=new Bundle();
        // 图文分享
        bundle.putInt("req_type",1);
        bundle.putString("title","很赞的免费小说app推荐！抢先看全网正版小说！这里的小说很是有趣！！");
        bundle.putString("targetUrl",shareurl);
        bundle.putString("summary","爆看小说，精选最热门全小说，精心校对！这里有很多有趣的小说等你来哟！");
        ArrayList<String> imgUrlList=new ArrayList<>();
        imgUrlList.add("http://f.hiphotos.baidu.com/image/h%3D200/sign=6f05c5f929738bd4db21b531918a876c/6a600c338744ebf8affdde1bdef9d72a6059a702.jpg");
        bundle.putStringArrayList("imageUrl",imgUrlList);
        mTencent.shareToQzone((Activity) mContext,bundle,iUiListener);
        return iUiListener;

    }

    /**
     * Runs after the caller has passed the Weibo result to the handler that shareToWeibo returned.
     */
    @Override
    public void onWbShareSuccess() {
        Toast.makeText(mContext,"分享成功",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWbShareCancel() {
        Toast.makeText(mContext,"分享取消",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWbShareFail() {
        Toast.makeText(mContext,"分享失败",Toast.LENGTH_SHORT).show();
    }
}
