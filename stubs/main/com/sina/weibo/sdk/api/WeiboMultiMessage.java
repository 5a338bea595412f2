// Stand-in for the Weibo SDK's share API (the served 11.x has none of these classes): a message to share.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
