/*
 * Integer identifiers for the user, bookshelf and bookstore pages.
 */
package com.lorbelio.baozou.core.entity;

public class PageID {
	public static final int User = 257;// 个人
	public static final int Bookshelf = 258;// 书架
	public static final int Bookstore = 259;// 书城
}
