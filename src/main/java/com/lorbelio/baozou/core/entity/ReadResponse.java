/*
 * Extends a chapter record with the content of one read request: novel id, chapter number, word
 * count, text, the ids of the next and previous chapters, and the coin fields. parse fills the
 * inherited fields first and then reads each optional key from the same JSON object.
 */
package com.lorbelio.baozou.core.entity;

import com.drasaro.newcore.ChapterName;

import org.json.JSONObject;

public class ReadResponse extends ChapterName {

    /**
     * The boxed Integer fields stay null when parse finds no matching key.
     */
    private Integer nid;
    private Integer chapNum;
    private Integer wordCount;
    private String content;
    private Integer nextCid;
    private Integer prevCid;
    private Integer needFicoin;
    private Integer ficoin;

    
	@Override
	public Integer getNeedFicoin() {
		return needFicoin;
	}

	@Override
	public void setNeedFicoin(Integer needFicoin) {
		this.needFicoin = needFicoin;
	}

	@Override
	public Integer getFicoin() {
		return ficoin;
	}

	@Override
	public void setFicoin(Integer ficoin) {
		this.ficoin = ficoin;
	}

	public void setNextCid(Integer nextCid) {
		this.nextCid = nextCid;
	}

	public void setPrevCid(Integer prevCid) {
		this.prevCid = prevCid;
	}

	public Integer getNid() {
        return nid;
    }

	public void setNid(Integer nid) {
		this.nid = nid;
	}

	public Integer getChapNum() {
		return chapNum;
	}

	public void setChapNum(Integer chapNum) {
		this.chapNum = chapNum;
	}

	@Override
	public Integer getWordCount() {
		return wordCount;
	}

	@Override
	public void setWordCount(Integer wordCount) {
		this.wordCount = wordCount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public Integer getNextCid() {
		return nextCid;
	}

	/**
	 * parse passes an int from getInt, so this overload is the one it calls.
	 */
	public void setNextCid(int nextCid) {
		this.nextCid = nextCid;
	}

	public Integer getPrevCid() {
		return prevCid;
	}

	/**
	 * The int overload is chosen by parse, in the same way as setNextCid.
	 */
	public void setPrevCid(int prevCid) {
		this.prevCid = prevCid;
	}

	/**
	 * Parse reads each key only if it is present. Any exception, such as a non-numeric value, is
	 * printed and stops the parse. The fields already set keep their values.
	 */
	@Override
	public void parse(JSONObject root){
	    try {
	        super.parse(root);
	        if (root.has("nid")) {
	            setNid(root.getInt("nid"));
	        }
	        if (root.has("chapnum")) {
	            setChapNum(root.getInt("chapnum"));
	        }
	        if (root.has("word_count")){
                setWordCount(root.getInt("word_count"));
            }
	        if (root.has("content")){
                setContent(root.getString("content"));
            }
	        
	        if (root.has("nextcid")){
                setNextCid(root.getInt("nextcid"));
	        }
	        
	        if (root.has("prevcid")){
                setPrevCid(root.getInt("prevcid"));
            }
	        if (root.has("needficoin")){
                setNeedFicoin(root.getInt("needficoin"));
            }
	        if (root.has("ficoin")){
                setFicoin(root.getInt("ficoin"));
            }
	        
	    } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
