/*
 * Builds fixed sample lists for screens to show: four identical book entries for search results,
 * and four ranking entries that each name three books with their authors. Each builder allocates a
 * fresh list, stores it in its public static field and returns it. A second call therefore
 * replaces the list the field held, while callers that kept the old list still hold it.
 */
package com.lorbelio.baozou.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: (模拟数据)
 */

public class Data {
    /**
     * Last list built by searchResultData; null until that method has run.
     */
    public static List<Map<String,Object>> searchResult;
    /**
     * Last list built by rankData; null until that method has run.
     */
    public static List<Map<String,String>> rankList;

    /**
     * Returns four maps with the keys book_name, book_author, book_image and book_desc. Every
     * value is a String, though the map type allows any Object.
     */
    public static List<Map<String, Object>> searchResultData() {
        searchResult = new ArrayList<>();
        // Each entry gets its own HashMap, so changing one entry's map leaves the other three
        // untouched.
        Map<String, Object> map = new HashMap<>();
            map.put("book_name", "盗墓笔记");
            map.put("book_author", "凌空劲");
            map.put("book_image", "http://img.example/uploads/20171014/1507951186QQ%E6%88%AA%E5%9B%BE20170627111854.png");
            map.put("book_desc", "和三叔一起来盗墓笔记探寻终极秘密笔记盗墓探寻终极笔记...");
        searchResult.add(map);
        Map<String, Object> mapOne = new HashMap<>();
        mapOne.put("book_name", "盗墓笔记");
        mapOne.put("book_author", "凌空劲");
        mapOne.put("book_image", "http://img.example/uploads/20171014/1507951186QQ%E6%88%AA%E5%9B%BE20170627111854.png");
        mapOne.put("book_desc", "和三叔一起来盗墓笔记探寻终极秘密笔记盗墓探寻终极笔记...");
        searchResult.add(mapOne);
        Map<String, Object> mapTwo = new HashMap<>();
        mapTwo.put("book_name", "盗墓笔记");
        mapTwo.put("book_author", "凌空劲");
        mapTwo.put("book_image", "http://img.example/uploads/20171014/1507951186QQ%E6%88%AA%E5%9B%BE20170627111854.png");
        mapTwo.put("book_desc", "和三叔一起来盗墓笔记探寻终极秘密笔记盗墓探寻终极笔记...");
        searchResult.add(mapTwo);
        Map<String, Object> mapThree = new HashMap<>();
        mapThree.put("book_name", "盗墓笔记");
        mapThree.put("book_author", "凌空劲");
        mapThree.put("book_image", "http://img.example/uploads/20171014/1507951186QQ%E6%88%AA%E5%9B%BE20170627111854.png");
        mapThree.put("book_desc", "和三叔一起来盗墓笔记探寻终极秘密笔记盗墓探寻终极笔记...");
        searchResult.add(mapThree);
        return searchResult;
    }

    /**
     * Returns four maps keyed by type plus book_one, book_two and book_three, each with a matching
     * _author key. Only the type value differs between entries, so a consumer reads three fixed
     * slots per ranking rather than iterating.
     */
    public static List<Map<String,String>> rankData(){
        rankList = new ArrayList<>();
        Map<String,String> map = new HashMap<>();
        map.put("type","追书最热榜");
        map.put("book_one","医妃读心术");
        map.put("book_one_author","陌下悠竹");
        map.put("book_two","权少蜜宠小娇妻");
        map.put("book_two_author","贺云");
        map.put("book_three","将婚就婚：心跳砰砰砰");
        map.put("book_three_author","陶小剑");
        rankList.add(map);
        Map<String,String> mapOne = new HashMap<>();
        mapOne.put("type","读者留存率");
        mapOne.put("book_one","医妃读心术");
        mapOne.put("book_one_author","陌下悠竹");
        mapOne.put("book_two","权少蜜宠小娇妻");
        mapOne.put("book_two_author","贺云");
        mapOne.put("book_three","将婚就婚：心跳砰砰砰");
        mapOne.put("book_three_author","陶小剑");
        rankList.add(mapOne);
        Map<String,String> mapTwo = new HashMap<>();
        mapTwo.put("type","追书完结榜");
        mapTwo.put("book_one","医妃读心术");
        mapTwo.put("book_one_author","陌下悠竹");
        mapTwo.put("book_two","权少蜜宠小娇妻");
        mapTwo.put("book_two_author","贺云");
        mapTwo.put("book_three","将婚就婚：心跳砰砰砰");
        mapTwo.put("book_three_author","陶小剑");
        rankList.add(mapTwo);
        Map<String,String> mapThree = new HashMap<>();
        mapThree.put("type","本周潜力榜");
        mapThree.put("book_one","医妃读心术");
        mapThree.put("book_one_author","陌下悠竹");
        mapThree.put("book_two","权少蜜宠小娇妻");
        mapThree.put("book_two_author","贺云");
        mapThree.put("book_three","将婚就婚：心跳砰砰砰");
        mapThree.put("book_three_author","陶小剑");
        rankList.add(mapThree);
        return rankList;
    }
}
