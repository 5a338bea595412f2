/*
 * Gathers the sections of a store response from one JSON object: slider entries, type entries and
 * six lists of NovelListItem, plus a separate works list. parse calls one private helper per
 * section in a fixed order. Each helper builds a fresh list from its array, parsing every element
 * with that element type's own parse, and only then hands the list to the setter. parseNoveListUp
 * is public and parse does not call it, so the novellist array is read only when a caller invokes
 * that method directly.
 */
package com.drasaro.newcore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookStore extends BaseEntity {

    /**
     * The section lists stay null until their key is parsed. The setters store the passed list
     * itself, not a copy.
     */
    private List<Slider> sliderList;
    private List<NType> nTypeList;
    private List<NovelListItem> chiefeditortjList;//总编荐
    private List<NovelListItem> weekList;//本周推荐
    private List<NovelListItem> newList;//最新作品
    private List<NovelListItem> freeList;//本周免费
    private List<NovelListItem> guessList;//猜你喜欢
    private List<NovelListItem> upList;//更多作品

    /**
     * Filled only by parseNoveListUp, never by parse; it stays null until that method finds a
     * novellist key.
     */
    private List<NovelListItem> novelListItems;//作品列表==>更多作品全部跳转列表时

    public List<NovelListItem> getNovelListItems() {
        return novelListItems;
    }

    public void setNovelListItems(List<NovelListItem> novelListItems) {
        this.novelListItems = novelListItems;
    }

    public List<Slider> getSliderList() {
        return sliderList;
    }

    public void setSliderList(List<Slider> sliderList) {
        this.sliderList = sliderList;
    }

    public List<NType> getnTypeList() {
        return nTypeList;
    }

    public void setnTypeList(List<NType> nTypeList) {
        this.nTypeList = nTypeList;
    }

    public List<NovelListItem> getChiefeditortjList() {
        return chiefeditortjList;
    }

    public void setChiefeditortjList(List<NovelListItem> chiefeditortjList) {
        this.chiefeditortjList = chiefeditortjList;
    }

    public List<NovelListItem> getWeekList() {
        return weekList;
    }

    public void setWeekList(List<NovelListItem> weekList) {
        this.weekList = weekList;
    }

    public List<NovelListItem> getNewList() {
        return newList;
    }

    public void setNewList(List<NovelListItem> newList) {
        this.newList = newList;
    }

    public List<NovelListItem> getFreeList() {
        return freeList;
    }

    public void setFreeList(List<NovelListItem> freeList) {
        this.freeList = freeList;
    }

    public List<NovelListItem> getGuessList() {
        return guessList;
    }

    public void setGuessList(List<NovelListItem> guessList) {
        this.guessList = guessList;
    }

    public List<NovelListItem> getUpList() {
        return upList;
    }

    public void setUpList(List<NovelListItem> upList) {
        this.upList = upList;
    }

    /**
     * Each helper has its own try, so a bad section does not stop the ones after it; the outer
     * catch only sees errors raised outside those blocks. A key missing from root leaves that list
     * null rather than empty, so the getters can return null.
     */
    public void parse(JSONObject root) {
        try {
            parseSlider(root);
            parseNType(root);
            parseChiefeditortjList(root);
            parseWeek(root);
            parseNew(root);
            parseFree(root);
            parseGuess(root);
            parseUp(root);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the whole list before calling setSliderList. If element 2 of a 5-element array is not
     * an object, getJSONObject throws, the partial list is dropped, and sliderList keeps whatever
     * it held before.
     */
    private void parseSlider(JSONObject root) {

        try {
            if (root.has("slider")) {
                JSONArray array = root.getJSONArray("slider");
                List<Slider> sliderList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    Slider slider = new Slider();
                    slider.parse(array.getJSONObject(i));
                    sliderList.add(slider);
                }
                setSliderList(sliderList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same pattern as parseSlider, but turns each element into an NType, and the
     * result replaces nTypeList.
     */
    private void parseNType(JSONObject root) {
        try {
            if (root.has("ntype")) {
                JSONArray array = root.getJSONArray("ntype");
                List<NType> nTypeList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    NType nType = new NType();
                    nType.parse(array.getJSONObject(i));
                    nTypeList.add(nType);
                }
                setnTypeList(nTypeList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the chiefeditortj array into NovelListItem objects; an empty array gives an empty
     * list, which replaces any earlier one.
     */
    private void parseChiefeditortjList(JSONObject root) {
        try {
            if (root.has("chiefeditortj")) {
                JSONArray array = root.getJSONArray("chiefeditortj");
                List<NovelListItem> novelListItemList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // A new NovelListItem per element keeps each entry separate;
                    // NovelListItem.parse decides which fields it fills.
                    NovelListItem novelListItem = new NovelListItem();
                    novelListItem.parse(array.getJSONObject(i));
                    novelListItemList.add(novelListItem);
                }
                setChiefeditortjList(novelListItemList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the week key. Each call makes a new list, so parsing twice replaces weekList and never
     * appends to it.
     */
    private void parseWeek(JSONObject root) {
        try {
            if (root.has("week")) {
                JSONArray array = root.getJSONArray("week");
                List<NovelListItem> novelListItemList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    NovelListItem novelListItem = new NovelListItem();
                    novelListItem.parse(array.getJSONObject(i));
                    novelListItemList.add(novelListItem);
                }
                setWeekList(novelListItemList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the new key into newList with the same build-then-set order.
     */
    private void parseNew(JSONObject root) {
        try {
            if (root.has("new")) {
                JSONArray array = root.getJSONArray("new");
                List<NovelListItem> novelListItemList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    NovelListItem novelListItem = new NovelListItem();
                    novelListItem.parse(array.getJSONObject(i));
                    novelListItemList.add(novelListItem);
                }
                setNewList(novelListItemList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the free key into freeList; a failure partway through the array leaves freeList
     * unchanged.
     */
    private void parseFree(JSONObject root) {
        try {
            if (root.has("free")) {
                JSONArray array = root.getJSONArray("free");
                List<NovelListItem> novelListItemList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    NovelListItem novelListItem = new NovelListItem();
                    novelListItem.parse(array.getJSONObject(i));
                    novelListItemList.add(novelListItem);
                }
                setFreeList(novelListItemList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The JSON key is guessyoulike, so a response without that exact key leaves guessList
     * untouched.
     */
    private void parseGuess(JSONObject root) {
        try {
            if (root.has("guessyoulike")) {
                JSONArray array = root.getJSONArray("guessyoulike");
                List<NovelListItem> novelListItemList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    NovelListItem novelListItem = new NovelListItem();
                    novelListItem.parse(array.getJSONObject(i));
                    novelListItemList.add(novelListItem);
                }
                setGuessList(novelListItemList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the uplist key into upList; it is the last section parse fills.
     */
    private void parseUp(JSONObject root) {
        try {
            if (root.has("uplist")) {
                JSONArray array = root.getJSONArray("uplist");
                List<NovelListItem> novelListItemList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    NovelListItem novelListItem = new NovelListItem();
                    novelListItem.parse(array.getJSONObject(i));
                    novelListItemList.add(novelListItem);
                }
                setUpList(novelListItemList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the novellist array into novelListItems with the same build-then-set pattern and its
     * own catch. Because parse does not call it, a caller that needs every section must call both
     * methods.
     */
    public void parseNoveListUp(JSONObject root) {
        try {
            if (root.has("novellist")) {
                JSONArray array = root.getJSONArray("novellist");
                List<NovelListItem> novelListItemList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    NovelListItem novelListItem = new NovelListItem();
                    novelListItem.parse(array.getJSONObject(i));
                    novelListItemList.add(novelListItem);
                }
                setNovelListItems(novelListItemList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
