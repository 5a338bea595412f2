/*
 * Integer constants used as request and result codes for bookshelf additions, failed book opening,
 * last-read position, jumps, book updates, user switching, missing chapters and phone binding.
 */
package com.lorbelio.baozou.core.entity;

/**
 * @description 结果码与请求码
 */
public class ResultCode {

    public static final int ADD_MULTI_TO_BOOKSHELF = 0x00020004;

    public static final int ADD_ONE_TO_BOOKSHELF = 0x00020005;

    public static final int OPEN_BOOK_FAILED = 0x00020006;// 打开书失败

    public static final int UPDATE_LASTREAD = 0x00020007;// 更新最近阅读位置

    public static final int JUMP_TO_POSITION = 0x00020008;// 跳到某个位置

    public static final int RESULT_UPDATE = 0x00020009;// 书籍有更新

    /**
     * The first six codes use the 0x0002 high prefix, and the three from here on use 0x0020.
     */
    public static final int CHANGE_USER = 0x00200010;// 切换用户

    public static final int CONTENT_NOT_FOUND = 0x00200011;// 章节不存在

    public static final int PHONE_BINDED = 0x00200012;// 手机已绑定
}
