/*
 * Declares the page-turning contract for a book reader: parse takes a named text, after which
 * callers move between pages, jump by page or position, and read the current page's lines.
 * Implementations keep the paging state; reset and clear discard it.
 */
package com.lorbelio.baozou.core.book;

import java.util.Vector;

/**
 * 书籍翻页类
 */
public abstract class BookCache {

    public abstract Vector<String> getLines();//获得当前页面的行信息

    public abstract Vector<String> getChLines();

    public abstract void parse(String fileName, String text);//分析文字

    public abstract void pageFirst();//第一页

    public abstract boolean pageUp();//上一页

    public abstract boolean pageDown();//下一页

    public abstract void pageEnd();//最后一页

    public abstract void setPosition(int pos);//设置位置

    public abstract int getCurPagePosition();//获取当前页开始的位置

    public abstract int getCurPage();//获得当前页

    public abstract void setPage(int currPage);//跳转

    public abstract int getPageCount();//获得总页数

    public abstract void reset(boolean keepPosition);//重置阅读器

    public abstract void clear();//清除对象

}
