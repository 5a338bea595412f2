// Stand-in for the Weibo SDK's share API (the served 11.x has none of these classes): the image part of a share.
package com.sina.weibo.sdk.api;

public class ImageObject {
    public byte[] imageData;
}
