/*
 * String key names gathered in an interface; its fields are implicitly public static final, so
 * implementing classes can use them by simple name.
 */
package com.drasaro.newcore;

public interface ReaderConstans {

     public  final String Uid = "uid";

     public  final String NickName = "unickname";

     public  final String HeadimgUrl = "headimgurl";

     public  final String UregFrom = "uregfrom";

     public  final String  Uregion = "uregion";

     public  final String Sex = "sex";

     public  final String Deadline = "udeadline";

     public  final String Ficoin = "ficoin";

    public  final String FromChannel = "fromchannel";

    public  final String SubChannel = "subchannel";

    public final String LoginStatus = "Login";

    /**
     * In an implementing class, a simple name that could mean a variable or a type resolves to the
     * variable, so Object and BookItem in expression position mean these strings.
     */
    public final String Object = "Object";

    public final String Type = "type";

    public final String Status = "status";

    public  final String BookName = "BookName";

    public final String BookPhoto = "BookPhoto";

    public final String BookItem = "BookItem";
    public final String BookID = "BookID";

    public final String CatalogList = "Cataloglist";

    public final String ChapterID = "ChapterID";
}
